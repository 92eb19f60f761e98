/*
 * Plays a pre-roll video, then hands over to the live stream. On creation it stops any stream or
 * podcast playback, shows a loading spinner and arms a five-second timeout; if the video prepares
 * first, the timeout is cancelled and a background thread shows a countdown. When the video
 * completes, GET requests go to the confirmation and impression URLs, the pre-roll is marked as
 * shown, and close() starts the stream and finishes. A back press only finishes, without starting
 * the stream or marking the pre-roll shown.
 */
package com.quarotor.branded.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.PodcastService;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

public class PreRollVideoActivity extends Activity {

    private TextView timeTextView;
    private VideoView videoView;
    private Dialog progress_spinner;
    private String url = "";
    private String confirmationURL = "";
    private String impression = "";
    /**
     * Static, so the flag outlives this instance; it is set only by onBackPressed and is never
     * reset here.
     */
    public static boolean backPressed = false;
    /**
     * True from video preparation until completion or destruction; the countdown thread loops only
     * while it holds.
     */
    private boolean running = false;
    /**
     * Seconds left before the timeout gives up on the video; it counts down once per tick of
     * runnable.
     */
    private int timeoutRemaining = 5;
    private Handler timeoutHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Ticks run at 1, 2, 3, 4 and 5 seconds, taking the counter 4, 3, 2, 1, 0, so the
            // timeout fires about five seconds after onCreate.
            timeoutRemaining--;

            if (timeoutRemaining == 0) {
                progress_spinner.hide();
                timeoutHandler.removeCallbacks(runnable);
                running = false;
                // The timeout path also marks the pre-roll as shown, so a video that never
                // prepares is treated like a finished one.
                BrandedApplication.getContext().setPreRollVideoShown(true);
                close();
            } else {
                // Re-posts itself each second until the counter hits zero or onPrepared or
                // onDestroy removes the callback.
                timeoutHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_roll_video);

        timeTextView = findViewById(R.id.timeTextView);
        videoView = findViewById(R.id.videoView);

        progress_spinner = Utility.LoadingSpinner(this);
        progress_spinner.show();

        if (BrandedApplication.getContext().isPlaying()) {
            Intent intent = new Intent(this, StreamService.class);
            intent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(this, intent);
        }

        // Checked separately from the stream case, so when both conditions hold, both the stream
        // and the podcast service receive a stop action.
        if (BrandedApplication.getContext().isPlaying() && BrandedApplication.getContext().isPodcastPlaying()) {
            Intent intent = new Intent(this, PodcastService.class);
            intent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(this, intent);
        }

        // Armed before the extras are read, so with no extras no video is set and the timeout
        // alone closes the activity and starts the stream.
        timeoutHandler.postDelayed(runnable, 1000);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
            confirmationURL = bundle.getString("confirmationURL");
            impression = bundle.getString("impression");

            Uri uri = Uri.parse(url);
            videoView.setVideoURI(uri);
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if(timeoutHandler != null && runnable != null) {
                        // The video is ready, so the timeout must not close the activity
                        // mid-playback.
                        timeoutHandler.removeCallbacks(runnable);
                    }

                    progress_spinner.dismiss();
                    running = true;

                    // Read once; the countdown compares later positions against this fixed value.
                    final int duration = videoView.getDuration();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (true) {
                                    timeTextView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Integer division truncates, e.g. duration 15000 ms
                                            // and position 4300 ms give 10700 / 1000 = 10.
                                            int val = (duration - videoView.getCurrentPosition()) / 1000;
                                            timeTextView.setText("STREAM STARTING IN: " + val);
                                        }
                                    });

                                    // Two label updates per second keep the shown whole-second
                                    // value close to the real remaining time.
                                    try { Thread.sleep(500); } catch (InterruptedException e) { e.printStackTrace(); }

                                    // The loop ends when completion or onDestroy clears running,
                                    // or when the position reaches the duration read at
                                    // preparation.
                                    if (!running || videoView.getCurrentPosition() >= duration) {
                                        break;
                                    }
                                }
                            } catch (Exception e) { }
                        }
                    }).start();
                }
            });

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Each non-empty URL gets its own request queue and a GET whose response and
                    // error are ignored; playback completion does not wait for them.
                    if (confirmationURL != null && !confirmationURL.isEmpty()) {
                        System.out.println(confirmationURL);

                        RequestQueue queue = Volley.newRequestQueue(PreRollVideoActivity.this);
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, confirmationURL,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) { }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) { }
                        });

                        queue.add(stringRequest);
                    }

                    if (impression != null && !impression.isEmpty()) {
                        System.out.println(impression);

                        RequestQueue queue = Volley.newRequestQueue(PreRollVideoActivity.this);
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, impression,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) { }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) { }
                        });

                        queue.add(stringRequest);
                    }

                    // Stops the countdown thread before close() starts the stream and finishes the
                    // activity.
                    running = false;
                    BrandedApplication.getContext().setPreRollVideoShown(true);
                    close();
                }

            });
        }
    }

    private void close() {
        // Runs before finish(), so the stream request is sent while this activity is still alive
        // as its context.
        startStream(this);

        this.finish();
    }

    // The pre-roll is over: the live stream starts, unless it plays already or a cast session has it.
    static void startStream(Activity activity) {
        SessionManager sessionManager = null;

        // If the cast context cannot be obtained, the exception is printed and sessionManager
        // stays null, which the next check treats as no cast session.
        try { sessionManager = CastContext.getSharedInstance(activity).getSessionManager(); } catch (Exception e) { System.out.println(e); }

        if (sessionManager == null || sessionManager.getCurrentCastSession() == null) {
            if (!BrandedApplication.getContext().isPlaying()) {
                Realm realm = Realm.getDefaultInstance();
                RealmResults<StreamingPlayer> streamingPlayers = realm.where(StreamingPlayer.class).findAll();

                // && binds tighter than ||, so the stream starts when any StreamingPlayer is
                // stored, or when the external stream URL is non-null and non-empty.
                if ((streamingPlayers != null && streamingPlayers.size() > 0) || BrandedApplication.getContext().getExternalStreamURL() != null && !BrandedApplication.getContext().getExternalStreamURL().isEmpty()) {
                    Intent intent = new Intent(activity, StreamService.class);
                    intent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
                    ContextCompat.startForegroundService(activity, intent);

                    Analytics.getInstance(activity).trackFirebaseStreamingPlayerEvent("play", "listen live", activity);
                }

                // Closed whether or not the stream was started, after the query results are no
                // longer used.
                realm.close();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // Only the first key-down of a back press is handled; repeats from a held key fall through
        // to the default handling.
        if (Integer.parseInt(Build.VERSION.SDK) > 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override

    public void onBackPressed() {
        // Finishes without close(), so neither the stream is started nor the pre-roll marked as
        // shown on this path.
        backPressed = true;
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clearing running lets the countdown thread leave its loop after its current sleep.
        running = false;

        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }

        if (timeoutHandler != null && runnable != null) {
            // Without this, a pending timeout could still call close() and start the stream after
            // the activity is destroyed.
            timeoutHandler.removeCallbacks(runnable);
        }

        super.onDestroy();
        System.gc();
    }

}
