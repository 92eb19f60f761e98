/*
 * Binds five named children of the list_row_landing_coupons layout (one button, one image and
 * three text views) to final fields on a RelativeLayout root. Callers either go through inflate,
 * which builds the tree and hands it to bind, or call bind directly on a tree that already exists.
 * Bind is the only path that checks the views exist, and a binding is built only when all five are
 * found.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowLandingCouponsBinding implements androidx.viewbinding.ViewBinding {
  public final Button actionButton;

  public final ImageView listImage;

  public final TextView subTitleTextView;

  public final TextView titleNoCouponsTextView;

  public final TextView titleTextView;

  private final RelativeLayout rootView;

  private ListRowLandingCouponsBinding(RelativeLayout rootView, Button actionButton,
      ImageView listImage, TextView subTitleTextView, TextView titleNoCouponsTextView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.listImage = listImage;
    this.subTitleTextView = subTitleTextView;
    this.titleNoCouponsTextView = titleNoCouponsTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes are not applied until a later parent assigns them.
   */
  public static ListRowLandingCouponsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowLandingCouponsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_row_landing_coupons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowLandingCouponsBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a lookup returns null and breaks out, id still holds
    // the id that failed. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.listImage;
      ImageView listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.subTitleTextView;
      TextView subTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTextView == null) {
        break missingId;
      }

      id = R.id.titleNoCouponsTextView;
      TextView titleNoCouponsTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleNoCouponsTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the tree's root is not a RelativeLayout, even when
      // all five children were found.
      return new ListRowLandingCouponsBinding((RelativeLayout) rootView, actionButton, listImage,
          subTitleTextView, titleNoCouponsTextView, titleTextView);
    }
    // Turns the numeric id into its resource name in package:type/entry form, such as one ending
    // in id/actionButton, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
