/*
 * Binds the views of the vertical list layout, giving typed access to its list, its refresh
 * container and two frame containers. The inflate overloads build the tree from
 * R.layout.fragment_vertical and pass its root to bind. bind checks each required child by id and
 * throws on the first one absent. Unlike the child fields, mainView is the root view itself, so it
 * and rootView refer to the same object.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout anchoredUnitView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final FrameLayout listenLiveView;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout anchoredUnitView, @NonNull ListView listView,
      @NonNull FrameLayout listenLiveView, @NonNull RelativeLayout mainView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.anchoredUnitView = anchoredUnitView;
    this.listView = listView;
    this.listenLiveView = listenLiveView;
    this.mainView = mainView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent, if given, only supplies layout params, and a
    // null parent with attachToParent true makes the addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.anchoredUnitView;
      FrameLayout anchoredUnitView = ViewBindings.findChildViewById(rootView, id);
      if (anchoredUnitView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.listenLiveView;
      FrameLayout listenLiveView = ViewBindings.findChildViewById(rootView, id);
      if (listenLiveView == null) {
        break missingId;
      }

      // mainView is taken from the root rather than searched for by id, since the lookups only
      // cover descendants. The cast happens before refreshLayout is checked, so a
      // non-RelativeLayout root throws ClassCastException even when refreshLayout is also missing.
      RelativeLayout mainView = (RelativeLayout) rootView;

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentVerticalBinding((RelativeLayout) rootView, anchoredUnitView, listView,
          listenLiveView, mainView, refreshLayout);
    }
    // Reports, by its resource name, the first id missing in the lookup order anchoredUnitView,
    // listView, listenLiveView, refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
