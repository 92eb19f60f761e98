/*
 * Tests the ad-free screen and the drawer row that leads to it, with entitlements granted through
 * PurchasesTestAccess. One test finds no offerings and nothing to restore, then grants ad_free. It
 * checks that a restore hides ads, stores the ad_free preference, broadcasts AD_FREE_STATE and
 * marks the backend installation, and that the drawer row then manages the subscription. The other
 * test drives activity lifecycles by hand. It shows the entitlement is picked up on a return from
 * the background, not while another screen still shows.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import java.time.Duration;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.parse.ParseInstallation;
import com.quarotor.branded.activity.AdFreeActivity;
import com.quarotor.branded.activity.MainActivity;
import com.revenuecat.purchases.PurchasesTestAccess;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Buy, restore or manage the ad-free subscription. */
public class AdFreeTest extends AppTest {

    /** Taps the drawer row after the menu's own rows (Upgrade / Manage Subscription) and returns its label. */
    private static String tapSubscriptionRow(MainActivity main) {
        // The subscription row sits five rows from the end of the drawer: with 12 rows it is index
        // 7. The label is read from the list taken before the tap, so it is the one shown when
        // tapped.
        List<String> rows = drawerRows(main);
        int position = rows.size() - 5;
        tapDrawerRow(main, position);
        return rows.get(position);
    }

    @Test
    public void withoutAStoreNothingIsOfferedAndARestoredSubscriptionHidesTheAds() throws Exception {
        MainActivity main = start(MainActivity.class);
        assertEquals("Go Ad-Free", tapSubscriptionRow(main));
        AdFreeActivity adFree = next(AdFreeActivity.class);
        assertEquals("iRock 93.5 Ad-Free", ((TextView) adFree.findViewById(R.id.title_textview)).getText().toString());

        // the store has no offerings here: the wait ends, buying does nothing
        waitUntil("the offerings", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The monthly label is kept to show the click changes nothing: the label stays the same
        // and the screen stays open.
        String monthly = ((TextView) adFree.findViewById(R.id.monthly_button)).getText().toString();
        adFree.findViewById(R.id.monthly_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adFree.isFinishing());
        assertEquals(monthly, ((TextView) adFree.findViewById(R.id.monthly_button)).getText().toString());

        // nothing to restore
        adFree.findViewById(R.id.restore_purchases_button).performClick();
        waitUntil("the restore error", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("We could not find an active subscription to restore.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Dismissed so that the restore which follows starts with no error dialog showing.
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(app.isAdsHidden());

        // a subscription bought elsewhere is restored: ads go away everywhere
        PurchasesTestAccess.grantEntitlement("ad_free");
        adFree.findViewById(R.id.restore_purchases_button).performClick();
        waitUntil("the restore", adFree::isFinishing);
        assertTrue(app.isAdsHidden());
        assertTrue(prefs().getBoolean("ad_free", false));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> AdFreeActivity.AD_FREE_STATE.equals(i.getAction())));
        String installation = ParseInstallation.getCurrentInstallation().getObjectId();
        // The installation row is updated after the screen closes, so it is polled. Request or
        // JSON errors become an AssertionError, which is unchecked and ends the test.
        waitUntil("the installation marked ad-free", () -> {
            try {
                return new JSONObject(parseRequest("GET", "installations/" + installation, null)).optBoolean("adFree");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // the drawer now manages the subscription in the store
        assertEquals("Manage Subscription", tapSubscriptionRow(main));
        // With the subscription active, the row opens the store's account page through a VIEW
        // intent instead of the ad-free screen.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/account"));
    }

    /** The subscription is checked again each time the app comes back to the foreground, not when one screen covers another. */
    @Test
    public void aSubscriptionBoughtWhileTheAppWasAwayIsFoundWhenItComesBack() {
        // Both activities are created, started and resumed. Stopping only main leaves the ad-free
        // screen in front, so the app stays in the foreground.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AdFreeActivity> adFree = Robolectric.buildActivity(AdFreeActivity.class).setup();
        main.pause().stop();
        PurchasesTestAccess.grantEntitlement("ad_free");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(app.isInBackground());
        assertFalse(app.isAdsHidden());

        // the user leaves the app, then comes back to it
        adFree.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(app.isInBackground());
        main.restart().resume();
        assertFalse(app.isInBackground());
        waitUntil("the subscription", app::isAdsHidden);
        assertTrue(prefs().getBoolean("ad_free", false));
    }
}
