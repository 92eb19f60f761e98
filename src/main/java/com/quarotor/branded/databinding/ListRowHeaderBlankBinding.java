/*
 * Binds the list_row_header_blank row, a LinearLayout root holding one separator text view. The
 * inflate overloads create the row from the layout and pass its root to bind. bind resolves the
 * separator by id and throws if it is absent.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class ListRowHeaderBlankBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textSeparator;

    private ListRowHeaderBlankBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textSeparator) {
        this.rootView = rootView;
        this.textSeparator = textSeparator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowHeaderBlankBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given here, so the row is left detached and receives no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowHeaderBlankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is not attached during inflation, so the returned view is the row root and can
        // be cast in bind.
        View root = inflater.inflate(R.layout.list_row_header_blank, parent, false);
        if (attachToParent) {
            // A true flag needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowHeaderBlankBinding bind(@NonNull View rootView) {
        // With only one required child there is no labeled block, and the missing-view check sits
        // inline.
        int id = R.id.textSeparator;
        TextView textSeparator = ViewBindings.findChildViewById(rootView, id);
        if (textSeparator == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast requires the row's root to be a LinearLayout.
        return new ListRowHeaderBlankBinding((LinearLayout) rootView, textSeparator);
    }
}
