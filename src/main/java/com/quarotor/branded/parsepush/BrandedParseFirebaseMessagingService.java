/*
 * Takes incoming FCM messages and hands them to the Parse base service, first rebuilding those
 * that lack a "data" entry into the layout the parent reads. A message that already has "data"
 * goes through unchanged. For the rest, selected keys are copied into a JSON object that becomes a
 * single "data" string, while push_id and time are carried over as top-level entries. New tokens
 * are passed straight to the parent.
 */
package com.quarotor.branded.parsepush;

import com.google.firebase.messaging.RemoteMessage;
import com.parse.PLog;
import com.parse.fcm.ParseFirebaseMessagingService;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandedParseFirebaseMessagingService extends ParseFirebaseMessagingService {

    /**
     * Adds no handling of its own; token registration is left entirely to the parent.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(final RemoteMessage message) {

        PLog.d("ParseFCM", "onMessageReceived: " + message.getData());

        // The presence of a "data" key alone decides between passing the message through and
        // rebuilding it.
        if (message.getData().containsKey("data")) {

            PLog.d("ParseFCM", "Old API");

            // Old API; send to parent for processing
            super.onMessageReceived(message);

        } else {

            PLog.d("ParseFCM", "New API");

            // The recipient string only satisfies the builder; the rebuilt message is handed to
            // the parent locally and is not sent anywhere.
            RemoteMessage.Builder messageBuilder = new RemoteMessage.Builder("SENDER_ID@fcm.googleapis.com");

            JSONObject dataJSONObject = new JSONObject();

            try {

                // Each key is copied only when present, so missing ones are left out of the JSON
                // instead of being stored as null.
                if (message.getData().containsKey("title")) {
                    String title = message.getData().get("title");

                    dataJSONObject.put("title", title);
                    PLog.d("ParseFCM", "Title: " + title);
                }

                if (message.getData().containsKey("alert")) {
                    String alert = message.getData().get("alert");
                    dataJSONObject.put("alert", alert);
                    PLog.d("ParseFCM", "alert: " + alert);
                }

                if (message.getData().containsKey("sound")) {
                    String sound = message.getData().get("sound");
                    dataJSONObject.put("sound", sound);
                    PLog.d("ParseFCM", "Sound: " + sound);
                }

                if (message.getData().containsKey("media-url")) {
                    String media = message.getData().get("media-url");
                    dataJSONObject.put("media-url", media);
                    PLog.d("ParseFCM", "Image: " + media);
                }

                if (message.getData().containsKey("url")) {
                    String url = message.getData().get("url");
                    dataJSONObject.put("url", url);
                    PLog.d("ParseFCM", "URL: " + url);
                }

                // The key is renamed here, so {"interruptionLevel":"high"} becomes
                // {"interruption-level":"high"} inside the data JSON.
                if (message.getData().containsKey("interruptionLevel")) {
                    String interruptionLevel = message.getData().get("interruptionLevel");
                    dataJSONObject.put("interruption-level", interruptionLevel);
                    PLog.d("ParseFCM", "Interruption Level: " + interruptionLevel);
                }

                if (message.getData().containsKey("pushStatusId")) {
                    String pushStatusId = message.getData().get("pushStatusId");
                    dataJSONObject.put("pushStatusId", pushStatusId);
                    PLog.d("ParseFCM", "Push Status ID: " + pushStatusId);
                }

                // Added after every optional key is copied, so a payload with title "Hi" and alert
                // "New" yields data={"title":"Hi","alert":"New"}.
                messageBuilder.addData("data", dataJSONObject.toString());

                // Unlike the keys above, push_id and time stay top-level entries on the new
                // message and are not placed inside the data JSON.
                if (message.getData().containsKey("push_id")) {
                    String push_id = message.getData().get("push_id");
                    messageBuilder.addData("push_id", push_id);
                    PLog.d("ParseFCM", "Push ID: " + push_id);
                }

                if (message.getData().containsKey("time")) {
                    String time = message.getData().get("time");
                    messageBuilder.addData("time", time);
                    PLog.d("ParseFCM", "Timestamp: " + time);
                }

                // Any payload keys not copied above are dropped from the message the parent
                // receives.
                super.onMessageReceived(messageBuilder.build());

            } catch (JSONException e) {
                // If building the JSON fails, the stack trace is printed and the message is not
                // forwarded to the parent at all.
                e.printStackTrace();
            }
        }
    }
}
