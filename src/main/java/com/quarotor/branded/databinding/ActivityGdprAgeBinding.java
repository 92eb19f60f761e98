/*
 * Exposes the six required views of R.layout.activity_gdpr_age as typed final fields. Both inflate
 * overloads funnel into bind, which finds each child by id, throws on the first one absent, and
 * otherwise calls the private constructor. getRoot returns the root view, and the instance holds
 * no mutable state.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ActivityGdprAgeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind has already cast it to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ageConsentTextView;

  @NonNull
  public final EditText birthdayEditText;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView enterBirthdayTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final Button submitButton;

  /**
   * Invoked only by bind once all six lookups have produced a view.
   */
  private ActivityGdprAgeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ageConsentTextView, @NonNull EditText birthdayEditText,
      @NonNull ImageButton closeButton, @NonNull TextView enterBirthdayTextView,
      @NonNull TextView headerTextView, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.ageConsentTextView = ageConsentTextView;
    this.birthdayEditText = birthdayEditText;
    this.closeButton = closeButton;
    this.enterBirthdayTextView = enterBirthdayTextView;
    this.headerTextView = headerTextView;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdprAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdprAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root rather than the parent; the
    // parent, if given, only shapes layout params.
    View root = inflater.inflate(R.layout.activity_gdpr_age, parent, false);
    if (attachToParent) {
      // NullPointerException results when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdprAgeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // If, say, closeButton is absent, id still holds R.id.closeButton when control breaks out, so
    // the error below names that view.
    missingId: {
      id = R.id.ageConsentTextView;
      TextView ageConsentTextView = ViewBindings.findChildViewById(rootView, id);
      if (ageConsentTextView == null) {
        break missingId;
      }

      id = R.id.birthdayEditText;
      EditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.enterBirthdayTextView;
      TextView enterBirthdayTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterBirthdayTextView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout; this is checked only
      // after every child is found.
      return new ActivityGdprAgeBinding((RelativeLayout) rootView, ageConsentTextView,
          birthdayEditText, closeButton, enterBirthdayTextView, headerTextView, submitButton);
    }
    // The resource name has the form package:type/entry, so in the example above the message ends
    // in id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
