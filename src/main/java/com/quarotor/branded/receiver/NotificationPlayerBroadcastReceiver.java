package com.quarotor.branded.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.service.StreamService;

public class NotificationPlayerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        else if (intent.getAction().equals("com.quarotor.irock935.BROADCAST_PLAYER_STOP")) {
            /**
             * Pause the radio streaming player when the user presses the pause button within the lock screen media controls section or the notification tray
             */
            Intent serviceIntent = new Intent(context, StreamService.class);
            serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(context, serviceIntent);

            Analytics.getInstance(context).trackFirebaseStreamingPlayerEvent("pause", "lock screen", context);
        }
        else if (intent.getAction().equals("com.quarotor.irock935.BROADCAST_PLAYER_PLAY")) {
            /**
             * Begin playing the radio streaming player when the user presses the play button within the lock screen media controls section or the notification tray
             */
            Intent serviceIntent = new Intent(context, StreamService.class);
            serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
            ContextCompat.startForegroundService(context, serviceIntent);

            Analytics.getInstance(context).trackFirebaseStreamingPlayerEvent("play", "lock screen", context);
        }
    }
}
