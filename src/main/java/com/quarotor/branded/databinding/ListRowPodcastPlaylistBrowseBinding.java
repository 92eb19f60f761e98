/*
 * Binds the list_row_podcast_playlist_browse row: an image, a subtitle text view and a
 * CustomFontTextView title under a RelativeLayout root. inflate builds the row and calls bind.
 * bind finds the three children in that order, then either returns a binding holding all of them
 * or throws, naming the first missing id. The root has no public field of its own and is reached
 * only through getRoot().
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextView;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowPodcastPlaylistBrowseBinding implements androidx.viewbinding.ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView playlistImageView;

  public final TextView playlistSubtitleTextView;

  public final CustomFontTextView playlistTextView;

  private ListRowPodcastPlaylistBrowseBinding(RelativeLayout rootView, ImageView playlistImageView,
      TextView playlistSubtitleTextView, CustomFontTextView playlistTextView) {
    this.rootView = rootView;
    this.playlistImageView = playlistImageView;
    this.playlistSubtitleTextView = playlistSubtitleTextView;
    this.playlistTextView = playlistTextView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowPodcastPlaylistBrowseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Supplying a parent lets the inflater build layout params from the root's layout_ attributes,
   * even when attachToParent is false.
   */
  public static ListRowPodcastPlaylistBrowseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_row_podcast_playlist_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowPodcastPlaylistBrowseBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.playlistImageView;
      ImageView playlistImageView = ViewBindings.findChildViewById(rootView, id);
      if (playlistImageView == null) {
        break missingId;
      }

      id = R.id.playlistSubtitleTextView;
      TextView playlistSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.playlistTextView;
      // The type is checked at assignment, so a plain TextView under this id throws
      // ClassCastException instead of the missing-view error.
      CustomFontTextView playlistTextView = ViewBindings.findChildViewById(rootView, id);
      if (playlistTextView == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a wrong root type surfaces only
      // when no child is missing.
      return new ListRowPodcastPlaylistBrowseBinding((RelativeLayout) rootView, playlistImageView,
          playlistSubtitleTextView, playlistTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
