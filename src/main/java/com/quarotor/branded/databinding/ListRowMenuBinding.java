/*
 * Binds list_row_menu, whose root RelativeLayout doubles as menuContainer. bind looks up an icon
 * image, a line image and a text view beneath that root, in that order. Both inflate overloads end
 * in bind, so a binding exists only when all three children are present. Otherwise the name of the
 * first missing id is thrown in a NullPointerException.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowMenuBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout menuContainer;

  public final ImageView menuImageView;

  public final ImageView menuLine;

  public final TextView menuTextView;

  private ListRowMenuBinding(RelativeLayout rootView, RelativeLayout menuContainer,
      ImageView menuImageView, ImageView menuLine, TextView menuTextView) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
    this.menuImageView = menuImageView;
    this.menuLine = menuLine;
    this.menuTextView = menuTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_row_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowMenuBinding bind(View rootView) {
    // menuContainer is the root view cast, not a separate child, so anything done to it is done to
    // what getRoot() returns.
    RelativeLayout menuContainer = (RelativeLayout) rootView;

    int id;
    // Each step records the id before searching, so the break leaves the failing id behind for the
    // message. If menuLine is missing, for example, id stays R.id.menuLine and the message names
    // it.
    missingId: {
      id = R.id.menuImageView;
      ImageView menuImageView = ViewBindings.findChildViewById(rootView, id);
      if (menuImageView == null) {
        break missingId;
      }

      id = R.id.menuLine;
      ImageView menuLine = ViewBindings.findChildViewById(rootView, id);
      if (menuLine == null) {
        break missingId;
      }

      id = R.id.menuTextView;
      TextView menuTextView = ViewBindings.findChildViewById(rootView, id);
      if (menuTextView == null) {
        break missingId;
      }

      return new ListRowMenuBinding((RelativeLayout) rootView, menuContainer, menuImageView, menuLine,
          menuTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
