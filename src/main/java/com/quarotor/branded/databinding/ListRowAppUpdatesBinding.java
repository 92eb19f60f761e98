/*
 * Wraps the list_row_app_updates row, whose RelativeLayout root holds a title and a value text
 * view. Both inflate overloads create the row from that layout and then pass it to bind. bind
 * looks up both text views by id and keeps them in final fields for callers to fill. A missing
 * view stops construction with an exception that names the id.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ListRowAppUpdatesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView valueTextView;

    private ListRowAppUpdatesBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView titleTextView, @NonNull TextView valueTextView) {
        this.rootView = rootView;
        this.titleTextView = titleTextView;
        this.valueTextView = valueTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowAppUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form gives no parent, so nothing is attached and the root gets no
        // parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowAppUpdatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here because the row is added by hand below; this way the
        // row, not the parent, is what gets bound.
        View root = inflater.inflate(R.layout.list_row_app_updates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowAppUpdatesBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block sends both failed lookups to one throw. For example, if the title is
        // found but the value is not, id is R.id.valueTextView when control leaves the block.
        missingId: {
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.valueTextView;
            TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast fails.
            return new ListRowAppUpdatesBinding((RelativeLayout) rootView, titleTextView,
                    valueTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
