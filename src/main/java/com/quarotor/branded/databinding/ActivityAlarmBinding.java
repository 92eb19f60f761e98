/*
 * Gives typed access to the nine required views of R.layout.activity_alarm. inflate produces the
 * view tree and passes its root to bind. bind resolves each child by id and either constructs the
 * binding or throws for the first id it cannot find. Every field is final and assigned once in the
 * private constructor, and getRoot returns the root view.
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

public final class ActivityAlarmBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind guarantees it is a RelativeLayout by casting before
   * construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView artistTextView;

  @NonNull
  public final RelativeLayout backgroundView;

  @NonNull
  public final RelativeLayout clockView;

  @NonNull
  public final View lineView;

  @NonNull
  public final View shadowView;

  @NonNull
  public final Button snoozeButton;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView trackTextView;

  private ActivityAlarmBinding(@NonNull RelativeLayout rootView, @NonNull TextView artistTextView,
      @NonNull RelativeLayout backgroundView, @NonNull RelativeLayout clockView,
      @NonNull View lineView, @NonNull View shadowView, @NonNull Button snoozeButton,
      @NonNull Button stopButton, @NonNull TextView timeTextView, @NonNull TextView trackTextView) {
    this.rootView = rootView;
    this.artistTextView = artistTextView;
    this.backgroundView = backgroundView;
    this.clockView = clockView;
    this.lineView = lineView;
    this.shadowView = shadowView;
    this.snoozeButton = snoozeButton;
    this.stopButton = stopButton;
    this.timeTextView = timeTextView;
    this.trackTextView = trackTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root of the layout rather than the parent,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.activity_alarm, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // The shared id variable records the lookup in progress; for example, if clockView is absent,
    // id is still R.id.clockView when control breaks out.
    missingId: {
      id = R.id.artistTextView;
      TextView artistTextView = ViewBindings.findChildViewById(rootView, id);
      if (artistTextView == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      RelativeLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.clockView;
      RelativeLayout clockView = ViewBindings.findChildViewById(rootView, id);
      if (clockView == null) {
        break missingId;
      }

      id = R.id.lineView;
      // Typed as plain View, so any view class under this id is accepted and no type mismatch can
      // occur on this lookup.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.shadowView;
      View shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.snoozeButton;
      Button snoozeButton = ViewBindings.findChildViewById(rootView, id);
      if (snoozeButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.trackTextView;
      TextView trackTextView = ViewBindings.findChildViewById(rootView, id);
      if (trackTextView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all lookups have
      // already succeeded.
      return new ActivityAlarmBinding((RelativeLayout) rootView, artistTextView, backgroundView,
          clockView, lineView, shadowView, snoozeButton, stopButton, timeTextView, trackTextView);
    }
    // Converts the failing id into its package:type/entry resource name, so the exception text
    // ends, for example, in id/clockView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
