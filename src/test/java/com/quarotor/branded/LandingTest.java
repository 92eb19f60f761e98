package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.LandingCouponClaimed;
import io.realm.Realm;
import java.time.Duration;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Open a promo landing page and claim a coupon. */
public class LandingTest extends AppTest {
    /**
     * The store's coordinates, used both as the coupon's check-in point and as the base for the
     * simulated fixes.
     */
    static final double STORE_LAT = 40.1164;
    static final double STORE_LON = -88.2434;

    /**
     * Posts a Landing and returns the objectId the server assigns.
     */
    private static String landing(String json) throws Exception {
        return new JSONObject(parseRequest("POST", "classes/Landing", json)).getString("objectId");
    }

    /**
     * A location-checked coupon with a 200 ft check-in radius, a 600 s countdown and dates from
     * 2020 to 2099. remaining sets the stock the screen shows as "N AVAILABLE COUPONS".
     */
    private static String coupon(int remaining) throws Exception {
        return landing("{\"landingTitle\":\"Free Wings Friday\",\"landingDescription\":\"Ten free wings at Wing Barn\","
                + "\"landingImage\":\"https://assets.example/coupons/wings.jpg\",\"landingURL\":\"app://coupon\",\"landingButtonText\":\"Claim\","
                + "\"couponInstructions\":\"Show this to the cashier.\",\"couponButtonText\":\"Redeemed\","
                + "\"couponStartDate\":{\"__type\":\"Date\",\"iso\":\"2020-01-01T00:00:00.000Z\"},"
                + "\"couponEndDate\":{\"__type\":\"Date\",\"iso\":\"2099-01-01T00:00:00.000Z\"},"
                + "\"couponLocationLat\":" + STORE_LAT + ",\"couponLocationLon\":" + STORE_LON + ",\"couponCheckInDistanceInFeet\":200,"
                + "\"couponCountDownTimeInSeconds\":600,\"couponBypassLocationVerification\":false,\"couponsRemaining\":" + remaining + "}");
    }

    /**
     * Buttons are TextView subclasses, so the action and back buttons are read through this as
     * well.
     */
    private static TextView view(MainActivity main, int id) {
        return screen(main).getView().findViewById(id);
    }

