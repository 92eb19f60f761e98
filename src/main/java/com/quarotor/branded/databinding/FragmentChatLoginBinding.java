/*
 * Binds the fragment_chat_login layout: three EditText fields, a login Button, a title TextView
 * and an inner RelativeLayout, all under a RelativeLayout root. Callers inflate through either
 * overload or call bind on an existing tree; bind resolves the six children in field order and
 * returns a binding only when every one is present. A missing view ends bind with a
 * NullPointerException carrying the view's resource name, so a mismatched layout fails at bind
 * time rather than at the first use of a field.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarotor.branded.R;

public final class FragmentChatLoginBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText cityEditText;

    @NonNull
    public final Button loginButton;

    /**
     * This nested layout is distinct from the private root, which is what getRoot returns.
     */
    @NonNull
    public final RelativeLayout loginRelativeLayout;

    @NonNull
    public final EditText nicknameEditText;

    @NonNull
    public final EditText phoneEditText;

    @NonNull
    public final TextView titleTextView;

    private FragmentChatLoginBinding(@NonNull RelativeLayout rootView,
            @NonNull EditText cityEditText, @NonNull Button loginButton,
            @NonNull RelativeLayout loginRelativeLayout, @NonNull EditText nicknameEditText,
            @NonNull EditText phoneEditText, @NonNull TextView titleTextView) {
        this.rootView = rootView;
        this.cityEditText = cityEditText;
        this.loginButton = loginButton;
        this.loginRelativeLayout = loginRelativeLayout;
        this.nicknameEditText = nicknameEditText;
        this.phoneEditText = phoneEditText;
        this.titleTextView = titleTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is created detached and without a
        // parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_chat_login, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, before bind
            // runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatLoginBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Each step overwrites id before its lookup, so after a break id names exactly the view
        // that failed; e.g. with cityEditText and loginButton present but loginRelativeLayout
        // absent, id is R.id.loginRelativeLayout.
        missingId: {
            id = R.id.cityEditText;
            EditText cityEditText = ViewBindings.findChildViewById(rootView, id);
            if (cityEditText == null) {
                break missingId;
            }

            id = R.id.loginButton;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.loginRelativeLayout;
            RelativeLayout loginRelativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginRelativeLayout == null) {
                break missingId;
            }

            id = R.id.nicknameEditText;
            EditText nicknameEditText = ViewBindings.findChildViewById(rootView, id);
            if (nicknameEditText == null) {
                break missingId;
            }

            id = R.id.phoneEditText;
            EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
            if (phoneEditText == null) {
                break missingId;
            }

            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            return new FragmentChatLoginBinding((RelativeLayout) rootView, cityEditText, loginButton,
                    loginRelativeLayout, nicknameEditText, phoneEditText, titleTextView);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows a resource name rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
