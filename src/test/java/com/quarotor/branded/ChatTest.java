package com.quarotor.branded;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Live chat with the DJ / show. */
public class ChatTest extends AppTest {

    @Test
    public void listenerWithANicknameChatsWithTheDJ() throws Exception {
        ParseUser user = signIn("{\"nickname\":\"Riff\",\"city\":\"Springfield\",\"emailAddress\":\"riff@listener.example\"}");
        parseRows("ChatMessage", "{\"fromDJ\":true,\"seen\":false,\"userObjectId\":\"" + user.getObjectId()
                + "\",\"showName\":\"General Message\",\"message\":\"Thanks for listening, Riff!\"}");
        MainActivity main = start(MainActivity.class);

        open(main, "app://chat");
        waitUntil("the chat", () -> screen(main) instanceof ChatFragment);
        View chat = screen(main).getView();
        // The header shows the show name upper-cased.
        assertEquals("SEND TO: GENERAL MESSAGE", ((TextView) chat.findViewById(R.id.showNameTextView)).getText().toString());
        waitUntil("the DJ's reply", () -> texts(chat).contains("Thanks for listening, Riff!"));
        // Opening the chat marks the DJ's unseen reply as seen in Parse.
        waitUntil("the reply marked seen", () -> rows("{\"fromDJ\":true,\"seen\":true}").size() == 1);

        // Waits for the installation's id, since the sent message must carry it as
        // installationObjectId.
        waitUntil("the installation saved", () -> ParseInstallation.getCurrentInstallation().getObjectId() != null);
        ((EditText) chat.findViewById(R.id.messageInput)).setText("Play some Static Harbor!");
        tap(chat, "Send");
        // Send clears the input at once, before the save is seen in Parse.
        assertEquals("", ((EditText) chat.findViewById(R.id.messageInput)).getText().toString());
        waitUntil("the message in Parse", () -> rows("{\"fromDJ\":false}").size() == 1);
        JSONObject sent = rows("{\"fromDJ\":false}").get(0);
        assertEquals("Play some Static Harbor!", sent.getString("message"));
        assertEquals(user.getObjectId(), sent.getJSONObject("user").getString("objectId"));
        assertEquals(user.getObjectId(), sent.getString("userObjectId"));
        assertEquals(ParseInstallation.getCurrentInstallation().getObjectId(), sent.getString("installationObjectId"));
        assertFalse(sent.getBoolean("seen"));
        assertEquals("General Message", sent.getString("showName"));
        assertFalse(sent.getBoolean("isOnAir"));
        assertFalse(sent.getBoolean("disableAutoReply"));
        waitUntil("the message in the list", () -> texts(chat).contains("Play some Static Harbor!"));
    }

    /** A reply's push names its show: the chat opens on that show, and back leaves the chat. */
    @Test
    public void replyPushOpensThatShowsChatAndBackLeavesIt() throws Exception {
        ParseUser user = signIn("{\"nickname\":\"Riff\",\"city\":\"Springfield\"}");
        parseRows("ChatMessage", "{\"fromDJ\":true,\"seen\":false,\"userObjectId\":\"" + user.getObjectId()
                + "\",\"showName\":\"Mornings\",\"message\":\"Coming up next!\"}");

        // the tapped push opens the app with its data
        Intent push = new Intent(app, MainActivity.class).putExtra("com.parse.Data", "{\"url\":\"app://chat/Mornings\"}");
        // setup takes the activity through create, start and resume with this intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        waitUntil("the chat", () -> screen(main) instanceof ChatFragment);
        View chat = screen(main).getView();
        assertEquals("SEND TO: MORNINGS", ((TextView) chat.findViewById(R.id.showNameTextView)).getText().toString());
        waitUntil("the DJ's reply", () -> texts(chat).contains("Coming up next!"));

        main.onBackPressed();
        waitUntil("home", () -> screen(main) instanceof MainFragment);
    }

    /** Without a nickname and city the listener tells them first; they go to the account. */
    @Test
    public void newChatterGivesANicknameAndCityFirst() throws Exception {
        // The account has an e-mail but no nickname or city, so the chat opens its sign-in screen
        // instead.
        ParseUser user = signIn("{\"emailAddress\":\"riff@listener.example\"}");
        MainActivity main = start(MainActivity.class);
        open(main, "app://chat");
        waitUntil("the chat's sign-in", () -> screen(main) instanceof ChatLoginFragment);
        View login = screen(main).getView();

        ((EditText) login.findViewById(R.id.nicknameEditText)).setText("Riff");
        tap(login, "Start Chatting");
        // A nickname alone is refused with a dialog.
        assertTrue(dialogTexts().contains("Please fill out all required fields"));
        ((EditText) login.findViewById(R.id.cityEditText)).setText("Springfield");
        ((EditText) login.findViewById(R.id.phoneEditText)).setText("217-555-0100");
        tap(login, "Start Chatting");

        waitUntil("the chat", () -> screen(main) instanceof ChatFragment);
        // The nickname, city and phone are written to the user's own row, found by its object id.
        waitUntil("the account updated", () -> {
            JSONObject row = userRow(user.getObjectId());
            return "Riff".equals(row.optString("nickname")) && "Springfield".equals(row.optString("city"))
                    && "217-555-0100".equals(row.optString("phone"));
        });
    }

    @Test
    public void listenerSendsThePhotoAndItsThumbnail() throws Exception {
        ParseUser user = signIn("{\"nickname\":\"Riff\",\"city\":\"Springfield\"}");
        MainActivity main = start(MainActivity.class);
        open(main, "app://chat");
        waitUntil("the chat", () -> screen(main) instanceof ChatFragment);
        waitUntil("the installation saved", () -> ParseInstallation.getCurrentInstallation().getObjectId() != null);

        screen(main).getView().findViewById(R.id.attachmentButton).performClick();
        // Picks the library option in the attachment menu; pickPhoto then supplies the picked
        // image.
        choose("Choose from Library");
        pickPhoto(main);

        waitUntil("the photo in Parse", () -> rows("{\"fromDJ\":false}").size() == 1);
        JSONObject sent = rows("{\"fromDJ\":false}").get(0);
        // Both file names end with an underscore and the user's object id: the full image as png,
        // the thumbnail as jpg.
        assertTrue(sent.getString("mediaURL"), sent.getString("mediaURL").endsWith("_" + user.getObjectId() + ".png"));
        assertTrue(sent.getString("mediaThumbnailURL"), sent.getString("mediaThumbnailURL").endsWith("_" + user.getObjectId() + ".jpg"));
        // A photo message has no text field.
        assertFalse(sent.has("message"));
        // Reads the uploaded file back from its URL and compares the bytes with the picked photo.
        try (InputStream in = new URL(sent.getString("mediaURL")).openStream()) {
            assertArrayEquals(PHOTO, in.readAllBytes());
        }
    }

    private static List<JSONObject> rows(String where) {
        try {
            return parseQuery("ChatMessage", where);
        } catch (Exception e) {
            // Wraps the checked exception so a failing query fails the test.
            throw new AssertionError(e);
        }
    }
}
