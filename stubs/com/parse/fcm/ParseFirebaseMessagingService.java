// Stand-in for Parse's FCM module (com.github.parse-community.Parse-SDK-Android:fcm), which Maven Central does not
// serve: the FCM service that hands Parse pushes to the Parse SDK. A new token goes to ParseFCM; a message goes to
// the SDK's PushRouter (push_id, time, channel and the "data" JSON), which drops repeats and broadcasts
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
        ParseFCM.register(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Map<String, String> fields = message.getData();
        String json = fields.get("data");
        JSONObject payload;
        try {
            payload = json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            PLog.e(ParseFCM.TAG, "Dropped a push whose data is not a JSON object: " + json, e);
            return;
        }
        boolean delivered = PushRouter.getInstance().handlePush(fields.get("push_id"), fields.get("time"),
                fields.get("channel"), payload);
        if (!delivered) {
            PLog.d(ParseFCM.TAG, "PushRouter did not deliver push " + fields.get("push_id"));
        }
    }
}
