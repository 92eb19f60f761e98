/*
 * Serves a canned topics list and one tag's feed, opens the topics screen, and checks that the
 * rows are sorted by name, not kept in the order served, with each count after a non-breaking
 * space and "&amp;" shown as "&". It then taps the tag row and checks that the feed screen
 * requests that tag's page, lists its stories and takes the tag's name as its title.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import com.quarotor.branded.activity.MainActivity;
import java.util.Arrays;
import org.junit.Test;

/** Browse the topics directory. */
public class TopicsTest extends AppTest {

    @Test
    public void topicsAreListedByNameAndATagOpensItsFeed() throws Exception {
        content("www.station.example/topics-list/", "{\"sections\":["
                + "{\"name\":\"Static Harbor\",\"slug\":\"static-harbor\",\"count\":2,\"taxonomy\":\"post_tag\"},"
                + "{\"name\":\"Concerts\",\"slug\":\"concerts\",\"count\":14,\"taxonomy\":\"category\"},"
                + "{\"name\":\"Rock &amp; Roll\",\"slug\":\"rock-roll\",\"count\":9,\"taxonomy\":\"post_tag\"}]}");
        // Only the tapped tag's page is served, so the feed's stories can come from nowhere else.
        contentResource("www.station.example/tags/static-harbor/", "tag.json");
        MainActivity main = start(MainActivity.class);

        open(main, "app://topics", "Topics");
        waitUntil("the topics", () -> screen(main) instanceof CategoryTopicsFragment);
        ListView list = screen(main).getView().findViewById(R.id.listView);
        // Rows are added after the list loads, so this waits for all three before reading them.
        waitUntil("the topics' rows", () -> list.getChildCount() == 3);

        assertEquals(Arrays.asList("Concerts\u00a0(14)", "Rock & Roll\u00a0(9)", "Static Harbor\u00a0(2)"), texts(list));
        assertEquals("Topics", main.titleTV.getText().toString());

        // Row 2 is "Static Harbor" after sorting, a post_tag entry, so its feed is looked up under
        // /tags/ with its slug.
        list.performItemClick(list.getChildAt(2), 2, 2);
        waitUntil("the tag feed", () -> screen(main) instanceof CategoryFragment);
        assertEquals("https://www.station.example/tags/static-harbor/", screen(main).getArguments().getString("requestURLString"));
        waitUntil("the tag's stories", () -> texts(main.findViewById(R.id.container)).contains("Static Harbor Add a Second Night at the Armory"));
        assertEquals("Static Harbor", main.titleTV.getText().toString());
    }
}
