/*
 * Wraps the today_app_widget_preview layout so callers reach its header and three numbered slots
 * through typed final fields. Each slot has a date TextView, an ImageView and a title TextView.
 * Both inflate overloads end in bind, which looks up each view below the root by ID and throws if
 * one is absent, so a returned instance holds every view. The root is kept private and exposed
 * only through getRoot.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * The private constructor assigns every field once, and in this class it is called only from bind
 * after all lookups succeeded, so no field is null.
 */
public final class TodayAppWidgetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final TextView widgetDateTextView1;

  @NonNull
  public final TextView widgetDateTextView2;

  @NonNull
  public final TextView widgetDateTextView3;

  @NonNull
  public final ImageView widgetImageView1;

  @NonNull
  public final ImageView widgetImageView2;

  @NonNull
  public final ImageView widgetImageView3;

  @NonNull
  public final TextView widgetTitleTextView1;

  @NonNull
  public final TextView widgetTitleTextView2;

  @NonNull
  public final TextView widgetTitleTextView3;

  private TodayAppWidgetPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout headerView, @NonNull TextView widgetDateTextView1,
      @NonNull TextView widgetDateTextView2, @NonNull TextView widgetDateTextView3,
      @NonNull ImageView widgetImageView1, @NonNull ImageView widgetImageView2,
      @NonNull ImageView widgetImageView3, @NonNull TextView widgetTitleTextView1,
      @NonNull TextView widgetTitleTextView2, @NonNull TextView widgetTitleTextView3) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.widgetDateTextView1 = widgetDateTextView1;
    this.widgetDateTextView2 = widgetDateTextView2;
    this.widgetDateTextView3 = widgetDateTextView3;
    this.widgetImageView1 = widgetImageView1;
    this.widgetImageView2 = widgetImageView2;
    this.widgetImageView3 = widgetImageView3;
    this.widgetTitleTextView1 = widgetTitleTextView1;
    this.widgetTitleTextView2 = widgetTitleTextView2;
    this.widgetTitleTextView3 = widgetTitleTextView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view the layout was inflated as, which is what a caller adds to a container or
    // shows.
    return rootView;
  }

  @NonNull
  public static TodayAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayAppWidgetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // root detached until the explicit addView below.
    View root = inflater.inflate(R.layout.today_app_widget_preview, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayAppWidgetPreviewBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so a break out of the block leaves the ID
    // that failed.
    int id;
    // Lookups run in field order and the first missing view ends the block, skipping the rest; for
    // example if widgetImageView2 is absent, id still equals R.id.widgetImageView2 and the error
    // names that view.
    missingId: {
      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.widgetDateTextView1;
      TextView widgetDateTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDateTextView1 == null) {
        break missingId;
      }

      id = R.id.widgetDateTextView2;
      TextView widgetDateTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDateTextView2 == null) {
        break missingId;
      }

      id = R.id.widgetDateTextView3;
      TextView widgetDateTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetDateTextView3 == null) {
        break missingId;
      }

      id = R.id.widgetImageView1;
      ImageView widgetImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetImageView1 == null) {
        break missingId;
      }

      id = R.id.widgetImageView2;
      ImageView widgetImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetImageView2 == null) {
        break missingId;
      }

      id = R.id.widgetImageView3;
      ImageView widgetImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetImageView3 == null) {
        break missingId;
      }

      id = R.id.widgetTitleTextView1;
      TextView widgetTitleTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextView1 == null) {
        break missingId;
      }

      id = R.id.widgetTitleTextView2;
      TextView widgetTitleTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextView2 == null) {
        break missingId;
      }

      id = R.id.widgetTitleTextView3;
      TextView widgetTitleTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextView3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException even when every child is found.
      return new TodayAppWidgetPreviewBinding((LinearLayout) rootView, headerView,
          widgetDateTextView1, widgetDateTextView2, widgetDateTextView3, widgetImageView1,
          widgetImageView2, widgetImageView3, widgetTitleTextView1, widgetTitleTextView2,
          widgetTitleTextView3);
    }
    // Turns the numeric ID into its resource name so the message names the view instead of showing
    // a raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
