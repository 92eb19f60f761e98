/*
 * Gives typed access to the views of the scavenger hunt challenges layout, which includes a
 * swipe-to-refresh container and a text switcher. The inflate overloads create the layout and pass
 * its root to bind. bind looks up twelve required children in order and stops at the first absent
 * one with a NullPointerException naming its id. The root serves both as getRoot and as the layout
 * field, since bind assigns that field from the root rather than searching for it. Once the
 * private constructor has stored the views, the final fields never change.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ScavengerHuntChallengesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button displayModeButton;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final ImageButton infoButton;

  /**
   * Holds the same object that getRoot returns; bind assigns it from the root instead of looking
   * it up.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout map;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView markerLabel;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The type comes from the AndroidX swiperefreshlayout library, so that library must be present
   * for this layout to inflate and for the lookup's cast to succeed.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView titleTextView;

  /**
   * The lookup's result is cast to TextSwitcher on assignment, so a view with this id but of
   * another type raises ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextSwitcher winnersBracketTextView;

  @NonNull
  public final RelativeLayout winnersBracketView;

  /**
   * Private, so bind is the only source of instances, and each view argument has passed its null
   * check before this runs.
   */
  private ScavengerHuntChallengesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button displayModeButton, @NonNull RelativeLayout headerView,
      @NonNull ImageButton infoButton, @NonNull RelativeLayout layout, @NonNull ListView listView,
      @NonNull RelativeLayout map, @NonNull FrameLayout mapContainer, @NonNull TextView markerLabel,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView titleTextView, @NonNull TextSwitcher winnersBracketTextView,
      @NonNull RelativeLayout winnersBracketView) {
    this.rootView = rootView;
    this.displayModeButton = displayModeButton;
    this.headerView = headerView;
    this.infoButton = infoButton;
    this.layout = layout;
    this.listView = listView;
    this.map = map;
    this.mapContainer = mapContainer;
    this.markerLabel = markerLabel;
    this.progressBar = progressBar;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleTextView = titleTextView;
    this.winnersBracketTextView = winnersBracketTextView;
    this.winnersBracketView = winnersBracketView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScavengerHuntChallengesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScavengerHuntChallengesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params without
    // adding the root. Attachment follows by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.scavenger_hunt_challenges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScavengerHuntChallengesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, if displayModeButton is found but headerView is missing, the break leaves id at
    // R.id.headerView and the other ten lookups are skipped.
    missingId: {
      id = R.id.displayModeButton;
      Button displayModeButton = ViewBindings.findChildViewById(rootView, id);
      if (displayModeButton == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      // Skips the lookup pattern and leaves id at R.id.infoButton. That is harmless, because no
      // break can happen before the next assignment to id.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.map;
      RelativeLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.markerLabel;
      TextView markerLabel = ViewBindings.findChildViewById(rootView, id);
      if (markerLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.winnersBracketTextView;
      TextSwitcher winnersBracketTextView = ViewBindings.findChildViewById(rootView, id);
      if (winnersBracketTextView == null) {
        break missingId;
      }

      id = R.id.winnersBracketView;
      RelativeLayout winnersBracketView = ViewBindings.findChildViewById(rootView, id);
      if (winnersBracketView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the same root fills both the root parameter
      // and the layout parameter.
      return new ScavengerHuntChallengesBinding((RelativeLayout) rootView, displayModeButton,
          headerView, infoButton, layout, listView, map, mapContainer, markerLabel, progressBar,
          swipeRefreshLayout, titleTextView, winnersBracketTextView, winnersBracketView);
    }
    // Reached only through a break, so id names the first view whose lookup returned null, shown
    // by its resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
