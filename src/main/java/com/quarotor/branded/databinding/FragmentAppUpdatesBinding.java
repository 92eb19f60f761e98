/*
 * Binds the fragment_app_updates layout into typed final fields. Both inflate overloads inflate
 * the layout and pass its root to bind. bind looks up the update button and then the list by id,
 * and builds the holder through the private constructor. If a view is absent, bind throws a
 * NullPointerException instead, so every returned binding has both fields set.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentAppUpdatesBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button checkForUpdatesButton;

    @NonNull
    public final ListView listView;

    private FragmentAppUpdatesBinding(@NonNull RelativeLayout rootView,
            @NonNull Button checkForUpdatesButton, @NonNull ListView listView) {
        this.rootView = rootView;
        this.checkForUpdatesButton = checkForUpdatesButton;
        this.listView = listView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAppUpdatesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAppUpdatesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params for the root, while
        // attaching is left to the next step; attachToParent true with a null parent fails in
        // addView.
        View root = inflater.inflate(R.layout.fragment_app_updates, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAppUpdatesBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.checkForUpdatesButton;
            Button checkForUpdatesButton = ViewBindings.findChildViewById(rootView, id);
            if (checkForUpdatesButton == null) {
                break missingId;
            }

            id = R.id.listView;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; any other root type throws
            // ClassCastException here.
            return new FragmentAppUpdatesBinding((RelativeLayout) rootView, checkForUpdatesButton,
                    listView);
        }
        // Only a break reaches this line, with id holding the failed lookup; for example, a layout
        // without the list reports the resource name of R.id.listView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
