/*
 * Turns Parse push broadcasts into app behavior. On receive, the JSON payload stored under
 * KEY_PUSH_DATA is parsed. A chat link that arrives while the chat screen is open is re-sent as an
 * in-app broadcast. Any other push with an alert becomes a notification, waiting for an optional
 * image to load first. On open, the tap is logged to Firebase Analytics and MainActivity is
 * started with the original extras. generateNotification posts a group summary under a fixed ID
 * and a child notification under a random ID, and both open NotificationActivity.
 */
package com.quarotor.branded.parsepush;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.parse.ParsePushBroadcastReceiver;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.NotificationActivity;
import com.quarotor.branded.helper.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseReceiver extends ParsePushBroadcastReceiver {

    /**
     * Action of the broadcast sent when a chat push arrives while the chat screen is showing;
     * setPackage limits it to this app's own package.
     */
    public static final String ACTION_RESP_MESSAGE = "com.quarotor.intent.action.MESSAGE_RECEIVED";
    /**
     * Shared by the summary and each child notification, so the system shows them as one group.
     */
    public static final String NOTIFICATION_GROUP_KEY = "com.quarotor.irock935.NOTIFICATION_GROUP";
    /**
     * The summary always uses this ID, so each new push replaces the previous summary instead of
     * adding another one.
     */
    public static final int NOTIFICATION_ID = 888888;

    @Override
    public void onPushOpen(Context context, Intent intent) {
        // Without a payload string nothing happens, and no activity is started.
        if (intent != null && intent.getExtras() != null && intent.getStringExtra(KEY_PUSH_DATA) != null) {

            JSONObject obj = null;
            try {
                obj = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));

                // optString returns an empty string for a missing key, so a payload without "url"
                // or "alert" still logs the tap event, with empty values.
                String url = obj.optString("url");

                String message = obj.optString("alert");
                String push_id = obj.optString("pushStatusId");

                if(url != null && message != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("message", Utility.truncate(message, 97));
                    bundle.putString("url", Utility.truncate(url, 97));
                    bundle.putString("source", "push_notification");
                    // The alert_id parameter is added only when the payload carries a non-empty
                    // pushStatusId.
                    if(push_id != null && !push_id.isEmpty()) {
                        bundle.putString("alert_id", push_id);
                    }

                    FirebaseAnalytics.getInstance(context).logEvent("push_notification_tap", bundle);

                    // A chat deep link logs a second live_chat entry event in addition to the tap
                    // event.
                    if(url.startsWith("app://chat")){
                        bundle = new Bundle();
                        bundle.putString("action", "entry");
                        bundle.putString("origin", "message push");

                        FirebaseAnalytics.getInstance(context).logEvent("live_chat", bundle);
                    }
                }

                System.out.println("OPENING PUSH NOTIFICATION AND GOING TO MAIN ACTIVITY");
                // All original extras are forwarded so MainActivity can read the push data itself.
                // NEW_TASK is required because a receiver context has no task of its own.
                // CLEAR_TOP reuses a MainActivity that is already running.
                Intent newintent = new Intent(context, MainActivity.class);
                if(intent.getExtras() != null)
                    newintent.putExtras(intent.getExtras());
                newintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                newintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newintent);

            } catch (JSONException e) {
                // If the JSON is malformed, the stack trace is printed and no activity is
                // launched.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPushReceive(Context context, Intent intent) {

        System.out.println("PUSH RECEIVED");

        if (intent != null) {
            System.out.println("PUSH RECEIVED 1: " + intent);
            if(intent.getExtras() != null) {
                System.out.println("PUSH RECEIVED 2: " + intent.getExtras());
                if(intent.getStringExtra(KEY_PUSH_DATA) != null) {
                    try {
                        JSONObject obj = new JSONObject(intent.getStringExtra(KEY_PUSH_DATA));
                        System.out.println("PUSH RECEIVED 3: "+ obj);

                        // Read from the application object at receive time. It decides whether a
                        // chat push is handled in-app or shown as a notification.
                        boolean onChat = BrandedApplication.getContext().isOnChatScreen();

                        String url = obj.optString("url");
                        if(url != null && url.startsWith("app://chat") && onChat){
                            String[] tempURL = url.split("app://");

                            Intent messageIntent = new Intent();
                            messageIntent.setAction(ACTION_RESP_MESSAGE);
                            messageIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            messageIntent.setPackage(context.getPackageName());

                            String[] arrayUrl = tempURL[1].split("/");
                            if(arrayUrl.length > 1 && !arrayUrl[1].isEmpty()) {
                                try {
                                    messageIntent.putExtra("deepLinkShowName", URLDecoder.decode(arrayUrl[1], "UTF-8"));
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }

                            // No notification is posted in this branch; the open chat screen is
                            // expected to react to the broadcast.
                            context.sendBroadcast(messageIntent);
                        }else{

                            String title = null;
                            String message = null;
                            boolean playSound = false;
                            boolean defaultSound = true;
                            boolean timeSensitive = false;

                            // Title and message stay null when absent. A null message means no
                            // notification at all, as the checks before each generateNotification
                            // call show.
                            if(obj.has("title"))
                                title = obj.getString("title");

                            if(obj.has("alert"))
                                message = obj.getString("alert");

                            // Any "sound" key turns sound on. Only the exact value
                            // "push-sound.wav" selects the bundled custom sound; every other value
                            // keeps the default sound.
                            if(obj.has("sound")) {
                                playSound = true;

                                if(obj.getString("sound").equals("push-sound.wav")){
                                    defaultSound = false;
                                }else{
                                    defaultSound = true;
                                }
                            }

                            // Only the exact value "time-sensitive" counts; any other interruption
                            // level leaves the push at normal handling.
                            if(obj.has("interruption-level") && obj.getString("interruption-level").equals("time-sensitive")) {
                                timeSensitive = true;
                            }

                            // With media, the notification is posted later from the loader
                            // callback, after onPushReceive has returned. Both the completed and
                            // the failed callbacks post it, and they fall back to a text-only
                            // notification when no bitmap is available.
                            if(obj.has("media-url")) {
                                DisplayImageOptions options = new DisplayImageOptions.Builder()
                                        .bitmapConfig(Bitmap.Config.ARGB_8888)
                                        .cacheOnDisk(true)
                                        .build();

                                // These copies exist because the anonymous listener can capture
                                // only effectively final locals, and title, message and the flags
                                // are reassigned above.
                                final String finalMessage = message;
                                final String finalTitle = title;
                                final boolean finalPlaySound = playSound;
                                final boolean finalDefaultSound = defaultSound;
                                final boolean finalTimeSensitive = timeSensitive;

                                ImageLoader.getInstance().loadImage(obj.getString("media-url"), options, new SimpleImageLoadingListener() {
                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        if(loadedImage != null) {
                                            if (finalMessage != null) {
                                                generateNotification(context, intent, finalTitle, finalMessage, loadedImage, finalPlaySound, finalDefaultSound, finalTimeSensitive);
                                            }
                                        }else {
                                            if (finalMessage != null) {
                                                generateNotification(context, intent, finalTitle, finalMessage, null, finalPlaySound, finalDefaultSound, finalTimeSensitive);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        if (finalMessage != null) {
                                            generateNotification(context, intent, finalTitle, finalMessage, null, finalPlaySound, finalDefaultSound, finalTimeSensitive);
                                        }
                                    }
                                });
                            }else{
                                // Without media, the notification is posted synchronously.
                                if(message != null) {
                                    generateNotification(context, intent, title, message, null, playSound, defaultSound, timeSensitive);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds two notifications from the same settings, a group summary and a child, and posts
     * both. The channel, sound, priority and style are all derived from the flags parsed in
     * onPushReceive plus a stored preference.
     */
    private void generateNotification(Context context, Intent intent, String title, String messageText, Bitmap image, boolean playSound, boolean defaultSound, boolean timeSensitive){
        // One Random supplies both the PendingIntent request code and the child notification ID.
        Random rand = new Random();

        Intent notificationIntent = new Intent(context, NotificationActivity.class);
        if(intent.getExtras() != null)
            notificationIntent.putExtras(intent.getExtras());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.setPackage(context.getPackageName());

        // nextInt(8999) yields 0..8998, so gid falls in 999..9997. A different request code gives
        // each push its own PendingIntent, so FLAG_UPDATE_CURRENT does not overwrite the extras of
        // earlier notifications unless two codes happen to collide.
        int gid = rand.nextInt(9999 - 1000) + 999;

        PendingIntent contentIntent = PendingIntent.getActivity(context, gid, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String notificationTitle = title;
        // Falls back to the app name when the payload has no title.
        if(notificationTitle == null) notificationTitle = context.getResources().getString(R.string.app_name);

        // The general channel is the default. The custom-sound channel is used only when the
        // custom sound is requested and the custom_push_sound resource flag is true.
        // Time-sensitive overrides both: sound "push-sound.wav" with interruption-level
        // "time-sensitive" ends up on the time-sensitive channel.
        String channelId = context.getString(R.string.general_notification_channel_id);

        if(playSound && !defaultSound) {
            if (context.getResources().getBoolean(R.bool.custom_push_sound)) {
                channelId = context.getString(R.string.general_sound_notification_channel_id);
            }
        }
        if(timeSensitive) {
            channelId = context.getString(R.string.time_sensitive_notification_channel_id);
        }

        // Group summary notification
        NotificationCompat.Builder noti = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getResources().getColor(R.color.link_color))
                .setContentTitle(notificationTitle)
                .setContentText(messageText)
                .setGroupSummary(true)
                .setGroup(NOTIFICATION_GROUP_KEY)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(context.getResources().getColor(R.color.link_color))
                .setContentTitle(notificationTitle)
                .setContentText(messageText)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setGroup(NOTIFICATION_GROUP_KEY);

        // With an image, the big picture is shown and the large icon is hidden in the expanded
        // view. Without one, BigTextStyle lets a long message expand in full.
        if (image != null) {
            noti.setLargeIcon(image);
            noti.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).bigLargeIcon((Bitmap) null));
            builder.setLargeIcon(image);
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image).bigLargeIcon((Bitmap) null));
        } else {
            noti.setStyle(new NotificationCompat.BigTextStyle().bigText(messageText));
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageText));
        }

        // If the PushSounds key is absent, alerts stay on. Once the key is stored, its value
        // decides.
        SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);

        boolean playAlert = true;
        if(prefs.contains("PushSounds")) {
            playAlert = prefs.getBoolean("PushSounds", false);
        }

        // A custom sound uses the bundled raw resource URI, and the default sound uses
        // DEFAULT_ALL. No requested sound, or PushSounds turned off, leaves vibration only.
        if(playAlert) {
            if (playSound && !defaultSound) {
                noti.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.push_sound));
                builder.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.push_sound));
            }else if(playSound && defaultSound) {
                noti.setDefaults(NotificationCompat.DEFAULT_ALL);
                builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            }else{
                noti.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            }
        }else{
            noti.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        }

        // High priority is set only for time-sensitive pushes, alongside their dedicated channel.
        if(timeSensitive) {
            noti.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        // The child ID is drawn separately in 1000..9998, so it never equals the fixed summary ID
        // and seldom replaces an earlier child.
        gid = rand.nextInt(9999 - 1000) + 1000;

        // The summary goes first under its fixed ID and is replaced each time. Each child gets a
        // fresh ID, so children accumulate in the group.
        notificationManager.notify(NOTIFICATION_ID, noti.build());
        notificationManager.notify(gid, builder.build());
    }
}
