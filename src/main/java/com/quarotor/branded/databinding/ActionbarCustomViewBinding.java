/*
 * Holds typed references to the views of R.layout.actionbar_custom_view, so callers read fields
 * instead of repeating id lookups. Control runs from inflate to bind to the private constructor.
 * inflate builds the view tree, bind finds nine required children beneath the root by id, and the
 * constructor stores them in final fields. The instance holds no other state, and getRoot returns
 * the same RelativeLayout that bind received.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextView;

public final class ActionbarCustomViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as RelativeLayout because bind casts the
   * root to that class before storing it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final Button navBarButton;

  @NonNull
  public final ImageButton navBarImageButton;

  @NonNull
  public final ImageButton navBarImageButtonSecondary;

  @NonNull
  public final ImageButton navBarLogoButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView scavengerHuntPointsTextView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final CustomFontTextView titleTextView;

  private ActionbarCustomViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout logoContainer, @NonNull Button navBarButton,
      @NonNull ImageButton navBarImageButton, @NonNull ImageButton navBarImageButtonSecondary,
      @NonNull ImageButton navBarLogoButton, @NonNull ProgressBar progressBar,
      @NonNull TextView scavengerHuntPointsTextView, @NonNull LinearLayout textContainer,
      @NonNull CustomFontTextView titleTextView) {
    this.rootView = rootView;
    this.logoContainer = logoContainer;
    this.navBarButton = navBarButton;
    this.navBarImageButton = navBarImageButton;
    this.navBarImageButtonSecondary = navBarImageButtonSecondary;
    this.navBarLogoButton = navBarLogoButton;
    this.progressBar = progressBar;
    this.scavengerHuntPointsTextView = scavengerHuntPointsTextView;
    this.textContainer = textContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no container to build layout params from, and the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent,
    // and that root is what bind needs; a non-null parent only supplies layout params.
    View root = inflater.inflate(R.layout.actionbar_custom_view, parent, false);
    // If attachToParent is true and parent is null, this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCustomViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // id always holds the last id tried, so after a break it names the view that failed; for
    // example, if the first two lookups succeed and navBarImageButton is absent, id is
    // R.id.navBarImageButton when control leaves the block.
    missingId: {
      id = R.id.logoContainer;
      // The result type comes from the local variable, so a view with this id but of another class
      // makes the assignment throw ClassCastException instead of reaching the null check.
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.navBarButton;
      Button navBarButton = ViewBindings.findChildViewById(rootView, id);
      if (navBarButton == null) {
        break missingId;
      }

      id = R.id.navBarImageButton;
      ImageButton navBarImageButton = ViewBindings.findChildViewById(rootView, id);
      if (navBarImageButton == null) {
        break missingId;
      }

      id = R.id.navBarImageButtonSecondary;
      ImageButton navBarImageButtonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (navBarImageButtonSecondary == null) {
        break missingId;
      }

      id = R.id.navBarLogoButton;
      ImageButton navBarLogoButton = ViewBindings.findChildViewById(rootView, id);
      if (navBarLogoButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scavengerHuntPointsTextView;
      TextView scavengerHuntPointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (scavengerHuntPointsTextView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      CustomFontTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root class throws
      // ClassCastException, but only after all nine lookups have passed.
      return new ActionbarCustomViewBinding((RelativeLayout) rootView, logoContainer, navBarButton,
          navBarImageButton, navBarImageButtonSecondary, navBarLogoButton, progressBar,
          scavengerHuntPointsTextView, textContainer, titleTextView);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so for the
    // example above the message ends in id/navBarImageButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
