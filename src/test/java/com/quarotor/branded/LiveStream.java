package com.quarotor.branded;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.StreamService;
import io.realm.Realm;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * The station's live stream as the local servers give it: the home page names it (home.json), and the stream host
 * serves a short HLS stream whose ID3 tags name the song on air (content/stream/now-playing.ts). Nothing here can
 * decode audio, so the player plays the tags alone, as it plays a stream whose sound it can't render.
 */
final class LiveStream {
    static final String HLS = "https://live.amperwave.net/manifest/irock-wirkfmaac-hlsc.m3u8";
    static final String ARTIST = "Static Harbor";
    static final String SONG = "Armory Lights";

    private LiveStream() {}

    /** The home page, with the stream settings given (null: as home.json has them), and the stream. */
    static void serve(JSONObject streamingPlayer) throws Exception {
        JSONObject home = new JSONObject(new String(AppTest.class.getResourceAsStream("/content/home.json").readAllBytes()));
        if (streamingPlayer != null) {
            home.getJSONObject("options").getJSONObject("appData").put("streamingPlayer", streamingPlayer);
        }
        AppTest.content("www.station.example/app-homepage/", home.toString());
        AppTest.content("live.amperwave.net/manifest/irock-wirkfmaac-hlsc.m3u8", "#EXTM3U\n#EXT-X-VERSION:3\n"
                + "#EXT-X-TARGETDURATION:600\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:600.0,\nnow-playing.ts\n#EXT-X-ENDLIST\n");
        Files.copy(AppTest.class.getResourceAsStream("/content/stream/now-playing.ts"),
                AppTest.CONTENT.resolve("live.amperwave.net/manifest/now-playing.ts"), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The streamingPlayer object of home.json. */
    static JSONObject settings() throws Exception {
        return new JSONObject(new String(AppTest.class.getResourceAsStream("/content/home.json").readAllBytes()))
                .getJSONObject("options").getJSONObject("appData").getJSONObject("streamingPlayer");
    }

    /** The app on its home screen once the home page has given it the stream settings. */
    static MainActivity home() {
        return home(AppTest.start(MainActivity.class));
    }

    static MainActivity home(MainActivity main) {
        AppTest.waitUntil("the stream settings", () -> {
            Realm realm = Realm.getDefaultInstance();
            boolean found = realm.where(StreamingPlayer.class).findFirst() != null;
            realm.close();
            return found;
        });
        return main;
    }

    static void open(MainActivity main, String url) {
        Realm realm = Realm.getDefaultInstance();
        Utility.deepLink(url, "", main, realm);
        realm.close();
    }

    /** Runs the stream service on an intent the app started it with, as the system would. */
    static ServiceController<StreamService> run(ServiceController<StreamService> service, Intent intent) {
        assertTrue(String.valueOf(intent), intent != null && intent.getComponent().getClassName().equals(StreamService.class.getName()));
        if (service == null) {
            service = Robolectric.buildService(StreamService.class, intent).create();
        }
        return service.withIntent(intent).startCommand(0, 1);
    }
}
