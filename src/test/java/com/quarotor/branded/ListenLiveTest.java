package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import com.quarotor.branded.activity.LaunchActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.PreRollVideoActivity;
import com.quarotor.branded.service.StreamService;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ServiceController;

/** Listen live; with no cast device around, the cast button stays hidden and the stream plays here. */
public class ListenLiveTest extends AppTest {

    /** Whether the app started a pre-roll (video or IMA) since last asked. */
    private boolean startedPreRoll() {
        // Uses |= instead of returning on the first match, so the loop always empties the whole
        // queue before answering.
        boolean preRoll = false;
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            // Matches by class-name prefix, so any activity whose name begins with PreRoll in that
            // package counts.
            preRoll |= intent.getComponent() != null && intent.getComponent().getClassName().startsWith("com.quarotor.branded.activity.PreRoll");
        }
        return preRoll;
    }

    @Test
    public void listenLivePlaysThePreRollOnceThenTheStreamWithTheSongOnAir() throws Exception {
        // Adds a pre-roll object to home.json's streamingPlayer settings before the home page is
        // served.
        LiveStream.serve(LiveStream.settings().put("pre-roll", new JSONObject()
                .put("video", "https://media-cdn.example/preroll/spring-sale.mp4")
                .put("confirmationURL", "https://media-cdn.example/preroll/done")
                .put("impression", "https://media-cdn.example/preroll/seen")));
        // The stored string reappears in the stream URL as us_privacy=1YNN.
        prefs().edit().putString("IABUSPrivacy_String", "1YNN").apply();
        // The expected URL ends with these targeting parameters, so they must exist before the
        // stream starts.
        waitUntil("the stream targeting", () -> !app.getWoQueryParams().isEmpty());
        MainActivity main = LiveStream.home();

        open(main, "app://listenlive");
        waitUntil("listen live", () -> screen(main) instanceof ListenLiveFragment);
        View listenLive = screen(main).getView();
        // the pre-roll video comes first; it can't load here, so it gives up after its 5 s wait and starts the stream
        PreRollVideoActivity preRoll = next(PreRollVideoActivity.class);
        // The pre-roll receives the video and confirmation addresses from the served settings,
        // unchanged.
        assertEquals("https://media-cdn.example/preroll/spring-sale.mp4", preRoll.getIntent().getStringExtra("url"));
        assertEquals("https://media-cdn.example/preroll/done", preRoll.getIntent().getStringExtra("confirmationURL"));
        waitUntil("the pre-roll to end", preRoll::isFinishing);
        // The finished pre-roll is what started StreamService; null makes run build a fresh
        // service controller.
        ServiceController<StreamService> service = LiveStream.run(null, shadowOf(app).getNextStartedService());

        // This is the served HLS address, then the privacy parameter, then the targeting
        // parameters, joined with &.
        assertEquals(LiveStream.HLS + "?us_privacy=1YNN&" + app.getWoQueryParams(), StreamService.streamURL);
        // The artist comes from the TPE1 frame in the served segment's ID3 tag and is shown
        // upper-cased; the song comes from TIT2.
        waitUntil("the song on air", () -> texts(listenLive).contains(LiveStream.ARTIST.toUpperCase()));
        assertTrue(texts(listenLive).contains(LiveStream.SONG));
        Notification playing = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.app_name), shadowOf(playing).getContentTitle());
        // The notification text joins the artist and song with " - ".
        assertEquals(LiveStream.ARTIST + " - " + LiveStream.SONG, shadowOf(playing).getContentText());
        assertTrue((playing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // No cast device is available here, so the route button stays gone.
        assertEquals(View.GONE, listenLive.findViewById(R.id.media_route_button).getVisibility());

        // once a session: the next time, straight to the stream
        main.onBackPressed();
        waitUntil("home", () -> screen(main) instanceof MainFragment);
        open(main, "app://listenlive");
        waitUntil("listen live", () -> screen(main) instanceof ListenLiveFragment);
        // Only activities started since the last drain are checked, so this covers just the second
        // open.
        assertFalse(startedPreRoll());
        // On the second visit in the same session, the screen starts the stream service directly
        // with the play action.
        assertEquals(StreamService.ACTION_PLAYER_PLAY, shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void withAdsHiddenThereIsNoPreRollAndTheStreamIsTheAdFreeOne() throws Exception {
        // This hlsUrl already carries a query string, and a pre-roll is still configured, so
        // hiding ads is the only thing that can suppress it.
        LiveStream.serve(LiveStream.settings().put("hlsUrl", "https://live.amperwave.net/manifest/irock-wirkfmaac-hlsc3.m3u8?source=TS-brandedApp")
                .put("pre-roll", new JSONObject().put("video", "https://media-cdn.example/preroll/spring-sale.mp4")));
        waitUntil("the stream targeting", () -> !app.getWoQueryParams().isEmpty());
        parseRows("Setting", "{\"settingName\":\"adsHidden\",\"settingValue\":\"1\"}");
        start(LaunchActivity.class);
        // LaunchActivity loads the adsHidden row; the rest of the test depends on the app having
        // applied it.
        waitUntil("the station's ad-free setting", app::isAdsHidden);
        MainActivity main = LiveStream.home(next(MainActivity.class));

        open(main, "app://listenlive");
        waitUntil("listen live", () -> screen(main) instanceof ListenLiveFragment);
        assertFalse(startedPreRoll());
        LiveStream.run(null, shadowOf(app).getNextStartedService());

        // With ads hidden, "wirkfmaac" in the path becomes "wirkfmadfreeaac". The existing source
        // query is kept, so us_privacy joins with &. Without a stored privacy string, its value is
        // 1---.
        assertEquals("https://live.amperwave.net/manifest/irock-wirkfmadfreeaac-hlsc3.m3u8?source=TS-brandedApp&us_privacy=1---&"
                + app.getWoQueryParams(), StreamService.streamURL);
    }
}
