/*
 * Checks the prompt that blocks the app until it is updated. The force-update endpoint is stubbed
 * and the home screen runs the check when it shows. The prompt should appear only when the answer
 * forces a newer version the device can run. When the app was opened from the widget with a story,
 * that URL is kept in the pendingDeepLinkURL preference while the prompt sends the user to the
 * store. The second test counts finished requests through a Volley listener, so it knows the check
 * ran before asserting that no prompt appeared.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import androidx.appcompat.app.AlertDialog;
import com.android.volley.RequestQueue;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.todaywidget.TodayAppWidget;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The forced app-update prompt. */
public class ForceUpdateTest extends AppTest {
    /**
     * Update endpoint path without a scheme, in the same form the other stubs use.
     */
    static final String FORCE_UPDATE = "www.station.example/rest/app/force-update/";
    static final String STORY = "https://www.station.example/rock-the-block-2027-lineup/";

    /**
     * Waits for any showing AlertDialog and returns it, so callers check its text to be sure it is
     * the update prompt.
     */
    private static AlertDialog updatePrompt() {
        waitUntil("the update prompt", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerStoreVersionAsksToUpdateAndKeepsTheLinkTheAppWasOpenedWith() throws Exception {
        // Version 1.7.0 is newer than this build's 1.6.4, forceUpdate is "1", and minOSVersion 21
        // fits the device, so the prompt is due.
        content(FORCE_UPDATE, "{\"data\":{\"forceUpdate\":\"1\",\"version\":\"1.7.0\",\"minOSVersion\":\"21\"}}");
        contentResource("www.station.example/rock-the-block-2027-lineup/", "article.json");

        // opened from the Today widget with a story
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .setAction(TodayAppWidget.DEEP_LINK_ACTION).putExtra(TodayAppWidget.DEEP_LINK, STORY);
        // The widget action carries STORY as its deep link, so the story opens before the home
        // screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil("the story", () -> screen(main) instanceof ArticleFragment);
        // back on the home screen, which checks for updates each time it shows
        main.onBackPressed();

        AlertDialog prompt = updatePrompt();
        assertTrue(texts(prompt.getWindow().getDecorView()).contains(app.getString(R.string.force_update)));
        // Not cancelable, so back or an outside tap cannot dismiss it.
        assertFalse(shadowOf(prompt).isCancelable());
        // the story waits for the return from the store
        assertEquals(STORY, prefs().getString("pendingDeepLinkURL", null));

        // Clears earlier launches so the next started activity read is the store intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    /** No prompt when the store has this version, when the update is not forced, or when the device is too old for it. */
    @Test
    public void noPromptUnlessAForcedNewerVersionFitsTheDevice() throws Exception {
        // One answer for each case: same version 1.6.4, forceUpdate "0", and minOSVersion 36,
        // above the device level.
        String[] answers = {
                "{\"data\":{\"forceUpdate\":\"1\",\"version\":\"1.6.4\",\"minOSVersion\":\"21\"}}",
                "{\"data\":{\"forceUpdate\":\"0\",\"version\":\"1.7.0\",\"minOSVersion\":\"21\"}}",
                "{\"data\":{\"forceUpdate\":\"1\",\"version\":\"1.7.0\",\"minOSVersion\":\"36\"}}"};
        List<String> answered = new ArrayList<>();
        RequestQueue.RequestEventListener listener = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                answered.add(request.getUrl());
            }
        };
        RequestQueue queue = VolleySingleton.getInstance(app).getRequestQueue();
        queue.addRequestEventListener(listener);
        try {
            contentResource("www.station.example/app-homepage/", "home.json");
            for (String answer : answers) {
                content(FORCE_UPDATE, answer);
                // Cleared before each start, so the wait sees this run's finished update request
                // and not an earlier one.
                answered.clear();
                MainActivity main = start(MainActivity.class);
                // Once the request to R.string.force_update_url has finished, the app has its
                // answer, so a missing dialog means no prompt rather than not yet.
                waitUntil("the update check", () -> answered.contains(app.getString(R.string.force_update_url)));
                assertFalse(answer, ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
                // Finishing each activity keeps the next run's screen separate.
                main.finish();
            }
        } finally {
            // Removed in finally so the listener leaves the shared queue even when an assertion
            // fails.
            queue.removeRequestEventListener(listener);
        }
    }
}
