/*
 * Inflates the list_row_internal_ads_header layout, or wraps a copy that is already inflated, and
 * exposes its RelativeLayout root and its bannerView image. Both inflate overloads end in bind.
 * That is the only place that looks views up and fails on a missing one, so the fields are set
 * once and are never null.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowInternalAdsHeaderBinding implements androidx.viewbinding.ViewBinding {
  public final ImageView bannerView;

  private final RelativeLayout rootView;

  private ListRowInternalAdsHeaderBinding(RelativeLayout rootView, ImageView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowInternalAdsHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowInternalAdsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params. The
    // view is added below when asked, and in that case the parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_internal_ads_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowInternalAdsHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bannerView;
      ImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new ListRowInternalAdsHeaderBinding((RelativeLayout) rootView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
