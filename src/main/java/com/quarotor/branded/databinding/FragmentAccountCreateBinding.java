/*
 * Inflates or wraps the fragment_account_create layout and exposes twelve of its views as final
 * fields: labels, text fields, buttons, a toggle and two nested RelativeLayouts. Both inflate
 * overloads funnel into bind, which resolves the ids in alphabetical order and either builds the
 * binding once every view is found or throws a single exception for the first missing one. The
 * constructor is private and only bind calls it, so every binding made here holds a non-null view
 * in each field. Callers read the fields directly and take the root from getRoot.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentAccountCreateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accountHeaderTextView;

  @NonNull
  public final EditText confirmPasswordEditText;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final RelativeLayout createRelativeLayout;

  @NonNull
  public final TextView emailUpdatesDescriptionTextView;

  @NonNull
  public final RelativeLayout emailUpdatesRelativeLayout;

  @NonNull
  public final TextView emailUpdatesTextView;

  @NonNull
  public final ToggleButton emailUpdatesToggleButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final Button termsPrivacyButton;

  @NonNull
  public final EditText userEditText;

  /**
   * Only stores the views bind already found; it does no lookups or checks of its own.
   */
  private FragmentAccountCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView accountHeaderTextView, @NonNull EditText confirmPasswordEditText,
      @NonNull Button createAccountButton, @NonNull RelativeLayout createRelativeLayout,
      @NonNull TextView emailUpdatesDescriptionTextView,
      @NonNull RelativeLayout emailUpdatesRelativeLayout, @NonNull TextView emailUpdatesTextView,
      @NonNull ToggleButton emailUpdatesToggleButton, @NonNull Button loginButton,
      @NonNull EditText passwordEditText, @NonNull Button termsPrivacyButton,
      @NonNull EditText userEditText) {
    this.rootView = rootView;
    this.accountHeaderTextView = accountHeaderTextView;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.createAccountButton = createAccountButton;
    this.createRelativeLayout = createRelativeLayout;
    this.emailUpdatesDescriptionTextView = emailUpdatesDescriptionTextView;
    this.emailUpdatesRelativeLayout = emailUpdatesRelativeLayout;
    this.emailUpdatesTextView = emailUpdatesTextView;
    this.emailUpdatesToggleButton = emailUpdatesToggleButton;
    this.loginButton = loginButton;
    this.passwordEditText = passwordEditText;
    this.termsPrivacyButton = termsPrivacyButton;
    this.userEditText = userEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; addView below does the attaching, and a true
    // flag with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_account_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentAccountCreateBinding.bind(root);
  }

  @NonNull
  public static FragmentAccountCreateBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared throw at its end, with id still
    // set to the view that was missing.
    missingId: {
      id = R.id.accountHeaderTextView;
      TextView accountHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (accountHeaderTextView == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      EditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.createAccountButton;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.createRelativeLayout;
      // Nested containers are required just like the inputs; a layout without this id fails the
      // whole bind.
      RelativeLayout createRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (createRelativeLayout == null) {
        break missingId;
      }

      id = R.id.emailUpdatesDescriptionTextView;
      TextView emailUpdatesDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailUpdatesDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.emailUpdatesRelativeLayout;
      RelativeLayout emailUpdatesRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailUpdatesRelativeLayout == null) {
        break missingId;
      }

      id = R.id.emailUpdatesTextView;
      TextView emailUpdatesTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailUpdatesTextView == null) {
        break missingId;
      }

      id = R.id.emailUpdatesToggleButton;
      // The generic lookup takes its type from this variable, so a view of another class under
      // this id fails with ClassCastException at this assignment.
      ToggleButton emailUpdatesToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (emailUpdatesToggleButton == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.termsPrivacyButton;
      Button termsPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (termsPrivacyButton == null) {
        break missingId;
      }

      id = R.id.userEditText;
      // The last lookup; reaching the return below means all twelve views were found.
      EditText userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout or this cast throws ClassCastException.
      return new FragmentAccountCreateBinding((RelativeLayout) rootView, accountHeaderTextView,
          confirmPasswordEditText, createAccountButton, createRelativeLayout,
          emailUpdatesDescriptionTextView, emailUpdatesRelativeLayout, emailUpdatesTextView,
          emailUpdatesToggleButton, loginButton, passwordEditText, termsPrivacyButton, userEditText);
    }
    // The numeric id is turned into its resource name so the message says which view is absent;
    // the first missing one in lookup order is the only one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
