/*
 * Drives the route table from MainActivity with one URL per route and checks which screen or
 * activity each opens and what arguments it passes. The private open overload opens a link and
 * waits for the expected fragment type. started reads the next activity launched, for routes that
 * leave MainActivity.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.YouTubeActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The route table every link of the app goes through (menu rows, feed cards, pushes, buttons): the routes no job's test
 * follows.
 */
public class DeepLinkTest extends AppTest {

    /**
     * Opens the link with "Title" as its title, waits until the shown fragment is an instance of
     * expected, and returns it for argument checks.
     */
    private Fragment open(MainActivity main, String url, Class<? extends Fragment> expected) {
        open(main, url, "Title");
        waitUntil(url + " to open " + expected.getSimpleName(), () -> expected.isInstance(screen(main)));
        return screen(main);
    }

    private static Intent started() {
        // Takes the next started activity from Robolectric's record; assertNotNull fails when the
        // route launched nothing.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void appRoutesOpenTheirScreens() throws Exception {
        MainActivity main = start(MainActivity.class);

        open(main, "app://savedarticles", SavedArticlesFragment.class);
        // chat needs an account first
        open(main, "app://chat/Mornings", AccountCreateFragment.class);
        // Query parameters become arguments: playlistId keeps its name, while itemId is passed on
        // as deeplinkPodcastId.
        Fragment podcast = open(main, "app://podcasts/?playlistId=p7&itemId=e3", PodcastPlaylistFragment.class);
        assertEquals("p7", podcast.getArguments().getString("playlistId"));
        assertEquals("e3", podcast.getArguments().getString("deeplinkPodcastId"));

        open(main, "app://youtube/dQw4w9WgXcQ");
        Intent video = started();
        assertEquals(YouTubeActivity.class.getName(), video.getComponent().getClassName());
        // The path segment after youtube/ becomes the videoId extra of the started activity.
        assertEquals("dQw4w9WgXcQ", video.getStringExtra("videoId"));
    }

    @Test
    public void siteLinksOpenTheScreenTheirPathNames() throws Exception {
        contentResource("www.station.example/2026/12/a-story/", "article.json");
        MainActivity main = start(MainActivity.class);

        assertEquals("https://www.station.example/branded-app-news/",
                open(main, "https://www.station.example/branded-app-news/", CategoryFragment.class).getArguments().getString("requestURLString"));
        // A bare path is resolved against the station's site, so "/2026/12/a-story/" reaches
        // ArticleFragment as a full https URL.
        assertEquals("https://www.station.example/2026/12/a-story/",
                open(main, "/2026/12/a-story/", ArticleFragment.class).getArguments().getString("requestURLString"));
        // A link to another host opens in the in-app web view with its URL unchanged.
        assertEquals("https://tickets.example/rock-the-block",
                open(main, "https://tickets.example/rock-the-block", WebViewFragment.class).getArguments().getString("url"));
    }
}
