/*
 * Chatkit MessageInput subclass that finds a Button under R.id.sendButton and hands its clicks to
 * the parent's own click handling. It also exposes that button and the inherited attachment
 * button. Each constructor repeats the lookup after super, once the parent has built the view
 * tree.
 */
package com.quarotor.branded.model;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.ImageButton;

import com.stfalcon.chatkit.messages.MessageInput;
import com.quarotor.branded.R;

public class ChatMessageInput extends MessageInput {

    private Button sendButton;

    public ChatMessageInput(Context context) {
        super(context);
        // The layout must contain a Button with this id, or the listener call fails on null or a
        // cast error.
        sendButton = findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);
    }

    public ChatMessageInput(Context context, AttributeSet attr) {
        super(context, attr);
        sendButton = findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);
    }

    public ChatMessageInput(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        sendButton = findViewById(R.id.sendButton);
        sendButton.setOnClickListener(this);
    }

    public ImageButton getAttachmentButton() {
        return attachmentButton;
    }

    public Button getSendButton() {
        return sendButton;
    }

    /**
     * Only replaces the field; the new button gets no click listener here.
     */
    public void setSendButton(Button sendButton) {
        this.sendButton = sendButton;
    }
}
