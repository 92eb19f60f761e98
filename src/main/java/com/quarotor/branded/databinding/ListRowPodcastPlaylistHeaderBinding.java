/*
 * Binds the list_row_podcast_playlist_header layout. Its views are containers for alerts,
 * description and a picker control, a description text view, an alerts switch, an image and three
 * buttons. inflate creates the tree and passes it to bind, which looks up the nine children in
 * declaration order and constructs the binding only when every one is found. Fields are final and
 * public, so callers set content and listeners on them directly, and the root RelativeLayout is
 * reached through getRoot().
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowPodcastPlaylistHeaderBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  /**
   * alertsContainer and descriptionContainer are children located by id, not the root itself, so
   * they are separate views from what getRoot() returns.
   */
  public final RelativeLayout alertsContainer;

  public final Button allEpisodesButton;

  public final RelativeLayout descriptionContainer;

  public final TextView descriptionTextView;

  /**
   * This is android.widget.Switch, so the layout must declare a type assignable to it, or the
   * typed lookup fails with ClassCastException.
   */
  public final Switch episodeAlertsSwitch;

  public final Button myDownloadsButton;

  public final ImageView playlistImageView;

  public final LinearLayout podcastPickerControlContainerView;

  public final Button seeAllButton;

  private ListRowPodcastPlaylistHeaderBinding(RelativeLayout rootView,
      RelativeLayout alertsContainer, Button allEpisodesButton, RelativeLayout descriptionContainer,
      TextView descriptionTextView, Switch episodeAlertsSwitch, Button myDownloadsButton,
      ImageView playlistImageView, LinearLayout podcastPickerControlContainerView,
      Button seeAllButton) {
    this.rootView = rootView;
    this.alertsContainer = alertsContainer;
    this.allEpisodesButton = allEpisodesButton;
    this.descriptionContainer = descriptionContainer;
    this.descriptionTextView = descriptionTextView;
    this.episodeAlertsSwitch = episodeAlertsSwitch;
    this.myDownloadsButton = myDownloadsButton;
    this.playlistImageView = playlistImageView;
    this.podcastPickerControlContainerView = podcastPickerControlContainerView;
    this.seeAllButton = seeAllButton;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowPodcastPlaylistHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowPodcastPlaylistHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off. When attachToParent is true, the tree is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.list_row_podcast_playlist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowPodcastPlaylistHeaderBinding bind(View rootView) {
    int id;
    // Lookups run in field order, and id is written before each one, so a break leaves id on the
    // first view that returned null. If only seeAllButton is missing, the eight earlier lookups
    // succeed and the message names seeAllButton.
    missingId: {
      id = R.id.alertsContainer;
      RelativeLayout alertsContainer = ViewBindings.findChildViewById(rootView, id);
      if (alertsContainer == null) {
        break missingId;
      }

      id = R.id.allEpisodesButton;
      Button allEpisodesButton = ViewBindings.findChildViewById(rootView, id);
      if (allEpisodesButton == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      RelativeLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.episodeAlertsSwitch;
      Switch episodeAlertsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (episodeAlertsSwitch == null) {
        break missingId;
      }

      id = R.id.myDownloadsButton;
      Button myDownloadsButton = ViewBindings.findChildViewById(rootView, id);
      if (myDownloadsButton == null) {
        break missingId;
      }

      id = R.id.playlistImageView;
      ImageView playlistImageView = ViewBindings.findChildViewById(rootView, id);
      if (playlistImageView == null) {
        break missingId;
      }

      id = R.id.podcastPickerControlContainerView;
      // The container is looked up as a LinearLayout, so changing its layout element to another
      // ViewGroup type breaks this assignment at run time.
      LinearLayout podcastPickerControlContainerView = ViewBindings.findChildViewById(rootView, id);
      if (podcastPickerControlContainerView == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      Button seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      return new ListRowPodcastPlaylistHeaderBinding((RelativeLayout) rootView, alertsContainer,
          allEpisodesButton, descriptionContainer, descriptionTextView, episodeAlertsSwitch,
          myDownloadsButton, playlistImageView, podcastPickerControlContainerView, seeAllButton);
    }
    // Reached only through a break. The resource name gives a readable id in place of the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
