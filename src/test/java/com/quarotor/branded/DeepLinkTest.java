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

/** The route table every link of the app goes through (menu rows, feed cards, pushes, buttons). */
public class DeepLinkTest extends AppTest {

    private Fragment open(MainActivity main, String url, Class<? extends Fragment> expected) {
        open(main, url, "Title");
        waitUntil(url + " to open " + expected.getSimpleName(), () -> expected.isInstance(screen(main)));
        return screen(main);
    }

    private static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void appRoutesOpenTheirScreens() throws Exception {
        parseRows("Landing", "{\"landingTitle\":\"Win Rock the Block tickets\",\"landingURL\":\"app://listenlive\"}");
        String landing = parseQuery("Landing", "{}").get(0).getString("objectId");
        MainActivity main = start(MainActivity.class);

        open(main, "app://recentlyplayed", RecentlyPlayedFragment.class);
        open(main, "app://sleeptimer", SleepTimerFragment.class);
        open(main, "app://settings", SettingsFragment.class);
        open(main, "app://alerts", AlertsFragment.class);
        open(main, "app://savedarticles", SavedArticlesFragment.class);
        open(main, "app://contact", ContactUsFragment.class);
        open(main, "app://topics", CategoryTopicsFragment.class);
        open(main, "app://coupons", LandingCouponsFragment.class);
        open(main, "app://feedback", SendEmailFragment.class);
        assertEquals(landing, open(main, "app://landing/" + landing, LandingFragment.class).getArguments().getString("objectId"));
        // chat needs an account first
        open(main, "app://chat/Mornings", AccountCreateFragment.class);
        Fragment podcast = open(main, "app://podcasts/?playlistId=p7&itemId=e3", PodcastPlaylistFragment.class);
        assertEquals("p7", podcast.getArguments().getString("playlistId"));
        assertEquals("e3", podcast.getArguments().getString("deeplinkPodcastId"));

        open(main, "app://youtube/dQw4w9WgXcQ");
        Intent video = started();
        assertEquals(YouTubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("dQw4w9WgXcQ", video.getStringExtra("videoId"));
    }

    @Test
    public void siteLinksOpenTheScreenTheirPathNames() throws Exception {
        contentResource("www.station.example/2026/12/a-story/", "article.json");
        MainActivity main = start(MainActivity.class);

        open(main, "https://www.station.example/shows/", OnAirScheduleFragment.class);
        // the weather asks for a location first
        open(main, "https://www.station.example/weather/", WeatherSettingsFragment.class);
        assertEquals("https://www.station.example/branded-app-news/",
                open(main, "https://www.station.example/branded-app-news/", CategoryFragment.class).getArguments().getString("requestURLString"));
        assertEquals("https://www.station.example/shows/mornings/?target=vertical",
                open(main, "https://www.station.example/shows/mornings/?target=vertical", CategoryFragment.class).getArguments().getString("requestURLString"));
        assertEquals("https://www.station.example/2026/12/a-story/",
                open(main, "/2026/12/a-story/", ArticleFragment.class).getArguments().getString("requestURLString"));
        assertEquals("https://tickets.example/rock-the-block",
                open(main, "https://tickets.example/rock-the-block", WebViewFragment.class).getArguments().getString("url"));

        open(main, "https://www.station.example/privacy?source=external");
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.station.example/privacy?source=external", browser.getDataString());
    }
}
