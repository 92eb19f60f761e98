/*
 * Drives the app's Firebase messaging service directly with hand-built remote messages. It then
 * checks what reaches the notification shade, or what is broadcast to the open chat screen
 * instead. push assembles the data payload and hands it to a freshly created service instance.
 * shown reads back everything the Robolectric notification manager shadow has recorded. Each test
 * pushes and then polls with waitUntil before it inspects the notifications' extras, channel and
 * tap intent.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.NotificationActivity;
import com.quarotor.branded.parsepush.BrandedParseFirebaseMessagingService;
import com.quarotor.branded.parsepush.ParseReceiver;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Receive push notifications and open them. */
public class PushTest extends AppTest {

    /**
     * keysAndValues is read in pairs, so it needs an even length: an odd count makes
     * keysAndValues[i + 1] throw on the last key. For example, ("title", "A", "alert", "B") adds
     * title=A and alert=B.
     */
    private static void push(String pushId, String... keysAndValues) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("station@fcm.googleapis.com");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        // push_id and time are added after the caller's pairs, so every push carries them whatever
        // the test passes.
        message.addData("push_id", pushId).addData("time", "2027-06-01T12:00:00.000Z");
        // A new service instance is built for each push, so no service object is shared between
        // pushes. Calling onMessageReceived directly skips real Firebase delivery.
        Robolectric.buildService(BrandedParseFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
    }

    private List<Notification> shown() {
        // Returns every notification posted to the shadowed manager so far, not just the latest,
        // so callers index into it.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushBecomesANotificationWhoseTapOpensItsLink() throws Exception {
        push("p1", "title", "Storm Warning", "alert", "Tornado watch until 9 PM", "url", "app://alerts",
                "interruptionLevel", "time-sensitive", "pushStatusId", "s1");
        // Polls until exactly two notifications exist; both are then checked the same way below.
        waitUntil("the notification", () -> shown().size() == 2);

        // Every posted notification, not only the first, must carry the push's title and alert
        // text and the channel that goes with the time-sensitive interruption level.
        for (Notification notification : shown()) {
            assertEquals("Storm Warning", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Tornado watch until 9 PM", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            assertEquals("time_sensitive_notifications", notification.getChannelId());
        }

        // the tap goes through NotificationActivity to the main screen, which opens the link
        Intent tap = shadowOf(shown().get(0).contentIntent).getSavedIntent();
        // The content intent must target NotificationActivity; setup drives it through its
        // lifecycle so it can start MainActivity, which next then picks up.
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        Robolectric.buildActivity(NotificationActivity.class, tap).setup();
        MainActivity main = next(MainActivity.class);
        waitUntil("the alerts screen", () -> screen(main) instanceof AlertsFragment);
    }

    /** Without a title the app's name shows; a chat message for the open chat screen is handed to it instead. */
    @Test
    public void chatPushGoesToTheOpenChatAndPlainPushUsesTheGeneralChannel() throws Exception {
        signIn("{\"nickname\":\"Riff\",\"city\":\"Springfield\"}");
        MainActivity main = start(MainActivity.class);
        open(main, "app://chat");
        // The chat must be resumed, not merely created, because the message is handed to the chat
        // only while it is the foreground screen.
        waitUntil("the chat", () -> screen(main) instanceof ChatFragment && screen(main).isResumed());
        // The url's last path segment is percent-encoded; the broadcast below must carry it
        // decoded, "Morning%20Show" becoming "Morning Show".
        push("c1", "alert", "DJ Mike: hello!", "url", "app://chat/Morning%20Show");
        // Waits until any broadcast with the chat action has been sent, then picks the first such
        // intent.
        waitUntil("the chat broadcast", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> ParseReceiver.ACTION_RESP_MESSAGE.equals(i.getAction())));
        Intent toChat = shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> ParseReceiver.ACTION_RESP_MESSAGE.equals(i.getAction())).findFirst().get();
        assertEquals("Morning Show", toChat.getStringExtra("deepLinkShowName"));
        // A message handed to the open chat posts no notification at all.
        assertTrue(shown().isEmpty());

        // the listener leaves the chat
        main.onBackPressed();
        waitUntil("home", () -> screen(main) instanceof MainFragment);
        // This push has neither title nor url, which leads to the general channel checked below.
        push("c2", "alert", "New episode out now");
        waitUntil("the notification", () -> shown().size() == 2);
        Notification notification = shown().get(0);
        assertEquals("iRock 93.5", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("general_notifications", notification.getChannelId());
        // The tap intent keeps the whole payload as JSON under "com.parse.Data", so the alert text
        // can be read back from it.
        assertEquals("New episode out now",
                new JSONObject(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("com.parse.Data")).getString("alert"));
    }

    /** A push whose picture is missing on the server still shows its notification, without the picture. */
    @Test
    public void aPushWhosePictureIsMissingStillShows() throws Exception {
        push("p2", "title", "Concert Tonight", "alert", "Doors open at 7", "media-url", "https://media-cdn.example/push/missing.jpg");
        waitUntil("the notification", () -> shown().size() == 2);
        Notification notification = shown().get(0);
        assertEquals("Doors open at 7", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // No EXTRA_PICTURE means the notification was built without a big picture when the image
        // could not be fetched.
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
    }
}
