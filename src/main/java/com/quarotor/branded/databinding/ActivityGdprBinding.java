/*
 * Binds the six required views of R.layout.activity_gdpr, including a WebView, to public final
 * fields. inflate builds the tree and passes the root to bind. bind resolves each id in order and
 * either constructs the binding or throws on the first id it cannot find. After construction
 * nothing changes, and getRoot returns the root.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ActivityGdprBinding implements ViewBinding {
  /**
   * Available through getRoot and already narrowed to RelativeLayout by bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button customizeButton;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout navBarView;

  @NonNull
  public final WebView webView;

  private ActivityGdprBinding(@NonNull RelativeLayout rootView, @NonNull Button continueButton,
      @NonNull Button customizeButton, @NonNull TextView headerTextView,
      @NonNull ImageView imageView2, @NonNull RelativeLayout navBarView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.customizeButton = customizeButton;
    this.headerTextView = headerTextView;
    this.imageView2 = imageView2;
    this.navBarView = navBarView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the inflated root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.activity_gdpr, parent, false);
    if (attachToParent) {
      // With attachToParent true and no parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // id keeps the value of the lookup that failed; for example, an absent webView leaves
    // R.id.webView in it for the error below.
    missingId: {
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.customizeButton;
      Button customizeButton = ViewBindings.findChildViewById(rootView, id);
      if (customizeButton == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.navBarView;
      RelativeLayout navBarView = ViewBindings.findChildViewById(rootView, id);
      if (navBarView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException here, after all
      // six lookups succeed.
      return new ActivityGdprBinding((RelativeLayout) rootView, continueButton, customizeButton,
          headerTextView, imageView2, navBarView, webView);
    }
    // Produces the package:type/entry name for the failed id, so the message ends, for example, in
    // id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
