/*
 * Seeds two alert channels and four alerts on the Parse Server, starts the app, and checks that
 * the Installation's channel subscriptions follow each channel's default flag and the toggles on
 * the alert settings screen. It then checks that the inbox and the drawer show only the active
 * alerts of enabled channels. subscribed() reads the server's copy of the Installation, so each
 * wait covers the app's real round trip. The steps must run in this order, because each toggle
 * builds on the subscriptions the one before it left.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import androidx.core.view.GravityCompat;
import com.parse.ParseInstallation;
import com.quarotor.branded.activity.LaunchActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.AlertChannel;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The alerts inbox and the alert-channel settings. */
public class AlertsTest extends AppTest {

    /** The channels this device's Installation is subscribed to, as the Parse Server has them. */
    private static List<String> subscribed() {
        // The where clause matches this device's installationId and is URL-encoded into the query
        // string.
        try {
            String where = "{\"installationId\":\"" + ParseInstallation.getCurrentInstallation().getInstallationId() + "\"}";
            JSONArray installations = new JSONObject(parseRequest("GET", "installations?where="
                    + URLEncoder.encode(where, "UTF-8"), null)).getJSONArray("results");
            List<String> channels = new ArrayList<>();
            // If the server has no Installation for this device, or more than one, the array stays
            // null and the method returns an empty list.
            JSONArray array = installations.length() == 1 ? installations.getJSONObject(0).optJSONArray("channels") : null;
            for (int i = 0; array != null && i < array.length(); i++) {
                channels.add(array.getString(i));
            }
            // Sorting lets the caller compare against a fixed list whatever order the server
            // returns.
            channels.sort(null);
            return channels;
        } catch (Exception e) {
            // Checked exceptions are wrapped because this method runs inside BooleanSupplier
            // lambdas, which cannot throw them.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the first drawer row whose joined texts start with the prefix, then closes the
     * drawer that drawerRows opened.
     */
    private static String drawerRow(MainActivity main, String prefix) {
        for (String row : drawerRows(main)) {
            if (row.startsWith(prefix)) {
                main.mNavigationDrawerFragment.mDrawerLayout.closeDrawer(GravityCompat.START);
                return row;
            }
        }
        throw new AssertionError("no drawer row " + prefix);
    }

    @Test
    public void channelsAreSubscribedAndTheInboxListsTheirAlerts() throws Exception {
        // Only Breaking News is a default channel, so the start should subscribe to it alone,
        // besides AllDevices.
        parseRows("AlertChannel",
                "{\"name\":\"Breaking News\",\"order\":1,\"default\":true}",
                "{\"name\":\"Concerts & Events\",\"order\":2,\"default\":false}");
        // Only the first two alerts should reach the inbox: the third belongs to a channel that is
        // off and the fourth is inactive.
        parseRows("Alert",
                "{\"active\":true,\"channelArray\":[\"Breaking News\"],\"pushStatusId\":\"s1\",\"title\":\"Road Closed\",\"message\":\"Main St is closed\",\"url\":\"app://contact\"}",
                "{\"active\":true,\"channelArray\":[\"Breaking News\"],\"pushStatusId\":\"s2\",\"title\":\"School Delays\",\"message\":\"Two hours late\"}",
                "{\"active\":true,\"channelArray\":[\"Concerts & Events\"],\"pushStatusId\":\"s3\",\"title\":\"Presale\",\"message\":\"Code ROCK\"}",
                "{\"active\":false,\"channelArray\":[\"Breaking News\"],\"pushStatusId\":\"s4\",\"title\":\"Withdrawn\",\"message\":\"-\"}");

        // the start imports the channels and subscribes to the default ones
        start(LaunchActivity.class);
        waitUntil("the subscriptions", () -> subscribed().equals(Arrays.asList("AllDevices", "BreakingNews")));
        MainActivity main = next(MainActivity.class);

        // settings: turning a channel on or off changes the subscriptions
        assertEquals(2, stored(AlertChannel.class));
        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment);
        ListView settings = screen(main).getView().findViewById(R.id.listView);
        // Row 2 of the settings list leads to the alert settings, as the wait below checks.
        tapRow(settings, 2);
        waitUntil("the alert settings", () -> screen(main) instanceof AlertsSettingsFragment && screen(main).isResumed());
        StickyListHeadersListView channels = screen(main).getView().findViewById(R.id.listView);
        // Row 0 is the header text and the summary joined with "|". Rows 1 to 3 are the two
        // channels and the sound switch.
        assertEquals(Arrays.asList("Choose the alerts you would like to receive.|My Alerts: Breaking News",
                "Breaking News", "Concerts & Events", "Alert Sounds"), rows(channels));
        tapRow(channels, 2);
        // Turning on "Concerts & Events" is expected to add the channel as "ConcertsEvents",
        // without the space and the ampersand.
        waitUntil("the new subscription", () -> subscribed().equals(Arrays.asList("AllDevices", "BreakingNews", "ConcertsEvents")));
        tapRow(channels, 1);
        waitUntil("the removed subscription", () -> subscribed().equals(Arrays.asList("AllDevices", "ConcertsEvents")));
        assertEquals("My Alerts: Concerts & Events", rows(channels).get(0).split("\\|")[1]);
        tapRow(channels, 3);
        // The default of true means a false here shows that the tap actually wrote the preference.
        assertFalse(prefs().getBoolean("PushSounds", true));
        // Both channels are set back so that only Breaking News is on again before the inbox is
        // checked.
        tapRow(channels, 2);
        tapRow(channels, 1);
        waitUntil("the first subscriptions again", () -> subscribed().equals(Arrays.asList("AllDevices", "BreakingNews")));

        // the inbox lists the active alerts of the enabled channels, the drawer counts the unread ones
        open(main, "app://alerts");
        // Alerts load asynchronously, so the wait also requires exactly two rows.
        waitUntil("the alerts", () -> screen(main) instanceof AlertsFragment && screen(main).getView() != null
                && rows((StickyListHeadersListView) screen(main).getView().findViewById(R.id.listView)).size() == 2);
        StickyListHeadersListView inbox = screen(main).getView().findViewById(R.id.listView);
        List<String> alerts = rows(inbox);
        assertTrue(alerts.toString(), alerts.contains("Road Closed\nMain St is closed|JUST NOW"));
        assertTrue(alerts.toString(), alerts.contains("School Delays\nTwo hours late|JUST NOW"));
        assertEquals("Alerts (2)", drawerRow(main, "Alerts"));

        // a tap opens the alert's link and counts it read
        tapRow(inbox, alerts.indexOf("Road Closed\nMain St is closed|JUST NOW"));
        waitUntil("the alert's link", () -> screen(main) instanceof ContactUsFragment);
        assertEquals("Alerts (1)", drawerRow(main, "Alerts"));
    }
}
