/*
 * Binds the today widget layout, a RelativeLayout with an empty-state text view, a header
 * LinearLayout and a list view, to typed fields. Inflate builds the tree and passes it to bind,
 * which looks up the three children by id in order. Bind returns a binding only when all three are
 * present; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class TodayAppWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final ListView listView;

  private TodayAppWidgetBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyView,
      @NonNull LinearLayout headerView, @NonNull ListView listView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.headerView = headerView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayAppWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodayAppWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the next step, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.today_app_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayAppWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if header_view is absent, the break leaves id at R.id.header_view, list_view is
    // never looked up, and the message below names header_view.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new TodayAppWidgetBinding((RelativeLayout) rootView, emptyView, headerView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