    /**
     * Sends one fix with 5 m accuracy and current wall and elapsed times, so it reads as fresh.
     * The main looper is then run so listeners get it before the caller checks.
     */
    private static void at(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCouponIsClaimedAtTheStore() throws Exception {
        String couponId = coupon(5);
        ParseUser user = signIn("{\"emailAddress\":\"listener@example.com\"}");
        // Permissions are granted because this coupon does not bypass location verification.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        open(main, "app://landing/" + couponId);
        waitUntil("the coupon", () -> screen(main) instanceof LandingFragment && screen(main).getView() != null
                && "Free Wings Friday".equals(view(main, R.id.titleTextView).getText().toString()));
        assertEquals("Ten free wings at Wing Barn", view(main, R.id.descriptionTextView).getText().toString());
        // The button shows its text in capitals: "Claim" reads "CLAIM".
        assertEquals("CLAIM", view(main, R.id.actionButton).getText().toString());
        assertEquals("5 AVAILABLE COUPONS", view(main, R.id.backButton).getText().toString());

        view(main, R.id.actionButton).performClick();
        // Claim first asks for confirmation. The positive button starts the location check, which
        // shows another dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A different showing dialog means the location check has begun.
        waitUntil("the location check", () -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());

        // a kilometre away: still verifying
        at(STORE_LAT + 0.009, STORE_LON);
        // 0.009 degrees of latitude is about 0.009 × 111 km ≈ 1 km, roughly 3,300 ft, far outside
        // the 200 ft radius, so nothing is claimed.
        assertEquals("Free Wings Friday", view(main, R.id.titleTextView).getText().toString());
        assertEquals("CLAIM", view(main, R.id.actionButton).getText().toString());
        // at the store a little later (updates come every 5 s): claimed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // 0.0001 degrees is about 11 m, roughly 36 ft, inside the 200 ft radius.
        at(STORE_LAT + 0.0001, STORE_LON);
        waitUntil("the claim", () -> "REDEEMED".equals(view(main, R.id.actionButton).getText().toString()));
        assertEquals("CANCEL COUPON", view(main, R.id.backButton).getText().toString());
        // A 600 s countdown reads 00:10:00 at first, so 00:09:5x appears within its first seconds.
        waitUntil("the countdown", () -> view(main, R.id.descriptionTextView).getText().toString().startsWith("This Coupon Expires In: 00:09:5"));
        assertTrue(view(main, R.id.descriptionTextView).getText().toString().endsWith("Show this to the cashier."));
        Realm realm = Realm.getDefaultInstance();
        LandingCouponClaimed claimed = realm.where(LandingCouponClaimed.class).findFirst();
        assertEquals(couponId, claimed.getObjectId());
        // Expiry at least 590 s away matches the 600 s countdown, with a margin for the time the
        // test has used.
        assertTrue(claimed.getExpirationDate() > System.currentTimeMillis() + 590_000);
        realm.close();

        // the claim is recorded and the stock goes down
        waitUntil("the stock to go down and the claim saved", () -> {
            try {
                return new JSONObject(parseRequest("GET", "classes/Landing/" + couponId, null)).getInt("couponsRemaining") == 4
                        && new JSONObject(parseRequest("GET", "classes/LandingCouponClaimed", null)).getJSONArray("results").length() > 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONArray claims = new JSONObject(parseRequest("GET", "classes/LandingCouponClaimed", null)).getJSONArray("results");
        // Exactly one claim, carrying the coupon id, its title, and the signed-in user's email and
        // objectId.
        assertEquals(1, claims.length());
        JSONObject claim = claims.getJSONObject(0);
        assertEquals(couponId, claim.getString("landingObjectId"));
        assertEquals("Free Wings Friday", claim.getString("title"));
        assertEquals("listener@example.com", claim.getString("email"));
        assertEquals(user.getObjectId(), claim.getJSONObject("user").getString("objectId"));
        // Pauses, stops and destroys the activity in lifecycle order, closing the screen that was
        // left counting down.
        controller.pause().stop().destroy();
    }

    /** A coupon with no countdown set counts down the screen's 30 minutes and stays claimed for them. */
    @Test
    public void aCouponWithoutACountdownIsClaimedForThirtyMinutes() throws Exception {
        // This coupon sets no countdown and bypasses location verification, so the claim completes
        // right after confirming, with no permission or fix.
        String couponId = landing("{\"landingTitle\":\"Free Coffee\",\"landingURL\":\"app://coupon\",\"landingButtonText\":\"Claim\","
                + "\"couponInstructions\":\"Show this to the barista.\",\"couponButtonText\":\"Redeemed\",\"couponBypassLocationVerification\":true,"
                + "\"couponStartDate\":{\"__type\":\"Date\",\"iso\":\"2020-01-01T00:00:00.000Z\"},"
                + "\"couponEndDate\":{\"__type\":\"Date\",\"iso\":\"2099-01-01T00:00:00.000Z\"},\"couponsRemaining\":5}");
        signIn("{\"emailAddress\":\"listener@example.com\"}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        open(main, "app://landing/" + couponId);
        waitUntil("the coupon", () -> screen(main) instanceof LandingFragment && screen(main).getView() != null
                && "CLAIM".equals(view(main, R.id.actionButton).getText().toString()));
        view(main, R.id.actionButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Thirty minutes reads 00:30:00 at first, so 00:29:5x appears within its first seconds.
        waitUntil("the countdown", () -> view(main, R.id.descriptionTextView).getText().toString().startsWith("This Coupon Expires In: 00:29:5"));
        Realm realm = Realm.getDefaultInstance();
        // 29 × 60_000 = 1,740,000 ms leaves a minute's margin below the full 1,800,000.
        assertTrue("claimed for 30 minutes", realm.where(LandingCouponClaimed.class).findFirst().getExpirationDate() > System.currentTimeMillis() + 29 * 60_000);
        realm.close();
        controller.pause().stop().destroy();
    }

    /** A link landing opens its link; a coupon needs an account and stock. */
    @Test
    public void aLinkOpensAndACouponNeedsAnAccountAndStock() throws Exception {
        String linkId = landing("{\"landingTitle\":\"Call the Studio\",\"landingDescription\":\"Request a song\",\"landingURL\":\"app://contact\",\"landingButtonText\":\"Call now\"}");
        String soldOutId = coupon(0);
        MainActivity main = start(MainActivity.class);

        open(main, "app://landing/" + linkId);
        // "Call now" shows in capitals as "CALL NOW".
        waitUntil("the landing", () -> screen(main) instanceof LandingFragment && "CALL NOW".equals(view(main, R.id.actionButton).getText().toString()));
        view(main, R.id.actionButton).performClick();
        waitUntil("its link", () -> screen(main) instanceof ContactUsFragment);

        open(main, "app://landing/" + soldOutId);
        // Before signing in, opening a coupon landing leads to account creation instead of the
        // coupon.
        waitUntil("the account screen", () -> screen(main) instanceof AccountCreateFragment);

        signIn("{\"emailAddress\":\"listener@example.com\"}");
        open(main, "app://landing/" + soldOutId);
        // With zero stock, the signed-in user sees the "Coupon has expired" message instead of the
        // coupon.
        waitUntil("the expired notice", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Coupon has expired".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
    }
}
