/*
 * Gives typed access to the views of the scavenger_hunt_map_info_window layout: an arrow image,
 * the challenge title, the points label and value, and three RelativeLayout containers. inflate
 * builds the tree and hands it to bind. bind resolves each of the seven ids in turn and constructs
 * the binding only when every one is present. A missing view ends the process with a
 * NullPointerException that names its id. References are set once and never change.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * All fields are final and set only through the private constructor, so a binding always matches
 * one fully resolved tree.
 */
public final class ScavengerHuntMapInfoWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final TextView challengeTitleTextView;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView pointsLabelTextView;

  @NonNull
  public final TextView pointsTextView;

  @NonNull
  public final RelativeLayout pointsView;

  @NonNull
  public final RelativeLayout scavengerHuntMapInfoWindowView;

  private ScavengerHuntMapInfoWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowImageView, @NonNull TextView challengeTitleTextView,
      @NonNull RelativeLayout mainView, @NonNull TextView pointsLabelTextView,
      @NonNull TextView pointsTextView, @NonNull RelativeLayout pointsView,
      @NonNull RelativeLayout scavengerHuntMapInfoWindowView) {
    this.rootView = rootView;
    this.arrowImageView = arrowImageView;
    this.challengeTitleTextView = challengeTitleTextView;
    this.mainView = mainView;
    this.pointsLabelTextView = pointsLabelTextView;
    this.pointsTextView = pointsTextView;
    this.pointsView = pointsView;
    this.scavengerHuntMapInfoWindowView = scavengerHuntMapInfoWindowView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScavengerHuntMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScavengerHuntMapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here, so the root is added to parent at most once. A non-null
    // parent still lets it build layout params for the root.
    View root = inflater.inflate(R.layout.scavenger_hunt_map_info_window, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScavengerHuntMapInfoWindowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The checks stop at the first absent id. With arrowImageView and pointsView both missing,
      // only arrowImageView is reported.
      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.challengeTitleTextView;
      TextView challengeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitleTextView == null) {
        break missingId;
      }

      id = R.id.mainView;
      // Containers such as mainView and pointsView are required just like leaf views, so renaming
      // one in the layout breaks bind as well.
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.pointsLabelTextView;
      TextView pointsLabelTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointsLabelTextView == null) {
        break missingId;
      }

      id = R.id.pointsTextView;
      TextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.pointsView;
      RelativeLayout pointsView = ViewBindings.findChildViewById(rootView, id);
      if (pointsView == null) {
        break missingId;
      }

      id = R.id.scavengerHuntMapInfoWindowView;
      // The lookup searches below the root, not the root itself, so the layout needs a descendant
      // with this id. Giving the id only to the root would fail here.
      RelativeLayout scavengerHuntMapInfoWindowView = ViewBindings.findChildViewById(rootView, id);
      if (scavengerHuntMapInfoWindowView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose top element is not a RelativeLayout
      // fails with ClassCastException at this point.
      return new ScavengerHuntMapInfoWindowBinding((RelativeLayout) rootView, arrowImageView,
          challengeTitleTextView, mainView, pointsLabelTextView, pointsTextView, pointsView,
          scavengerHuntMapInfoWindowView);
    }
    // id still holds the failed lookup, so the name printed is the one that broke the chain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
