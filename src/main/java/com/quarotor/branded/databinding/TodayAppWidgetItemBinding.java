/*
 * Gives typed access to the views of the today_app_widget_item layout: a date text view, an image
 * view and a title text view inside a RelativeLayout root. inflate builds the tree and calls bind.
 * bind finds the three children by id and uses the root itself as widgetItem. A missing child
 * throws with its id named.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class TodayAppWidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView widgetDateTextView;

  @NonNull
  public final ImageView widgetImageView;

  @NonNull
  public final RelativeLayout widgetItem;

  @NonNull
  public final TextView widgetTitleTextView;

  private TodayAppWidgetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView widgetDateTextView, @NonNull ImageView widgetImageView,
      @NonNull RelativeLayout widgetItem, @NonNull TextView widgetTitleTextView) {
    this.rootView = rootView;
    this.widgetDateTextView = widgetDateTextView;
    this.widgetImageView = widgetImageView;
    this.widgetItem = widgetItem;
    this.widgetTitleTextView = widgetTitleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayAppWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not applied until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayAppWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.today_app_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayAppWidgetItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.widgetDateTextView;
      // Lookups stop at the first miss. If both date and image views are missing, the message
      // names widgetDateTextView.
      TextView widgetDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetDateTextView == null) {
        break missingId;
      }

      id = R.id.widgetImageView;
      ImageView widgetImageView = ViewBindings.findChildViewById(rootView, id);
      if (widgetImageView == null) {
        break missingId;
      }

      // widgetItem is the root itself, not a found child, so it needs no id check and does not
      // change id. It and getRoot return the same object.
      RelativeLayout widgetItem = (RelativeLayout) rootView;

      id = R.id.widgetTitleTextView;
      // If only this lookup fails, id holds widgetTitleTextView and the error names it.
      TextView widgetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (widgetTitleTextView == null) {
        break missingId;
      }

      // The root is cast twice, once for widgetItem and once here. A root that is not a
      // RelativeLayout throws ClassCastException at the first cast.
      return new TodayAppWidgetItemBinding((RelativeLayout) rootView, widgetDateTextView,
          widgetImageView, widgetItem, widgetTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
