package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import com.android.volley.RequestQueue;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.VolleySingleton;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * J15: search content. The content server ignores query strings, so it answers every search with the same page: the
 * test checks the query the app sends, and what it makes of the answer.
 */
public class SearchTest extends AppTest {

    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View title = list.getAdapter().getView(i, null, list).findViewById(R.id.rowTitleTextView);
            titles.add(title == null ? "(ad)" : texts(title).get(0));
        }
        return titles;
    }

    @Test
    public void resultsOfAQueryAreListedBetweenAdRowsAndOpenTheirStory() throws Exception {
        contentResource("www.station.example/", "search.json");
        contentResource("www.station.example/static-harbor-armory-setlist/", "article.json");
        List<String> requested = new ArrayList<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                requested.add(request.getUrl());
            }
        };
        RequestQueue queue = VolleySingleton.getInstance(app).getRequestQueue();
        queue.addRequestEventListener(listener);
        MainActivity main = start(MainActivity.class);
        open(main, "app://search", "Search");
        waitUntil("the search screen", () -> screen(main) instanceof SearchFragment);
        assertEquals("Search", main.titleTV.getText().toString());

        SearchView searchView = screen(main).getView().findViewById(R.id.searchView);
        searchView.setQuery("static harbor", true);
        ListView list = screen(main).getView().findViewById(R.id.listView);
        waitUntil("the results", () -> list.getCount() == 8);
        queue.removeRequestEventListener(listener);

        assertTrue(requested.toString(), requested.contains("https://www.station.example/?s=static+harbor"));
        // five results, a banner row, then the rest
        List<String> rows = rowTitles(list);
        assertEquals("Static Harbor Add a Second Night at the Armory", rows.get(0));
        assertEquals("Static Harbor's Bassist Leaves the Band", rows.get(4));
        assertEquals("(ad)", rows.get(5));
        assertEquals("Static Harbor at the Armory: The Setlist", rows.get(6));
        assertEquals("From the Archive: Static Harbor's First Interview", rows.get(7));

        tapRow(list, 6);
        waitUntil("the story", () -> screen(main) instanceof ArticleFragment);
        assertEquals("https://www.station.example/static-harbor-armory-setlist/", screen(main).getArguments().getString("requestURLString"));
    }

    @Test
    public void aSearchThatFailsSaysNoResults() throws Exception {
        MainActivity main = start(MainActivity.class);
        open(main, "app://search", "Search");
        waitUntil("the search screen", () -> screen(main) instanceof SearchFragment);

        ((SearchView) screen(main).getView().findViewById(R.id.searchView)).setQuery("iron lantern", true);

        View empty = screen(main).getView().findViewById(R.id.emptyElement);
        waitUntil("the answer", () -> texts(empty).contains("No results"));
        assertEquals(0, ((ListView) screen(main).getView().findViewById(R.id.listView)).getCount());
    }
}
