// Stand-in for ChatKit (com.github.stfalcon:chatkit, on JitPack only): a small working chat list and input over
// RecyclerView and EditText, with the members the app calls.
// MessageInput: the app's view_message_input layout (text field, send and attachment buttons). Send hands the text
// to the InputListener and clears the field when the listener accepts it; the attachment button calls the
// AttachmentsListener.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quarotor.branded.R;

public class MessageInput extends RelativeLayout implements View.OnClickListener {

    private EditText messageInput;
    private ImageButton messageSendButton;
    protected ImageButton attachmentButton;

    private InputListener inputListener;
    private AttachmentsListener attachmentsListener;

    public MessageInput(Context context) {
        super(context);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_message_input, this);
        messageInput = findViewById(R.id.messageInput);
        messageSendButton = findViewById(R.id.messageSendButton);
        attachmentButton = findViewById(R.id.attachmentButton);

        messageSendButton.setOnClickListener(this);
        attachmentButton.setOnClickListener(this);
        // The app's layout also has a text "send" button.
        View sendButton = findViewById(R.id.sendButton);
        if (sendButton != null) {
            sendButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.messageSendButton || id == R.id.sendButton) {
            CharSequence input = messageInput.getText().toString();
            if (input.length() > 0 && inputListener != null && inputListener.onSubmit(input)) {
                messageInput.setText("");
            }
        } else if (id == R.id.attachmentButton) {
            if (attachmentsListener != null) {
                attachmentsListener.onAddAttachments();
            }
        }
    }

    public EditText getInputEditText() {
        return messageInput;
    }

    public ImageButton getButton() {
        return messageSendButton;
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setAttachmentsListener(AttachmentsListener attachmentsListener) {
        this.attachmentsListener = attachmentsListener;
    }

    public interface InputListener {
        // Returns true when the input was accepted, which clears the text field.
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }
}
