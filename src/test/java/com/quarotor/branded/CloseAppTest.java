package com.quarotor.branded;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.quarotor.branded.activity.MainActivity;
import org.junit.Test;

/** J44: close the app from the drawer. */
public class CloseAppTest extends AppTest {

    @Test
    public void closeAppRowFinishesTheApp() {
        MainActivity main = start(MainActivity.class);
        DrawerLayout drawerLayout = main.mNavigationDrawerFragment.mDrawerLayout;
        drawerLayout.openDrawer(GravityCompat.START);
        waitUntil("the drawer", () -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(GravityCompat.START);
        });
        ListView drawer = main.findViewById(R.id.drawerListView);
        int last = drawer.getAdapter().getCount() - 1;
        assertTrue(texts(drawer.getAdapter().getView(last, null, drawer)).contains("Close App"));

        drawer.performItemClick(drawer.getAdapter().getView(last, null, drawer), last, last);

        assertTrue(main.isFinishing());
    }
}
