/*
 * Binds the fragment_alerts layout, a RelativeLayout root holding an adView FrameLayout, an
 * empty-state TextView, a sticky-header list and a SwipeRefreshLayout. Both inflate paths end in
 * bind, which resolves the four children in a fixed order and stops at the first one missing. A
 * binding therefore exists only when all four are present.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentAlertsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView emptyElement;

  @NonNull
  public final StickyListHeadersListView listView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentAlertsBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adView,
      @NonNull TextView emptyElement, @NonNull StickyListHeadersListView listView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.adView = adView;
    this.emptyElement = emptyElement;
    this.listView = listView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container, and the root stays detached for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentAlertsBinding.bind(root);
  }

  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single failure exit: each lookup that returns null breaks to the
    // throw below, and id still holds the failing view's id.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.emptyElement;
      TextView emptyElement = ViewBindings.findChildViewById(rootView, id);
      if (emptyElement == null) {
        break missingId;
      }

      id = R.id.listView;
      // The generic lookup casts to the declared type, so the view with this id must be a
      // StickyListHeadersListView or the assignment throws.
      StickyListHeadersListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The resource id is swipe_refresh_layout while the field is swipeRefreshLayout, so a
      // missing-view message shows the resource name, not the field name.
      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentAlertsBinding((RelativeLayout) rootView, adView, emptyElement, listView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
