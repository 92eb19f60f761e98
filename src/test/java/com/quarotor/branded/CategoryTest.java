package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.quarotor.branded.activity.MainActivity;
import java.util.List;
import org.junit.Test;

/** Browse a category / tag / author / videos feed. */
public class CategoryTest extends AppTest {
    static final String TAG_PAGE = "https://www.station.example/tags/static-harbor/";

    @Test
    public void aLinkToATagPageOpensItsFeed() throws Exception {
        contentResource("www.station.example/tags/static-harbor/", "tag.json");
        MainActivity main = start(MainActivity.class);

        // a link inside the site: the article screen finds out it is a tag page and hands it on
        open(main, TAG_PAGE);
        waitUntil("the tag feed", () -> screen(main) instanceof CategoryFragment);
        // The feed gets the tag page's URL under requestURLString.
        assertEquals(TAG_PAGE, screen(main).getArguments().getString("requestURLString"));
        View feed = main.findViewById(R.id.container);
        // The stories load after the screen appears, so wait for one of them.
        waitUntil("the tag's stories", () -> texts(feed).contains("Static Harbor Add a Second Night at the Armory"));

        List<String> shown = texts(feed);
        assertTrue(shown.toString(), shown.contains("Static Harbor Announce Their Third Album, 'Low Tide'"));
        // The title bar shows the tag's name.
        assertEquals("Static Harbor", main.titleTV.getText().toString());
        // back goes home, not to the article screen that handed the page on
        main.onBackPressed();
        waitUntil("home", () -> screen(main) instanceof MainFragment);
    }
}
