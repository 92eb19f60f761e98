/*
 * Checks podcasts. servePodcasts serves the home page, the playlist list, one playlist and two
 * silent MP3 episodes. The tests then go from playlists to episodes to playback and assert the
 * service action, the app's playing state and the notification. They also download an episode,
 * check the file's bytes and its Realm row, and play it from My Downloads. The local rows and
 * tapRow helpers skip the list's header views. The local run builds a new PodcastService for every
 * intent.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.widget.ListView;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.UserPodcast;
import com.quarotor.branded.service.PodcastService;
import io.realm.Realm;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/** Browse and play podcasts; download an episode and play it offline. */
public class PodcastTest extends AppTest {
    static final String MORNINGS = "Mornings with Jo & Dave";
    static final String ARMORY = "https://media-cdn.example/podcasts/mornings-armory.mp3";
    static final String LINEUP = "https://media-cdn.example/podcasts/mornings-lineup.mp3";

    /** A second of silence as MP3 (MPEG-1 layer III frames, 128 kbit/s, 44.1 kHz, no sound data). */
    static byte[] silentMp3() {
        // 38 frames of 417 bytes each makes 15846 bytes. Only the first three header bytes of each
        // frame are set; everything else stays zero.
        byte[] mp3 = new byte[417 * 38];
        for (int frame = 0; frame < mp3.length; frame += 417) {
            mp3[frame] = (byte) 0xFF;
            mp3[frame + 1] = (byte) 0xFB;
            mp3[frame + 2] = (byte) 0x90;
        }
        return mp3;
    }

    /**
     * Serves everything both tests need. Each episode file is registered empty, then filled with
     * the silent MP3.
     */
    static void servePodcasts() throws Exception {
        contentResource("www.station.example/app-homepage/", "home.json");
        contentResource("www.station.example/rest/carbon/api/playlists", "podcast-playlists.json");
        contentResource("www.station.example/rest/carbon/api/playlist/pl-mornings", "podcast-mornings.json");
        Files.write(content("media-cdn.example/podcasts/mornings-armory.mp3", ""), silentMp3());
        Files.write(content("media-cdn.example/podcasts/mornings-lineup.mp3", ""), silentMp3());
    }

    /** The list's rows (the header is row 0), each as its texts joined with "|". */
    private static List<String> rows(MainActivity main) {
        List<String> rows = rows(list(main));
        // Skips the header views so that index 0 is the first real row.
        return rows.subList(list(main).getHeaderViewsCount(), rows.size());
    }

    private static void tapRow(MainActivity main, int row) {
        // Adds the header count so that row numbers match those returned by rows.
        tapRow(list(main), list(main).getHeaderViewsCount() + row);
    }

    private static PodcastPlaylistFragment episodesOf(MainActivity main, String title) {
        // The title only feeds the wait message. The check requires arguments on the fragment and
        // at least one row past the headers.
        waitUntil(title + " episodes", () -> screen(main) instanceof PodcastPlaylistFragment
                && screen(main).getArguments() != null && list(main).getAdapter().getCount() > list(main).getHeaderViewsCount());
        return (PodcastPlaylistFragment) screen(main);
    }

