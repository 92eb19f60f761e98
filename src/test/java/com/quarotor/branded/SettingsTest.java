package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** J37: the settings hub, whose rows open their screens. */
public class SettingsTest extends AppTest {

    private static ListView openSettings(MainActivity main) {
        Realm realm = Realm.getDefaultInstance();
        Utility.deepLink("app://settings", "", main, realm);
        realm.close();
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment && screen(main).isResumed());
        return screen(main).getView().findViewById(R.id.listView);
    }

    private static Fragment tapRow(MainActivity main, int position, Class<? extends Fragment> expected) {
        ListView list = openSettings(main);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        waitUntil("row " + position + " to open " + expected.getSimpleName(), () -> expected.isInstance(screen(main)));
        return screen(main);
    }

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity main = start(MainActivity.class);

        ListView list = openSettings(main);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        assertEquals(Arrays.asList("Alarm Clock", "Sleep Timer", "Alert Settings", "Weather Settings", "Create Account",
                "Delete Your Account", "Privacy Policy", "Terms and Conditions", "App Updates", "Report an Issue"), rows);
        assertEquals("Settings", main.titleTV.getText().toString());

        tapRow(main, 0, AlarmListFragment.class);
        tapRow(main, 1, SleepTimerFragment.class);
        tapRow(main, 2, AlertsSettingsFragment.class);
        tapRow(main, 3, WeatherSettingsFragment.class);
        tapRow(main, 4, AccountCreateFragment.class);
        assertTrue(tapRow(main, 5, SendEmailFragment.class).getArguments().getBoolean("deleteAccount"));
        tapRow(main, 8, AppUpdatesFragment.class);
        assertEquals("iRock 93.5: Android App Feedback",
                tapRow(main, 9, SendEmailFragment.class).getArguments().getString("subject"));

        // the policies open in the browser
        list = openSettings(main);
        list.performItemClick(list.getAdapter().getView(6, null, list), 6, 6);
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.station.example/privacy?source=external", privacy.getDataString());
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 7);
        assertEquals("https://www.station.example/terms?source=external", shadowOf(app).getNextStartedActivity().getDataString());
    }
}
