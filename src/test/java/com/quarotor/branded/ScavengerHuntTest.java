/*
 * Sets up scavenger hunts and challenges as rows on the Parse server, then walks the hunt screens:
 * joining, completing a challenge, and the alarm for a hunt's start. hunt posts a hunt with a
 * start and end date and returns its objectId, which the second test also writes into preferences
 * as the hunt version. challenge posts one challenge row as given. What the app keeps on the
 * device is read back from the "com.quarotor" shared preferences and from Realm and compared with
 * server rows fetched through results and parseRequest.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.model.ScavengerHuntCompleted;
import com.quarotor.branded.receiver.ScavengerHuntAlarmReceiver;
import io.realm.Realm;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Join the scavenger hunt; complete a challenge; be notified when the hunt starts. */
public class ScavengerHuntTest extends AppTest {

    /**
     * Instant.toString yields an ISO-8601 UTC string, which goes into Parse's Date form
     * ({"__type":"Date","iso":...}). The returned objectId identifies the hunt.
     */
    private static String hunt(Instant start, Instant end) throws Exception {
        return new JSONObject(parseRequest("POST", "classes/ScavengerHunts", "{\"scavengerHuntIntroTitle\":\"Rock the Block Hunt\","
                + "\"scavengerHuntIntroText\":\"Find the stages, win tickets.\",\"scavengerHuntNavbarTitle\":\"Hunt\","
                + "\"scavengerHuntTerms\":\"Be nice.\",\"scavengerHuntCheckInDistanceInFeet\":100,"
                + "\"scavengerHuntStartDate\":{\"__type\":\"Date\",\"iso\":\"" + start + "\"},"
                + "\"scavengerHuntEndDate\":{\"__type\":\"Date\",\"iso\":\"" + end + "\"}}")).getString("objectId");
    }

    /**
     * The JSON body is posted unchanged; only the new row's objectId is returned.
     */
    private static String challenge(String json) throws Exception {
        return new JSONObject(parseRequest("POST", "classes/ScavengerHuntChallenges", json)).getString("objectId");
    }

    /** The scavenger hunt's preferences (Q). */
    private SharedPreferences huntPrefs() {
        // The keys used with these preferences are scavengerHuntUser, scavengerHuntVersion and
        // scavengerHuntPoints.
        return app.getSharedPreferences("com.quarotor", Context.MODE_PRIVATE);
    }

    private static JSONArray results(String className) throws Exception {
        // Returns every row of the class; the tests expect only their own rows to be there.
        return new JSONObject(parseRequest("GET", "classes/" + className, null)).getJSONArray("results");
    }

