/*
 * Binds the fragment_chat layout: a RelativeLayout root holding an arrow image, a
 * ChatMessageInput, a chatkit MessagesList, a show-name label inside its own RelativeLayout, and a
 * button. Each inflate overload builds the tree and delegates to bind, which resolves all six
 * children in a fixed order and either returns a binding holding them or throws, naming the first
 * one it could not find. The fields are final and set once, so a binding stays tied to the tree it
 * was built from, and inflating again needs a new binding.
 */
package com.quarotor.branded.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.stfalcon.chatkit.messages.MessagesList;
import com.quarotor.branded.R;
import com.quarotor.branded.model.ChatMessageInput;

public final class FragmentChatBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView chatArrowImageView;

    @NonNull
    public final ChatMessageInput input;

    @NonNull
    public final MessagesList messagesList;

    @NonNull
    public final TextView showNameTextView;

    @NonNull
    public final RelativeLayout showNameView;

    @NonNull
    public final Button showsButton;

    private FragmentChatBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView chatArrowImageView, @NonNull ChatMessageInput input,
            @NonNull MessagesList messagesList, @NonNull TextView showNameTextView,
            @NonNull RelativeLayout showNameView, @NonNull Button showsButton) {
        this.rootView = rootView;
        this.chatArrowImageView = chatArrowImageView;
        this.input = input;
        this.messagesList = messagesList;
        this.showNameTextView = showNameTextView;
        this.showNameView = showNameView;
        this.showsButton = showsButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params and is not attached, so the caller adds
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, because inflating with true
        // would return the parent rather than the layout root that bind needs.
        View root = inflater.inflate(R.layout.fragment_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChatBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Lookups follow field order, so when showNameTextView and showsButton are both absent,
        // the break happens at showNameTextView and the message names only that one.
        missingId: {
            id = R.id.chatArrowImageView;
            ImageView chatArrowImageView = ViewBindings.findChildViewById(rootView, id);
            if (chatArrowImageView == null) {
                break missingId;
            }

            id = R.id.input;
            // findChildViewById is generic and takes its type from this local, so a view of
            // another class under R.id.input fails with ClassCastException at this assignment
            // rather than returning null.
            ChatMessageInput input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = R.id.messagesList;
            MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
            if (messagesList == null) {
                break missingId;
            }

            id = R.id.showNameTextView;
            TextView showNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (showNameTextView == null) {
                break missingId;
            }

            id = R.id.showNameView;
            RelativeLayout showNameView = ViewBindings.findChildViewById(rootView, id);
            if (showNameView == null) {
                break missingId;
            }

            id = R.id.showsButton;
            Button showsButton = ViewBindings.findChildViewById(rootView, id);
            if (showsButton == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the unchecked cast requires the
            // layout's top view to be a RelativeLayout.
            return new FragmentChatBinding((RelativeLayout) rootView, chatArrowImageView, input,
                    messagesList, showNameTextView, showNameView, showsButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
