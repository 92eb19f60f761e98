/*
 * Gives typed access to the views of the scavenger hunt action layout. Either inflate overload
 * creates the layout and passes its root to bind. bind looks up seven required children in a fixed
 * order and throws on the first one missing. Only when all seven are found does the private
 * constructor store them next to the root, and the final fields never change afterwards.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ScavengerHuntActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final WebView actionWebView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ScavengerHuntActionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionButton, @NonNull WebView actionWebView,
      @NonNull TextView descriptionTextView, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionWebView = actionWebView;
    this.descriptionTextView = descriptionTextView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScavengerHuntActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScavengerHuntActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching false lets the inflater build the root's layout params
    // from the parent without adding the root twice. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.scavenger_hunt_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root that was inflated elsewhere, as long as it is a RelativeLayout containing
   * each id below. Views with other ids are not looked at.
   */
  @NonNull
  public static ScavengerHuntActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so on a break it names the failing view. For example,
    // a missing progressBar after four successful lookups leaves id at R.id.progressBar and skips
    // the last two lookups.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionWebView;
      WebView actionWebView = ViewBindings.findChildViewById(rootView, id);
      if (actionWebView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout is reported only after
      // every child has been found.
      return new ScavengerHuntActionBinding((RelativeLayout) rootView, actionButton, actionWebView,
          descriptionTextView, imageView, progressBar, scrollView, titleTextView);
    }
    // Reached only through a break, when a lookup returned null; the message carries the resource
    // name rather than the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
