/*
 * Binds the list_row_button row, a RelativeLayout root holding a CustomFontButton inside a
 * FrameLayout container. The inflate overloads inflate that layout and delegate to bind. bind
 * resolves the button and then its container, and stores both in final fields. The row is usable
 * only after both lookups succeed; otherwise bind throws, naming the missing id.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;
import com.quarotor.branded.model.CustomFontButton;

public final class ListRowButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomFontButton button;

    @NonNull
    public final FrameLayout buttonContainer;

    private ListRowButtonBinding(@NonNull RelativeLayout rootView, @NonNull CustomFontButton button,
            @NonNull FrameLayout buttonContainer) {
        this.rootView = rootView;
        this.button = button;
        this.buttonContainer = buttonContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so the inflated row is not attached and has no parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is inflated without attaching so that the value returned is the row itself;
        // attaching, when requested, is done by the next step.
        View root = inflater.inflate(R.layout.list_row_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowButtonBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break carries the failing id; a missing button
        // leaves R.id.button, and a missing container leaves R.id.buttonContainer.
        missingId: {
            id = R.id.button;
            // The lookup result is assigned to a CustomFontButton, so a view with this id must be
            // of that type.
            CustomFontButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.buttonContainer;
            FrameLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, which is the row's declared root type.
            return new ListRowButtonBinding((RelativeLayout) rootView, button, buttonContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
