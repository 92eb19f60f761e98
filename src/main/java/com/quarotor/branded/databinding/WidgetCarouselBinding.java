/*
 * Binds the widget_carousel layout: a ConstraintLayout root holding back and forward buttons, each
 * inside its own FrameLayout container, a RecyclerView exposed as gridLayout, and a
 * WidgetTitleView title. Inflation runs through the three-argument inflate into bind. bind looks
 * up all six children by ID and builds the binding only when each one is found; otherwise it
 * throws, naming the first absent child.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.view.WidgetTitleView;

public final class WidgetCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final FrameLayout backButtonContainer;

  @NonNull
  public final Button forwardButton;

  @NonNull
  public final FrameLayout forwardButtonContainer;

  @NonNull
  public final RecyclerView gridLayout;

  @NonNull
  public final WidgetTitleView widgetTitle;

  private WidgetCarouselBinding(@NonNull ConstraintLayout rootView, @NonNull Button backButton,
      @NonNull FrameLayout backButtonContainer, @NonNull Button forwardButton,
      @NonNull FrameLayout forwardButtonContainer, @NonNull RecyclerView gridLayout,
      @NonNull WidgetTitleView widgetTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonContainer = backButtonContainer;
    this.forwardButton = forwardButton;
    this.forwardButtonContainer = forwardButtonContainer;
    this.gridLayout = gridLayout;
    this.widgetTitle = widgetTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the layout parameters even when it is not attached; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.widget_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCarouselBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, from back_button to widget_title, and id is overwritten before
    // each one, so a break leaves it on the first missing ID. For example, if back_button is found
    // but back_button_container is not, the message names back_button_container.
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_button_container;
      FrameLayout backButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (backButtonContainer == null) {
        break missingId;
      }

      id = R.id.forward_button;
      Button forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.forward_button_container;
      FrameLayout forwardButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (forwardButtonContainer == null) {
        break missingId;
      }

      id = R.id.grid_layout;
      RecyclerView gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.widget_title;
      WidgetTitleView widgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitle == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; a root of any other type fails
      // with ClassCastException.
      return new WidgetCarouselBinding((ConstraintLayout) rootView, backButton,
          backButtonContainer, forwardButton, forwardButtonContainer, gridLayout, widgetTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
