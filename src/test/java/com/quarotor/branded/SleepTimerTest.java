/*
 * Plays the stream, picks the first sleep-timer option and advances the main looper's clock. This
 * checks the countdown text, the stop button's visibility and the stop action finally sent to
 * StreamService. The looper is advanced in two steps, so playback can be checked between them.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.service.StreamService;
import java.time.Duration;
import org.junit.Test;

/** Set a sleep timer. */
public class SleepTimerTest extends AppTest {

    @Test
    public void theStreamIsStoppedWhenThePickedMinutesAreUp() throws Exception {
        // Playback must be reported before the timer is set, since the stop intent is only
        // meaningful against a playing stream.
        LiveStream.serve(null);
        MainActivity main = LiveStream.home();
        LiveStream.run(null, new Intent(app, StreamService.class).setAction(StreamService.ACTION_PLAYER_PLAY));
        waitUntil("the stream", () -> app.isPlaying());

        open(main, "app://sleeptimer");
        waitUntil("the sleep timer", () -> screen(main) instanceof SleepTimerFragment);
        View timer = screen(main).getView();
        TextView time = timer.findViewById(R.id.timeTextView);
        assertEquals("Sleep timer is off", time.getText().toString());
        ListView settings = timer.findViewById(R.id.listView);
        // Builds the first row's view to read its label, since the list is not laid out in the
        // test.
        assertEquals("15 minutes", texts(settings.getAdapter().getView(0, null, settings)).get(0));
        tapRow(settings, 0);
        assertEquals("Audio will stop in 15:00", time.getText().toString());
        assertEquals(View.VISIBLE, timer.findViewById(R.id.stopButton).getVisibility());

        // each tick counts a second down before it shows, the first one at once
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Worked: the first tick at once takes 15:00 to 14:59, and the 60 ticks of the next minute
        // take it to 13:59.
        assertEquals("Audio will stop in 13:59", time.getText().toString());
        assertTrue(app.isPlaying());
        // 13:59 left is 839 seconds, under the 840 advanced here, so the countdown ends within
        // this step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertEquals("Sleep timer is off", time.getText().toString());
        assertEquals(View.GONE, timer.findViewById(R.id.stopButton).getVisibility());
        // The stop is sent as a service intent, not a direct call, so it is read from the
        // started-services queue.
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(StreamService.class.getName(), stop.getComponent().getClassName());
        assertEquals(StreamService.ACTION_PLAYER_STOP, stop.getAction());
    }
}
