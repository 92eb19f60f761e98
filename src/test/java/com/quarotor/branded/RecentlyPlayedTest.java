package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import com.quarotor.branded.activity.MainActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

/** J23: see the recently played songs and buy one. */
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
        SimpleDateFormat time = new SimpleDateFormat("h:mm a");
        assertEquals("The Breakwaters - Low Tide|Played At " + time.format(new Date(1796818020000L)), rows(list).get(0));
        assertEquals("BUY|Static Harbor - Armory Lights|Played At " + time.format(new Date(1796817600000L)), rows(list).get(1));

        tapRow(list, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
        tapRow(list, 1);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://music.store.example/album/armory-lights", store.getDataString());
    }
}
