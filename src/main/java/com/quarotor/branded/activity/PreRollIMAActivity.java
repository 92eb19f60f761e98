package com.quarotor.branded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Pre-roll for the live stream when the station has no pre-roll video of its own (see PreRollVideoActivity).
 * The interactive media ads (IMA) pre-roll is not part of this build: the ad request answers no fill, so this
 * does what PreRollVideoActivity does once its pre-roll is over: marks the pre-roll as shown for this session,
 * starts the stream (unless it plays or a cast session has it) and closes.
 */
public class PreRollIMAActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // no pre-roll ad to play
        BrandedApplication.getContext().setPreRollVideoShown(true);
        close();
    }

    private void close() {
        SessionManager sessionManager = null;

        try { sessionManager = CastContext.getSharedInstance(this).getSessionManager(); } catch (Exception e) { System.out.println(e); }

        if (sessionManager == null || sessionManager.getCurrentCastSession() == null) {
            if (!BrandedApplication.getContext().isPlaying()) {
                Realm realm = Realm.getDefaultInstance();
                RealmResults<StreamingPlayer> streamingPlayers = realm.where(StreamingPlayer.class).findAll();

                if ((streamingPlayers != null && streamingPlayers.size() > 0) || BrandedApplication.getContext().getExternalStreamURL() != null && !BrandedApplication.getContext().getExternalStreamURL().isEmpty()) {
                    Intent intent = new Intent(this, StreamService.class);
                    intent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
                    ContextCompat.startForegroundService(this, intent);

                    Analytics.getInstance(this).trackFirebaseStreamingPlayerEvent("play", "listen live", this);
                }

                realm.close();
            }
        }

        this.finish();
    }
}
