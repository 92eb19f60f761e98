/*
 * Wraps a friend finder FAQ list row and provides typed access to its question and answer text
 * views. The inflate methods build the row and pass it to bind, which can also be called on a view
 * inflated elsewhere. bind needs both text views and throws if one is absent. The field named
 * empty is the root view itself rather than a looked-up child.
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

public final class ListRowFriendFinderFaqBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView answer;

    /**
     * Assigned from the root in bind, so this is the same object that getRoot() returns.
     */
    @NonNull
    public final RelativeLayout empty;

    @NonNull
    public final TextView question;

    private ListRowFriendFinderFaqBinding(@NonNull RelativeLayout rootView, @NonNull TextView answer,
            @NonNull RelativeLayout empty, @NonNull TextView question) {
        this.rootView = rootView;
        this.answer = answer;
        this.empty = empty;
        this.question = question;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowFriendFinderFaqBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowFriendFinderFaqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for LayoutParams during inflation. The addView below attaches
        // the row when requested, and it needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.list_row_friend_finder_faq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowFriendFinderFaqBinding bind(@NonNull View rootView) {
        int id;
        // The answer is searched first, then the question. Setting id before each search means a
        // break leaves the ID of the one not found; if both are missing, R.id.answer is reported.
        missingId: {
            id = R.id.answer;
            TextView answer = ViewBindings.findChildViewById(rootView, id);
            if (answer == null) {
                break missingId;
            }

            // The root is cast without a search, so a root that is not a RelativeLayout throws
            // ClassCastException before the question lookup.
            RelativeLayout empty = (RelativeLayout) rootView;

            id = R.id.question;
            TextView question = ViewBindings.findChildViewById(rootView, id);
            if (question == null) {
                break missingId;
            }

            return new ListRowFriendFinderFaqBinding((RelativeLayout) rootView, answer, empty,
                    question);
        }
        // The missing view's resource name is resolved from id so that the thrown message
        // identifies which child the layout lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
