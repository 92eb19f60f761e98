/*
 * Wraps the category topic list row so that callers get typed references to its arrow image and
 * title text without looking them up again. The inflate methods build the row from its layout and
 * pass the new view to bind. Callers can also call bind directly on a row view that was inflated
 * elsewhere. bind checks both required children and throws before any object is built if either is
 * absent.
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

public final class ListRowCategoryTopicBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView titleTextView;

    private ListRowCategoryTopicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowCategoryTopicBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater has no container to build LayoutParams from, so the
        // layout_ attributes on the row's root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowCategoryTopicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater size the row with the
        // parent's LayoutParams without adding it. The addView below then attaches it only when
        // asked, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_row_category_topic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowCategoryTopicBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the first
        // missing view. For example, if the arrow is found but the title is not, id is
        // R.id.titleTextView when control reaches the throw.
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if the view passed in is not a
            // RelativeLayout.
            return new ListRowCategoryTopicBinding((RelativeLayout) rootView, arrow,
                    titleTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
