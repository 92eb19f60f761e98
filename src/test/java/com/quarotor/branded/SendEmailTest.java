/*
 * Drives the e-mail screen end to end from the main activity. A signed-in user's stored address
 * prefills the form. Sending posts one JSON mail to the e-mail endpoint and writes the typed name
 * and address back to the user row. The spammer test fills one form three times, checking the
 * checks that block sending before the spammer flag. The settings' deletion row reuses the same
 * screen to send a removal request, after which the user row is gone and nobody is signed in.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.Contact;
import org.json.JSONObject;
import org.junit.Test;

/** Send e-mail / app feedback; request account deletion (Settings row 5). */
public class SendEmailTest extends AppTest {
    /**
     * Path under which the tests read the JSON bodies the app posted; both the feedback mail and
     * the deletion request arrive here, so each test reads index 0 of its own list.
     */
    static final String EMAIL_API = "api.branded-app.example/parse/email/general";

    /**
     * Waits for the send-email fragment before returning, so the view handed back belongs to the
     * form and not to the screen shown before the route.
     */
    private static View feedbackForm(MainActivity main) {
        open(main, "app://feedback", "Send App Feedback");
        waitUntil("the feedback form", () -> screen(main) instanceof SendEmailFragment);
        return screen(main).getView();
    }

    /**
     * Sets all three fields on every call, so a later attempt replaces whatever an earlier
     * rejected attempt left in the form.
     */
    private static void fill(View form, String name, String email, String message) {
        ((EditText) form.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) form.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) form.findViewById(R.id.descriptionEditText)).setText(message);
    }

    @Test
    public void listenerSendsFeedbackToTheStation() throws Exception {
        // The JSON seeds the user row; its address is what the e-mail field must show before
        // anything is typed.
        ParseUser user = signIn("{\"emailAddress\":\"old@listener.example\"}");
        contentResource("www.station.example/app-homepage/", "home.json");
        MainActivity main = start(MainActivity.class);
        waitUntil("the station's contact", () -> stored(Contact.class) > 0);
        // The mail's installationObjectId is compared with the current installation's id, so the
        // installation must be saved before sending.
        waitUntil("the installation saved", () -> ParseInstallation.getCurrentInstallation().getObjectId() != null);

        View form = feedbackForm(main);
        assertEquals("Send App Feedback", main.titleTV.getText().toString());
        assertEquals("old@listener.example", ((EditText) form.findViewById(R.id.emailEditText)).getText().toString());
        fill(form, "Riff Raff", "riff@listener.example", "The stream drops at 5 pm.");
        tap(form, "SEND");

        waitUntil("the thanks", () -> dialogTexts().contains("Your message has been sent."));
        assertTrue(dialogTexts().contains("Thank You"));
        JSONObject mail = received(EMAIL_API).get(0);
        assertEquals("appfeedback@station.example", mail.getString("to"));
        assertEquals("riff@listener.example", mail.getString("email"));
        assertEquals("iRock 93.5: Android App Feedback", mail.getString("subject"));
        assertEquals("Riff Raff", mail.getString("name"));
        assertEquals("The stream drops at 5 pm.", mail.getString("message"));
        JSONObject device = mail.getJSONObject("deviceInfo");
        assertEquals("1.6.4", device.getString("appVersion"));
        assertEquals("faa842ac0", device.getString("coreVersion"));
        assertEquals(ParseInstallation.getCurrentInstallation().getObjectId(), device.getString("installationObjectId"));
        assertEquals(user.getSessionToken(), device.getString("sessionToken"));
        // Only the presence of these keys is checked, since their values depend on the device the
        // test runs on.
        for (String key : new String[] {"androidVersion", "device", "notifications", "locationServices", "wifi"}) {
            assertTrue(key, device.has(key));
        }
        // the form is cleared, the account takes the name and address given
        assertEquals("", ((EditText) form.findViewById(R.id.nameEditText)).getText().toString());
        // The user row changes after the thanks dialog, so it is polled rather than read once.
        waitUntil("the account updated", () -> {
            JSONObject row = userRow(user.getObjectId());
            return "Riff Raff".equals(row.optString("name")) && "riff@listener.example".equals(row.optString("emailAddress"));
        });
    }

    /** Nothing goes out without a name or a valid address, nor from a listener flagged as a spammer. */
    @Test
    public void nothingIsSentWithoutANameOrAValidAddressOrFromASpammer() throws Exception {
        // The seed gives the user no name or address, only the spammer flag.
        signIn("{\"spammer\":true}");
        MainActivity main = start(MainActivity.class);
        View form = feedbackForm(main);

        fill(form, "", "riff@listener.example", "Hello");
        tap(form, "SEND");
        assertTrue(dialogTexts().contains("Name can't be empty!"));
        // The address has no part after a dot in its domain and is rejected, while the same form
        // with a full address goes through.
        fill(form, "Riff Raff", "riff@listener", "Hello");
        tap(form, "SEND");
        assertTrue(dialogTexts().contains("Email is invalid!"));

        fill(form, "Riff Raff", "riff@listener.example", "Hello");
        tap(form, "SEND");
        // A spammer still gets a thanks dialog, titled with a trailing "!" unlike the real send,
        // but no mail reaches the endpoint.
        waitUntil("the thanks", () -> dialogTexts().contains("Thank You!"));
        assertTrue(received(EMAIL_API).isEmpty());
    }

    @Test
    public void listenerAsksToDeleteTheirAccount() throws Exception {
        ParseUser user = signIn("{\"name\":\"Riff Raff\",\"emailAddress\":\"riff@listener.example\"}");
        MainActivity main = start(MainActivity.class);
        open(main, "app://settings");
        waitUntil("the settings", () -> screen(main) instanceof SettingsFragment);
        ListView rows = screen(main).getView().findViewById(R.id.listView);
        // Position 5 is checked by label first, so a reordered list fails here and not on a wrong
        // screen later.
        assertEquals("Delete Your Account", rows.getAdapter().getItem(5));
        // No row view is passed; position and id are both 5.
        rows.performItemClick(null, 5, 5);
        waitUntil("the deletion form", () -> screen(main) instanceof SendEmailFragment);
        View form = screen(main).getView();
        assertEquals("Delete Your Account", main.titleTV.getText().toString());
        assertTrue(texts(form).contains(app.getString(R.string.delete_account_info)));

        tap(form, "SUBMIT REQUEST");

        waitUntil("the request", () -> received(EMAIL_API).size() == 1);
        JSONObject mail = received(EMAIL_API).get(0);
        // Both recipients travel in one comma-separated "to" value.
        assertEquals("requests@brand.example,help@brand.example", mail.getString("to"));
        assertEquals("ACME Privacy Policy App User Removal - riff@listener.example (irock935)", mail.getString("subject"));
        assertEquals("Riff Raff", mail.getString("name"));
        waitUntil("the account deleted", () -> {
            // The query throws checked exceptions, so they are wrapped in AssertionError to fit
            // the lambda and end the test at once.
            try {
                return parseQuery("_User", "{\"objectId\":\"" + user.getObjectId() + "\"}").isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Deleting the account also ends the session, so the current user becomes null.
        waitUntil("the log-out", () -> ParseUser.getCurrentUser() == null);
    }
}
