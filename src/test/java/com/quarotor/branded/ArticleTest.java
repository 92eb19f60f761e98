/*
 * Opens articles in the app's web view and checks what the page shows and what its buttons and
 * links do. page reads the html last loaded into the web view, and tapLink finds the first link of
 * a scheme in it and passes it to the web view client as a tap would. readShareAndVote covers
 * sharing, opening in a browser and a poll vote limited to once a day; the scrolling test builds
 * chained article replies and reads the html the page's script appends, decoded by added.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import com.quarotor.branded.activity.MainActivity;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Read an article, share it, vote in its poll. */
public class ArticleTest extends AppTest {
    /**
     * Full link of the poll story; the expected share text and browser link are built from it.
     */
    static final String STORY = "https://www.station.example/rock-the-block-2027-vote/";
    /**
     * Vote endpoint path; the reply is set under its post.json, and the test reads the posted
     * votes back from it.
     */
    static final String VOTES = "www.station.example/rest/carbon/api/poll/votenow";

    /** Opens the story as a link in the app would, and waits for its page. */
    static ArticleFragment openStory(MainActivity main) {
        open(main, STORY);
        waitUntil("the article screen", () -> screen(main) instanceof ArticleFragment);
        ArticleFragment article = (ArticleFragment) screen(main);
        waitUntil("the story's text", () -> page(article).contains("You pick who ends the night on June 19."));
        return article;
    }

    static String page(ArticleFragment article) {
        WebView webView = article.getView().findViewById(R.id.webView);
        // Empty until the web view has been given html, so waits on contains keep polling instead
        // of failing on null.
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** A tap on a link of the page: the page's web view hands it to the screen. */
    static void tapLink(ArticleFragment article, String scheme) {
        WebView webView = article.getView().findViewById(R.id.webView);
        // Matches up to the next double quote, so it takes the first link of that scheme as
        // written inside an href attribute.
        Matcher link = Pattern.compile(scheme + "://[^\"]*").matcher(page(article));
        assertTrue("no " + scheme + " link on the page", link.find());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link.group());
    }

