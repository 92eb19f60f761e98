/*
 * Gives typed access to the views of the map layout, so callers need no id lookups of their own.
 * Both inflate overloads create the layout and hand its root to bind. bind finds each required
 * child by id, stops at the first one that is absent and throws an exception naming that id.
 * Otherwise it builds the binding through the private constructor. The fields are final, so a
 * binding keeps pointing at the views it found at bind time, and getRoot returns the root that
 * bind was given.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.webview.ExtendedWebView;

public final class MapBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose RelativeLayout return type relies on the cast
   * that bind performs before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonView;

  @NonNull
  public final ImageButton compassButton;

  @NonNull
  public final ExtendedWebView detailMapView;

  @NonNull
  public final RelativeLayout festivalMap;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final Button graphicMapButton;

  @NonNull
  public final FrameLayout graphicMapButtonContainer;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button liveMapButton;

  @NonNull
  public final FrameLayout liveMapButtonContainer;

  @NonNull
  public final TextView markerLabel;

  /**
   * Private, so bind is the only way to get an instance, and bind has already checked each
   * argument for null by then.
   */
  private MapBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttonView,
      @NonNull ImageButton compassButton, @NonNull ExtendedWebView detailMapView,
      @NonNull RelativeLayout festivalMap, @NonNull ImageButton fullScreenButton,
      @NonNull Button graphicMapButton, @NonNull FrameLayout graphicMapButtonContainer,
      @NonNull ListView listView, @NonNull Button liveMapButton,
      @NonNull FrameLayout liveMapButtonContainer, @NonNull TextView markerLabel) {
    this.rootView = rootView;
    this.buttonView = buttonView;
    this.compassButton = compassButton;
    this.detailMapView = detailMapView;
    this.festivalMap = festivalMap;
    this.fullScreenButton = fullScreenButton;
    this.graphicMapButton = graphicMapButton;
    this.graphicMapButtonContainer = graphicMapButtonContainer;
    this.listView = listView;
    this.liveMapButton = liveMapButton;
    this.liveMapButtonContainer = liveMapButtonContainer;
    this.markerLabel = markerLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Suits callers that add the root themselves: with no parent, nothing is attached and the
   * inflater has no container from which to build the root's layout params.
   */
  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always passes false and attaches separately below, so the parent only supplies
    // layout params here. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is missing. It throws ClassCastException
   * from the final cast if the root is not a RelativeLayout, and that check happens only after
   * every child has been found.
   */
  @NonNull
  public static MapBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each failed lookup jumps straight past the return while id still holds the id just tried.
    // For example, if buttonView and compassButton are found but detailMapView is not, id equals
    // R.id.detailMapView and the message names that resource.
    missingId: {
      id = R.id.buttonView;
      LinearLayout buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.compassButton;
      ImageButton compassButton = ViewBindings.findChildViewById(rootView, id);
      if (compassButton == null) {
        break missingId;
      }

      id = R.id.detailMapView;
      // The generic lookup's result is cast to the declared type on assignment, so a view with
      // this id but of another class raises ClassCastException rather than the missing-view error.
      ExtendedWebView detailMapView = ViewBindings.findChildViewById(rootView, id);
      if (detailMapView == null) {
        break missingId;
      }

      id = R.id.festival_map;
      RelativeLayout festivalMap = ViewBindings.findChildViewById(rootView, id);
      if (festivalMap == null) {
        break missingId;
      }

      id = R.id.fullScreenButton;
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.graphicMapButton;
      Button graphicMapButton = ViewBindings.findChildViewById(rootView, id);
      if (graphicMapButton == null) {
        break missingId;
      }

      id = R.id.graphicMapButtonContainer;
      FrameLayout graphicMapButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (graphicMapButtonContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.liveMapButton;
      Button liveMapButton = ViewBindings.findChildViewById(rootView, id);
      if (liveMapButton == null) {
        break missingId;
      }

      id = R.id.liveMapButtonContainer;
      FrameLayout liveMapButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveMapButtonContainer == null) {
        break missingId;
      }

      id = R.id.markerLabel;
      TextView markerLabel = ViewBindings.findChildViewById(rootView, id);
      if (markerLabel == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new MapBinding((RelativeLayout) rootView, buttonView, compassButton, detailMapView,
          festivalMap, fullScreenButton, graphicMapButton, graphicMapButtonContainer, listView,
          liveMapButton, liveMapButtonContainer, markerLabel);
    }
    // getResourceName gives the id's package, type and entry name, so the message shows a readable
    // name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
