package com.quarotor.branded.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quarotor.branded.parsepush.ParseReceiver;

/**
 * Opened when the user taps a push notification built by ParseReceiver (the intent carries the push extras): the tap
 * goes where Parse's own open action goes, ParseReceiver.onPushOpen, which records it and hands the push data
 * (com.parse.Data) to MainActivity to deep-link its url.
 */
public class NotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        new ParseReceiver().onPushOpen(this, getIntent());

        finish();
    }
}
