/*
 * Gives typed access to the views of the signup_scavenger_hunt layout: four text fields (name,
 * birthday, phone, zip code), a check box, a terms button and a play button, a progress bar, a
 * title, a scroll view and an inner RelativeLayout. Callers inflate through either inflate
 * overload, which forwards the new tree to bind. bind resolves all eleven ids in a fixed order and
 * builds the object only after every one is found. The first missing id stops the process and is
 * reported in the exception message. The binding keeps only references to the views, not the text
 * typed into them or the check box state, so callers read those from the views themselves.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * The private constructor means instances exist only after a full, successful bind. Fields are
 * final, so views swapped into the hierarchy later are not seen here.
 */
public final class SignupScavengerHuntBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText birthdayTextField;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RelativeLayout createRelativeLayout;

  @NonNull
  public final EditText fullNameTextField;

  @NonNull
  public final EditText phoneTextField;

  @NonNull
  public final Button playNowButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final EditText zipcodeTextField;

  /**
   * The parameter order must match the argument order in bind's return statement, because several
   * parameters share a type and a swap would still compile.
   */
  private SignupScavengerHuntBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText birthdayTextField, @NonNull CheckBox checkBox,
      @NonNull RelativeLayout createRelativeLayout, @NonNull EditText fullNameTextField,
      @NonNull EditText phoneTextField, @NonNull Button playNowButton,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView, @NonNull Button termsButton,
      @NonNull TextView titleTextView, @NonNull EditText zipcodeTextField) {
    this.rootView = rootView;
    this.birthdayTextField = birthdayTextField;
    this.checkBox = checkBox;
    this.createRelativeLayout = createRelativeLayout;
    this.fullNameTextField = fullNameTextField;
    this.phoneTextField = phoneTextField;
    this.playNowButton = playNowButton;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.termsButton = termsButton;
    this.titleTextView = titleTextView;
    this.zipcodeTextField = zipcodeTextField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupScavengerHuntBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload gives the root no parent, so its layout_* attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupScavengerHuntBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step rather than the inflater, so the view is added only once.
    // When a parent is passed, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.signup_scavenger_hunt, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. parent must then be non-null, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupScavengerHuntBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first miss. If both birthdayTextField and zipcodeTextField are absent,
      // the message names birthdayTextField only.
      id = R.id.birthdayTextField;
      EditText birthdayTextField = ViewBindings.findChildViewById(rootView, id);
      if (birthdayTextField == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.createRelativeLayout;
      RelativeLayout createRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (createRelativeLayout == null) {
        break missingId;
      }

      id = R.id.fullNameTextField;
      EditText fullNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (fullNameTextField == null) {
        break missingId;
      }

      id = R.id.phoneTextField;
      EditText phoneTextField = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextField == null) {
        break missingId;
      }

      id = R.id.playNowButton;
      Button playNowButton = ViewBindings.findChildViewById(rootView, id);
      if (playNowButton == null) {
        break missingId;
      }

      // The progress bar is required like every other view here, so it must exist in the layout
      // even if a caller only shows it now and then.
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

      id = R.id.termsButton;
      Button termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.zipcodeTextField;
      EditText zipcodeTextField = ViewBindings.findChildViewById(rootView, id);
      if (zipcodeTextField == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups failed. The cast then requires the root to be
      // a RelativeLayout, or it throws ClassCastException.
      return new SignupScavengerHuntBinding((RelativeLayout) rootView, birthdayTextField, checkBox,
          createRelativeLayout, fullNameTextField, phoneTextField, playNowButton, progressBar,
          scrollView, termsButton, titleTextView, zipcodeTextField);
    }
    // id still holds the last value assigned, which is the id whose lookup failed. That id is
    // converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
