/*
 * Binds the widget_bio_view layout, exposing an image, a title of type
 * CustomFontTextViewCondensed, and description and enhanced-content TextViews. The root
 * ConstraintLayout is returned by getRoot and also stored as bioContainer. Both inflate overloads
 * end in bind, which checks four child IDs in order and throws NullPointerException naming the
 * first missing one.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextViewCondensed;

public final class WidgetBioViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bioContainer;

  @NonNull
  public final TextView bioDescriptionTextView;

  @NonNull
  public final TextView bioEnhancedContentTextView;

  @NonNull
  public final ImageView bioImageView;

  @NonNull
  public final CustomFontTextViewCondensed bioTitleTextView;

  private WidgetBioViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bioContainer, @NonNull TextView bioDescriptionTextView,
      @NonNull TextView bioEnhancedContentTextView, @NonNull ImageView bioImageView,
      @NonNull CustomFontTextViewCondensed bioTitleTextView) {
    this.rootView = rootView;
    this.bioContainer = bioContainer;
    this.bioDescriptionTextView = bioDescriptionTextView;
    this.bioEnhancedContentTextView = bioEnhancedContentTextView;
    this.bioImageView = bioImageView;
    this.bioTitleTextView = bioTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBioViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.widget_bio_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBioViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bioContainer comes from the root before any lookup, so it cannot be missing and no ID is
      // recorded for it. The cast throws ClassCastException before any child is checked when the
      // root is not a ConstraintLayout.
      ConstraintLayout bioContainer = (ConstraintLayout) rootView;

      id = R.id.bioDescriptionTextView;
      TextView bioDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.bioEnhancedContentTextView;
      TextView bioEnhancedContentTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioEnhancedContentTextView == null) {
        break missingId;
      }

      id = R.id.bioImageView;
      ImageView bioImageView = ViewBindings.findChildViewById(rootView, id);
      if (bioImageView == null) {
        break missingId;
      }

      id = R.id.bioTitleTextView;
      // findChildViewById is generic and its result type is inferred from this variable, so a view
      // of another class under this ID fails with ClassCastException instead of the missing-view
      // error.
      CustomFontTextViewCondensed bioTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bioTitleTextView == null) {
        break missingId;
      }

      // rootView and bioContainer are the same object, passed twice.
      return new WidgetBioViewBinding((ConstraintLayout) rootView, bioContainer,
          bioDescriptionTextView, bioEnhancedContentTextView, bioImageView, bioTitleTextView);
    }
    // id holds the last lookup attempted; for example if only bioImageView is missing, id is
    // R.id.bioImageView here and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