    private static String latestDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Joins every text in the dialog's window with "|", title first, so callers can check both
        // the start and the body; with no showing dialog it gives "".
        return dialog != null && dialog.isShowing() ? String.join("|", texts(dialog.getWindow().getDecorView())) : "";
    }

    @Test
    public void readShareAndVote() throws Exception {
        contentResource("www.station.example/rock-the-block-2027-vote/", "poll-article.json");
        content(VOTES + "/post.json", "{\"message\":\"Thanks for voting!\"}");
        MainActivity main = start(MainActivity.class);

        ArticleFragment article = openStory(main);
        assertTrue(page(article).contains("Vote: Who Should Close Rock the Block 2027?"));
        assertTrue(page(article).contains("Iron Lantern"));

        article.getView().findViewById(R.id.shareButton).performClick();
        // The share button starts a chooser whose EXTRA_INTENT holds the actual send intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out: " + STORY, share.getStringExtra(Intent.EXTRA_TEXT));

        article.getView().findViewById(R.id.openInBrowserButton).performClick();
        // Links opened outside the app carry ?external=yes.
        assertEquals(STORY + "?external=yes", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // the first VOTE button: Static Harbor
        tapLink(article, "mediapoll");
        waitUntil("the vote's answer", () -> latestDialogText().startsWith("Success"));
        JSONObject vote = received(VOTES).get(0);
        assertEquals("media_poll_vote", vote.getString("action"));
        assertEquals("7", vote.getString("poll_id"));
        assertEquals("41250", vote.getString("post_id"));
        assertEquals("1", vote.getString("answer_id"));
        assertTrue(latestDialogText(), latestDialogText().contains("Thanks for voting! You may vote again again in: 24 hour(s)"));
        // The vote is remembered under the post id and poll id joined by a dash, 41250-7, and the
        // second tap below is refused.
        assertTrue(prefs().contains("41250-7"));
        ShadowDialog.getLatestDialog().dismiss();

        // the poll allows one vote a day
        tapLink(article, "mediapoll");
        assertTrue(latestDialogText(), latestDialogText().startsWith("Error|You already voted. You may vote again in: "));
        // Still one request: the refusal happens before anything is sent.
        assertEquals(1, received(VOTES).size());
    }

    /** The next stories come in below when the reader reaches the end of the page; the last as a link. */
    @Test
    public void scrollingToTheEndAddsTheNextStories() throws Exception {
        // Loads the plain article resource and gives its post a next list of two stories, after
        // removing carbonMeta.
        JSONObject first = new JSONObject(new String(getClass().getResourceAsStream("/content/article.json").readAllBytes(), StandardCharsets.UTF_8));
        JSONObject post = first.getJSONObject("widgets").getJSONObject("carbonwidget/singlePost-2").getJSONObject("dataDetails").getJSONObject("41233");
        post.remove("carbonMeta");
        post.put("next", new JSONObject().put("brandedApp", new JSONArray()
                .put(new JSONObject().put("documentUrl", "/static-harbor-second-night-armory/").put("title", "Static Harbor Add a Second Night at the Armory"))
                .put(new JSONObject().put("documentUrl", "/best-rock-albums-2026/").put("title", "The 10 Best Rock Albums of 2026"))));
        content("www.station.example/rock-the-block-2027-lineup/", first.toString());
        // A deep copy through the JSON text, so edits to the second reply leave the first as it
        // was served.
        JSONObject second = new JSONObject(first.toString());
        JSONObject secondPost = second.getJSONObject("widgets").getJSONObject("carbonwidget/singlePost-2").getJSONObject("dataDetails").getJSONObject("41233");
        // The second reply has no next list of its own.
        secondPost.put("url", "https://www.station.example/static-harbor-second-night-armory/").remove("next");
        secondPost.getJSONArray("podContent").getJSONObject(0).getJSONObject("data").put("text", "<p>Static Harbor will play the Armory on Friday too.</p>");
        content("www.station.example/static-harbor-second-night-armory/", second.toString());
        // The same second reply with only its url changed is served for the last story; it is
        // serialised again after the change.
        secondPost.put("url", "https://www.station.example/best-rock-albums-2026/");
        content("www.station.example/best-rock-albums-2026/", second.toString());
        MainActivity main = start(MainActivity.class);
        open(main, "https://www.station.example/rock-the-block-2027-lineup/");
        waitUntil("the article screen", () -> screen(main) instanceof ArticleFragment);
        ArticleFragment article = (ArticleFragment) screen(main);
        waitUntil("the story's text", () -> page(article).contains("Rock the Block is back!"));
        WebView webView = article.getView().findViewById(R.id.webView);

        // A one-element array lets the lambdas move the scroll position one pixel further on each
        // poll, so the end of the page is eventually crossed.
        int[] y = {0};
        waitUntil("the next story", () -> {
            webView.scrollTo(0, ++y[0]);
            return added(webView).contains("Static Harbor will play the Armory on Friday too.");
        });
        waitUntil("the link to the last one", () -> {
            webView.scrollTo(0, ++y[0]);
            return added(webView).contains("Next Article");
        });
        // The last story is added only as a link and heading, not as its full text.
        assertTrue(added(webView), added(webView).contains("<a href='https://www.station.example/best-rock-albums-2026/'>"));
        assertTrue(added(webView), added(webView).contains("<h2>The 10 Best Rock Albums of 2026</h2>"));
    }

    /** The html the page's script last appended. */
    private static String added(WebView webView) {
        // The appended html reaches the page base64-encoded inside atob("..."), and its text is
        // also URL-encoded; this undoes base64 first, then the URL encoding.
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        Matcher encoded = Pattern.compile("atob\\(\"([^\"]*)\"\\)").matcher(script == null ? "" : script);
        return encoded.find() ? URLDecoder.decode(new String(Base64.getDecoder().decode(encoded.group(1)), StandardCharsets.UTF_8), StandardCharsets.UTF_8) : "";
    }
}
