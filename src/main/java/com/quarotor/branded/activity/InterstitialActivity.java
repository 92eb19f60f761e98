/*
 * Shows a full-screen interstitial ad, stopping local playback first and restarting the stream
 * when the user dismisses it. On creation it sends a stop action to StreamService if the app
 * reports playing. It then moves the ad view held in a static field of ListenLiveFragment into its
 * own container, recentering it when the ad is shorter than the 300x600 size. The close button
 * runs close(). That restarts playback only when no Cast session is active, nothing is playing and
 * the default Realm holds a StreamingPlayer record, then finishes the activity.
 */
package com.quarotor.branded.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.ListenLiveFragment;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

public class InterstitialActivity extends Activity {

    public static final AdSize normalInterstitialAdSize = new AdSize(300, 600);
    /**
     * A 320x480 ad is 480 high, under the 600 of the normal size, so it takes the centered layout
     * in onCreate.
     */
    public static final AdSize smallInterstitialAdSize = new AdSize(320, 480);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);

        if (BrandedApplication.getContext().isPlaying()) {
            //send msg to radio service to stop the stream
            Intent mIntent = new Intent(this, StreamService.class);
            mIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(this, mIntent);
        }

        ImageButton closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        if (ListenLiveFragment.interstitialAdView != null) {

            FrameLayout containerView = findViewById(R.id.containerView);

            // For a 480-high ad, 480 < 600 puts the container in the vertical center. A 600-high
            // ad keeps the layout's own placement.
            if (ListenLiveFragment.interstitialAdView.getAdSize().getHeight() < normalInterstitialAdSize.getHeight()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)containerView.getLayoutParams();
                // A subject of 0 removes the top alignment rule, so CENTER_VERTICAL is not
                // overridden by it.
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                containerView.setLayoutParams(params);

                RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams)closeButton.getLayoutParams();
                // Negative dp values are converted to pixels for the screen density and shift the
                // button left and up from its laid-out position.
                closeButtonParams.leftMargin = Utility.pixelsFromDP(this, -36);
                closeButtonParams.topMargin = Utility.pixelsFromDP(this, -14);
                closeButton.setLayoutParams(closeButtonParams);
            }

            // A view can have only one parent, and addView throws if the ad is still attached to
            // its previous container.
            if (ListenLiveFragment.interstitialAdView.getParent() != null) {
                ((ViewGroup)ListenLiveFragment.interstitialAdView.getParent()).removeView(ListenLiveFragment.interstitialAdView);
            }

            containerView.addView(ListenLiveFragment.interstitialAdView);
        }
    }

    private void close() {

        CastSession castSession = null;
        SessionManager castSessionManager = null;
        try {
            // getSharedInstance can throw, for example when Cast is unavailable, so the error is
            // printed and closing still proceeds without a session.
            castSessionManager = CastContext.getSharedInstance(this).getSessionManager();
        }
        catch (Exception ex) {
            System.out.println(ex);
        }
        if (castSessionManager != null) {
            castSession = castSessionManager.getCurrentCastSession();
        }

        // Playback resumes locally only if the user is not casting and nothing is already playing.
        if (castSession == null && !BrandedApplication.getContext().isPlaying()) {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<StreamingPlayer> results = realm.where(StreamingPlayer.class).findAll();
            if (results != null && results.size() > 0) {
                //send msg to radio service to play the stream
                Intent mIntent = new Intent(InterstitialActivity.this, StreamService.class);
                mIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
                ContextCompat.startForegroundService(InterstitialActivity.this, mIntent);
                Analytics.getInstance(this).trackFirebaseStreamingPlayerEvent("play", "listen live", this);
            }
            // The Realm instance is closed on this branch once the stored players have been
            // checked.
            realm.close();
        }

        // The activity finishes whether or not playback was restarted.
        finish();
    }
}
