/*
 * Checks the media tree that AndroidAutoService offers to a MediaBrowserCompat client, the way a
 * car would browse it. The app's start first loads the podcasts into the Realm. The service is
 * then built by Robolectric, and its binder is registered so that binding reaches it. After the
 * browser connects, the root, the podcasts node and one playlist are listed in turn.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.media.MediaBrowserCompat;
import androidx.media.MediaBrowserServiceCompat;
import com.quarotor.branded.activity.LaunchActivity;
import com.quarotor.branded.model.Podcast;
import com.quarotor.branded.service.AndroidAutoService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Use the app from Android Auto: the media tree the car browses. */
public class AndroidAutoTest extends AppTest {

    /** The children of a node of the media tree, as the car's browser lists them. */
    private static List<MediaBrowserCompat.MediaItem> children(MediaBrowserCompat browser, String parentId) {
        // The callback fills this list on the main looper, which waitUntil runs.
        List<MediaBrowserCompat.MediaItem> children = new ArrayList<>();
        AtomicBoolean loaded = new AtomicBoolean();
        browser.subscribe(parentId, new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String id, List<MediaBrowserCompat.MediaItem> items) {
                children.addAll(items);
                loaded.set(true);
            }
        });
        waitUntil("the children of " + parentId, loaded::get);
        // Unsubscribing stops further updates for this node from adding to a list the caller
        // already has.
        browser.unsubscribe(parentId);
        return children;
    }

    private static String describe(MediaBrowserCompat.MediaItem item) {
        // For example, "podcastsMediaId|Podcasts|browsable".
        return item.getMediaId() + "|" + item.getDescription().getTitle() + "|" + (item.isPlayable() ? "playable" : "browsable");
    }

    @Test
    public void carBrowsesListenLiveThenThePodcastsPlaylistsAndEpisodes() throws Exception {
        contentResource("www.station.example/app-homepage/", "home.json");
        contentResource("www.station.example/rest/carbon/api/playlists", "podcast-playlists.json");
        // the app's start loads the podcasts for the car
        start(LaunchActivity.class);
        // The car's tree is built from these three stored podcasts, so the test waits for them
        // before connecting.
        waitUntil("the podcasts", () -> stored(Podcast.class) == 3);

        AndroidAutoService service = Robolectric.buildService(AndroidAutoService.class).create().get();
        // Robolectric does not bind services by itself. Mapping the component to the binder that
        // onBind returns for SERVICE_INTERFACE lets the browser's bind reach this service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AndroidAutoService.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        AtomicBoolean connected = new AtomicBoolean();
        MediaBrowserCompat browser = new MediaBrowserCompat(app, new ComponentName(app, AndroidAutoService.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        connected.set(true);
                    }
                }, null);
        browser.connect();
        // Connecting is asynchronous, and browser.getRoot() is only valid after onConnected.
        waitUntil("the car to connect", connected::get);

        // The root holds the playable Listen Live item first and the browsable Podcasts node
        // second.
        List<MediaBrowserCompat.MediaItem> root = children(browser, browser.getRoot());
        assertEquals(2, root.size());
        assertEquals("listenLiveMediaId|Listen Live|playable", describe(root.get(0)));
        assertEquals("podcastsMediaId|Podcasts|browsable", describe(root.get(1)));
        List<MediaBrowserCompat.MediaItem> playlists = children(browser, "podcastsMediaId");
        assertEquals(2, playlists.size());
        // Only the id of the first playlist is checked, and its children are listed next.
        assertEquals("pl-mornings", playlists.get(0).getMediaId());
        assertEquals("pl-rock-talk|Rock Talk|browsable", describe(playlists.get(1)));
        List<MediaBrowserCompat.MediaItem> episodes = children(browser, "pl-mornings");
        assertEquals(2, episodes.size());
        assertEquals("ep-lineup|Rock the Block 2027 lineup reactions|playable", describe(episodes.get(0)));
        assertEquals("ep-armory|Static Harbor on their Armory nights|playable", describe(episodes.get(1)));
    }
}
