/*
 * Wraps the fragment_anchored_unit layout so callers reach its RelativeLayout root, a FrameLayout
 * container and a WebView through typed final fields instead of repeated findViewById calls.
 * Either inflate overload creates the view tree and passes it to bind, which resolves both
 * children or throws; bind can also be called directly on a tree inflated elsewhere.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentAnchoredUnitBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout customViewContainer;

    @NonNull
    public final WebView webView;

    private FragmentAnchoredUnitBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout customViewContainer, @NonNull WebView webView) {
        this.rootView = rootView;
        this.customViewContainer = customViewContainer;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAnchoredUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAnchoredUnitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater apply the parent's layout params to the root, while
        // attachToRoot stays false so that only the explicit addView below attaches it.
        View root = inflater.inflate(R.layout.fragment_anchored_unit, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAnchoredUnitBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.customViewContainer;
            FrameLayout customViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (customViewContainer == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root is cast without a check, so a root that is not a RelativeLayout fails here
            // with ClassCastException after both children were found.
            return new FragmentAnchoredUnitBinding((RelativeLayout) rootView, customViewContainer,
                    webView);
        }
        // Reached only by a break, so id holds the view that was not found, e.g. R.id.webView when
        // the container exists but the WebView does not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
