/*
 * Wraps the views of R.layout.activity_enterprise_account_login in a ViewBinding with one public
 * final field per required child. inflate creates the tree and always returns through bind. bind
 * looks up nine children by id in a fixed order and either builds the instance through the private
 * constructor or throws for the first id with no match. No state changes after construction, and
 * getRoot returns the root RelativeLayout.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ActivityEnterpriseAccountLoginBinding implements ViewBinding {
  /**
   * Private, with getRoot as the only accessor; bind narrows it to RelativeLayout with a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final RelativeLayout createRelativeLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView instructionsTextView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final RelativeLayout logoView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button requestLoginCredentialsButton;

  @NonNull
  public final EditText userEditText;

  /**
   * Callable only from bind, which passes non-null views for all nine parameters, so no field
   * needs a null check.
   */
  private ActivityEnterpriseAccountLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull RelativeLayout createRelativeLayout,
      @NonNull TextView errorTextView, @NonNull TextView instructionsTextView,
      @NonNull Button loginButton, @NonNull RelativeLayout logoView,
      @NonNull EditText passwordEditText, @NonNull Button requestLoginCredentialsButton,
      @NonNull EditText userEditText) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.createRelativeLayout = createRelativeLayout;
    this.errorTextView = errorTextView;
    this.instructionsTextView = instructionsTextView;
    this.loginButton = loginButton;
    this.logoView = logoView;
    this.passwordEditText = passwordEditText;
    this.requestLoginCredentialsButton = requestLoginCredentialsButton;
    this.userEditText = userEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseAccountLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the layout_ attributes on the XML root are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseAccountLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching the view itself, so the returned view is the
    // layout's root and not the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_enterprise_account_login, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseAccountLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // The lookups share one id variable, so the value left in it after a break identifies the
    // first absent view; for example, if backgroundImageView through loginButton are found but
    // logoView is not, id is R.id.logoView.
    missingId: {
      id = R.id.backgroundImageView;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.createRelativeLayout;
      RelativeLayout createRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (createRelativeLayout == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.instructionsTextView;
      TextView instructionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsTextView == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logoView;
      RelativeLayout logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      // The variable's type sets the expected class, so a non-EditText under this id throws
      // ClassCastException on assignment instead of producing the missing-view error.
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.requestLoginCredentialsButton;
      Button requestLoginCredentialsButton = ViewBindings.findChildViewById(rootView, id);
      if (requestLoginCredentialsButton == null) {
        break missingId;
      }

      id = R.id.userEditText;
      EditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, throwing ClassCastException if the layout's root is some
      // other class; this runs only once all nine views are found.
      return new ActivityEnterpriseAccountLoginBinding((RelativeLayout) rootView,
          backgroundImageView, createRelativeLayout, errorTextView, instructionsTextView,
          loginButton, logoView, passwordEditText, requestLoginCredentialsButton, userEditText);
    }
    // Resolves id to a package:type/entry name, so in the example above the message ends in
    // id/logoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
