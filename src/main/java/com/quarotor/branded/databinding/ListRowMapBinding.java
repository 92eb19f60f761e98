/*
 * Wraps the list_row_map layout, whose root RelativeLayout is exposed both privately as the root
 * and publicly as lineupView, plus a title text view found among its children. inflate builds the
 * tree and passes it to bind, which throws if title is missing.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowMapBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout lineupView;

  public final TextView title;

  private ListRowMapBinding(RelativeLayout rootView, RelativeLayout lineupView, TextView title) {
    this.rootView = rootView;
    this.lineupView = lineupView;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_row_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowMapBinding bind(View rootView) {
    // lineupView is the root itself rather than a child lookup, so it and getRoot() return the
    // same object. The cast throws ClassCastException if the root is another view type.
    RelativeLayout lineupView = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListRowMapBinding((RelativeLayout) rootView, lineupView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
