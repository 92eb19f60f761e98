/*
 * Shows the alarm screen and starts wake-up audio. onCreate loads the Alarm named by the launch
 * intent from the activity's Realm, switches it off if it never repeats, and sets the music stream
 * to its volume. It then plays the alarm's downloaded sound and hands over to the stream service
 * when that finishes, or starts the stream at once. A minute timer keeps the clock label current.
 * Stop ends the sound and the stream and closes the screen; snooze mutes the music stream and
 * schedules a one-shot restore. While resumed, broadcast metadata fills the artist and track
 * labels, falling back to the stored on-air name.
 */
package com.quarotor.branded.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Alarm;
import com.quarotor.branded.model.AlarmSound;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmActivity extends Activity {
    private TextView timeTextView;
    private TextView artistTextView;
    private TextView trackTextView;
    private Button stopButton;
    private Button snoozeButton;

    private AudioManager audioManager = null;
    /**
     * MediaPlayer.create in startAudio replaces this player and can return null, which is why
     * every later use checks for null first.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * One-shot timer; each snooze press cancels and replaces it.
     */
    private Timer snoozeTimer;
    private TimerTask snoozeTimerTask;
    private Timer clockTimer;
    private TimerTask clockTimerTask;

    private Realm realm;
    /**
     * Stays null when the intent has no id or the lookup does not find exactly one row; every use
     * is guarded.
     */
    private Alarm alarm;

    private BroadcastReceiver playerMetaReceiver;

    private String artistName;
    private String trackName;

    private static final String analyticsScreenClass = "Alarm Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones are locked to portrait; tablets keep any orientation.
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_alarm);

        // Kept open until onDestroy because the managed alarm object is read again later by
        // raiseVolume and snooze.
        realm = Realm.getDefaultInstance();

        if(getIntent().hasExtra("alarmId")) {
            int alarmId = getIntent().getIntExtra("alarmId", 0);
            System.out.println("ALARM ID FROM INTENT: " + alarmId);

            RealmResults<Alarm> alarms = realm.where(Alarm.class).equalTo("id", alarmId).findAll();
            // Zero or duplicate matches leave alarm null, so the screen still plays the stream,
            // but at the current volume.
            if(alarms.size() == 1) {
                alarm = alarms.first();

                System.out.println("FOUND OUR ALARM: " + alarm);
            }
        }

        timeTextView = findViewById(R.id.timeTextView);
        artistTextView = findViewById(R.id.artistTextView);
        trackTextView = findViewById(R.id.trackTextView);

        // Fills the labels with the on-air name before any track metadata arrives.
        setOnAirInfo();

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        if(alarm != null) {
            // One-time alarms are switched off once they have gone off
            if(alarm.getRepeatDays().equals("None")) {
                realm.beginTransaction();
                alarm.setEnabled(false);
                realm.commitTransaction();
            }

            // Set before audio starts so the first sound already plays at the alarm's level.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alarm.getVolume(), 0);
        }

        // When the app is already playing, the running playback is kept and no alarm sound is
        // started.
        if(!BrandedApplication.getContext().isPlaying()) {
            startAudio();
        }

        stopButton = findViewById(R.id.stopButton);
        stopButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 stop();
             }
        });

        snoozeButton = findViewById(R.id.snoozeButton);
        snoozeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snooze();
            }
        });

        clockTimer = new Timer();
        clockTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the label update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        displayTime();
                    }
                });
            }
        };

        // A delay of 0 shows the time at once, then it refreshes every 60000 ms (one minute).
        clockTimer.schedule(clockTimerTask, 0, 60000);
    }

    // Plays the downloaded alarm sound, then the stream; the stream directly if there is no sound
    private void startAudio() {
        if(alarm != null) {
            // A missing row or the name "None" means there is no custom sound and the stream
            // starts directly.
            AlarmSound alarmSound = realm.where(AlarmSound.class).equalTo("name", alarm.getSound()).findFirst();
            if(alarmSound != null && !alarmSound.getName().equals("None")) {
                Uri url = Uri.parse(alarmSound.getUrl());
                String fileString = url.getLastPathSegment();

                // The local copy is named after the URL's last path segment; for example, a URL
                // ending in /sounds/rooster.mp3 maps to rooster.mp3 in the files directory.
                Uri uri = Uri.parse(getFilesDir() + "/" + fileString);
                mediaPlayer = MediaPlayer.create(this, uri);
                if(mediaPlayer != null) {
                    mediaPlayer.start();

                    // The stream starts only after the sound finishes, so the sound plays once.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            startStreamService();
                        }
                    });
                }
                else {
                    startStreamService();
                }
            }
            else {
                startStreamService();
            }
        }
        else {
            startStreamService();
        }
    }

    private void displayTime() {
        // This is a 12-hour clock with no AM/PM marker, so 14:05 shows as "2:05".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("h:mm", Locale.US);
        String timeString = simpleDateFormat.format(new Date());
        timeTextView.setText(timeString);
    }

    private void raiseVolume() {
        if(alarm != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, alarm.getVolume(), 0);
        }
    }

    private void stop() {
        // Only a started player is stopped; a null player or one that has already completed is
        // skipped.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // The stream service is told to stop even when this screen never started it.
        stopStreamService();

        finish();
    }

    // Mutes playback and restores the alarm volume after the snooze period (minutes)
    private void snooze() {
        // Muting affects the whole music stream, both the sound and the stream. Without a loaded
        // alarm, no restore is scheduled.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

        if(alarm != null) {
            // Pressing snooze again drops the pending restore and starts the full period over.
            if (snoozeTimer != null) {
                snoozeTimer.cancel();
            }

            snoozeTimer = new Timer();
            snoozeTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            raiseVolume();

                            // Ends the timer's thread after its single run.
                            snoozeTimer.cancel();
                        }
                    });
                }
            };

            // The value is in minutes; a snooze of 9 gives 9 × 60000 = 540000 ms.
            snoozeTimer.schedule(snoozeTimerTask, (alarm.getSnooze() * 60000));
        }
    }

    private void startStreamService() {
        Intent intent = new Intent(this, StreamService.class);
        intent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
        // Play and stop are both sent as action intents through startForegroundService; the action
        // string selects the behaviour.
        ContextCompat.startForegroundService(this, intent);

        Analytics.getInstance(this).trackFirebaseStreamingPlayerEvent("play", "alarm", this);
    }

    private void stopStreamService() {
        Intent intent = new Intent(this, StreamService.class);
        intent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
        ContextCompat.startForegroundService(this, intent);

        Analytics.getInstance(this).trackFirebaseStreamingPlayerEvent("pause", "alarm", this);
    }

    private void setOnAirInfo() {
        // Opens and closes its own Realm instance, so it does not depend on the activity's
        // instance.
        Realm realm = Realm.getDefaultInstance();
        RealmResults<OnAir> results = realm.where(OnAir.class).findAll();
        if (results != null && results.size() > 0) {
            OnAir onAir = results.first();
            if (onAir.isValid()) {
                // The first OnAir row is shown as "On Air" in the artist label, with the show name
                // in the track label.
                artistTextView.setText("On Air");
                trackTextView.setText(Html.fromHtml(onAir.getName()));
            }
        }
        realm.close();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The receiver exists only between onResume and onPause, so the labels update only while
        // the screen is visible.
        if(playerMetaReceiver!= null){
            unregisterReceiver(playerMetaReceiver);
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        Analytics.getInstance(this).trackFirebaseScreenViewEvent(Analytics.ScreenType.UTILITIES, analyticsScreenClass, null, null, null, AlarmActivity.this);

        playerMetaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both fields are reset first so a broadcast missing an extra does not keep the
                // previous value.
                trackName = "";
                artistName = "";

                if(intent.hasExtra("trackName")){
                    trackName = intent.getStringExtra("trackName");
                }

                if(intent.hasExtra("artistName")){
                    artistName = intent.getStringExtra("artistName");
                }

                onMetaDataReceived(trackName, artistName);
            }
        };

        Utility.registerReceiver(this, playerMetaReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_META"));

        // Catches up with metadata the service already holds, because broadcasts sent while paused
        // were not received.
        getMetaDataHistory();
    }

    private void getMetaDataHistory(){
        if(BrandedApplication.getContext().isPlaying()) {
            // These values come from static fields on StreamService and are read only when the app
            // reports that it is playing.
            trackName = StreamService.trackName;
            artistName = StreamService.artistName;
            onMetaDataReceived(trackName, artistName);
        }
    }

    private void onMetaDataReceived(String trackName, String artistName){
        trackTextView.setText("");
        artistTextView.setText("");

        // An empty artist falls back to the on-air name. Otherwise, the track has its HTML
        // stripped and is upper-cased, so "Song &amp; Dance" becomes "SONG & DANCE".
        if(!artistName.isEmpty()) {
            artistTextView.setText(Html.fromHtml(artistName));
            String capTrackName = Html.fromHtml(trackName).toString().toUpperCase();
            trackTextView.setText(capTrackName);
        }
        else {
            setOnAirInfo();
        }
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        System.gc();

        // After this call, the alarm object from this Realm can no longer be read.
        realm.close();

        // Cancelling the timers stops their tasks from posting to the destroyed activity.
        if(clockTimer != null){
            clockTimer.cancel();
        }

        if(snoozeTimer != null){
            snoozeTimer.cancel();
        }

        // Only the alarm sound is stopped here, so leaving the screen without pressing Stop leaves
        // the stream service running.
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }
}
