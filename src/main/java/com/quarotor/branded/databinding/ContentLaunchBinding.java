/*
 * Wraps the content_launch layout in a binding that exposes only its root, which must be a
 * RelativeLayout; no child views are looked up. Both inflate overloads finish in bind.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarotor.branded.R;

public final class ContentLaunchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ContentLaunchBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout parameters; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.content_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ContentLaunchBinding.bind(root);
  }

  @NonNull
  public static ContentLaunchBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, instead of producing a
    // binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view class fails this cast with ClassCastException.
    return new ContentLaunchBinding((RelativeLayout) rootView);
  }
}
