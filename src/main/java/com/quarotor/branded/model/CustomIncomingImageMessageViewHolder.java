/*
 * Chatkit view holder for incoming image messages that, after the library's own binding, writes
 * the message's creation time into a messageTime view in 12-hour form.
 */
package com.quarotor.branded.model;

import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.quarotor.branded.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomIncomingImageMessageViewHolder extends MessageHolders.IncomingImageMessageViewHolder<Message> {

    protected TextView messageTimeTextView;

    public CustomIncomingImageMessageViewHolder(View itemView) {
        super(itemView);
        // The item layout needs a TextView with this id, or setText in onBind has nothing to write
        // to.
        messageTimeTextView = (TextView) itemView.findViewById(R.id.messageTime);
    }

    public void onBind(Message message) {
        super.onBind(message);

        Date date = message.getCreatedAt();
        // Uses the default locale; in an English locale 14:05 shows as 2:05 PM.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a");

        messageTimeTextView.setText(simpleDateFormat.format(date));

    }

}
