package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.quarotor.branded.activity.MainActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Open a web page or an external link. */
public class WebPageTest extends AppTest {

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Site pages the article screen can't show: on the web screen, or in the browser when the site says so. */
    @Test
    public void sitePagesTheAppCannotShowOpenOnTheWebScreenOrInTheBrowser() throws Exception {
        content("www.station.example/win/", "{\"options\":{\"method\":\"get_contest\"}}");
        content("www.station.example/listen-on-alexa/", "{\"options\":{\"method\":\"get_external\"}}");
        MainActivity main = start(MainActivity.class);

        open(main, "https://www.station.example/win/");
        waitUntil("the web screen", () -> screen(main) instanceof WebViewFragment);
        WebView page = screen(main).getView().findViewById(R.id.webView);
        assertEquals("https://www.station.example/win/", shadowOf(page).getLastLoadedUrl());
        // the page's own links: web pages stay in it, a phone number goes to the dialer
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.station.example/win/rules/"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:+12175550135"));
        assertEquals("tel:+12175550135", started().getDataString());
        // the article screen it came through is not left behind
        main.onBackPressed();
        waitUntil("home", () -> screen(main) instanceof MainFragment);

        // (the ad-free promo the first article screen opened is not what this waits for)
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        open(main, "https://www.station.example/listen-on-alexa/");
        waitUntil("the browser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.station.example/listen-on-alexa/", browser.getDataString());
        waitUntil("home again", () -> screen(main) instanceof MainFragment);
    }
}
