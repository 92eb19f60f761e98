/*
 * Exercises saving an article, listing the saved ones and opening one, checking the phone's Realm
 * and the UserSavedArticle class on the Parse Server side by side. Readers come either from
 * reader(), an anonymous login given an e-mail address, or from signIn, and cloud rows are
 * inserted and read back with the master key. Each step that waits on a server answer goes through
 * waitUntil, which keeps the main looper running until its condition holds. The save button's
 * drawable resource shows whether the displayed story counts as saved.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bolts.Task;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.SavedArticle;
import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Save articles and read the saved ones. */
public class SavedArticlesTest extends AppTest {
    static final String EMAIL = "jo.reader@example.com";

    /** A reader with an account: an anonymous Parse user who gave an e-mail address. */
    private static ParseUser reader() {
        // Both tasks finish through the main looper, hence waitUntil rather than a blocking wait.
        Task<ParseUser> login = ParseAnonymousUtils.logInInBackground();
        waitUntil("the login", login::isCompleted);
        ParseUser user = login.getResult();
        user.put("emailAddress", EMAIL);
        Task<Void> save = user.saveInBackground();
        waitUntil("the e-mail address", save::isCompleted);
        return user;
    }

    private static JSONArray savedInTheCloud() throws Exception {
        return new JSONObject(parseRequest("GET", "classes/UserSavedArticle", null)).getJSONArray("results");
    }

