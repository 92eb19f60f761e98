/*
 * Binds the fragment_contact_us layout: under a RelativeLayout root it exposes address and phone
 * header/value TextViews, five Buttons, a FrameLayout named listenLiveView and a ScrollView.
 * Creation always ends in bind, which looks up the ten children one by one in field order, stops
 * at the first absent one and reports it by resource name, or else builds the binding with all of
 * them. The binding only holds view references; it adds no listeners and sets no text.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentContactUsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView addressHeaderTextView;

    @NonNull
    public final TextView addressTextView;

    @NonNull
    public final Button callUsButton;

    @NonNull
    public final Button emailButton;

    @NonNull
    public final Button facebookButton;

    /**
     * The view under this id must be a FrameLayout, or bind fails with ClassCastException at the
     * lookup's assignment.
     */
    @NonNull
    public final FrameLayout listenLiveView;

    @NonNull
    public final Button phoneButton;

    @NonNull
    public final TextView phoneHeaderTextView;

    /**
     * bind needs a ScrollView under this id; the lookup searches below the root, so it need not be
     * a direct child.
     */
    @NonNull
    public final ScrollView scrollView2;

    @NonNull
    public final Button twitterButton;

    private FragmentContactUsBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView addressHeaderTextView, @NonNull TextView addressTextView,
            @NonNull Button callUsButton, @NonNull Button emailButton,
            @NonNull Button facebookButton, @NonNull FrameLayout listenLiveView,
            @NonNull Button phoneButton, @NonNull TextView phoneHeaderTextView,
            @NonNull ScrollView scrollView2, @NonNull Button twitterButton) {
        this.rootView = rootView;
        this.addressHeaderTextView = addressHeaderTextView;
        this.addressTextView = addressTextView;
        this.callUsButton = callUsButton;
        this.emailButton = emailButton;
        this.facebookButton = facebookButton;
        this.listenLiveView = listenLiveView;
        this.phoneButton = phoneButton;
        this.phoneHeaderTextView = phoneHeaderTextView;
        this.scrollView2 = scrollView2;
        this.twitterButton = twitterButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent layout params; the caller must add getRoot()
        // to a container before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false applies the parent's layout params
        // while keeping the return value as the layout root, which bind needs.
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Ten lookups run in order, and each failure breaks with id set to that view; e.g. if only
        // twitterButton is absent, the first nine succeed, id is R.id.twitterButton and the throw
        // names it.
        missingId: {
            id = R.id.addressHeaderTextView;
            TextView addressHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (addressHeaderTextView == null) {
                break missingId;
            }

            id = R.id.addressTextView;
            TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
            if (addressTextView == null) {
                break missingId;
            }

            id = R.id.callUsButton;
            Button callUsButton = ViewBindings.findChildViewById(rootView, id);
            if (callUsButton == null) {
                break missingId;
            }

            id = R.id.emailButton;
            Button emailButton = ViewBindings.findChildViewById(rootView, id);
            if (emailButton == null) {
                break missingId;
            }

            id = R.id.facebookButton;
            Button facebookButton = ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) {
                break missingId;
            }

            id = R.id.listenLiveView;
            FrameLayout listenLiveView = ViewBindings.findChildViewById(rootView, id);
            if (listenLiveView == null) {
                break missingId;
            }

            id = R.id.phoneButton;
            Button phoneButton = ViewBindings.findChildViewById(rootView, id);
            if (phoneButton == null) {
                break missingId;
            }

            id = R.id.phoneHeaderTextView;
            TextView phoneHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (phoneHeaderTextView == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            id = R.id.twitterButton;
            Button twitterButton = ViewBindings.findChildViewById(rootView, id);
            if (twitterButton == null) {
                break missingId;
            }

            // Every argument is non-null here because each lookup checked its result; the root
            // cast assumes the layout's top view is a RelativeLayout.
            return new FragmentContactUsBinding((RelativeLayout) rootView, addressHeaderTextView,
                    addressTextView, callUsButton, emailButton, facebookButton, listenLiveView,
                    phoneButton, phoneHeaderTextView, scrollView2, twitterButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The error is a plain NullPointerException rather than a layout-specific type, so a
        // caller that handles a missing view must catch that class.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
