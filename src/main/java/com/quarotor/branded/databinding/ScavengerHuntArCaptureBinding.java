/*
 * Gives typed access to the views of the AR capture layout. inflate produces the layout and hands
 * its root to bind. bind requires three children by id, takes the root itself as the container
 * view, then stores them through the private constructor. A missing child makes bind throw a
 * NullPointerException naming that child's id.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ScavengerHuntArCaptureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView capturedTextView;

  @NonNull
  public final RelativeLayout capturedView;

  /**
   * Always the same object that getRoot returns, because bind assigns it from the root instead of
   * looking it up.
   */
  @NonNull
  public final RelativeLayout containerView;

  private ScavengerHuntArCaptureBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull TextView capturedTextView, @NonNull RelativeLayout capturedView,
      @NonNull RelativeLayout containerView) {
    this.rootView = rootView;
    this.button = button;
    this.capturedTextView = capturedTextView;
    this.capturedView = capturedView;
    this.containerView = containerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScavengerHuntArCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScavengerHuntArCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens by hand below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.scavenger_hunt_ar_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScavengerHuntArCaptureBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if button is found but capturedTextView is not, id is left at
    // R.id.capturedTextView and the capturedView lookup never runs.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.capturedTextView;
      TextView capturedTextView = ViewBindings.findChildViewById(rootView, id);
      if (capturedTextView == null) {
        break missingId;
      }

      id = R.id.capturedView;
      RelativeLayout capturedView = ViewBindings.findChildViewById(rootView, id);
      if (capturedView == null) {
        break missingId;
      }

      // There is no lookup here, so id is not updated. This line can fail only with
      // ClassCastException, never by reaching the missing-view path.
      RelativeLayout containerView = (RelativeLayout) rootView;

      return new ScavengerHuntArCaptureBinding((RelativeLayout) rootView, button, capturedTextView,
          capturedView, containerView);
    }
    // Reached only through a break from one of the three lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
