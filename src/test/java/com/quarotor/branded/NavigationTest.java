package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.quarotor.branded.activity.LaunchActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.MenuItem;
import com.quarotor.branded.model.Setting;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** J05: navigate with the drawer menu and the navbar buttons. */
public class NavigationTest extends AppTest {

    private static List<String> drawerRows(MainActivity main) {
        DrawerLayout drawerLayout = main.mNavigationDrawerFragment.mDrawerLayout;
        drawerLayout.openDrawer(GravityCompat.START);
        // the slide runs frame by frame, as drawing the layout would run it
        waitUntil("the drawer", () -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        ListView drawer = main.findViewById(R.id.drawerListView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            rows.add(String.join("|", texts(drawer.getAdapter().getView(i, null, drawer))));
        }
        return rows;
    }

    private static void tapRow(MainActivity main, int position) {
        ListView drawer = main.findViewById(R.id.drawerListView);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
    }

    private static int menuSize() {
        Realm realm = Realm.getDefaultInstance();
        int size = realm.where(MenuItem.class).findAll().size();
        realm.close();
        return size;
    }

    @Test
    public void drawerListsTheBuiltInMenuThenTheStationsMenuAndOpensARow() throws Exception {
        String[] firstBuiltIn = app.getResources().getStringArray(R.array.menu_listen_live);
        // then Upgrade, Saved Articles, Settings, Send App Feedback, Close App
        parseRows("AppMenu",
                "{\"title\":\"Studio Line\",\"href\":\"app://contact\",\"icon\":\"\",\"order\":2}",
                "{\"title\":\"On Air\",\"href\":\"app://listenlive\",\"icon\":\"\",\"order\":1}");

        // the first run's menu comes with the app
        MainActivity main = start(MainActivity.class);
        List<String> rows = drawerRows(main);
        assertEquals(firstBuiltIn[0], rows.get(0));
        assertEquals(app.getResources().obtainTypedArray(R.array.menu).length() + 5, rows.size());
        tapRow(main, rows.indexOf("Contact Us"));
        waitUntil("the contact screen", () -> screen(main) instanceof ContactUsFragment);
        DrawerLayout drawerLayout = main.mNavigationDrawerFragment.mDrawerLayout;
        waitUntil("the drawer to close", () -> {
            drawerLayout.computeScroll();
            return !drawerLayout.isDrawerOpen(GravityCompat.START);
        });

        // back home, the home page brings the station's own menu
        contentResource("www.station.example/app-homepage/", "home.json");
        main.onBackPressed();
        waitUntil("the station's menu", () -> menuSize() == 2);
        rows = drawerRows(main);
        assertEquals("On Air", rows.get(0));
        assertEquals("Studio Line", rows.get(1));

        tapRow(main, rows.indexOf("Settings"));
        waitUntil("the settings screen", () -> screen(main) instanceof SettingsFragment);
    }

    /** The play and chat buttons follow the station's settings. */
    @Test
    public void navbarButtonsOpenPodcastsAndChatWhenTheSettingsSaySo() throws Exception {
        parseRows("Setting",
                "{\"settingName\":\"featurePodcastInNavbar\",\"settingValue\":\"1\"}",
                "{\"settingName\":\"featureChatInNavbar\",\"settingValue\":\"1\"}");
        start(LaunchActivity.class);
        waitUntil("the settings", () -> {
            Realm realm = Realm.getDefaultInstance();
            int count = realm.where(Setting.class).findAll().size();
            realm.close();
            return count == 2;
        });
        MainActivity main = next(MainActivity.class);

        assertEquals(View.VISIBLE, main.imageButton.getVisibility());
        assertEquals(View.VISIBLE, main.secondaryImageButton.getVisibility());
        main.imageButton.performClick();
        waitUntil("the podcasts", () -> screen(main) instanceof PodcastPlaylistFragment);
        main.onBackPressed();
        waitUntil("home", () -> screen(main) instanceof MainFragment);
        main.secondaryImageButton.performClick();
        waitUntil("the chat", () -> screen(main) instanceof ChatLoginFragment || screen(main) instanceof AccountCreateFragment);
    }

    @Test
    public void navbarHasNoButtonsWithoutAStreamOrSettings() throws Exception {
        MainActivity main = start(MainActivity.class);

        assertEquals(View.GONE, main.imageButton.getVisibility());
        assertEquals(View.GONE, main.secondaryImageButton.getVisibility());
    }
}
