/*
 * Binds the dialog_friend_finder_faqs layout, a RelativeLayout root holding a close ImageButton, a
 * ListView, a TextView and a plain View, to final fields. Each inflate overload builds the tree
 * and hands it to bind. bind resolves the four children in a fixed order and builds the binding
 * only when all of them are found.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class DialogFriendFinderFaqsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ListView faqListView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View topBorder;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private DialogFriendFinderFaqsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ListView faqListView, @NonNull TextView textView,
      @NonNull View topBorder) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.faqListView = faqListView;
    this.textView = textView;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFriendFinderFaqsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFriendFinderFaqsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_friend_finder_faqs, parent, false);
    // Attaching needs a non-null parent, because addView is called on it; the one-argument inflate
    // passes no parent and never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogFriendFinderFaqsBinding.bind(root);
  }

  @NonNull
  public static DialogFriendFinderFaqsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // child. For example, with closeButton found but faqListView absent, id is R.id.faqListView
    // and the message carries that resource name.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.faqListView;
      ListView faqListView = ViewBindings.findChildViewById(rootView, id);
      if (faqListView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.topBorder;
      View topBorder = ViewBindings.findChildViewById(rootView, id);
      if (topBorder == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DialogFriendFinderFaqsBinding((RelativeLayout) rootView, closeButton, faqListView,
          textView, topBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
