/*
 * Binds the widget_ad layout, exposing its RelativeLayout root and the required
 * publisherAdViewContainer child. The one-argument inflate delegates to the three-argument one,
 * which inflates, optionally attaches and hands the root to bind. bind can also be called on a
 * view inflated elsewhere.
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

public final class WidgetAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout publisherAdViewContainer;

  private WidgetAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout publisherAdViewContainer) {
    this.rootView = rootView;
    this.publisherAdViewContainer = publisherAdViewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is left to addView below, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.widget_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetAdBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the labeled block, skips the constructor and falls through to the throw. At
    // that point id still holds the ID that was not found, so the message names that view by its
    // resource name.
    missingId: {
      id = R.id.publisherAdViewContainer;
      RelativeLayout publisherAdViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (publisherAdViewContainer == null) {
        break missingId;
      }

      return new WidgetAdBinding((RelativeLayout) rootView, publisherAdViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
