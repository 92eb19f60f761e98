/*
 * Binds the list_row_challenge row, a RelativeLayout root holding an arrow image and points and
 * title text views. The inflate overloads create the row from the layout and call bind on its
 * root. bind checks the arrow, then the points view, then the title, and throws for the first one
 * it cannot find. lineupView is the root itself, so callers reach the whole row both through it
 * and through getRoot.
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

public final class ListRowChallengeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrow;

    /**
     * This holds the same object as rootView, because bind fills it from a cast of the root rather
     * than a lookup.
     */
    @NonNull
    public final RelativeLayout lineupView;

    @NonNull
    public final TextView pointsTextView;

    @NonNull
    public final TextView titleTextView;

    private ListRowChallengeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
            @NonNull RelativeLayout lineupView, @NonNull TextView pointsTextView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.lineupView = lineupView;
        this.pointsTextView = pointsTextView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowChallengeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but attaching is left to the check below so that the
        // returned root is the row.
        View root = inflater.inflate(R.layout.list_row_challenge, parent, false);
        if (attachToParent) {
            // When the flag is true, parent must not be null, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowChallengeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so breaking out of this block leaves the failing id; for
        // example, if the arrow and points views are present but the title is not, the message
        // names R.id.titleTextView.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            // The root needs no null check, so it is cast and stored here, between the child
            // lookups.
            RelativeLayout lineupView = (RelativeLayout) rootView;

            id = R.id.pointsTextView;
            TextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
            if (pointsTextView == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ListRowChallengeBinding((RelativeLayout) rootView, arrow, lineupView,
                    pointsTextView, titleTextView);
        }
        // The id is turned into its resource name so the message names the missing view rather
        // than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
