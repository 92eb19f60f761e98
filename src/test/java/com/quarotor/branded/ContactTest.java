/*
 * Opens the Contact Us screen with a home page reply that adds social accounts, then checks the
 * station's address and phone and what each button starts. The home reply must have been stored
 * before the screen opens, hence the wait on Social rows. Call the Studio, Twitter and Email Us
 * are tapped in turn, each read back as the next started intent or the next screen.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.Social;
import java.nio.file.Files;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

/** Contact the station (Contact Us, call). */
public class ContactTest extends AppTest {

    @Test
    public void contactScreenShowsTheStationAndCallsOrMailsIt() throws Exception {
        // the home page brings the station's contact, site info, social accounts and the show on air
        JSONObject home = new JSONObject(Files.readString(contentResource("www.station.example/app-homepage/", "home.json")));
        // Only the social accounts are changed in the home resource before it is served again
        // under the same path.
        home.getJSONObject("options").getJSONObject("appData").put("social_accounts",
                new JSONObject().put("twitter_handle", "WIRKFM").put("facebook", "https://www.facebook.com/wirkfm"));
        content("www.station.example/app-homepage/", home.toString());
        MainActivity main = start(MainActivity.class);
        // Waits until the home reply has been stored, shown by at least one Social row.
        waitUntil("the station's details", () -> stored(Social.class) > 0);

        open(main, "app://contact", "Contact Us");
        waitUntil("the contact screen", () -> screen(main) instanceof ContactUsFragment);
        View contact = screen(main).getView();
        List<String> shown = texts(contact);
        assertTrue(shown.toString(), shown.contains("WIRK-FM\n1935 Rockway Drive, Springfield, IL 62701"));
        assertTrue(shown.toString(), shown.contains("(217) 555-0193"));
        assertEquals("Contact Us", main.titleTV.getText().toString());

        // a show is on air: the call goes to the studio line
        tap(contact, "Call the Studio");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The dialed number is the studio line, not the main number shown on screen.
        assertEquals("tel:2175550135", call.getDataString());

        tap(contact, "Twitter");
        Intent twitter = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, twitter.getAction());
        // The handle becomes a twitter.com link with the ?external=yes mark of outside links.
        assertEquals("https://twitter.com/WIRKFM?external=yes", twitter.getDataString());

        tap(contact, "Email Us");
        waitUntil("the e-mail form", () -> screen(main) instanceof SendEmailFragment);
        Bundle args = screen(main).getArguments();
        assertEquals("info@station.example", args.getString("to"));
        assertEquals("iRock 93.5: Android Contact", args.getString("subject"));
        // The e-mail form keeps the Contact Us title.
        assertEquals("Contact Us", main.titleTV.getText().toString());
    }
}
