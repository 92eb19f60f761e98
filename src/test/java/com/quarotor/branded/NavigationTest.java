/*
 * Checks navigation. The drawer first shows the menu built into the app. After the home page
 * loads, it shows the station's AppMenu rows sorted by their order field, and its rows open their
 * screens. The two navbar buttons appear only when featurePodcastInNavbar and featureChatInNavbar
 * are set to 1, and each opens its own screen.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import com.quarotor.branded.activity.LaunchActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.MenuItem;
import com.quarotor.branded.model.Setting;
import java.util.List;
import org.junit.Test;

/** Navigate with the drawer menu and the navbar buttons. */
public class NavigationTest extends AppTest {

    @Test
    public void drawerListsTheBuiltInMenuThenTheStationsMenuAndOpensARow() throws Exception {
        // The built-in drawer starts with the first entry of this resource array.
        String[] firstBuiltIn = app.getResources().getStringArray(R.array.menu_listen_live);
        // then Upgrade, Saved Articles, Settings, Send App Feedback, Close App
        parseRows("AppMenu",
                "{\"title\":\"Studio Line\",\"href\":\"app://contact\",\"icon\":\"\",\"order\":2}",
                "{\"title\":\"On Air\",\"href\":\"app://listenlive\",\"icon\":\"\",\"order\":1}");

        // the first run's menu comes with the app
        MainActivity main = start(MainActivity.class);
        List<String> rows = drawerRows(main);
        assertEquals(firstBuiltIn[0], rows.get(0));
        // The row count is the number of entries in R.array.menu plus five fixed rows.
        assertEquals(app.getResources().obtainTypedArray(R.array.menu).length() + 5, rows.size());
        tapDrawerRow(main, rows.indexOf("Contact Us"));
        waitUntil("the contact screen", () -> screen(main) instanceof ContactUsFragment);

        // back home, the home page brings the station's own menu
        contentResource("www.station.example/app-homepage/", "home.json");
        // Going back home loads the served home page, after which the two AppMenu rows become
        // stored menu items.
        main.onBackPressed();
        waitUntil("the station's menu", () -> stored(MenuItem.class) == 2);
        rows = drawerRows(main);
        // Rows sort by order, not by parse order: On Air (order 1) comes before Studio Line (order
        // 2), even though it was parsed second.
        assertEquals("On Air", rows.get(0));
        assertEquals("Studio Line", rows.get(1));

        // Settings is still reachable after the station's menu replaces the built-in one.
        tapDrawerRow(main, rows.indexOf("Settings"));
        waitUntil("the settings screen", () -> screen(main) instanceof SettingsFragment);
    }

    /** The play and chat buttons follow the station's settings. */
    @Test
    public void navbarButtonsOpenPodcastsAndChatWhenTheSettingsSaySo() throws Exception {
        parseRows("Setting",
                "{\"settingName\":\"featurePodcastInNavbar\",\"settingValue\":\"1\"}",
                "{\"settingName\":\"featureChatInNavbar\",\"settingValue\":\"1\"}");
        start(LaunchActivity.class);
        // LaunchActivity must store both settings before MainActivity reads them for the navbar.
        waitUntil("the settings", () -> stored(Setting.class) == 2);
        MainActivity main = next(MainActivity.class);

        assertEquals(View.VISIBLE, main.imageButton.getVisibility());
        assertEquals(View.VISIBLE, main.secondaryImageButton.getVisibility());
        // The primary button opens podcasts, and the secondary one opens chat.
        main.imageButton.performClick();
        waitUntil("the podcasts", () -> screen(main) instanceof PodcastPlaylistFragment);
        main.onBackPressed();
        waitUntil("home", () -> screen(main) instanceof MainFragment);
        main.secondaryImageButton.performClick();
        // no one is signed in: the chat asks for an account first
        waitUntil("the account screen", () -> screen(main) instanceof AccountCreateFragment);
    }

    @Test
    public void navbarHasNoButtonsWithoutAStreamOrSettings() throws Exception {
        MainActivity main = start(MainActivity.class);

        // No settings rows and no served stream, so both buttons are gone.
        assertEquals(View.GONE, main.imageButton.getVisibility());
        assertEquals(View.GONE, main.secondaryImageButton.getVisibility());
    }
}
