package com.quarotor.branded.model;

import android.net.Uri;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.stfalcon.chatkit.messages.MessageHolders;
import com.quarotor.branded.ChatFragment;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Utility;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.saket.bettermovementmethod.BetterLinkMovementMethod;

public class CustomOutcomingTextMessageViewHolder extends MessageHolders.OutcomingTextMessageViewHolder<Message> {

    private TextView messageTimeTextView;
    private TextView messageTextView;

    public CustomOutcomingTextMessageViewHolder(View itemView) {
        super(itemView);
        messageTimeTextView = (TextView) itemView.findViewById(R.id.messageTime);
        messageTextView = (TextView) itemView.findViewById(R.id.messageText);
    }

    @Override
    public void onBind(Message message) {
        // Runs first because the pattern below reads the text already shown in messageTextView.
        super.onBind(message);

        Date date = message.getCreatedAt();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm a");
        messageTimeTextView.setText(simpleDateFormat.format(date));

        String link = null;

        Pattern urlRegex = Pattern.compile("([a-zA-Z0-9]+)://([a-zA-Z0-9./]+)");
        Matcher matcher = urlRegex.matcher(messageTextView.getText());
        if (matcher.find()) {
            Uri uri = Uri.parse(matcher.group(0));
            // The first match's scheme becomes the default scheme Linkify applies to every match
            // of the pattern.
            link = uri.getScheme();
        }

        if (!TextUtils.isEmpty(link)) {
            Linkify.addLinks(messageTextView, urlRegex, link);

            // A mask of 0 adds no new links; it only attaches the click listener to the spans
            // Linkify just created. Returning false leaves the click to the library's default
            // handling.
            BetterLinkMovementMethod.linkify(0, messageTextView).setOnLinkClickListener((view1, url) -> {
                if ((url.startsWith("http") || url.startsWith("app"))) {

                    // If no activity is held, the click falls through to false.
                    if (ChatFragment.holdersConfig.getActivity() != null) {

                        // Realm database
                        Realm realm = Realm.getDefaultInstance();

                        // The Realm opened above is closed as soon as deepLink returns, so
                        // deepLink must not keep using it.
                        Utility.deepLink(url, "", ChatFragment.holdersConfig.getActivity(), realm);
                        realm.close();

                        return true;

                    }

                }
                return false;
            });
        } else {
            Linkify.addLinks(messageTextView, Linkify.ALL);
        }
    }
}
