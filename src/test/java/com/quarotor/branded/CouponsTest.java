/*
 * Checks the coupons list end to end. Landing records are posted to the test server, and a
 * LandingCouponClaimed stored in Realm marks one of them as claimed on this device. The activity
 * is then driven through deep links and row taps. openCoupons is called again before each tap
 * because every tap leaves the list for another screen. indexOf finds rows by prefix, so the test
 * relies on no row order except the claimed row coming first.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.LandingCouponClaimed;
import io.realm.Realm;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** Browse my coupons. */
public class CouponsTest extends AppTest {

    /**
     * Posts a coupon Landing whose dates run from 2020 to 2099, so the current clock falls inside
     * its window, and returns the objectId the server assigns. remaining becomes couponsRemaining,
     * so 0 gives a sold-out coupon.
     */
    private static String coupon(String title, int remaining) throws Exception {
        return new JSONObject(parseRequest("POST", "classes/Landing", "{\"landingTitle\":\"" + title + "\",\"landingURL\":\"app://coupon\","
                + "\"landingButtonText\":\"Claim\",\"landingImage\":\"https://assets.example/coupons/c.jpg\","
                + "\"couponStartDate\":{\"__type\":\"Date\",\"iso\":\"2020-01-01T00:00:00.000Z\"},"
                + "\"couponEndDate\":{\"__type\":\"Date\",\"iso\":\"2099-01-01T00:00:00.000Z\"},\"couponsRemaining\":" + remaining + "}"))
                .getString("objectId");
    }

    /** Opens the coupons screen and waits for its refreshed list (the rows before the refresh are the stored ones). */
    private static StickyListHeadersListView openCoupons(MainActivity main) {
        open(main, "app://coupons");
        // The Half-Price Pizza GET row is taken as the sign that the list has been rebuilt from
        // the server answer.
        waitUntil("the coupons", () -> screen(main) instanceof LandingCouponsFragment && screen(main).getView() != null
                && rows((StickyListHeadersListView) screen(main).getView().findViewById(R.id.listView)).stream()
                        .anyMatch(r -> r.startsWith("GET|Half-Price Pizza|")));
        return screen(main).getView().findViewById(R.id.listView);
    }

    @Test
    public void listsClaimedAndAvailableCouponsAndOpensThem() throws Exception {
        String claimed = coupon("Free Wings Friday", 3);
        String available = coupon("Half-Price Pizza", 10);
        coupon("Sold Out Tacos", 0);
        String reward = coupon("Backstage Pass", 1);
        // The challenge points at the Backstage Pass landing through landingId, which makes that
        // coupon a hunt reward.
        parseRows("ScavengerHuntChallenges", "{\"title\":\"Find the Main Stage\",\"type\":\"location\",\"active\":true,\"visible\":true,"
                + "\"landingId\":\"" + reward + "\"}");
        // A landing with no coupon fields, used to show that plain links stay out of the coupons
        // list.
        parseRows("Landing", "{\"landingTitle\":\"Call the Studio\",\"landingURL\":\"app://contact\",\"landingButtonText\":\"Call\"}");
        // this device claimed one earlier
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        LandingCouponClaimed claim = realm.createObject(LandingCouponClaimed.class);
        claim.setObjectId(claimed);
        // 600_000 ms is ten minutes from now, which is why the countdown later reads 00:09:.
        claim.setExpirationDate(System.currentTimeMillis() + 600_000);
        realm.commitTransaction();
        realm.close();
        signIn("{\"emailAddress\":\"listener@example.com\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        StickyListHeadersListView list = openCoupons(main);
        List<String> rows = rows(list);
        // Five landings exist but only three rows show: the claimed one first as VIEW, plus GET
        // rows for the coupons in stock. The sold-out coupon and the plain link landing are
        // dropped.
        assertTrue(rows.toString(), rows.get(0).startsWith("VIEW|Free Wings Friday|Expires: "));
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.toString(), rows.stream().anyMatch(r -> r.startsWith("GET|Backstage Pass|")));
        assertEquals("Coupons", main.titleTV.getText().toString());

        // a hunt reward is earned by playing its challenge
        int rewardRow = indexOf(rows, "GET|Backstage Pass|");
        // Tapping the reward asks the user to play its challenge instead of opening the landing.
        tapRow(list, rewardRow);
        AlertDialog play = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Play the Find the Main Stage challenge to earn this coupon.",
                ((TextView) play.findViewById(android.R.id.message)).getText().toString());
        play.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the hunt", () -> screen(main) instanceof JoinScavengerHuntFragment);

        // the others open their landing
        list = openCoupons(main);
        tapRow(list, indexOf(rows(list), "GET|Half-Price Pizza|"));
        waitUntil("the coupon", () -> screen(main) instanceof LandingFragment && screen(main).getView() != null
                && "Half-Price Pizza".equals(((TextView) screen(main).getView().findViewById(R.id.titleTextView)).getText().toString()));
        // The opened landing is identified by the objectId argument handed to LandingFragment.
        assertEquals(available, screen(main).getArguments().getString("objectId"));
        list = openCoupons(main);
        tapRow(list, 0);
        waitUntil("the claimed coupon", () -> screen(main) instanceof LandingFragment && screen(main).getView() != null
                && "Free Wings Friday".equals(((TextView) screen(main).getView().findViewById(R.id.titleTextView)).getText().toString()));
        assertEquals(claimed, screen(main).getArguments().getString("objectId"));
        // it counts down the earlier claim and claims no second one
        TextView description = screen(main).getView().findViewById(R.id.descriptionTextView);
        // Three successive changes, each still starting with 00:09:, show the screen counting down
        // from the stored ten-minute expiry.
        for (int tick = 0; tick < 3; tick++) {
            String shown = description.getText().toString();
            waitUntil("its countdown", () -> description.getText().toString().startsWith("This Coupon Expires In: 00:09:")
                    && !description.getText().toString().equals(shown));
        }
        // No claim reached the server and couponsRemaining is still 3, so opening an already
        // claimed coupon does not claim it again.
        assertEquals(0, parseQuery("LandingCouponClaimed", "{}").size());
        assertEquals(3, new JSONObject(parseRequest("GET", "classes/Landing/" + claimed, null)).getInt("couponsRemaining"));
        controller.pause().stop().destroy();   // stops the claimed coupon's countdown
    }

    /**
     * Returns the index of the first row starting with prefix. The AssertionError lists every row,
     * so a missing row shows what was there instead.
     */
    private static int indexOf(List<String> rows, String prefix) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(prefix)) {
                return i;
            }
        }
        throw new AssertionError("no row " + prefix + " in " + rows);
    }
}
