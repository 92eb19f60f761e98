/*
 * Opens the recently played screen over stubbed playlist answers and checks the list rows and the
 * store link. Each row is compared as a string of its texts joined by "|"; a leading BUY marks a
 * song that has a store link. The second test first loads an answer whose song has null art, then
 * registers the full playlist and reopens the screen to see the list refill.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.quarotor.branded.activity.MainActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** See the recently played songs and buy one. */
public class RecentlyPlayedTest extends AppTest {

    @Test
    public void songsNewestFirstAndASongWithAStoreLinkOpensTheStore() throws Exception {
        contentResource("www.station.example/app-homepage/", "home.json");
        contentResource("www.station.example/playlist/", "recently-played.json");
        MainActivity main = start(MainActivity.class);

        open(main, "app://recentlyplayed");
        waitUntil("the songs", () -> screen(main) instanceof RecentlyPlayedFragment
                && ((ListView) screen(main).getView().findViewById(R.id.listView)).getAdapter().getCount() == 2);
        ListView list = screen(main).getView().findViewById(R.id.listView);
        // Formats with the JVM's default time zone and locale, so the expected text follows
        // whatever zone the test runs in.
        SimpleDateFormat time = new SimpleDateFormat("h:mm a");
        // Row 0 holds the later play, 1796818020000 ms being 420000 ms (seven minutes) after
        // 1796817600000 ms, so songs are listed newest first.
        assertEquals("The Breakwaters - Low Tide|Played At " + time.format(new Date(1796818020000L)), rows(list).get(0));
        assertEquals("BUY|Static Harbor - Armory Lights|Played At " + time.format(new Date(1796817600000L)), rows(list).get(1));

        tapRow(list, 0);
        // A song without BUY starts no activity when tapped.
        assertNull(shadowOf(app).getNextStartedActivity());
        tapRow(list, 1);
        // A BUY row opens its store URL with a plain ACTION_VIEW intent.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://music.store.example/album/armory-lights", store.getDataString());
    }

    /** A playlist answer with a song without art still lets the list update when the listener comes back to it. */
    @Test
    public void aSongWithoutArtStillLetsTheListUpdateLater() throws Exception {
        contentResource("www.station.example/app-homepage/", "home.json");
        // The timestamp here is in seconds: 1796818020 × 1000 is the millisecond value the first
        // test expects for the same song.
        content("www.station.example/playlist/", "{\"widgets\": {\"carbonwidget/playlistWidget-1\": {\"data\": [\"wo\"], \"dataDetails\": "
                + "{\"wo\": {\"track\": [{\"song\": \"Low Tide\", \"artist\": \"The Breakwaters\", \"art\": null, \"timestamp\": 1796818020}]}}}}}");
        MainActivity main = start(MainActivity.class);
        open(main, "app://recentlyplayed");
        // Waits until the latest dialog is no longer showing, so the first answer is fully handled
        // before the content is swapped.
        waitUntil("the answer", () -> screen(main) instanceof RecentlyPlayedFragment && screen(main).isResumed()
                && !ShadowDialog.getLatestDialog().isShowing());

        // Registering the full playlist again replaces the earlier answer, so reopening the screen
        // fetches two songs.
        contentResource("www.station.example/playlist/", "recently-played.json");
        open(main, "app://recentlyplayed");
        waitUntil("the songs", () -> screen(main) instanceof RecentlyPlayedFragment && list(main).getAdapter().getCount() == 2);
        // Only the start is compared, because the played-at time depends on the default zone.
        assertTrue(rows(list(main)).get(1).startsWith("BUY|Static Harbor - Armory Lights|"));
    }
}
