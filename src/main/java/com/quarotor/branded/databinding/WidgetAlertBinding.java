/*
 * Binds the widget_alert layout: an arrow TextView, a text TextView, and a root RelativeLayout
 * that also serves as the alertContainer field. Both inflate overloads end in bind, which throws
 * NullPointerException naming the first missing child ID.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class WidgetAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alertArrowTextView;

  @NonNull
  public final RelativeLayout alertContainer;

  @NonNull
  public final TextView alertTextView;

  private WidgetAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alertArrowTextView, @NonNull RelativeLayout alertContainer,
      @NonNull TextView alertTextView) {
    this.rootView = rootView;
    this.alertArrowTextView = alertArrowTextView;
    this.alertContainer = alertContainer;
    this.alertTextView = alertTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; false defers attaching to the explicit step below.
    View root = inflater.inflate(R.layout.widget_alert, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alertArrowTextView;
      TextView alertArrowTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertArrowTextView == null) {
        break missingId;
      }

      // alertContainer is the root itself rather than a lookup, so it can never be missing and id
      // is not updated for it. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout alertContainer = (RelativeLayout) rootView;

      id = R.id.alertTextView;
      TextView alertTextView = ViewBindings.findChildViewById(rootView, id);
      if (alertTextView == null) {
        break missingId;
      }

      // rootView and alertContainer are the same object, so getRoot() and the field refer to one
      // view.
      return new WidgetAlertBinding((RelativeLayout) rootView, alertArrowTextView, alertContainer,
          alertTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
