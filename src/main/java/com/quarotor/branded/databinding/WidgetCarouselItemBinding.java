/*
 * Binds the widget_carousel_item layout. Its ConstraintLayout root also serves as
 * carouselContainer, and three children are required: an ImageView, a CustomFontTextView and a
 * PinnedLabelButton. Either inflate overload ends in bind, which resolves the children by ID in
 * order. It either returns a full binding or throws for the first child that is missing.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextView;
import com.quarotor.branded.model.PinnedLabelButton;

public final class WidgetCarouselItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout carouselContainer;

  @NonNull
  public final ImageView carouselImageView;

  @NonNull
  public final CustomFontTextView carouselTitleTextView;

  @NonNull
  public final PinnedLabelButton pinnedLabelButton;

  private WidgetCarouselItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout carouselContainer, @NonNull ImageView carouselImageView,
      @NonNull CustomFontTextView carouselTitleTextView,
      @NonNull PinnedLabelButton pinnedLabelButton) {
    this.rootView = rootView;
    this.carouselContainer = carouselContainer;
    this.carouselImageView = carouselImageView;
    this.carouselTitleTextView = carouselTitleTextView;
    this.pinnedLabelButton = pinnedLabelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView below does so when requested, and in
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.widget_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCarouselItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, cast rather than looked up, so it can never trigger the
      // missing-ID path. A root of another type fails with ClassCastException before any lookup
      // runs.
      ConstraintLayout carouselContainer = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the view that was not found.
      // For example, it names carouselTitleTextView if the image view exists but the text view
      // does not.
      id = R.id.carouselImageView;
      ImageView carouselImageView = ViewBindings.findChildViewById(rootView, id);
      if (carouselImageView == null) {
        break missingId;
      }

      id = R.id.carouselTitleTextView;
      CustomFontTextView carouselTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (carouselTitleTextView == null) {
        break missingId;
      }

      id = R.id.pinnedLabelButton;
      PinnedLabelButton pinnedLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (pinnedLabelButton == null) {
        break missingId;
      }

      return new WidgetCarouselItemBinding((ConstraintLayout) rootView, carouselContainer,
          carouselImageView, carouselTitleTextView, pinnedLabelButton);
    }
    // Reached only through a break; the resource name of the last id tried is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
