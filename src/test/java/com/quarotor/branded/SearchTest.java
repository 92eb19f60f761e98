/*
 * Drives the search screen's SearchView against content answers keyed by the query URL and reads
 * the results back through rowTitles. Ad rows are told apart because their views have no
 * rowTitleTextView; they appear as "(ad)". The tests cover one result, seven results with an ad
 * row after the fifth, eleven results, and a query with no content registered for it, which the
 * screen shows as no results.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import androidx.appcompat.widget.SearchView;
import com.quarotor.branded.activity.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** Search content. */
public class SearchTest extends AppTest {

    /**
     * Each row's view is built fresh from the adapter with getView(i, null, list), so rows outside
     * the visible area are read too.
     */
    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            View title = list.getAdapter().getView(i, null, list).findViewById(R.id.rowTitleTextView);
            // The first text found under the title view is taken as the row's title.
            titles.add(title == null ? "(ad)" : texts(title).get(0));
        }
        return titles;
    }

    @Test
    public void resultsOfAQueryAreListedBetweenAdRowsAndOpenTheirStory() throws Exception {
        // The query's words are joined by "+" in the URL: "static harbor" becomes
        // ?s=static+harbor.
        contentResource("www.station.example/?s=static+harbor", "search.json");
        // An inline answer with a single result, id 41400, in the same widget structure as the
        // search.json answer.
        content("www.station.example/?s=rust+belles", "{\"structure\":{\"dataDetails\":{\"main\":[\"search-main\"]}},"
                + "\"sidebars\":{\"dataDetails\":{\"search-main\":{\"widgets\":[\"results\"],\"widgetDetails\":{\"results\":"
                + "{\"widgetInfo\":{\"groupType\":\"carbonwidget/latest\"},\"widgetParams\":{\"type\":\"row-standard\"}}}}}},"
                + "\"widgets\":{\"results\":{\"info\":{\"id\":\"results\"},\"data\":[\"41400\"],\"dataDetails\":{\"41400\":"
                + "{\"data\":{\"mainData\":{\"id\":41400,\"title\":\"Listen All Week to Win Rust Belles Tickets\","
                + "\"url\":\"https://www.station.example/win-rust-belles-tickets/\"}}}}}}}");
        // The answer for the story that the tapped result opens.
        contentResource("www.station.example/static-harbor-armory-setlist/", "article.json");
        MainActivity main = start(MainActivity.class);
        open(main, "app://search", "Search");
        waitUntil("the search screen", () -> screen(main) instanceof SearchFragment);
        assertEquals("Search", main.titleTV.getText().toString());

        SearchView searchView = screen(main).getView().findViewById(R.id.searchView);
        ListView list = screen(main).getView().findViewById(R.id.listView);
        // Passing true submits the query as well as setting the text.
        searchView.setQuery("rust belles", true);
        // A single result gets no ad row.
        waitUntil("the results", () -> list.getCount() == 1);
        assertEquals(List.of("Listen All Week to Win Rust Belles Tickets"), rowTitles(list));

        searchView.setQuery("static harbor", true);
        // Eight rows: seven results with one ad row at index 5, after the first five.
        waitUntil("the results", () -> list.getCount() == 8);
        // five results, a banner row, then the rest
        List<String> rows = rowTitles(list);
        assertEquals("Static Harbor Add a Second Night at the Armory", rows.get(0));
        assertEquals("Static Harbor's Bassist Leaves the Band", rows.get(4));
        assertEquals("(ad)", rows.get(5));
        assertEquals("Static Harbor at the Armory: The Setlist", rows.get(6));
        assertEquals("From the Archive: Static Harbor's First Interview", rows.get(7));

        // Index 6 is the first result after the ad row, i.e. the sixth result.
        tapRow(list, 6);
        waitUntil("the story", () -> screen(main) instanceof ArticleFragment);
        // The opened story receives its URL in the requestURLString argument.
        assertEquals("https://www.station.example/static-harbor-armory-setlist/", screen(main).getArguments().getString("requestURLString"));
    }

    /** A search with eleven results lists all eleven: the eleventh in the last row, after the second ad row. */
    @Test
    public void elevenResultsAreAllListed() throws Exception {
        // Builds ids "1" to "11" and their details, putting a comma before every entry but the
        // first.
        StringBuilder ids = new StringBuilder(), details = new StringBuilder();
        for (int day = 1; day <= 11; day++) {
            ids.append(day > 1 ? "," : "").append('"').append(day).append('"');
            details.append(day > 1 ? "," : "").append("\"" + day + "\":{\"data\":{\"mainData\":{\"id\":" + day
                    + ",\"title\":\"Rust Belles Tour Diary, Day " + day + "\",\"url\":\"https://www.station.example/rust-belles-tour-diary-day-" + day + "/\"}}}");
        }
        content("www.station.example/?s=rust+belles", "{\"structure\":{\"dataDetails\":{\"main\":[\"search-main\"]}},"
                + "\"sidebars\":{\"dataDetails\":{\"search-main\":{\"widgets\":[\"results\"],\"widgetDetails\":{\"results\":"
                + "{\"widgetInfo\":{\"groupType\":\"carbonwidget/latest\"},\"widgetParams\":{\"type\":\"row-standard\"}}}}}},"
                + "\"widgets\":{\"results\":{\"info\":{\"id\":\"results\"},\"data\":[" + ids + "],\"dataDetails\":{" + details + "}}}}");
        MainActivity main = start(MainActivity.class);
        open(main, "app://search", "Search");
        waitUntil("the search screen", () -> screen(main) instanceof SearchFragment);

        ((SearchView) screen(main).getView().findViewById(R.id.searchView)).setQuery("rust belles", true);
        ListView list = screen(main).getView().findViewById(R.id.listView);
        // Waits only for the list to fill, then reads all rows at once.
        waitUntil("the results", () -> list.getCount() > 0);
        List<String> rows = rowTitles(list);
        // With eleven results the rows run: results 0 to 4, ad at 5, results 6 to 10, ad at 11,
        // and the eleventh result at 12, giving 13 rows.
        assertEquals("(ad)", rows.get(11));
        assertEquals("Rust Belles Tour Diary, Day 11", rows.get(rows.size() - 1));
        assertEquals(13, rows.size());
    }

    @Test
    public void aSearchThatFailsSaysNoResults() throws Exception {
        MainActivity main = start(MainActivity.class);
        open(main, "app://search", "Search");
        waitUntil("the search screen", () -> screen(main) instanceof SearchFragment);

        ((SearchView) screen(main).getView().findViewById(R.id.searchView)).setQuery("iron lantern", true);

        // The empty-state view's text is what reports the failed search.
        View empty = screen(main).getView().findViewById(R.id.emptyElement);
        waitUntil("the answer", () -> texts(empty).contains("No results"));
        // The list itself stays empty.
        assertEquals(0, ((ListView) screen(main).getView().findViewById(R.id.listView)).getCount());
    }
}