    private static ServiceController<PodcastService> run(Intent intent) {
        assertEquals(PodcastService.class.getName(), intent.getComponent().getClassName());
        // Creates and starts a new service on each call; none is reused.
        return Robolectric.buildService(PodcastService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void playlistsThenEpisodesThenATapPlaysTheEpisode() throws Exception {
        servePodcasts();
        MainActivity main = start(MainActivity.class);

        open(main, "app://podcasts");
        waitUntil("the playlists", () -> screen(main) instanceof PodcastPlaylistFragment && rows(main).size() == 2);
        assertEquals("Radio On Demand", main.titleTV.getText().toString());
        List<String> playlists = rows(main);
        // Each row begins with the playlist title followed by |.
        assertTrue(playlists.toString(), playlists.get(0).startsWith(MORNINGS + "|"));
        assertTrue(playlists.toString(), playlists.get(1).startsWith("Rock Talk|"));

        // Row 0 is the Mornings playlist.
        tapRow(main, 0);
        episodesOf(main, MORNINGS);
        List<String> episodes = rows(main);
        assertEquals(2, episodes.size());
        // newest first
        assertTrue(episodes.toString(), episodes.get(0).contains(MORNINGS + ": Rock the Block 2027 lineup reactions"));
        assertTrue(episodes.toString(), episodes.get(0).contains("21 mins"));
        assertTrue(episodes.toString(), episodes.get(1).contains(MORNINGS + ": Static Harbor on their Armory nights"));

        // Row 1 is the older Armory episode.
        tapRow(main, 1);
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(PodcastService.ACTION_PLAYER_PLAY_REMOTE, play.getAction());
        // The tap records the selected URL before the service runs.
        assertEquals(ARMORY, app.getSelectedPodcastURL());
        ServiceController<PodcastService> service = run(play);
        waitUntil("the episode", () -> app.isPlaying());
        assertTrue(app.isPodcastPlaying());
        // A remotely played episode streams from its served URL.
        assertEquals(ARMORY, app.getExternalStreamURL());
        Notification playing = shadowOf(service.get()).getLastForegroundNotification();
        // The notification shows the episode title without the playlist prefix that appears in the
        // list.
        assertEquals("Static Harbor on their Armory nights", shadowOf(playing).getContentText());
        // where the listener got to is kept
        waitUntil("the progress to be saved", () -> PodcastService.getPodcastProgress(ARMORY) > 0);
    }

    @Test
    public void aDownloadedEpisodeIsKeptAndPlaysFromTheFile() throws Exception {
        servePodcasts();
        MainActivity main = start(MainActivity.class);
        // The playlistId query opens the playlist's episodes directly, skipping the playlist list.
        open(main, "app://podcasts/?playlistId=pl-mornings");
        episodesOf(main, MORNINGS);

        ListView list = list(main);
        // Builds the row view through the adapter and clicks its download button; header + 1 is
        // the Armory episode.
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.downloadButton).performClick();
        waitUntil("the download", () -> {
            Realm realm = Realm.getDefaultInstance();
            // Each poll opens and closes its own Realm and looks for a row whose downloadPath is
            // no longer empty.
            boolean done = realm.where(UserPodcast.class).equalTo("podcastURL", ARMORY).notEqualTo("downloadPath", "").findFirst() != null;
            realm.close();
            return done;
        });
        Realm realm = Realm.getDefaultInstance();
        UserPodcast download = realm.where(UserPodcast.class).equalTo("podcastURL", ARMORY).findFirst();
        assertEquals("Static Harbor on their Armory nights", download.getTitle());
        // The stored path is relative, so it is appended to the app's external files directory. It
        // is read before close, because Realm objects can't be read once their instance is closed.
        File file = new File(app.getExternalFilesDir(null) + download.getDownloadPath());
        realm.close();
        // The saved file holds exactly the bytes that were served.
        assertArrayEquals(silentMp3(), Files.readAllBytes(file.toPath()));

        tap(screen(main).getView(), "MY DOWNLOADS");
        List<String> downloads = rows(main);
        // Only the downloaded episode is listed.
        assertEquals(1, downloads.size());
        assertTrue(downloads.toString(), downloads.get(0).contains("Static Harbor on their Armory nights"));
        tapRow(main, 0);
        Intent play = shadowOf(app).getNextStartedService();
        // A downloaded episode plays with the local action instead of the remote one.
        assertEquals(PodcastService.ACTION_PLAYER_PLAY_LOCAL, play.getAction());
        run(play);
        waitUntil("the episode from the file", () -> app.isPlaying());
        // Playback reads the downloaded file found above.
        assertEquals(file.getPath(), app.getDownloadedStreamPath());
    }
}
