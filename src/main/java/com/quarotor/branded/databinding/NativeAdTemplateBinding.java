/*
 * Wraps the native_ad_template layout, whose root view is itself a TemplateView, so getRoot and
 * nativeTemplate return the same object. Both inflate overloads end in bind, which can also wrap a
 * view inflated elsewhere.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.ads.nativetemplates.TemplateView;
import com.quarotor.branded.R;

public final class NativeAdTemplateBinding implements ViewBinding {
  @NonNull
  private final TemplateView rootView;

  @NonNull
  public final TemplateView nativeTemplate;

  private NativeAdTemplateBinding(@NonNull TemplateView rootView,
      @NonNull TemplateView nativeTemplate) {
    this.rootView = rootView;
    this.nativeTemplate = nativeTemplate;
  }

  @Override
  @NonNull
  public TemplateView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view only when attachToParent is true, so parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.native_ad_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdTemplateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TemplateView fails here with ClassCastException.
    TemplateView nativeTemplate = (TemplateView) rootView;

    return new NativeAdTemplateBinding((TemplateView) rootView, nativeTemplate);
  }
}
