/*
 * Checks the home feed against a stubbed home page. Its stories show as text in the container, and
 * the same response fills the stored Contact and StreamingPlayer records in Realm. Tapping the
 * lead story opens ArticleFragment with the story's URL, and its body reaches the WebView through
 * loadDataWithBaseURL. The second test leaves the home page unstubbed and expects an error dialog
 * over an empty MainFragment.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.Contact;
import com.quarotor.branded.model.StreamingPlayer;
import io.realm.Realm;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Browse the home feed. */
public class HomeTest extends AppTest {
    /**
     * Lead headline of home.json, also the text tapped to open the article.
     */
    static final String LEAD = "ROCK THE BLOCK 2027: THE FULL LINEUP IS HERE";

    @Test
    public void homeShowsTheFeedAndATapOpensTheArticle() throws Exception {
        contentResource("www.station.example/app-homepage/", "home.json");
        contentResource("www.station.example/rock-the-block-2027-lineup/", "article.json");

        MainActivity main = start(MainActivity.class);
        View home = main.findViewById(R.id.container);
        waitUntil("the home feed", () -> texts(home).contains(LEAD));

        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.contains("LATEST"));
        assertTrue(shown.toString(), shown.contains("Static Harbor Add a Second Night at the Armory"));
        assertTrue(shown.toString(), shown.contains("The 10 Best Rock Albums of 2026"));
        // the home page also carries the station's settings
        Realm realm = Realm.getDefaultInstance();
        // The phone number and stream URL come from the home page response; the instance is closed
        // after reading.
        assertEquals("(217) 555-0193", realm.where(Contact.class).findFirst().getPhone());
        assertTrue(realm.where(StreamingPlayer.class).findFirst().getHlsUrl().startsWith("https://live.amperwave.net/"));
        realm.close();

        tap(home, LEAD);
        waitUntil("the article", () -> screen(main) instanceof ArticleFragment);
        assertEquals("https://www.station.example/rock-the-block-2027-lineup/",
                screen(main).getArguments().getString("requestURLString"));
        WebView article = screen(main).getView().findViewById(R.id.webView);
        // Article HTML is loaded as data with a base URL, so the check reads the last such call
        // recorded by the shadow WebView.
        waitUntil("the article's text", () -> shadowOf(article).getLastLoadDataWithBaseURL() != null
                && shadowOf(article).getLastLoadDataWithBaseURL().data.contains("Rock the Block is back!"));
    }

    @Test
    public void unreachableHomePageShowsAnErrorAndNoFeed() throws Exception {
        // No stub is set for the home page, so its request fails.
        MainActivity main = start(MainActivity.class);

        // The error is the appcompat AlertDialog, named in full because this file imports the
        // platform class of the same name.
        waitUntil("the error", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen(main) instanceof MainFragment);
        // An empty text list means no feed was drawn.
        assertTrue(texts(main.findViewById(R.id.container)).isEmpty());
    }
}
