/*
 * Drives the account screens reached from the fifth settings row against the local Parse Server
 * and checks what reaches the server. accountRow opens settings through the app's deep link,
 * checks the row title at index 4, taps it, and waits for the expected fragment before returning
 * its view for the test to fill in. Each test then reads the user's row back with the master key.
 * Where the newsletter is involved, it also reads the bodies the app posted to the SAILTHRU path,
 * oldest first.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import org.json.JSONObject;
import org.junit.Test;

/** Create an account; edit the account profile (both from Settings row 4). */
public class AccountTest extends AppTest {
    /**
     * Host and path under the content server at which the app's newsletter POSTs are recorded for
     * received().
     */
    static final String SAILTHRU = "www.station.example/rest/carbon/api/sailthru/subscribe";

    private static View accountRow(MainActivity main, String title, Class<?> expected) {
        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment);
        ListView rows = screen(main).getView().findViewById(R.id.listView);
        // Index 4 holds "Create Account" when signed out and "Update Account Profile" when signed
        // in, so the same helper reaches both screens.
        assertEquals(title, rows.getAdapter().getItem(4));
        rows.performItemClick(null, 4, 4);
        waitUntil(title, () -> expected.isInstance(screen(main)));
        return screen(main).getView();
    }

    @Test
    public void listenerCreatesAnAccountWithTheNewsletter() throws Exception {
        MainActivity main = start(MainActivity.class);
        View form = accountRow(main, "Create Account", AccountCreateFragment.class);

        EditText email = form.findViewById(R.id.userEditText);
        email.setText("riff@listener");
        tap(form, "Create Account");
        // This address is refused on the phone: the dialog shows and no Parse user exists yet.
        assertTrue(dialogTexts().contains("Email is invalid!"));
        assertNull(ParseUser.getCurrentUser());

        email.setText("riff@listener.example");
        // Turns on e-mail updates, which the row check below waits for as emailUpdates true.
        form.findViewById(R.id.emailUpdatesToggleButton).performClick();
        tap(form, "Create Account");

        waitUntil("the profile", () -> screen(main) instanceof AccountProfileFragment);
        ParseUser user = ParseUser.getCurrentUser();
        // Polls until the server row shows emailUpdates true; the other fields are read only after
        // that.
        waitUntil("the account saved", () -> userRow(user.getObjectId()).optBoolean("emailUpdates"));
        JSONObject row = userRow(user.getObjectId());
        assertEquals("riff@listener.example", row.getString("emailAddress"));
        // The account is an anonymous Parse user that carries the e-mail address as a field.
        assertTrue(row.getJSONObject("authData").has("anonymous"));
        assertEquals("riff@listener.example",
                ((EditText) screen(main).getView().findViewById(R.id.emailEditText)).getText().toString());

        // The test waits on this preference before reading the first recorded body as the
        // subscription.
        waitUntil("the newsletter subscription", () -> prefs().getBoolean("subscribedToSailthru", false));
        JSONObject subscription = received(SAILTHRU).get(0);
        assertEquals("riff@listener.example", subscription.getString("email"));
        assertEquals("mobile_app_account", subscription.getJSONObject("vars").getString("source"));
    }

    @Test
    public void listenerUpdatesTheirProfile() throws Exception {
        // The user is created and logged in through REST, so the app starts already signed in.
        ParseUser user = signIn("{\"emailAddress\":\"riff@listener.example\",\"emailUpdates\":true}");
        MainActivity main = start(MainActivity.class);
        View form = accountRow(main, "Update Account Profile", AccountProfileFragment.class);
        assertEquals("riff@listener.example", ((EditText) form.findViewById(R.id.emailEditText)).getText().toString());
        // the market is asked for only by enterprise builds
        assertEquals(View.GONE, form.findViewById(R.id.marketEditText).getVisibility());

        ((EditText) form.findViewById(R.id.nameEditText)).setText("Riff Raff");
        ((EditText) form.findViewById(R.id.nicknameEditText)).setText("Riff");
        ((EditText) form.findViewById(R.id.cityEditText)).setText("Springfield");
        ((EditText) form.findViewById(R.id.zipEditText)).setText("62701");
        ((EditText) form.findViewById(R.id.phoneEditText)).setText("217-555-0100");
        tap(form, "Update");

        waitUntil("back to the settings", () -> screen(main) instanceof SettingsFragment);
        // The zip is a marker: once it is on the row, the other typed fields are checked there
        // too.
        waitUntil("the profile saved", () -> "62701".equals(userRow(user.getObjectId()).optString("zip")));
        JSONObject row = userRow(user.getObjectId());
        assertEquals("Riff Raff", row.getString("name"));
        assertEquals("Riff", row.getString("nickname"));
        assertEquals("Springfield", row.getString("city"));
        assertEquals("217-555-0100", row.getString("phone"));
        // Exactly one newsletter body is expected for the profile update; its vars map nickname,
        // city and zip to nickname, postal_city and postal_code.
        waitUntil("the newsletter update", () -> received(SAILTHRU).size() == 1);
        JSONObject vars = received(SAILTHRU).get(0).getJSONObject("vars");
        assertEquals("Riff", vars.getString("nickname"));
        assertEquals("Springfield", vars.getString("postal_city"));
        assertEquals("62701", vars.getString("postal_code"));
    }

    @Test
    public void aProfileTheServerRefusesStaysOnScreenWithTheError() throws Exception {
        ParseUser user = signIn("{\"emailAddress\":\"riff@listener.example\"}");
        MainActivity main = start(MainActivity.class);
        View form = accountRow(main, "Update Account Profile", AccountProfileFragment.class);
        // Deleting every session makes the app's next save be refused, as an expired session would
        // be.
        endSessions();

        ((EditText) form.findViewById(R.id.nameEditText)).setText("Riff Raff");
        tap(form, "Update");

        waitUntil("the error", () -> dialogTexts().contains("Error"));
        assertTrue(screen(main) instanceof AccountProfileFragment);
        // The refused save writes no name to the server, and the form stays on screen.
        assertFalse(userRow(user.getObjectId()).has("name"));
    }
}
