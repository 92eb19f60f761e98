/*
 * Binds the views of the submit-media layout so callers reach each widget through a typed final
 * field instead of looking it up themselves. Either inflate overload builds the view tree from
 * R.layout.fragment_submit_media and hands its root to bind. bind looks up every required child by
 * id and only then calls the private constructor. It can also be used on its own for a tree
 * inflated elsewhere. A finished binding holds non-null references to all twenty-two child views
 * plus the root, and a tree missing any of them never yields a binding but throws instead.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quarotor.branded.R;

public final class FragmentSubmitMediaBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; it is the same view
   * bind received, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText descriptionEditText;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final View lineView;

  @NonNull
  public final TextView photoVideoDirectionsTextView;

  @NonNull
  public final TextView photoVideoFileLimitTextView;

  @NonNull
  public final TextView photoVideoTermsTextView;

  @NonNull
  public final Button playButton;

  @NonNull
  public final RelativeLayout recordAudioContainer;

  @NonNull
  public final Button recordButton;

  @NonNull
  public final ShapeableImageView recordButtonBorder;

  @NonNull
  public final RelativeLayout recordButtonContainer;

  @NonNull
  public final ScrollView scrolllView;

  @NonNull
  public final Button showsButton;

  @NonNull
  public final RelativeLayout showsContainer;

  @NonNull
  public final TextView showsTextView;

  @NonNull
  public final TextView subjectTextView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final RelativeLayout submitButtonView;

  @NonNull
  public final Button termsPrivacyButton;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final ProgressBar uploadProgressBar;

  /**
   * Private so that bind is the only way to build an instance, which keeps every field backed by a
   * view that bind actually found; the arguments are stored unchanged in parameter order.
   */
  private FragmentSubmitMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText descriptionEditText, @NonNull TextView descriptionTextView,
      @NonNull Button doneButton, @NonNull View lineView,
      @NonNull TextView photoVideoDirectionsTextView,
      @NonNull TextView photoVideoFileLimitTextView, @NonNull TextView photoVideoTermsTextView,
      @NonNull Button playButton, @NonNull RelativeLayout recordAudioContainer,
      @NonNull Button recordButton, @NonNull ShapeableImageView recordButtonBorder,
      @NonNull RelativeLayout recordButtonContainer, @NonNull ScrollView scrolllView,
      @NonNull Button showsButton, @NonNull RelativeLayout showsContainer,
      @NonNull TextView showsTextView, @NonNull TextView subjectTextView,
      @NonNull Button submitButton, @NonNull RelativeLayout submitButtonView,
      @NonNull Button termsPrivacyButton, @NonNull TextView timeTextView,
      @NonNull ProgressBar uploadProgressBar) {
    this.rootView = rootView;
    this.descriptionEditText = descriptionEditText;
    this.descriptionTextView = descriptionTextView;
    this.doneButton = doneButton;
    this.lineView = lineView;
    this.photoVideoDirectionsTextView = photoVideoDirectionsTextView;
    this.photoVideoFileLimitTextView = photoVideoFileLimitTextView;
    this.photoVideoTermsTextView = photoVideoTermsTextView;
    this.playButton = playButton;
    this.recordAudioContainer = recordAudioContainer;
    this.recordButton = recordButton;
    this.recordButtonBorder = recordButtonBorder;
    this.recordButtonContainer = recordButtonContainer;
    this.scrolllView = scrolllView;
    this.showsButton = showsButton;
    this.showsContainer = showsContainer;
    this.showsTextView = showsTextView;
    this.subjectTextView = subjectTextView;
    this.submitButton = submitButton;
    this.submitButtonView = submitButtonView;
    this.termsPrivacyButton = termsPrivacyButton;
    this.timeTextView = timeTextView;
    this.uploadProgressBar = uploadProgressBar;
  }

  /**
   * Returns the root exactly as bind received it, so callers attach, return or remove the whole
   * tree through this one view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and the tree stays detached; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentSubmitMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubmitMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent still supplies layout params for the root, while the addView below decides whether
    // the root is actually added.
    View root = inflater.inflate(R.layout.fragment_submit_media, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws while the root may already have been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitMediaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with id
    // still holding the failed id. A run where every lookup succeeds returns from inside the block
    // and never reaches that code.
    missingId: {
      // Views are checked in this fixed order, so when several are missing the exception names the
      // first in this sequence, descriptionEditText before all others; each lookup searches the
      // descendants of rootView.
      id = R.id.descriptionEditText;
      EditText descriptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.lineView;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.photoVideoDirectionsTextView;
      TextView photoVideoDirectionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoVideoDirectionsTextView == null) {
        break missingId;
      }

      id = R.id.photoVideoFileLimitTextView;
      TextView photoVideoFileLimitTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoVideoFileLimitTextView == null) {
        break missingId;
      }

      id = R.id.photoVideoTermsTextView;
      TextView photoVideoTermsTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoVideoTermsTextView == null) {
        break missingId;
      }

      id = R.id.playButton;
      Button playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.recordAudioContainer;
      RelativeLayout recordAudioContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordAudioContainer == null) {
        break missingId;
      }

      id = R.id.recordButton;
      Button recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.recordButtonBorder;
      ShapeableImageView recordButtonBorder = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonBorder == null) {
        break missingId;
      }

      id = R.id.recordButtonContainer;
      RelativeLayout recordButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordButtonContainer == null) {
        break missingId;
      }

      id = R.id.scrolllView;
      ScrollView scrolllView = ViewBindings.findChildViewById(rootView, id);
      if (scrolllView == null) {
        break missingId;
      }

      id = R.id.showsButton;
      Button showsButton = ViewBindings.findChildViewById(rootView, id);
      if (showsButton == null) {
        break missingId;
      }

      id = R.id.showsContainer;
      RelativeLayout showsContainer = ViewBindings.findChildViewById(rootView, id);
      if (showsContainer == null) {
        break missingId;
      }

      id = R.id.showsTextView;
      TextView showsTextView = ViewBindings.findChildViewById(rootView, id);
      if (showsTextView == null) {
        break missingId;
      }

      id = R.id.subjectTextView;
      TextView subjectTextView = ViewBindings.findChildViewById(rootView, id);
      if (subjectTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitButtonView;
      RelativeLayout submitButtonView = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonView == null) {
        break missingId;
      }

      id = R.id.termsPrivacyButton;
      Button termsPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (termsPrivacyButton == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      ProgressBar uploadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      // The root itself is never looked up by id but cast here, so a tree whose root is not a
      // RelativeLayout fails with ClassCastException only after all child lookups have passed.
      return new FragmentSubmitMediaBinding((RelativeLayout) rootView, descriptionEditText,
          descriptionTextView, doneButton, lineView, photoVideoDirectionsTextView,
          photoVideoFileLimitTextView, photoVideoTermsTextView, playButton, recordAudioContainer,
          recordButton, recordButtonBorder, recordButtonContainer, scrolllView, showsButton,
          showsContainer, showsTextView, subjectTextView, submitButton, submitButtonView,
          termsPrivacyButton, timeTextView, uploadProgressBar);
    }
    // Turns the numeric id of the missing view back into its full resource name, so the message
    // identifies the view by name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, in line with the @NonNull fields, rather
    // than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
