/*
 * Binds the widget_standard_row_item layout, exposing its ConstraintLayout root and six children.
 * These are a category button, a pinned-label button, a play image button, a date text view, an
 * image view and a title text view. bind checks them in order and either returns a fully populated
 * binding or throws naming the first absent ID. Both inflate overloads end in bind.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextView;
import com.quarotor.branded.model.PinnedLabelButton;

public final class WidgetStandardRowItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button categoryButton;

  @NonNull
  public final PinnedLabelButton pinnedLabelButton;

  @NonNull
  public final ImageButton playVideoButton;

  /**
   * This is the root itself, also returned by getRoot, not a separately found child.
   */
  @NonNull
  public final ConstraintLayout rowContainer;

  @NonNull
  public final TextView rowDateTextView;

  @NonNull
  public final ImageView rowImageView;

  @NonNull
  public final CustomFontTextView rowTitleTextView;

  private WidgetStandardRowItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button categoryButton, @NonNull PinnedLabelButton pinnedLabelButton,
      @NonNull ImageButton playVideoButton, @NonNull ConstraintLayout rowContainer,
      @NonNull TextView rowDateTextView, @NonNull ImageView rowImageView,
      @NonNull CustomFontTextView rowTitleTextView) {
    this.rootView = rootView;
    this.categoryButton = categoryButton;
    this.pinnedLabelButton = pinnedLabelButton;
    this.playVideoButton = playVideoButton;
    this.rowContainer = rowContainer;
    this.rowDateTextView = rowDateTextView;
    this.rowImageView = rowImageView;
    this.rowTitleTextView = rowTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetStandardRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetStandardRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false, so the optional parent affects only layout
    // params. When attachToParent is true, parent must not be null, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.widget_standard_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetStandardRowItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so at a break it names the view whose search failed. With
    // categoryButton and pinnedLabelButton present but playVideoButton missing, the error reports
    // playVideoButton and the remaining lookups are skipped.
    missingId: {
      id = R.id.categoryButton;
      Button categoryButton = ViewBindings.findChildViewById(rootView, id);
      if (categoryButton == null) {
        break missingId;
      }

      id = R.id.pinnedLabelButton;
      PinnedLabelButton pinnedLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (pinnedLabelButton == null) {
        break missingId;
      }

      id = R.id.playVideoButton;
      ImageButton playVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (playVideoButton == null) {
        break missingId;
      }

      // The root is not searched for, since findChildViewById covers only views below rootView. It
      // is simply cast, and the cast throws ClassCastException when the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout rowContainer = (ConstraintLayout) rootView;

      id = R.id.rowDateTextView;
      TextView rowDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowDateTextView == null) {
        break missingId;
      }

      id = R.id.rowImageView;
      ImageView rowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rowImageView == null) {
        break missingId;
      }

      id = R.id.rowTitleTextView;
      CustomFontTextView rowTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleTextView == null) {
        break missingId;
      }

      return new WidgetStandardRowItemBinding((ConstraintLayout) rootView, categoryButton,
          pinnedLabelButton, playVideoButton, rowContainer, rowDateTextView, rowImageView,
          rowTitleTextView);
    }
    // Only a break reaches this point. getResourceName turns the integer ID into a readable
    // package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
