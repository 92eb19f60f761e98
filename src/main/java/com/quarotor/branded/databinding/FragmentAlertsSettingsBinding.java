/*
 * Inflates or wraps the fragment_alerts_settings layout and exposes its single required child, a
 * StickyListHeadersListView from the stickylistheaders library, under a RelativeLayout root. Both
 * inflate overloads end in bind, which either returns the binding or throws naming the missing
 * list view.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class FragmentAlertsSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StickyListHeadersListView listView;

  private FragmentAlertsSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull StickyListHeadersListView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.fragment_alerts_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentAlertsSettingsBinding.bind(root);
  }

  @NonNull
  public static FragmentAlertsSettingsBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup the label still routes the failure to the shared throw, where id is
    // R.id.listView.
    missingId: {
      id = R.id.listView;
      // The type comes from this variable, so a view of another class under this id fails here
      // with ClassCastException.
      StickyListHeadersListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      return new FragmentAlertsSettingsBinding((RelativeLayout) rootView, listView);
    }
    // Looks up the resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
