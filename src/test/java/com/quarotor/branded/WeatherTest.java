/*
 * Checks the weather screens against a stored WeatherLocation held in Realm and against canned
 * weather.com answers. One test stores a location before start, so the page opens straight onto
 * that place's forecast. The other starts with none stored, so the page opens the location
 * settings; it leaves once and declines the dialog, then searches a zip code and reads back what
 * was stored through saved().
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.WeatherLocation;
import io.realm.Realm;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Check the weather forecast; set the weather location. */
public class WeatherTest extends AppTest {
    static final String WEATHER_PAGE = "https://www.station.example/weather/";
    /**
     * Current conditions plus the 10-day daily and 2-day hourly forecasts are fetched in one
     * aggregated request.
     */
    static final String FORECAST = "api.weather.com/v3/aggcommon/v3-wx-observations-current;v3-wx-forecast-daily-10day;v3-wx-forecast-hourly-2day";
    static final String POINT = "api.weather.com/v3/location/point";

    /**
     * copyFromRealm detaches the found object, so its getters still work after the realm is
     * closed; returns null when no location is stored.
     */
    private static WeatherLocation saved() {
        Realm realm = Realm.getDefaultInstance();
        WeatherLocation location = realm.where(WeatherLocation.class).findFirst();
        location = location == null ? null : realm.copyFromRealm(location);
        realm.close();
        return location;
    }

    /** Types a zip code and picks the first place the search finds. */
    private static void chooseZip(MainActivity main, String zip, String place) {
        // isResumed is also awaited, so the fragment's views exist and take input before they are
        // used.
        waitUntil("the weather settings", () -> screen(main) instanceof WeatherSettingsFragment && screen(main).isResumed());
        ListView results = screen(main).getView().findViewById(R.id.listView);
        EditText search = screen(main).getView().findViewById(R.id.searchView);
        // the user taps into the field (Robolectric's activity reports its focus only when told)
        search.requestFocus();
        shadowOf(main).setCurrentFocus(search);
        search.setText(zip);
        // getView(0, null, results) builds the first row on its own, without it being laid out;
        // the wait ends when the adapter holds more than one row and that first row names the
        // place.
        waitUntil("the search results", () -> results.getAdapter().getCount() > 1
                && texts(results.getAdapter().getView(0, null, results)).contains(place));
        tapRow(results, 0);
    }

    @Test
    public void theForecastOfTheSavedLocationIsShown() throws Exception {
        // The location is committed before the activity starts, so the page finds it and shows the
        // forecast rather than the settings.
        contentResource(FORECAST, "weather-aggcommon.json");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        WeatherLocation location = realm.createObject(WeatherLocation.class);
        location.setId("61820");
        location.setName("Champaign");
        realm.commitTransaction();
        realm.close();
        MainActivity main = start(MainActivity.class);

        open(main, WEATHER_PAGE, "Weather");
        waitUntil("the forecast", () -> screen(main) instanceof WeatherFragment && screen(main).getView() != null
                && texts(screen(main).getView()).contains("72\u00ba"));
        List<String> shown = texts(screen(main).getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("PARTLY CLOUDY", "58/74\u00ba",
                "THUNDERSTORMS THIS AFTERNOON. HIGH 78F.", "WED", "81\u00ba", "61\u00ba", "SUN", "73\u00ba", "57\u00ba")));
        LinearLayout hourly = screen(main).getView().findViewById(R.id.linLayoutScroll);
        // The hourly strip holds ten cells; the first shows 71º with 0% and the sixth 60%.
        assertEquals(10, hourly.getChildCount());
        List<String> firstHour = texts(hourly.getChildAt(0));
        assertTrue(firstHour.toString(), firstHour.containsAll(Arrays.asList("71\u00ba", "0%")));
        assertTrue(texts(hourly.getChildAt(5)).contains("60%"));
        // each day shows its daytime icon (the forecast's day parts hold a day and a night entry per day)
        ImageView wednesday = screen(main).getView().findViewById(R.id.dayOneImageView);
        // getCreatedFromResId gives back the resource the drawable was made from, so its entry
        // name identifies the icon shown.
        assertEquals("weather_icon_30", main.getResources().getResourceEntryName(shadowOf(wednesday.getDrawable()).getCreatedFromResId()));
        assertEquals("Weather", main.titleTV.getText().toString());

        // the gear opens the location settings, which show the saved place
        main.imageButton.performClick();
        waitUntil("the weather settings", () -> screen(main) instanceof WeatherSettingsFragment && screen(main).isResumed());
        ListView rows = screen(main).getView().findViewById(R.id.listView);
        // The settings list's first row is the stored place.
        assertTrue(texts(rows.getAdapter().getView(0, null, rows)).contains("Champaign"));
    }

    @Test
    public void aZipSearchSetsTheLocationAndLeavingWithoutOneOffersTheChoices() throws Exception {
        contentResource(POINT, "weather-location-point.json");
        MainActivity main = start(MainActivity.class);

        // no location yet: the weather asks for one; leaving offers the choices
        open(main, WEATHER_PAGE, "Weather");
        waitUntil("the weather settings", () -> screen(main) instanceof WeatherSettingsFragment && screen(main).isResumed());
        // With no location saved, going back shows a dialog, and its negative button returns to
        // home.
        main.onBackPressed();
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choices.isShowing());
        choices.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitUntil("home", () -> screen(main) instanceof MainFragment);

        open(main, WEATHER_PAGE, "Weather");
        // The search result reads "Champaign, IL", while the stored name is just "Champaign".
        chooseZip(main, "61820", "Champaign, IL");
        // the first location chosen goes back to the forecast
        waitUntil("the forecast screen", () -> screen(main) instanceof WeatherFragment);
        WeatherLocation location = saved();
        assertEquals("61820", location.getId());
        assertEquals("Champaign", location.getName());
        // The latitude is a double, so it is compared within 0.001.
        assertEquals(40.11, location.getLat(), 0.001);
    }
}
