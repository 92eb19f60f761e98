/*
 * Posts a local notification when a scheduled scavenger hunt alarm fires. onReceive picks the
 * message text: it uses the intro title from the first ScavengerHuntSettings row in the default
 * Realm, and falls back to a string resource. It closes the realm, then passes the message and an
 * id taken from the intent's startDate extra to initializeNotification. That method builds a
 * notification that opens MainActivity when tapped, and posts it.
 */
package com.quarotor.branded.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.ScavengerHuntSettings;

import io.realm.Realm;

/**
 * We received notification that the scavenger hunt has started. Let's post a local notification.
 */
public class ScavengerHuntAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("*** ALARM RECEIVED ***");

        // If the startDate extra is missing, the value is 1, so every alarm without it shares
        // notification id 1.
        long startDate = intent.getLongExtra("startDate", 1);

        String message = context.getString(R.string.scavenger_hunt_started_notification_text);

        Realm standardRealm = Realm.getDefaultInstance();

        ScavengerHuntSettings scavengerHuntSettings = standardRealm.where(ScavengerHuntSettings.class).findFirst();

        // The custom text is used only when a settings row exists and its title is non-null and
        // non-empty; for example, a title Spring Hunt gives "Spring Hunt" has started! in quotes.
        if (scavengerHuntSettings != null && scavengerHuntSettings.getIntroTitle() != null && scavengerHuntSettings.getIntroTitle().isEmpty() == false) {
            message = "\"" + scavengerHuntSettings.getIntroTitle() + "\" has started!";
        }

        // The realm is closed before the notification is built; message is already a plain Java
        // String, so nothing read from Realm is touched afterwards.
        standardRealm.close();

        // The cast keeps the low 32 bits of startDate as the id; the same start date always gives
        // the same id, so a repeated alarm replaces the earlier notification instead of adding
        // one.
        initializeNotification(context, message, (int) startDate);
    }

    /**
     * Post the local notification
     *
     * @param context The reference to the context
     * @param message The message to post in the notification
     * @param notificationId The unique notification identifier
     */
    private void initializeNotification(Context context, String message, int notificationId) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("com.parse.Data", "{ \"url\": \"app://scavengerhunt\" }");
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity and closes any activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent = null;

        // Android 12 and later require every PendingIntent to state its mutability, so
        // FLAG_IMMUTABLE is used there; older versions take no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, context.getString(R.string.general_notification_channel_id))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(message)
                .setColor(context.getResources().getColor(R.color.link_color));

        notificationBuilder.setContentIntent(pendingIntent);
        // On Android 8 and later, the channel's own settings govern sound, vibration and lights
        // instead of these defaults.
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
