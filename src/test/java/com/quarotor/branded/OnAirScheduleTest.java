/*
 * Checks the on-air schedule screen. A helper builds one day's schedule page in the shape the
 * widget reads. The test serves pages for today and for the day three days later. It opens the
 * station's /shows/ address and asserts today's rows, then switches days with a tab and follows a
 * show's link. Rows are read as time, title and plain-text description joined by |.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import com.quarotor.branded.activity.MainActivity;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** View the on-air schedule. */
public class OnAirScheduleTest extends AppTest {
    /**
     * Monday sits at index 0, so (index + 3) % 7 wraps past Sunday.
     */
    static final List<String> DAYS = Arrays.asList("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday");

    /** A day's schedule page: shows as {title, startTime, url, description}. */
    private static String schedule(String[]... shows) throws Exception {
        JSONArray ids = new JSONArray();
        JSONObject details = new JSONObject();
        for (String[] show : shows) {
            // Strips everything that isn't a lowercase letter from the show's url, so
            // "/shows/afternoon-drive/" becomes "showsafternoondrive".
            String id = show[2].replaceAll("[^a-z]", "");
            // The data array keeps the shows in argument order, and the screen lists them in that
            // order.
            ids.put(id);
            details.put(id, new JSONObject().put("title", show[0]).put("startTime", show[1]).put("url", show[2])
                    .put("description", show[3]).put("thumbnail", "https://media-cdn.example/shows/" + id + ".jpg"));
        }
        // The page's only widget sits under carbonwidget/showsForTheDay-1, with the ordered ids in
        // data and each show's fields in dataDetails.
        return new JSONObject().put("widgets", new JSONObject().put("carbonwidget/showsForTheDay-1",
                new JSONObject().put("data", ids).put("dataDetails", details))).toString();
    }

    @Test
    public void todaysShowsThenAnotherDaysAndAShowOpensItsPage() throws Exception {
        // Locale.ENGLISH keeps the day name matching DAYS and the served path, whatever the device
        // locale.
        String today = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis()).toLowerCase();
        // This is never today; for example, saturday (5) gives (5 + 3) % 7 = 1, which is tuesday.
        String otherDay = DAYS.get((DAYS.indexOf(today) + 3) % 7);
        contentResource("www.station.example/app-homepage/", "home.json");
        content("www.station.example/shows/" + today, schedule(
                new String[] {"Mornings with Jo and Dave", "6:00 AM", "/shows/mornings/", "Wake up with <b>Jo and Dave</b>."},
                new String[] {"Afternoon Drive", "3:00 PM", "/shows/afternoon-drive/", "The ride home."}));
        content("www.station.example/shows/" + otherDay, schedule(
                new String[] {"Metal Hour", "10:00 PM", "/shows/metal-hour/", "Loud."}));
        MainActivity main = start(MainActivity.class);

        open(main, "https://www.station.example/shows/");
        waitUntil("today's shows", () -> screen(main) instanceof OnAirScheduleFragment && rows(list(main)).size() == 2);
        assertEquals("On Air", main.titleTV.getText().toString());
        // The description's <b> tags are dropped from the row text.
        assertEquals("6:00 AM|Mornings with Jo and Dave|Wake up with Jo and Dave.", rows(list(main)).get(0));
        assertEquals("3:00 PM|Afternoon Drive|The ride home.", rows(list(main)).get(1));

        // Day tabs are labelled with the first three letters, upper-cased, for example TUE.
        tap(screen(main).getView(), otherDay.substring(0, 3).toUpperCase());
        waitUntil(otherDay + "'s shows", () -> rows(list(main)).size() == 1);
        assertEquals("10:00 PM|Metal Hour|Loud.", rows(list(main)).get(0));

        ListView list = screen(main).getView().findViewById(R.id.listView);
        tapRow(list, 0);
        waitUntil("the show's page", () -> screen(main) instanceof CategoryFragment);
        // The show's relative url is resolved against the station host, with ?target=vertical
        // added.
        assertEquals("https://www.station.example/shows/metal-hour/?target=vertical", screen(main).getArguments().getString("requestURLString"));
        assertEquals("Metal Hour", screen(main).getArguments().getString("title"));
    }
}
