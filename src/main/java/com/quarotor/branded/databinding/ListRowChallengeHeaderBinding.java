/*
 * Wraps the challenge header list row and provides typed access to its info button and title text.
 * The inflate methods create the row and then call bind, which is also usable on its own. bind
 * requires the button and the title, throwing if either cannot be found. It exposes the root a
 * second time as lineupView, so lineupView and getRoot() return one shared object.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ListRowChallengeHeaderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button infoButton;

    /**
     * Not looked up by ID: bind assigns the root view itself, so this is identical to rootView.
     */
    @NonNull
    public final RelativeLayout lineupView;

    @NonNull
    public final TextView titleTextView;

    private ListRowChallengeHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull Button infoButton, @NonNull RelativeLayout lineupView,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.infoButton = infoButton;
        this.lineupView = lineupView;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowChallengeHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent while passing false for attachToRoot gives the row the parent's
        // LayoutParams but leaves adding it to the branch below. That branch dereferences parent,
        // so a true flag with a null parent throws.
        View root = inflater.inflate(R.layout.list_row_challenge_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowChallengeHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Because id is set just before each search, exiting this block early leaves id holding
        // the ID of the view that was missing. The info button is checked first, then the title.
        missingId: {
            id = R.id.infoButton;
            Button infoButton = ViewBindings.findChildViewById(rootView, id);
            if (infoButton == null) {
                break missingId;
            }

            // Reusing the root means a non-RelativeLayout view throws ClassCastException here,
            // between the two lookups.
            RelativeLayout lineupView = (RelativeLayout) rootView;

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new ListRowChallengeHeaderBinding((RelativeLayout) rootView, infoButton,
                    lineupView, titleTextView);
        }
        // The resource name of the missing ID goes into the exception message; the break
        // guarantees that id is one of the two searched IDs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
