/*
 * Starts the app twice in one test. The first session stores the server's settings locally, and
 * the second one's splash is judged on them. Between sessions, the queue of started activities is
 * cleared and the ads flag is reset, so the second start sees only what it causes itself.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quarotor.branded.activity.InitialActivity;
import com.quarotor.branded.activity.LaunchActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.Setting;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start the app and the sponsor splash. */
public class StartTest extends AppTest {

    /** The first session stores the Parse settings; the splash of the next one reads them. */
    private void firstSession() {
        // commit is synchronous, so both flags are stored before the activity starts.
        prefs().edit().putBoolean("GDPR", false).putBoolean("CCPA", false).commit();
        start(InitialActivity.class);
        next(LaunchActivity.class);
        waitUntil("the settings from Parse", () -> stored(Setting.class) > 0);
        // Clears intents queued by the first session, so the next(...) checks below see only the
        // second session's starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // a new process: ads shown until the stored settings say otherwise
        app.setAdsHidden(false);
    }

    @Test
    public void splashShowsTheBrandTextThenGoesHomeWhenTheSponsorAdHasNoFill() throws Exception {
        // In Java source "\\\\N" becomes JSON "\\N", which parses to a backslash and N; the
        // assertion below expects it shown as a line break, upper-cased.
        parseRows("Setting", "{\"settingName\":\"appLoadingBrandText\",\"settingValue\":\"iRock 93.5\\\\NThe Rock Station\"}");
        firstSession();

        start(InitialActivity.class);
        LaunchActivity launch = next(LaunchActivity.class);

        assertTrue(texts(launch.findViewById(R.id.bottomView)).contains("IROCK 93.5\nTHE ROCK STATION"));
        // the splash timer has not run: only the ad's failure can have ended the splash
        waitUntil("the splash to end", launch::isFinishing);
        next(MainActivity.class);
    }

    @Test
    public void splashIsSkippedWhenTheServerHidesAds() throws Exception {
        parseRows("Setting", "{\"settingName\":\"adsHidden\",\"settingValue\":\"1\"}");
        firstSession();

        LaunchActivity launch = start(LaunchActivity.class);

        assertTrue(app.isAdsHidden());
        assertTrue(launch.isFinishing());
        // An empty bottom view shows that neither brand text nor ad was added before finishing.
        assertEquals(0, ((android.view.ViewGroup) launch.findViewById(R.id.bottomView)).getChildCount());
        next(MainActivity.class);
    }

    @Test
    public void splashTextDefaultsToTheAppLabel() throws Exception {
        firstSessionWithoutSettings();

        LaunchActivity launch = start(LaunchActivity.class);

        // With no stored setting, the text is "LOADING " plus the upper-cased app label.
        assertTrue(texts(launch.findViewById(R.id.bottomView)).contains("LOADING " + app.getString(R.string.app_label).toUpperCase()));
    }

    /**
     * Stores the consent flags only, so nothing from the server is stored.
     */
    private void firstSessionWithoutSettings() {
        prefs().edit().putBoolean("GDPR", false).putBoolean("CCPA", false).commit();
    }
}