    @Test
    public void joiningNeedsAnAccountThenTheSignUpCreatesTheHuntUser() throws Exception {
        // A window from one day ago to seven days ahead makes the hunt already running.
        hunt(Instant.now().minus(1, ChronoUnit.DAYS), Instant.now().plus(7, ChronoUnit.DAYS));
        challenge("{\"title\":\"Find the Main Stage\",\"description\":\"Check in at the stage\",\"type\":\"location\",\"points\":25,"
                + "\"active\":true,\"visible\":true,\"order\":1,\"locationLat\":40.11,\"locationLon\":-88.24}");
        MainActivity main = start(MainActivity.class);

        open(main, "app://scavengerhunt");
        // The view can still be null right after the screen switches, so it is checked before the
        // title is read.
        waitUntil("the hunt", () -> screen(main) instanceof JoinScavengerHuntFragment && screen(main).getView() != null
                && "Rock the Block Hunt".equals(((TextView) screen(main).getView().findViewById(R.id.titleTextView)).getText().toString()));
        assertEquals("Find the stages, win tickets.", ((TextView) screen(main).getView().findViewById(R.id.introTextView)).getText().toString());
        assertEquals("Hunt", main.titleTV.getText().toString());
        // With no signed-in user, JOIN NOW leads to the account screen instead of the sign-up.
        tap(screen(main).getView(), "JOIN NOW");
        waitUntil("the account screen", () -> screen(main) instanceof AccountCreateFragment);

        // After signing in, the hunt is opened again so the join screen loads with the user.
        ParseUser user = signIn("{\"emailAddress\":\"listener@example.com\"}");
        open(main, "app://scavengerhunt");
        // Waits for the join button to become enabled before tapping it.
        waitUntil("the join button", () -> screen(main) instanceof JoinScavengerHuntFragment && screen(main).getView() != null
                && screen(main).getView().findViewById(R.id.joinNowButton).isEnabled());
        tap(screen(main).getView(), "JOIN NOW");
        waitUntil("the sign-up", () -> screen(main) instanceof SignUpScavengerHuntFragment && screen(main).isResumed());

        // the terms must be accepted
        ((EditText) screen(main).getView().findViewById(R.id.fullNameTextField)).setText("Sam Listener");
        ((EditText) screen(main).getView().findViewById(R.id.phoneTextField)).setText("217-555-0100");
        ((EditText) screen(main).getView().findViewById(R.id.zipcodeTextField)).setText("61820");
        // Tapping PLAY NOW with the terms box unticked shows a dialog instead of joining.
        tap(screen(main).getView(), "PLAY NOW");
        assertEquals("You must agree to the terms", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        // The dialog is dismissed before the box is ticked and PLAY NOW is tapped again.
        ShadowDialog.getLatestDialog().dismiss();
        screen(main).getView().findViewById(R.id.checkBox).performClick();
        tap(screen(main).getView(), "PLAY NOW");

        waitUntil("the challenges", () -> screen(main) instanceof ScavengerHuntChallengesFragment && screen(main).getView() != null
                && rows(list(main)).stream().anyMatch(r -> r.contains("Find the Main Stage")));
        // The rows are passed as the failure message so a mismatch prints them; some row must show
        // the challenge's 25 points.
        assertTrue(rows(list(main)).toString(),
                rows(list(main)).stream().anyMatch(r -> r.contains("25")));
        // A freshly created hunt user starts at zero points.
        assertEquals("0 PTS", main.scavengerHuntPointsTV.getText().toString());
        JSONArray huntUsers = results("ScavengerHuntUser");
        assertEquals(1, huntUsers.length());
        assertEquals(user.getObjectId(), huntUsers.getJSONObject(0).getJSONObject("user").getString("objectId"));
        // The new ScavengerHuntUser's objectId is kept in preferences under scavengerHuntUser.
        assertEquals(huntUsers.getJSONObject(0).getString("objectId"), huntPrefs().getString("scavengerHuntUser", null));
        // The sign-up form's name and zip end up on the Parse user row as name and zip.
        JSONObject account = new JSONObject(parseRequest("GET", "users/" + user.getObjectId(), null));
        assertEquals("Sam Listener", account.getString("name"));
        assertEquals("61820", account.getString("zip"));
    }

    @Test
    public void aLinkChallengeAwardsItsPointsAndOpensItsLink() throws Exception {
        // The hunt's objectId also serves as the version stored in preferences and on completions.
        String version = hunt(Instant.now().minus(1, ChronoUnit.DAYS), Instant.now().plus(7, ChronoUnit.DAYS));
        String linkId = challenge("{\"title\":\"Follow the Lineup\",\"description\":\"Open the lineup page\",\"type\":\"link\",\"points\":10,"
                + "\"active\":true,\"visible\":true,\"order\":1,\"link\":\"app://contact\"}");
        challenge("{\"title\":\"Find the Main Stage\",\"description\":\"Check in at the stage\",\"type\":\"location\",\"points\":25,"
                + "\"active\":true,\"visible\":true,\"order\":2,\"locationLat\":40.11,\"locationLon\":-88.24}");
        ParseUser user = signIn("{\"emailAddress\":\"listener@example.com\"}");
        // The hunt user is created with 0 points and no user pointer; a later check expects the
        // app to have set that pointer.
        String huntUser = new JSONObject(parseRequest("POST", "classes/ScavengerHuntUser", "{\"points\":0}")).getString("objectId");
        // this device joined this hunt before
        huntPrefs().edit().putString("scavengerHuntUser", huntUser).putString("scavengerHuntVersion", version)
                .putString("scavengerHuntPoints", "0").commit();
        MainActivity main = start(MainActivity.class);

        open(main, "app://scavengerhunt");
        waitUntil("the challenges", () -> screen(main) instanceof ScavengerHuntChallengesFragment && screen(main).getView() != null
                && rows(list(main)).size() >= 2);
        ListView list = screen(main).getView().findViewById(R.id.listView);
        int row = 0;
        // The challenge's row position is not fixed, so it is searched for by title. If no row
        // matches, get throws once row passes the end.
        while (!rows(list).get(row).contains("Follow the Lineup")) {
            row++;
        }
        tapRow(list, row);
        waitUntil("the challenge", () -> screen(main) instanceof ScavengerHuntActionFragment && screen(main).isResumed());
        // The button label joins "VIEW LINK" and the challenge's points with a dash between two
        // spaces on each side.
        tap(screen(main).getView(), "VIEW LINK  -  10 PTS");

        waitUntil("the link", () -> screen(main) instanceof ContactUsFragment);
        // 0 points plus the challenge's 10 gives "10", still stored as a string.
        assertEquals("10", huntPrefs().getString("scavengerHuntPoints", null));
        // A default Realm instance is opened to read the completion record and closed afterwards.
        Realm realm = Realm.getDefaultInstance();
        assertEquals(linkId, realm.where(ScavengerHuntCompleted.class).findFirst().getObjectId());
        realm.close();
        JSONObject saved = new JSONObject(parseRequest("GET", "classes/ScavengerHuntUser/" + huntUser, null));
        assertEquals(10, saved.getInt("points"));
        assertEquals(user.getObjectId(), saved.getJSONObject("user").getString("objectId"));
        // Exactly one completion row must exist, linking the challenge, the hunt user and the hunt
        // version.
        JSONArray done = results("ScavengerHuntUserChallenges");
        assertEquals(1, done.length());
        assertEquals(linkId, done.getJSONObject(0).getJSONObject("challenge").getString("objectId"));
        assertEquals(huntUser, done.getJSONObject(0).getJSONObject("user").getString("objectId"));
        assertEquals(version, done.getJSONObject(0).getString("version"));
    }

    @Test
    public void aHuntThatHasNotStartedSchedulesItsStartNotification() throws Exception {
        // Truncating to whole seconds leaves no sub-millisecond digits, so the date stored on the
        // server equals start.toEpochMilli() exactly.
        Instant start = Instant.now().plus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS);
        hunt(start, start.plus(7, ChronoUnit.DAYS));
        MainActivity main = start(MainActivity.class);

        open(main, "app://scavengerhunt");
        waitUntil("the teaser", () -> screen(main) instanceof JoinScavengerHuntFragment && screen(main).getView() != null
                && ((TextView) screen(main).getView().findViewById(R.id.introTextView)).getText().toString().contains("Begins on"));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Picks the first alarm whose PendingIntent targets ScavengerHuntAlarmReceiver; get throws
        // if none was scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getScheduledAlarms().stream()
                .filter(a -> a.operation != null && shadowOf(a.operation).getSavedIntent().getComponent().getClassName()
                        .equals(ScavengerHuntAlarmReceiver.class.getName())).findFirst().get();
        // The alarm must go off exactly at the hunt's start.
        assertEquals(start.toEpochMilli(), alarm.getTriggerAtMs());

        // the alarm goes off
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitUntil("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The hunt's title appears in double quotes in the notification text.
        assertEquals("\"Rock the Block Hunt\" has started!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // its tap opens the hunt
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent is launched straight into a new MainActivity, which must open the hunt's
        // join screen.
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        waitUntil("the hunt", () -> screen(opened) instanceof JoinScavengerHuntFragment);
    }
}
