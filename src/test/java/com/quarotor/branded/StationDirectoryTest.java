/*
 * Serves a station directory as XML built by a helper and opens the directory route. The first
 * screen lists markets; tapping a market opens a second directory screen with that market's
 * stations. Each wait polls the list's rows, because the directory loads asynchronously.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import com.quarotor.branded.activity.MainActivity;
import java.util.Arrays;
import org.junit.Test;

/** Find radio stations (the station directory). */
public class StationDirectoryTest extends AppTest {

    /**
     * stationID and stationName both take the name; URL and image come from the lower-cased mount,
     * and city is the text before the first comma of the market, e.g. "Boise, ID" gives "Boise".
     */
    private static String station(String market, String mount, String name, String tagline, String genre) {
        return "<Station><market>" + market + "</market><mountID>" + mount + "</mountID><stationID>" + name
                + "</stationID><stationName>" + name + "</stationName><stationTagline>" + tagline
                + "</stationTagline><stationURL>" + mount.toLowerCase() + ".example</stationURL><stationImgMedium>"
                + mount.toLowerCase() + ".png</stationImgMedium><stationSearchData><location>00000</location><city>"
                + market.split(",")[0] + "</city><latitude>43.6</latitude><longitude>-116.2</longitude><genres><genre>"
                + genre + "</genre></genres></stationSearchData></Station>";
    }

    @Test
    public void marketsAreListedAndAMarketShowsItsStations() throws Exception {
        // Boise appears twice and albany starts in lower case, to exercise merging and
        // capitalising of markets.
        content("mobile.stations.example/api2/?device=ios", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><StationList>"
                + station("Casper, WY", "KRVKFM", "KRVK", "Vinyl 107.9", "Classic Rock")
                + station("Boise, ID", "KSRVFM", "KSRV", "Bob FM 96.1", "Variety")
                + station("albany, NY", "WGNAFM", "WGNA", "Country 107.7", "Country")
                + station("Boise, ID", "KIDOAM", "KIDO", "580 KIDO", "News Talk") + "</StationList>");
        MainActivity main = start(MainActivity.class);

        open(main, "app://radiopup");
        waitUntil("the markets", () -> screen(main) instanceof RadiopupFragment && rows(list(main)).size() == 3);
        // Four stations give three markets, with the duplicate merged and "albany, NY" shown as
        // "Albany, NY"; Albany leads, so case does not affect the order.
        assertEquals(Arrays.asList("Albany, NY", "Boise, ID", "Casper, WY"), rows(list(main)));

        Fragment markets = screen(main);
        // Position 1 is Boise in the sorted list.
        tapRow(list(main), 1);
        // The check against the markets fragment ensures a new directory screen, not the old one
        // with stale rows.
        waitUntil("Boise's stations", () -> screen(main) != markets && screen(main) instanceof RadiopupFragment
                && screen(main).getView() != null && rows(list(main)).size() == 2);
        // Rows are name|id|label, ordered by name; "580 KIDO" sorts before "Bob FM 96.1" because a
        // digit sorts before a letter.
        assertEquals(Arrays.asList("580 KIDO|KIDO|NEWS", "Bob FM 96.1|KSRV|NEWS"), rows(list(main)));
    }

    /** A directory that holds a single station still lists that station's market. */
    @Test
    public void aDirectoryOfOneStationListsItsMarket() throws Exception {
        content("mobile.stations.example/api2/?device=ios", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><StationList>"
                + station("Casper, WY", "KRVKFM", "KRVK", "Vinyl 107.9", "Classic Rock") + "</StationList>");
        MainActivity main = start(MainActivity.class);

        open(main, "app://radiopup");
        waitUntil("the market", () -> screen(main) instanceof RadiopupFragment && rows(list(main)).size() == 1);
        assertEquals(Arrays.asList("Casper, WY"), rows(list(main)));
    }
}
