/*
 * Binds the widget_topics_list_item layout, a RelativeLayout root with two CustomFontTextView
 * children for a topic's count and name. bind finds both children, then reuses the root as
 * topicsListContainer. inflate delegates to bind after creating the tree.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextView;

public final class WidgetTopicsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomFontTextView topicCountTextView;

  @NonNull
  public final CustomFontTextView topicNameTextView;

  /**
   * This is the same object as the private root, so getRoot and this field return the identical
   * view.
   */
  @NonNull
  public final RelativeLayout topicsListContainer;

  private WidgetTopicsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomFontTextView topicCountTextView,
      @NonNull CustomFontTextView topicNameTextView,
      @NonNull RelativeLayout topicsListContainer) {
    this.rootView = rootView;
    this.topicCountTextView = topicCountTextView;
    this.topicNameTextView = topicNameTextView;
    this.topicsListContainer = topicsListContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopicsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopicsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. addView does it when asked, which needs parent to
    // be non-null.
    View root = inflater.inflate(R.layout.widget_topics_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopicsListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If topicCountTextView is found but topicNameTextView is not, id holds R.id.topicNameTextView
    // when the block is exited, and that name appears in the message.
    missingId: {
      id = R.id.topicCountTextView;
      CustomFontTextView topicCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicCountTextView == null) {
        break missingId;
      }

      id = R.id.topicNameTextView;
      CustomFontTextView topicNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (topicNameTextView == null) {
        break missingId;
      }

      // The root is taken as it is, not searched for, since findChildViewById looks only below
      // rootView. A root of another type makes this cast throw ClassCastException.
      RelativeLayout topicsListContainer = (RelativeLayout) rootView;

      return new WidgetTopicsListItemBinding((RelativeLayout) rootView, topicCountTextView,
          topicNameTextView, topicsListContainer);
    }
    // This point is reached only by a break. getResourceName converts the stored ID into its
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
