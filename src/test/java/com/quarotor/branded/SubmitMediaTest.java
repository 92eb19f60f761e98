/*
 * Submits a photo through the menu's route and the library picker, then reads the resulting
 * MediaSubmission rows from the Parse server. A normal user's submission carries their profile
 * fields, the station's media address and an uploaded file whose bytes match PHOTO. A spammer's
 * submission is thanked, but no row is stored and the form is cleared.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.Contact;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

/** Submit a photo, video or audio to the station. */
public class SubmitMediaTest extends AppTest {

    /** Opens the submit screen from the menu's route and hands it the photo through the library picker. */
    private void submitPhoto(MainActivity main, String description) throws Exception {
        open(main, "app://submitmedia");
        waitUntil("the submit screen", () -> screen(main) instanceof SubmitMediaFragment);
        View screen = screen(main).getView();
        ((EditText) screen.findViewById(R.id.descriptionEditText)).setText(description);

        // Two menu choices, source then media type, must be made in this order before the picker
        // starts.
        tap(screen, "SELECT MEDIA");
        choose("Choose from Library");
        choose("Photo");
        // The request is wrapped in a chooser.
        assertEquals(Intent.ACTION_CHOOSER, pickPhoto(main).getAction());
    }

    @Test
    public void listenerSendsAPhotoFromTheLibrary() throws Exception {
        // Name, address and phone from this seed are expected verbatim in the stored submission.
        signIn("{\"name\":\"Riff Raff\",\"emailAddress\":\"riff@listener.example\",\"phone\":\"217-555-0100\"}");
        contentResource("www.station.example/app-homepage/", "home.json");
        MainActivity main = start(MainActivity.class);
        // the home page brings the station's contact (and its media e-mail)
        waitUntil("the station's contact", () -> stored(Contact.class) > 0);

        submitPhoto(main, "Amp, our studio dog");

        // Stored asynchronously after the upload, so the row count is polled.
        waitUntil("the submission in Parse", () -> submissions().size() == 1);
        JSONObject submission = submissions().get(0);
        assertEquals("Amp, our studio dog", submission.getString("description"));
        assertEquals("Riff Raff", submission.getString("name"));
        assertEquals("riff@listener.example", submission.getString("email"));
        assertEquals("217-555-0100", submission.getString("phone"));
        assertEquals("submit@station.example", submission.getString("mediaSubmissionEmail"));
        assertEquals("_User", submission.getJSONObject("user").getString("className"));
        String file = submission.getString("file");
        // Worked: the name "Riff Raff" appears in the file name lower-cased and without its space,
        // as "riffraff", after an underscore.
        assertTrue(file, file.startsWith(PARSE + "files/") && file.endsWith("_riffraff.png"));
        // Downloads the stored file and compares it byte for byte with the photo handed to the
        // picker.
        try (InputStream in = new URL(file).openStream()) {
            assertArrayEquals(PHOTO, in.readAllBytes());
        }
        waitUntil("the thanks", () -> dialogTexts().contains("Your media has been submitted."));
        assertTrue(dialogTexts().contains("Thank You"));
    }

    /** A listener flagged as a spammer is thanked, but nothing is stored. */
    @Test
    public void spammersSubmissionIsNotStored() throws Exception {
        signIn("{\"name\":\"Spam Bot\",\"emailAddress\":\"bot@spam.example\",\"spammer\":true}");
        MainActivity main = start(MainActivity.class);

        submitPhoto(main, "Buy followers");

        // The spammer's thanks title ends in "!", unlike the stored case's "Thank You".
        waitUntil("the thanks", () -> dialogTexts().contains("Thank You!"));
        assertTrue(submissions().isEmpty());
        // The form is cleared, as after a real submission.
        assertEquals("", ((EditText) screen(main).getView().findViewById(R.id.descriptionEditText)).getText().toString());
    }

    /**
     * Checked exceptions become AssertionError so the helper fits in wait lambdas.
     */
    private static List<JSONObject> submissions() {
        try {
            return parseQuery("MediaSubmission", "{}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
