package com.quarotor.branded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParsePushBroadcastReceiver;
import com.quarotor.branded.helper.Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened when the user taps a push notification built by ParseReceiver (the intent carries the push extras).
 * Records the tap as ParseReceiver.onPushOpen does and hands the push data (com.parse.Data) to MainActivity,
 * which deep-links its url.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        if (intent != null && intent.getStringExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA) != null) {
            try {
                JSONObject obj = new JSONObject(intent.getStringExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA));

                String url = obj.optString("url");
                String message = obj.optString("alert");
                String push_id = obj.optString("pushStatusId");

                Bundle bundle = new Bundle();
                bundle.putString("message", Utility.truncate(message, 97));
                bundle.putString("url", Utility.truncate(url, 97));
                bundle.putString("source", "push_notification");
                if (!push_id.isEmpty()) {
                    bundle.putString("alert_id", push_id);
                }

                FirebaseAnalytics.getInstance(this).logEvent("push_notification_tap", bundle);

                if (url.startsWith("app://chat")) {
                    bundle = new Bundle();
                    bundle.putString("action", "entry");
                    bundle.putString("origin", "message push");

                    FirebaseAnalytics.getInstance(this).logEvent("live_chat", bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Intent mainIntent = new Intent(this, MainActivity.class);
        if (intent != null && intent.getExtras() != null) {
            mainIntent.putExtras(intent.getExtras());
        }
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);

        finish();
    }
}
