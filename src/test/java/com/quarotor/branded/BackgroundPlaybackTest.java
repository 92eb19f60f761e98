/*
 * Plays the live stream through StreamService and drives it from outside the activity: the
 * foreground notification's single action and the audio-becoming-noisy broadcast. Robolectric only
 * records service starts, so startedService reads the intent a sent action asked for and
 * LiveStream.run hands it back to the same service controller, which makes the stop and play
 * happen. The notification is read after each step to check its action, ongoing flag and text.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import com.quarotor.branded.service.StreamService;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

/** Control the live stream from outside the app: the notification's button, unplugged headphones. */
public class BackgroundPlaybackTest extends AppTest {

    private static Notification notification(ServiceController<StreamService> service) {
        return shadowOf(service.get()).getLastForegroundNotification();
    }

    /** The next service start the app asked for, once the broadcasts on their way have been delivered. */
    private Intent startedService() {
        // Delivers the pending intent and broadcast queued on the main thread; without it the next
        // started service would still be missing.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void notificationButtonStopsAndRestartsTheStreamAndUnpluggedHeadphonesStopIt() throws Exception {
        LiveStream.serve(null);
        LiveStream.home();
        ServiceController<StreamService> service = LiveStream.run(null,
                new Intent(app, StreamService.class).setAction(StreamService.ACTION_PLAYER_PLAY));
        waitUntil("the stream", () -> app.isPlaying());

        // pause from the notification
        Notification playing = notification(service);
        assertEquals(1, playing.actions.length);
        playing.actions[0].actionIntent.send();
        Intent stop = startedService();
        assertEquals(StreamService.ACTION_PLAYER_STOP, stop.getAction());
        LiveStream.run(service, stop);
        assertFalse(app.isPlaying());
        Notification stopped = notification(service);
        // Once stopped, the notification is no longer ongoing and shows no song text.
        assertTrue((stopped.flags & Notification.FLAG_ONGOING_EVENT) == 0);
        assertEquals("", shadowOf(stopped).getContentText());

        // play from the notification
        stopped.actions[0].actionIntent.send();
        Intent play = startedService();
        assertEquals(StreamService.ACTION_PLAYER_PLAY, play.getAction());
        LiveStream.run(service, play);
        waitUntil("the stream again", () -> app.isPlaying());
        // The song text arrives after playback resumes, hence its own wait.
        waitUntil("the song on air", () -> (LiveStream.ARTIST + " - " + LiveStream.SONG).equals(shadowOf(notification(service)).getContentText()));

        // the headphones come out
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertEquals(StreamService.ACTION_PLAYER_STOP, startedService().getAction());
    }
}
