/*
 * Gives typed access to the views of the scavenger hunt AR layout. The inflate overloads inflate
 * that layout and route its root through bind. bind resolves nine required children one by one and
 * aborts with a NullPointerException naming the first absent id. Otherwise it passes the views,
 * together with the cast root, to the private constructor. All fields are final, so a binding
 * keeps referring to the views found at bind time even if the view tree later changes.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ScavengerHuntArBinding implements ViewBinding {
  /**
   * getRoot exposes this as a RelativeLayout, which the cast in bind guarantees before
   * construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomView;

  @NonNull
  public final ImageView compassImageView;

  @NonNull
  public final TextView distanceHeaderTextView;

  @NonNull
  public final TextView distanceTextView;

  @NonNull
  public final RelativeLayout festivalMap;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final Button locateButton;

  @NonNull
  public final TextView markerLabel;

  @NonNull
  public final ImageView sponsorImageView;

  /**
   * Private, so every instance comes from bind, after each argument was checked for null.
   */
  private ScavengerHuntArBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomView, @NonNull ImageView compassImageView,
      @NonNull TextView distanceHeaderTextView, @NonNull TextView distanceTextView,
      @NonNull RelativeLayout festivalMap, @NonNull ImageButton fullScreenButton,
      @NonNull Button locateButton, @NonNull TextView markerLabel,
      @NonNull ImageView sponsorImageView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.compassImageView = compassImageView;
    this.distanceHeaderTextView = distanceHeaderTextView;
    this.distanceTextView = distanceTextView;
    this.festivalMap = festivalMap;
    this.fullScreenButton = fullScreenButton;
    this.locateButton = locateButton;
    this.markerLabel = markerLabel;
    this.sponsorImageView = sponsorImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScavengerHuntArBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves attachment to the caller; with no parent, the root gets no layout params generated
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScavengerHuntArBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater. A true attachToParent
    // therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.scavenger_hunt_ar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root that is a RelativeLayout containing each id below, whether it came from the
   * inflate overloads or not.
   */
  @NonNull
  public static ScavengerHuntArBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If bottomView exists but compassImageView does not, the second lookup breaks out with id set
    // to R.id.compassImageView, and the remaining seven lookups never run.
    missingId: {
      id = R.id.bottomView;
      RelativeLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.compassImageView;
      ImageView compassImageView = ViewBindings.findChildViewById(rootView, id);
      if (compassImageView == null) {
        break missingId;
      }

      id = R.id.distanceHeaderTextView;
      TextView distanceHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceHeaderTextView == null) {
        break missingId;
      }

      id = R.id.distanceTextView;
      TextView distanceTextView = ViewBindings.findChildViewById(rootView, id);
      if (distanceTextView == null) {
        break missingId;
      }

      // The lookup searches only under the root passed to bind, so this binding's festivalMap
      // comes from this layout's own view tree.
      id = R.id.festival_map;
      RelativeLayout festivalMap = ViewBindings.findChildViewById(rootView, id);
      if (festivalMap == null) {
        break missingId;
      }

      id = R.id.fullScreenButton;
      // A view with this id that is not an ImageButton fails the cast on assignment with
      // ClassCastException, not with the missing-view error below.
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.locateButton;
      Button locateButton = ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = R.id.markerLabel;
      TextView markerLabel = ViewBindings.findChildViewById(rootView, id);
      if (markerLabel == null) {
        break missingId;
      }

      id = R.id.sponsorImageView;
      ImageView sponsorImageView = ViewBindings.findChildViewById(rootView, id);
      if (sponsorImageView == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new ScavengerHuntArBinding((RelativeLayout) rootView, bottomView, compassImageView,
          distanceHeaderTextView, distanceTextView, festivalMap, fullScreenButton, locateButton,
          markerLabel, sponsorImageView);
    }
    // Reached only through a break, so id is the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
