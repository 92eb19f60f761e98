/*
 * Gives typed access to the views of the scavenger_hunt_completed layout: the title, completed and
 * share text views, the line text view, the scroll view and four buttons. Both inflate overloads
 * build the view tree and pass it to bind. bind looks up each required child by id and creates the
 * object only if all nine are found. Otherwise it throws and names the first id it could not find.
 * The instance keeps only final references, so each binding belongs to the single tree it was
 * built from.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * The constructor is private, so instances come only from bind, and each field is fixed and
 * non-null once bind returns.
 */
public final class ScavengerHuntCompletedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView completedTextView;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final Button facebookButton;

  @NonNull
  public final TextView line;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final Button smsButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Button twitterButton;

  private ScavengerHuntCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView completedTextView, @NonNull Button emailButton,
      @NonNull Button facebookButton, @NonNull TextView line, @NonNull ScrollView scrollView,
      @NonNull TextView shareTextView, @NonNull Button smsButton, @NonNull TextView titleTextView,
      @NonNull Button twitterButton) {
    this.rootView = rootView;
    this.completedTextView = completedTextView;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
    this.line = line;
    this.scrollView = scrollView;
    this.shareTextView = shareTextView;
    this.smsButton = smsButton;
    this.titleTextView = titleTextView;
    this.twitterButton = twitterButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view given to bind, the top of the inflated tree, which the caller adds to
    // a window or container.
    return rootView;
  }

  @NonNull
  public static ScavengerHuntCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_* attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScavengerHuntCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, even when attachToParent is true. Passing parent still
    // lets it build matching layout params, and the next step does the adding. attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.scavenger_hunt_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScavengerHuntCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path
    // with id still set to the lookup that failed. Reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.completedTextView;
      // Lookups run in this fixed order and stop at the first miss. If both emailButton and line
      // are absent, the message names emailButton only.
      TextView completedTextView = ViewBindings.findChildViewById(rootView, id);
      if (completedTextView == null) {
        break missingId;
      }

      id = R.id.emailButton;
      Button emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      Button facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.line;
      TextView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.smsButton;
      Button smsButton = ViewBindings.findChildViewById(rootView, id);
      if (smsButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.twitterButton;
      Button twitterButton = ViewBindings.findChildViewById(rootView, id);
      if (twitterButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after all lookups have already passed.
      return new ScavengerHuntCompletedBinding((RelativeLayout) rootView, completedTextView,
          emailButton, facebookButton, line, scrollView, shareTextView, smsButton, titleTextView,
          twitterButton);
    }
    // Resolves the numeric id to its resource name so the message shows a readable id name instead
    // of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
