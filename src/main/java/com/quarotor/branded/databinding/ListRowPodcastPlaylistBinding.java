/*
 * Binds the views of a list_row_podcast_playlist row: the root RelativeLayout, also exposed as
 * backgroundView, plus ten children. Control runs from inflate to bind. bind checks the children
 * one at a time in declaration order and leaves a labeled block at the first one not found, so a
 * binding never holds a null field. Title, description, date, duration and current-time text views
 * sit beside two progress bars, a details button, a download image button and an animation image,
 * all fixed for the binding's lifetime.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowPodcastPlaylistBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout backgroundView;

  public final TextView currentTimeTextView;

  public final TextView dateTextView;

  public final TextView descriptionTextView;

  public final Button detailsButton;

  public final ImageButton downloadButton;

  public final ProgressBar downloadProgressBar;

  public final TextView durationTextView;

  public final ImageView playingAnimationImageView;

  public final ProgressBar progressBar;

  public final TextView titleTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ListRowPodcastPlaylistBinding(RelativeLayout rootView, RelativeLayout backgroundView,
      TextView currentTimeTextView, TextView dateTextView, TextView descriptionTextView,
      Button detailsButton, ImageButton downloadButton, ProgressBar downloadProgressBar,
      TextView durationTextView, ImageView playingAnimationImageView, ProgressBar progressBar,
      TextView titleTextView) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.currentTimeTextView = currentTimeTextView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.detailsButton = detailsButton;
    this.downloadButton = downloadButton;
    this.downloadProgressBar = downloadProgressBar;
    this.durationTextView = durationTextView;
    this.playingAnimationImageView = playingAnimationImageView;
    this.progressBar = progressBar;
    this.titleTextView = titleTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowPodcastPlaylistBinding inflate(LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root's layout_ attributes are not
    // applied and the row is not attached. The caller adds the row and supplies params later.
    return inflate(inflater, null, false);
  }

  public static ListRowPodcastPlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps attachment under this method's
    // control. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_podcast_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowPodcastPlaylistBinding bind(View rootView) {
    // backgroundView is the same object as the root, not a child lookup. The cast throws
    // ClassCastException if the layout's root type changes.
    RelativeLayout backgroundView = (RelativeLayout) rootView;

    int id;
    // The labeled block replaces ten nested ifs. Each lookup writes id first, so after a break, id
    // names exactly the view that returned null. If both downloadButton and progressBar were
    // missing, only downloadButton would be reported, because it is checked earlier.
    missingId: {
      id = R.id.currentTimeTextView;
      TextView currentTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      Button detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.playingAnimationImageView;
      ImageView playingAnimationImageView = ViewBindings.findChildViewById(rootView, id);
      if (playingAnimationImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ListRowPodcastPlaylistBinding((RelativeLayout) rootView, backgroundView,
          currentTimeTextView, dateTextView, descriptionTextView, detailsButton, downloadButton,
          downloadProgressBar, durationTextView, playingAnimationImageView, progressBar,
          titleTextView);
    }
    // The name comes from the resources of the view's context, giving the package:type/entry
    // string rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
