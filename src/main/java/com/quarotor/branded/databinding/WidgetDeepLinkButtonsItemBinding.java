/*
 * Binds the widget_deep_link_buttons_item layout: a RelativeLayout root, also exposed as
 * deepLinkButtonContainer, holding one required deep_link_button. Inflation goes through the
 * three-argument inflate into bind, which finds the button by ID and throws when it is missing.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class WidgetDeepLinkButtonsItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button deepLinkButton;

  @NonNull
  public final RelativeLayout deepLinkButtonContainer;

  private WidgetDeepLinkButtonsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button deepLinkButton, @NonNull RelativeLayout deepLinkButtonContainer) {
    this.rootView = rootView;
    this.deepLinkButton = deepLinkButton;
    this.deepLinkButtonContainer = deepLinkButtonContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetDeepLinkButtonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetDeepLinkButtonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false here, parent only shapes the layout parameters; addView attaches
    // the view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_deep_link_buttons_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetDeepLinkButtonsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup is the only way into the missing-ID throw; the container cast below happens
      // only after the button is found.
      id = R.id.deep_link_button;
      Button deepLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (deepLinkButton == null) {
        break missingId;
      }

      // The container is the same object as rootView, so both fields refer to one view.
      RelativeLayout deepLinkButtonContainer = (RelativeLayout) rootView;

      return new WidgetDeepLinkButtonsItemBinding((RelativeLayout) rootView, deepLinkButton,
          deepLinkButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
