/*
 * Checks the settings list's ten labels in order, then opens the settings afresh before each row
 * tap and waits for the fragment that row should show. Rows 6 and 7 start a browser intent instead
 * of a fragment. They are checked through the application's queue of started activities.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.quarotor.branded.activity.MainActivity;
import java.util.Arrays;
import org.junit.Test;

/** The settings hub, whose rows open their screens. */
public class SettingsTest extends AppTest {

    /**
     * Also waits for the fragment to be resumed, so the list is live before a tap; callers reopen
     * it because each tap replaces the screen.
     */
    private static ListView openSettings(MainActivity main) {
        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment && screen(main).isResumed());
        return screen(main).getView().findViewById(R.id.listView);
    }

    /**
     * Returns the opened fragment so a caller can check the arguments that set it apart.
     */
    private static Fragment tapRow(MainActivity main, int position, Class<? extends Fragment> expected) {
        tapRow(openSettings(main), position);
        waitUntil("row " + position + " to open " + expected.getSimpleName(), () -> expected.isInstance(screen(main)));
        return screen(main);
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = start(MainActivity.class);

        ListView list = openSettings(main);
        assertEquals(Arrays.asList("Alarm Clock", "Sleep Timer", "Alert Settings", "Weather Settings", "Create Account",
                "Delete Your Account", "Privacy Policy", "Terms and Conditions", "App Updates", "Report an Issue"), rows(list));
        assertEquals("Settings", main.titleTV.getText().toString());

        tapRow(main, 0, AlarmListFragment.class);
        tapRow(main, 1, SleepTimerFragment.class);
        tapRow(main, 2, AlertsSettingsFragment.class);
        tapRow(main, 3, WeatherSettingsFragment.class);
        tapRow(main, 4, AccountCreateFragment.class);
        // Rows 5 and 9 both open SendEmailFragment and differ only in arguments: the deletion flag
        // here, the feedback subject below.
        assertTrue(tapRow(main, 5, SendEmailFragment.class).getArguments().getBoolean("deleteAccount"));
        tapRow(main, 8, AppUpdatesFragment.class);
        assertEquals("iRock 93.5: Android App Feedback",
                tapRow(main, 9, SendEmailFragment.class).getArguments().getString("subject"));

        // the policies open in the browser
        list = openSettings(main);
        // The same list is tapped twice, since the policies open outside the app and the settings
        // stay in place.
        tapRow(list, 6);
        // Each getNextStartedActivity call takes the oldest queued intent off the queue, so the
        // following call returns the terms intent.
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.station.example/privacy?source=external", privacy.getDataString());
        tapRow(list, 7);
        assertEquals("https://www.station.example/terms?source=external", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
