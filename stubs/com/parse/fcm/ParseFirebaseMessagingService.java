// Stand-in for Parse's FCM module (com.github.parse-community.Parse-SDK-Android:fcm), which Maven Central does not
// serve: the FCM service that hands Parse pushes to the Parse SDK. A new token is registered with ParseFCM; a message's
// data (push_id, time, channel and the "data" JSON) goes to the SDK's PushRouter, which drops repeats and broadcasts
// com.parse.push.intent.RECEIVE (extra com.parse.Data) to this app's ParsePushBroadcastReceiver.
package com.parse.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.parse.PLog;
import com.parse.PushRouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class ParseFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PLog.d(ParseFCM.TAG, "FCM token received");
        ParseFCM.register(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        PLog.d(ParseFCM.TAG, "onMessageReceived");

        Map<String, String> data = message.getData();
        String pushId = data.get("push_id");
        String timestamp = data.get("time");
        String channel = data.get("channel");
        String dataString = data.get("data");

        JSONObject pushData = null;
        if (dataString != null) {
            try {
                pushData = new JSONObject(dataString);
            } catch (JSONException e) {
                PLog.e(ParseFCM.TAG, "Ignoring push because of JSON exception while processing: " + dataString, e);
                return;
            }
        }

        if (!PushRouter.getInstance().handlePush(pushId, timestamp, channel, pushData)) {
            PLog.d(ParseFCM.TAG, "Push not delivered (no push_id/time, or already received): " + pushId);
        }
    }
}
