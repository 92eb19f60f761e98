/*
 * Holds typed references to the four children of the widget_standard_row layout under its
 * ConstraintLayout root: a load-more view, a RecyclerView, a bio view and a title view. inflate
 * builds the tree and calls bind, which finds all four children or throws, so a constructed
 * binding never carries a null view.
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
import com.quarotor.branded.view.LoadMoreView;
import com.quarotor.branded.view.WidgetBioView;
import com.quarotor.branded.view.WidgetTitleView;

public final class WidgetStandardRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadMoreView loadMoreView;

  @NonNull
  public final RecyclerView rowLayout;

  @NonNull
  public final WidgetBioView widgetBio;

  @NonNull
  public final WidgetTitleView widgetTitle;

  private WidgetStandardRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadMoreView loadMoreView, @NonNull RecyclerView rowLayout,
      @NonNull WidgetBioView widgetBio, @NonNull WidgetTitleView widgetTitle) {
    this.rootView = rootView;
    this.loadMoreView = loadMoreView;
    this.rowLayout = rowLayout;
    this.widgetBio = widgetBio;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStandardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStandardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent only shapes layout params.
    // Setting attachToParent to true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.widget_standard_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStandardRowBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in a fixed order and stop at the first null. If load_more_view and row_layout
    // exist but widget_bio does not, id is R.id.widget_bio at the break and widget_title is never
    // searched.
    missingId: {
      id = R.id.load_more_view;
      LoadMoreView loadMoreView = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreView == null) {
        break missingId;
      }

      id = R.id.row_layout;
      RecyclerView rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.widget_bio;
      WidgetBioView widgetBio = ViewBindings.findChildViewById(rootView, id);
      if (widgetBio == null) {
        break missingId;
      }

      id = R.id.widget_title;
      WidgetTitleView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // The root is cast here, not looked up, and a root of any type other than ConstraintLayout
      // throws ClassCastException.
      return new WidgetStandardRowBinding((ConstraintLayout) rootView, loadMoreView, rowLayout,
          widgetBio, widgetTitle);
    }
    // Only a break reaches this point, and the NullPointerException carries the resource name of
    // the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
