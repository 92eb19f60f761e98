/*
 * Binds the ten required child views of R.layout.activity_ad_free to public final fields. A caller
 * either inflates through one of the inflate overloads or passes an existing tree to bind. bind
 * then checks each id in a fixed order, throws on the first view it cannot find, and otherwise
 * builds the instance through the private constructor. The fields never change after construction,
 * and getRoot hands back the root.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ActivityAdFreeBinding implements ViewBinding {
  /**
   * Read through getRoot; this is the view that bind was given, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button annualButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView descriptionTextview;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final Button monthlyButton;

  @NonNull
  public final TextView perksTextview;

  @NonNull
  public final Button restorePurchasesButton;

  @NonNull
  public final TextView savingsTextview;

  @NonNull
  public final Button termsPrivacyButton;

  @NonNull
  public final TextView titleTextview;

  /**
   * Only bind calls this, and only once all ten views are non-null, so no field is ever null.
   */
  private ActivityAdFreeBinding(@NonNull RelativeLayout rootView, @NonNull Button annualButton,
      @NonNull ImageButton closeButton, @NonNull TextView descriptionTextview,
      @NonNull RelativeLayout headerView, @NonNull Button monthlyButton,
      @NonNull TextView perksTextview, @NonNull Button restorePurchasesButton,
      @NonNull TextView savingsTextview, @NonNull Button termsPrivacyButton,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.annualButton = annualButton;
    this.closeButton = closeButton;
    this.descriptionTextview = descriptionTextview;
    this.headerView = headerView;
    this.monthlyButton = monthlyButton;
    this.perksTextview = perksTextview;
    this.restorePurchasesButton = restorePurchasesButton;
    this.savingsTextview = savingsTextview;
    this.termsPrivacyButton = termsPrivacyButton;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are dropped; use the
    // three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params are resolved; attaching waits until the next
    // step, so that inflate returns the inflated root itself.
    View root = inflater.inflate(R.layout.activity_ad_free, parent, false);
    // A true flag with a null parent fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdFreeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below on the first missing view.
    int id;
    // Because the checks run in a fixed order, two absent views are reported one at a time: the
    // message names the earlier one, and the later one shows up only once the earlier exists.
    missingId: {
      id = R.id.annual_button;
      // A view found under this id but not a Button throws ClassCastException on assignment rather
      // than breaking to the error.
      Button annualButton = ViewBindings.findChildViewById(rootView, id);
      if (annualButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description_textview;
      TextView descriptionTextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextview == null) {
        break missingId;
      }

      id = R.id.header_view;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.monthly_button;
      Button monthlyButton = ViewBindings.findChildViewById(rootView, id);
      if (monthlyButton == null) {
        break missingId;
      }

      id = R.id.perks_textview;
      TextView perksTextview = ViewBindings.findChildViewById(rootView, id);
      if (perksTextview == null) {
        break missingId;
      }

      id = R.id.restore_purchases_button;
      Button restorePurchasesButton = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchasesButton == null) {
        break missingId;
      }

      id = R.id.savings_textview;
      TextView savingsTextview = ViewBindings.findChildViewById(rootView, id);
      if (savingsTextview == null) {
        break missingId;
      }

      id = R.id.terms_privacy_button;
      Button termsPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (termsPrivacyButton == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException; that cast is
      // reached only after every lookup succeeds.
      return new ActivityAdFreeBinding((RelativeLayout) rootView, annualButton, closeButton,
          descriptionTextview, headerView, monthlyButton, perksTextview, restorePurchasesButton,
          savingsTextview, termsPrivacyButton, titleTextview);
    }
    // id still holds the failing lookup's id, so the message carries its resource name; for
    // example, if close_button is absent, the name ends in id/close_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
