/*
 * Gives typed access to the views of the widget_show_info layout: a root ConstraintLayout, three
 * text views, two image views, a shapeable thumbnail image and a button. Both inflate overloads
 * build the view tree and pass its root to bind. bind resolves every child before constructing the
 * object, so any instance that exists has a non-null reference in each field. Callers add the tree
 * to the screen through getRoot.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarotor.branded.R;

public final class WidgetShowInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final ImageView gradientImage;

  /**
   * This is the same object as the private root field, because bind casts rootView for both rather
   * than finding a separate child.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView subtitleTextview;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final TextView titleTextview;

  @NonNull
  public final Button toggleButton;

  /**
   * The constructor is private, so instances come only from bind, after every argument has been
   * found and checked for null.
   */
  private WidgetShowInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull TextView descriptionTextview, @NonNull ImageView gradientImage,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView subtitleTextview,
      @NonNull ShapeableImageView thumbnailImage, @NonNull TextView titleTextview,
      @NonNull Button toggleButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.descriptionTextview = descriptionTextview;
    this.gradientImage = gradientImage;
    this.mainLayout = mainLayout;
    this.subtitleTextview = subtitleTextview;
    this.thumbnailImage = thumbnailImage;
    this.titleTextview = titleTextview;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShowInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShowInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always passes false, so the inflater uses parent only to build layout params, and
    // attaching happens in addView below. A true attachToParent therefore needs a non-null parent,
    // and the tree is added as that parent's last child.
    View root = inflater.inflate(R.layout.widget_show_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShowInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each id is stored before its lookup so that a break leaves the failing ID in id. For
    // example, if background_image is found but description_textview is not, the message names
    // description_textview and no later lookup runs.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.gradient_image;
      ImageView gradientImage = ViewBindings.findChildViewById(rootView, id);
      if (gradientImage == null) {
        break missingId;
      }

      // The root is taken as it is rather than searched for, because findChildViewById looks only
      // among rootView's descendants. A root that is not a ConstraintLayout makes this cast throw
      // ClassCastException.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.subtitle_textview;
      TextView subtitleTextview = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextview == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      Button toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      return new WidgetShowInfoBinding((ConstraintLayout) rootView, backgroundImage,
          descriptionTextview, gradientImage, mainLayout, subtitleTextview, thumbnailImage,
          titleTextview, toggleButton);
    }
    // Only a break from the block above reaches this point. getResourceName yields a string of the
    // form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
