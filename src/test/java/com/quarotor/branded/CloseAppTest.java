/*
 * Checks that the drawer's last row reads Close App and that tapping it finishes the main
 * activity.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quarotor.branded.activity.MainActivity;
import java.util.List;
import org.junit.Test;

/** Close the app from the drawer. */
public class CloseAppTest extends AppTest {

    @Test
    public void closeAppRowFinishesTheApp() {
        MainActivity main = start(MainActivity.class);
        List<String> rows = drawerRows(main);
        // Found by position, so rows added above it do not break the test.
        int last = rows.size() - 1;
        assertEquals("Close App", rows.get(last));

        tapDrawerRow(main, last);

        assertTrue(main.isFinishing());
    }
}
