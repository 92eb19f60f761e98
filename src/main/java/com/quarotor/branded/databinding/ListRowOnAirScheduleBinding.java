/*
 * Holds the views of one list_row_on_air_schedule row on a ConstraintLayout root, which also
 * serves as rowContainer. inflate creates the tree, optionally adds it to a parent, and calls
 * bind. bind casts the root, then finds the date, description, image and title views in that
 * order, and constructs the binding only once all four are non-null. The title is typed as
 * CustomFontTextView, so the layout must declare that class for the typed lookup to hold.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontTextView;

/**
 * Entry point for accessing inflated views.
 */
public final class ListRowOnAirScheduleBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout rowContainer;

  public final TextView rowDateTextView;

  public final TextView rowDescriptionTextView;

  public final ImageView rowImageView;

  public final CustomFontTextView rowTitleTextView;

  private ListRowOnAirScheduleBinding(ConstraintLayout rootView,
      ConstraintLayout rowContainer, TextView rowDateTextView, TextView rowDescriptionTextView,
      ImageView rowImageView, CustomFontTextView rowTitleTextView) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
    this.rowDateTextView = rowDateTextView;
    this.rowDescriptionTextView = rowDescriptionTextView;
    this.rowImageView = rowImageView;
    this.rowTitleTextView = rowTitleTextView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListRowOnAirScheduleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowOnAirScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_row_on_air_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowOnAirScheduleBinding bind(View rootView) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any missing child is checked.
    ConstraintLayout rowContainer = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.rowDateTextView;
      TextView rowDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowDateTextView == null) {
        break missingId;
      }

      id = R.id.rowDescriptionTextView;
      TextView rowDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.rowImageView;
      ImageView rowImageView = ViewBindings.findChildViewById(rootView, id);
      if (rowImageView == null) {
        break missingId;
      }

      id = R.id.rowTitleTextView;
      // The lookup's generic return type is inferred from the assignment. If the view under this
      // id is a plain TextView, the assignment fails with ClassCastException rather than the
      // missing-view error below.
      CustomFontTextView rowTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleTextView == null) {
        break missingId;
      }

      return new ListRowOnAirScheduleBinding((ConstraintLayout) rootView, rowContainer,
          rowDateTextView, rowDescriptionTextView, rowImageView, rowTitleTextView);
    }
    // Reached only through a break, so id is the first of the four views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
