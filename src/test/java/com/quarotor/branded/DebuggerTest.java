package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import com.quarotor.branded.activity.MainActivity;
import java.io.File;
import java.util.List;
import org.junit.Test;

/** The debug log viewer. */
public class DebuggerTest extends AppTest {

    /**
     * Reads the log text from the current screen's EditText, so the debugger must be shown with
     * its view created.
     */
    private static String log(MainActivity main) {
        return ((EditText) screen(main).getView().findViewById(R.id.debugEditText)).getText().toString();
    }

    @Test
    public void theDebuggerLinkOpensTheLogWhichThenRecordsTheSession() throws Exception {
        MainActivity main = start(MainActivity.class);
        assertFalse(drawerRows(main).contains("Debugger"));

        // its link turns debug mode on
        open(main, "app://debugger");
        waitUntil("the debugger", () -> screen(main) instanceof DebuggerFragment && screen(main).isResumed());
        assertTrue(prefs().getBoolean("debugMode", false));
        // The log starts empty because nothing was recorded before the mode was turned on.
        assertEquals("", log(main));
        assertEquals("Debugger", main.titleTV.getText().toString());

        // what the app does from now on is logged, and the drawer offers the log
        open(main, "app://contact");
        waitUntil("the contact screen", () -> screen(main) instanceof ContactUsFragment);
        List<String> rows = drawerRows(main);
        // The Debugger row is expected as the last drawer row.
        assertEquals("Debugger", rows.get(rows.size() - 1));
        tapDrawerRow(main, rows.size() - 1);
        waitUntil("the debugger", () -> screen(main) instanceof DebuggerFragment && screen(main).getView() != null);
        // Logged lines carry a prefix before ": DEEP LINK: " and end with a newline, so the check
        // matches the middle of a line.
        assertTrue(log(main), log(main).contains(": DEEP LINK: app://contact\n"));

        tap(screen(main).getView(), "Copy");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(log(main), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(screen(main).getView(), "Email");
        Intent email = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The mail body starts with the version line, here 1.6.4 with build 32.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("App Version: 1.6.4 (32)"));

        // Exit turns debug mode off and deletes the log
        tap(screen(main).getView(), "Exit");
        assertFalse(prefs().getBoolean("debugMode", true));
        // The log file lives in the app's external files directory as log.txt.
        assertFalse(new File(app.getExternalFilesDir(null), "log.txt").exists());
        waitUntil("the previous screen", () -> !(screen(main) instanceof DebuggerFragment));
        assertFalse(drawerRows(main).contains("Debugger"));
    }
}
