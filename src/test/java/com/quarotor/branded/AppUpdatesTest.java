/*
 * Walks the app-updates screen from the settings list and checks its version rows and the update
 * check against a canned force-update reply. titlesAndValues rebuilds every row from the list's
 * adapter, and check taps the check button and waits for an alert with a given title, so both need
 * the updates screen to be showing. The reply is swapped midway: first a newer build this device
 * can run, which is offered and opens the store, then one that needs a newer Android, which is
 * refused yet still fills the Latest Version row.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.quarotor.branded.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The app updates screen. */
public class AppUpdatesTest extends AppTest {
    /**
     * Path of the update-check request, without a scheme; each content call under it sets the
     * reply the next check reads.
     */
    static final String FORCE_UPDATE = "www.station.example/rest/app/force-update/";

    /** The rows as title|value. */
    private static List<String> titlesAndValues(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row, so rows off screen are
            // read as well and no view is reused between rows.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.titleTextView)).getText() + "|" + ((TextView) row.findViewById(R.id.valueTextView)).getText());
        }
        return rows;
    }

    private static AlertDialog check(MainActivity main, String title) {
        tap(screen(main).getView(), "Check for Updates");
        // Matching the title, not just any showing dialog, keeps the wait from passing on an
        // earlier alert that is still the latest one.
        waitUntil("the answer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsTheVersionsAndChecksForANewerOne() throws Exception {
        content(FORCE_UPDATE, "{\"data\":{\"version\":\"1.7.0\",\"minOSVersion\":\"26\",\"forceUpdate\":\"0\"}}");
        MainActivity main = start(MainActivity.class);

        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment);
        ListView settings = screen(main).getView().findViewById(R.id.listView);
        tapRow(settings, 8);
        waitUntil("the app updates", () -> screen(main) instanceof AppUpdatesFragment && screen(main).isResumed());
        ListView list = screen(main).getView().findViewById(R.id.listView);
        List<String> rows = titlesAndValues(list);
        assertEquals("Current Version|1.6.4 (32)", rows.get(0));
        // Only the title is pinned here; the value is left open.
        assertTrue(rows.toString(), rows.get(1).startsWith("Installed|"));
        assertEquals("Android Version|15 (API 35)", rows.get(2));
        assertEquals("App Updates", main.titleTV.getText().toString());

        // a newer version this Android can run: offered, and Update opens the store
        AlertDialog answer = check(main, "New Update");
        assertEquals("Version 1.7.0 is available.", ((TextView) answer.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Latest Version|1.7.0", titlesAndValues(list).get(3));
        answer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main thread, so the store intent has been started
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());

        // one that needs a newer Android is not offered
        content(FORCE_UPDATE, "{\"data\":{\"version\":\"1.8.0\",\"minOSVersion\":\"36\",\"forceUpdate\":\"0\"}}");
        answer.dismiss();
        check(main, "No Updates");
        assertEquals("Latest Version|1.8.0", titlesAndValues(list).get(3));
    }
}
