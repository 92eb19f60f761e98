/*
 * Holds typed references to the views of the inflated list_row_alerts_settings_sounds row. Both
 * inflate overloads build the row from that layout and pass its root to bind. bind resolves each
 * required child by id and throws if one is absent. Fields are set once in the private
 * constructor, so a binding stays tied to the single view tree it was built from.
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

public final class ListRowAlertsSettingsSoundsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same object as the root view, not a separate child; bind fills it by casting the
     * root.
     */
    @NonNull
    public final RelativeLayout alertSettingContainer;

    @NonNull
    public final TextView alertSettingTextView;

    @NonNull
    public final ImageView arrow;

    private ListRowAlertsSettingsSoundsBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout alertSettingContainer,
            @NonNull TextView alertSettingTextView, @NonNull ImageView arrow) {
        this.rootView = rootView;
        this.alertSettingContainer = alertSettingContainer;
        this.alertSettingTextView = alertSettingTextView;
        this.arrow = arrow;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowAlertsSettingsSoundsBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowAlertsSettingsSoundsBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attachToParent false so the inflater can apply the parent's
        // layout params while still returning the row itself; attaching here would return the
        // parent instead of the row.
        View root = inflater.inflate(R.layout.list_row_alerts_settings_sounds, parent, false);
        // A true flag requires a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowAlertsSettingsSoundsBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the last id tried, so a break leaves it naming the first missing view; for
        // example, if the text view is found but the arrow is absent, the message names the arrow
        // id.
        missingId: {
            RelativeLayout alertSettingContainer = (RelativeLayout) rootView;

            id = R.id.alertSettingTextView;
            TextView alertSettingTextView = ViewBindings.findChildViewById(rootView, id);
            if (alertSettingTextView == null) {
                break missingId;
            }

            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            return new ListRowAlertsSettingsSoundsBinding((RelativeLayout) rootView,
                    alertSettingContainer, alertSettingTextView, arrow);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
