/*
 * Binds the fragment_chat_shows layout, which exposes only its RelativeLayout root; inflate builds
 * the tree and bind wraps it without looking up any children.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quarotor.branded.R;

public final class FragmentChatShowsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private FragmentChatShowsBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatShowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatShowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root itself; if attaching is
        // requested, it happens through addView.
        View root = inflater.inflate(R.layout.fragment_chat_shows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatShowsBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only validation; the cast below still
        // rejects a root that is not a RelativeLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentChatShowsBinding((RelativeLayout) rootView);
    }
}
