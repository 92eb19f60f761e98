package com.quarotor.branded.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.service.PodcastService;

public class NotificationPodcastPlayerBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        else if (intent.getAction().equals("com.quarotor.irock935.BROADCAST_PLAYER_STOP")) {
            /**
             * Pause the podcasts media player when the user presses the pause button within the lock screen media controls section or the notification tray
             */
            if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                Intent serviceIntent = new Intent(context, PodcastService.class);
                serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
                ContextCompat.startForegroundService(context, serviceIntent);

                Analytics.getInstance(context).trackFirebasePodcastEvent("pause", BrandedApplication.getContext().getSelectedPodcast(), null, context);
                Analytics.getInstance(context).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PAUSE, "lock screen", BrandedApplication.getContext().getSelectedPodcast(), context);
            }
        }
        else if (intent.getAction().equals("com.quarotor.irock935.BROADCAST_PLAYER_PLAY")) {
            /**
             * Begin playing the podcasts media player when the user presses the play button within the lock screen media controls section or the notification tray
             */
            if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                Intent serviceIntent = new Intent(context, PodcastService.class);
                serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
                ContextCompat.startForegroundService(context, serviceIntent);

                Analytics.getInstance(context).trackFirebasePodcastEvent("play", BrandedApplication.getContext().getSelectedPodcast(), null, context);
                Analytics.getInstance(context).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PLAYBACK, "lock screen", BrandedApplication.getContext().getSelectedPodcast(), context);
            }
        }
    }
}