    /**
     * Robolectric records which drawable resource the button's image was made from: fave_icon
     * means unsaved and fave_icon_saved means saved.
     */
    private static int savedIcon(ArticleFragment article) {
        ImageButton save = article.getView().findViewById(R.id.saveArticleButton);
        return shadowOf(save.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void savingWithoutAnAccountAsksForOne() throws Exception {
        contentResource("www.station.example/rock-the-block-2027-vote/", "poll-article.json");
        MainActivity main = start(MainActivity.class);
        ArticleFragment article = ArticleTest.openStory(main);

        article.getView().findViewById(R.id.saveArticleButton).performClick();

        // With no user at all, save leads to account creation and stores nothing on the phone or
        // the server.
        waitUntil("the account screen", () -> screen(main) instanceof AccountCreateFragment);
        assertEquals(0, savedInTheCloud().length());
        assertEquals(0, stored(SavedArticle.class));
    }

    /** A listener signed in without an e-mail address who taps save gives one on the account screen. */
    @Test
    public void savingWhenSignedInWithoutAnEmailAddressAsksForOne() throws Exception {
        contentResource("www.station.example/rock-the-block-2027-vote/", "poll-article.json");
        // A signed-in user whose row has no emailAddress field.
        ParseUser user = signIn("{}");
        MainActivity main = start(MainActivity.class);
        ArticleFragment article = ArticleTest.openStory(main);

        article.getView().findViewById(R.id.saveArticleButton).performClick();
        waitUntil("the account screen", () -> screen(main) instanceof AccountCreateFragment);
        ((EditText) screen(main).getView().findViewById(R.id.userEditText)).setText(EMAIL);
        tap(screen(main).getView(), "Create Account");
        // The address is written onto the same user row, identified by its objectId, not onto a
        // new account.
        waitUntil("the e-mail address on the account", () -> EMAIL.equals(userRow(user.getObjectId()).optString("emailAddress")));
        // It is the same fragment instance, so the app returns to the story that was open rather
        // than building a new one.
        waitUntil("back to the story", () -> screen(main) == article);
    }

    /** The phone keeps its saved stories when the cloud copies cannot be read. */
    @Test
    public void savedStoriesStayWhenTheCloudRefusesTheDownload() throws Exception {
        ParseUser user = reader();
        // The cloud row points at the reader's user and carries the same e-mail address.
        parseRows("UserSavedArticle", "{\"title\":\"The 10 Best Rock Albums of 2026\",\"url\":\"https://www.station.example/best-rock-albums-2026/\",\"thumbnail\":\"https://media-cdn.example/2026/12/best-albums.jpg\","
                + "\"emailAddress\":\"" + EMAIL + "\",\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + user.getObjectId() + "\"}}");
        MainActivity main = start(MainActivity.class);
        tapDrawerRow(main, drawerRows(main).indexOf("Saved Articles"));
        // Opening the screen downloads the cloud row into the Realm, leaving one stored article.
        waitUntil("the saved story", () -> screen(main) instanceof SavedArticlesFragment && stored(SavedArticle.class) == 1);
        // From here on, every Parse call the app makes is refused.
        endSessions();

        Fragment first = screen(main);
        // Tapping the drawer row again builds a new fragment whose downloadedData starts false, so
        // it downloads again.
        tapDrawerRow(main, drawerRows(main).indexOf("Saved Articles"));
        // The spinner stopping on the new screen shows that the refused download still reached the
        // completion listener.
        waitUntil("the download refused", () -> screen(main) != first && screen(main) instanceof SavedArticlesFragment
                && !((SwipeRefreshLayout) screen(main).getView().findViewById(R.id.swipe_refresh_layout)).isRefreshing());
        // The refusal leaves the earlier import in the Realm, and the list still shows it.
        assertEquals(1, stored(SavedArticle.class));
        ListView list = screen(main).getView().findViewById(R.id.listView);
        waitUntil("the list", () -> list.getChildCount() == 1);
    }

    @Test
    public void aSavedStoryIsListedWithTheAccountsOthersAndOpensFromTheList() throws Exception {
        // saved earlier on another phone under the same e-mail address
        parseRows("UserSavedArticle", "{\"title\":\"The 10 Best Rock Albums of 2026\",\"url\":\"https://www.station.example/best-rock-albums-2026/\",\"thumbnail\":\"https://media-cdn.example/2026/12/best-albums.jpg\","
                + "\"emailAddress\":\"" + EMAIL + "\",\"dateGMT\":{\"__type\":\"Date\",\"iso\":\"2026-12-10T12:10:00.000Z\"}}");
        contentResource("www.station.example/rock-the-block-2027-vote/", "poll-article.json");
        // The cloud row above was inserted before this user existed, so it carries no user
        // pointer, only the e-mail address.
        ParseUser user = reader();
        MainActivity main = start(MainActivity.class);
        ArticleFragment article = ArticleTest.openStory(main);
        assertEquals(R.drawable.fave_icon, savedIcon(article));

        // One tap saves the story and also brings the other row down, so the phone ends up with
        // two articles.
        article.getView().findViewById(R.id.saveArticleButton).performClick();
        waitUntil("both saved stories on the phone", () -> stored(SavedArticle.class) == 2);
        assertEquals(R.drawable.fave_icon_saved, savedIcon(article));
        JSONArray cloud = savedInTheCloud();
        assertEquals(2, cloud.length());
        // The server's result order is not relied on; the new row is picked by its url.
        JSONObject saved = cloud.getJSONObject(0).getString("url").equals(ArticleTest.STORY) ? cloud.getJSONObject(0) : cloud.getJSONObject(1);
        assertEquals(ArticleTest.STORY, saved.getString("url"));
        assertEquals("Vote: Who Should Close Rock the Block 2027?", saved.getString("title"));
        assertEquals(EMAIL, saved.getString("emailAddress"));
        assertEquals(user.getObjectId(), saved.getJSONObject("user").getString("objectId"));

        // the drawer's Saved Articles row
        tapDrawerRow(main, drawerRows(main).indexOf("Saved Articles"));
        waitUntil("the saved articles", () -> screen(main) instanceof SavedArticlesFragment);
        ListView list = screen(main).getView().findViewById(R.id.listView);
        waitUntil("the list", () -> list.getChildCount() == 2);
        // The story saved just now is listed above the older one, matching the fragment's
        // descending dateGMT sort.
        assertEquals(Arrays.asList("Vote: Who Should Close Rock the Block 2027?", "The 10 Best Rock Albums of 2026"),
                Arrays.asList(texts(list.getChildAt(0)).get(0), texts(list.getChildAt(1)).get(0)));
        // onResume sets this title.
        assertEquals("Saved Articles", main.titleTV.getText().toString());

        // Row 0 is the story saved in this test.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil("the saved story", () -> screen(main) instanceof ArticleFragment);
        ArticleFragment reopened = (ArticleFragment) screen(main);
        // The saved-article flag set by openArticle reaches the reopened ArticleFragment.
        assertEquals(1, reopened.getArguments().getInt("loadingSavedArticle"));
        waitUntil("its text", () -> ArticleTest.page(reopened).contains("You pick who ends the night on June 19."));
        assertEquals(R.drawable.fave_icon_saved, savedIcon(reopened));

        // a second tap takes it out of the saved ones
        reopened.getView().findViewById(R.id.saveArticleButton).performClick();
        // Removal is checked on both sides: the Realm here, then the server row, which is polled
        // below.
        waitUntil("the story gone from the phone", () -> stored(SavedArticle.class) == 1);
        waitUntil("the story gone from the cloud", () -> {
            try {
                return savedInTheCloud().length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Only the row saved on the other phone remains.
        assertEquals("https://www.station.example/best-rock-albums-2026/", savedInTheCloud().getJSONObject(0).getString("url"));
        assertEquals(R.drawable.fave_icon, savedIcon(reopened));
    }
}
