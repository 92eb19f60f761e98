/*
 * Binds the widget_topics_list layout: a ConstraintLayout root containing a RecyclerView and a
 * title view. Both inflate overloads route the inflated root through bind, which requires both
 * children and otherwise throws, so every field of a returned binding is non-null.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.view.WidgetTitleView;

public final class WidgetTopicsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView topicsListLayout;

  @NonNull
  public final WidgetTitleView widgetTitle;

  private WidgetTopicsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView topicsListLayout, @NonNull WidgetTitleView widgetTitle) {
    this.rootView = rootView;
    this.topicsListLayout = topicsListLayout;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTopicsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTopicsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, and a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.widget_topics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTopicsListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Checks topics_list_layout first, then widget_title. If the list is missing, the exception
    // names topics_list_layout even when the title is also absent, because the break comes before
    // the second lookup.
    missingId: {
      id = R.id.topics_list_layout;
      RecyclerView topicsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicsListLayout == null) {
        break missingId;
      }

      id = R.id.widget_title;
      WidgetTitleView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new WidgetTopicsListBinding((ConstraintLayout) rootView, topicsListLayout, widgetTitle);
    }
    // The resource name of whichever lookup broke out of the block becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
