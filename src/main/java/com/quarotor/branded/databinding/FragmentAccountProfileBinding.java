/*
 * Inflates or wraps the fragment_account_profile layout and exposes nine of its views as final
 * fields: text inputs, an auto-complete field, an update button and the RelativeLayout around it.
 * Both inflate overloads end in bind, which resolves the ids in alphabetical order and throws for
 * the first one it cannot find. Only bind calls the private constructor, so each field of a
 * returned binding is non-null. Callers read the fields directly and get the root from getRoot.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentAccountProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText cityEditText;

  @NonNull
  public final EditText emailEditText;

  /**
   * Typed as AutoCompleteTextView rather than EditText, so the layout must put a view of that
   * class under this id.
   */
  @NonNull
  public final AutoCompleteTextView marketEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText nicknameEditText;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final RelativeLayout updateRelativeLayout;

  @NonNull
  public final EditText zipEditText;

  private FragmentAccountProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText cityEditText, @NonNull EditText emailEditText,
      @NonNull AutoCompleteTextView marketEditText, @NonNull EditText nameEditText,
      @NonNull EditText nicknameEditText, @NonNull EditText phoneEditText,
      @NonNull Button updateButton, @NonNull RelativeLayout updateRelativeLayout,
      @NonNull EditText zipEditText) {
    this.rootView = rootView;
    this.cityEditText = cityEditText;
    this.emailEditText = emailEditText;
    this.marketEditText = marketEditText;
    this.nameEditText = nameEditText;
    this.nicknameEditText = nicknameEditText;
    this.phoneEditText = phoneEditText;
    this.updateButton = updateButton;
    this.updateRelativeLayout = updateRelativeLayout;
    this.zipEditText = zipEditText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no parent layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is done by addView, which throws if
    // the flag is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_account_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentAccountProfileBinding.bind(root);
  }

  @NonNull
  public static FragmentAccountProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that failed, which the
    // code after the block reports.
    missingId: {
      id = R.id.cityEditText;
      EditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.marketEditText;
      // The result is cast to AutoCompleteTextView at this assignment; a plain EditText under this
      // id would throw ClassCastException.
      AutoCompleteTextView marketEditText = ViewBindings.findChildViewById(rootView, id);
      if (marketEditText == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.nicknameEditText;
      EditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEditText == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.updateRelativeLayout;
      // The container is required too: if this id is absent the bind fails, even when the button
      // inside was found.
      RelativeLayout updateRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateRelativeLayout == null) {
        break missingId;
      }

      id = R.id.zipEditText;
      EditText zipEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipEditText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException if it
      // is not a RelativeLayout.
      return new FragmentAccountProfileBinding((RelativeLayout) rootView, cityEditText, emailEditText,
          marketEditText, nameEditText, nicknameEditText, phoneEditText, updateButton,
          updateRelativeLayout, zipEditText);
    }
    // Turns the numeric id into its resource name so the exception says which required view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
