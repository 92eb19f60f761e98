/*
 * Binds the views of the list_row_alerts_setup row, a RelativeLayout root holding two text views,
 * two buttons and a nested RelativeLayout. The inflate overloads create the row from the layout
 * and then call bind. bind looks up each of the five children in a fixed order and stops at the
 * first one it cannot find. Callers read the public final fields to set text or attach click
 * listeners, and use getRoot to place the row.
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

public final class ListRowAlertsSetupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final TextView myAlertsTextView;

    @NonNull
    public final Button settingsButton;

    @NonNull
    public final RelativeLayout settingsButtonView;

    @NonNull
    public final Button settingsNotNowButton;

    /**
     * Only bind calls this constructor, and it does so after every lookup has returned a non-null
     * view.
     */
    private ListRowAlertsSetupBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView messageTextView, @NonNull TextView myAlertsTextView,
            @NonNull Button settingsButton, @NonNull RelativeLayout settingsButtonView,
            @NonNull Button settingsNotNowButton) {
        this.rootView = rootView;
        this.messageTextView = messageTextView;
        this.myAlertsTextView = myAlertsTextView;
        this.settingsButton = settingsButton;
        this.settingsButtonView = settingsButtonView;
        this.settingsNotNowButton = settingsNotNowButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowAlertsSetupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowAlertsSetupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params sized for
        // that parent, and the call still returns the row rather than the parent.
        View root = inflater.inflate(R.layout.list_row_alerts_setup, parent, false);
        if (attachToParent) {
            // Attaching happens only when asked, and a null parent with a true flag fails at this
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowAlertsSetupBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, and each one overwrites id first. If settingsButton is
        // missing, id holds R.id.settingsButton when the break jumps to the throw below.
        missingId: {
            id = R.id.messageTextView;
            TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
            if (messageTextView == null) {
                break missingId;
            }

            id = R.id.myAlertsTextView;
            TextView myAlertsTextView = ViewBindings.findChildViewById(rootView, id);
            if (myAlertsTextView == null) {
                break missingId;
            }

            id = R.id.settingsButton;
            Button settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            id = R.id.settingsButtonView;
            // Unlike the root, this RelativeLayout is a child found by id, so it can be absent and
            // is checked like the others.
            RelativeLayout settingsButtonView = ViewBindings.findChildViewById(rootView, id);
            if (settingsButtonView == null) {
                break missingId;
            }

            id = R.id.settingsNotNowButton;
            Button settingsNotNowButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsNotNowButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the given root is not a RelativeLayout.
            return new ListRowAlertsSetupBinding((RelativeLayout) rootView, messageTextView,
                    myAlertsTextView, settingsButton, settingsButtonView, settingsNotNowButton);
        }
        // getResourceName turns the numeric id into its readable resource name, so the exception
        // names the view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
