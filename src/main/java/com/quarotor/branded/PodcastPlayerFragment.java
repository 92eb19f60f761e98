/*
 * A dialog fragment base that drives podcast playback by sending action intents to PodcastService
 * and redraws its controls from the state and progress broadcasts that come back. A subclass
 * inflates its own layout and fills the protected widget fields, then calls this class's
 * onCreateView. That call sets the play/pause icon, seek position and metadata from player state
 * held by BrandedApplication. While resumed, two receivers listen for player broadcasts; onResume
 * registers them and onPause unregisters them. A Realm instance is opened in onAttach and closed
 * in onDestroy.
 */
package com.quarotor.branded;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.GenericPodcast;
import com.quarotor.branded.service.PodcastService;

import io.realm.Realm;

public class PodcastPlayerFragment extends DialogFragment {
    private View parentView;

    /**
     * Optional buffering dialog; every use first checks it for null, so a subclass may leave it
     * unset.
     */
    protected ProgressDialog progress;
    /**
     * Filled in by a subclass before the base onCreateView runs; progressBar, progressSeekBar,
     * dateTextView, showTextView and both time labels are null-checked, while playPauseButton and
     * titleTextView are used without a check and must be assigned.
     */
    protected ImageView podcastImageView;
    protected TextView titleTextView;
    protected TextView dateTextView;
    protected TextView showTextView;
    protected TextView durationTextView;
    protected TextView currentTimeTextView;
    protected SeekBar progressSeekBar;
    protected ProgressBar progressBar;
    protected ImageButton jumpBackwardButton;
    protected ImageButton playPauseButton;
    protected ImageButton jumpForwardButton;
    /**
     * Both receivers are created anew on each resume and released on the following pause.
     */
    private BroadcastReceiver playerStateReceiver;
    private BroadcastReceiver playerProgressReceiver;

    private Realm realm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with realm.close() in onDestroy, so each attach/destroy cycle opens and closes
        // one instance.
        realm = Realm.getDefaultInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Icon reflects the application-wide playing flag at the moment the view is built, before
        // any state broadcast arrives.
        if(BrandedApplication.getContext().isPlaying()){
            playPauseButton.setImageResource(R.drawable.podcast_pause);
        } else{
            playPauseButton.setImageResource(R.drawable.podcast_play);
        }

        // Restores the stored progress fraction for the selected URL; for example, 0.25 puts the
        // progress bar at 25 and the seek bar at 250.
        if (BrandedApplication.getContext().getSelectedPodcastURL() != null) {
            double progress = PodcastService.getPodcastProgress(BrandedApplication.getContext().getSelectedPodcastURL());
            updateProgress(progress);
        }

        refreshMetaData();

        if (progressSeekBar != null) {
            progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (BrandedApplication.getContext().getmPlayer() != null) {
                        double duration = BrandedApplication.getContext().getmPlayer().getDuration();
                        // Seek bar values are treated as thousandths of the track; progress 500
                        // with duration 1200 gives time 600.
                        double time = (progress / 1000.0) * duration;
                        updateDurationAndCurrentTime(duration, time);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Playback is stopped while the user drags, so only the thumb position changes
                    // during the drag.
                    stopStreamService();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The fraction is saved before the play intent is sent, so the stored position
                    // is already updated when the service is asked to play again.
                    PodcastService.savePodcastProgress(seekBar.getProgress() / 1000.0);
                    startStreamService();

                    if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                        Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("scrub", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                    }
                }
            });
        }

        return parentView;
    }

    /**
     * Left empty without calling super, so no fragment state is written to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    //receivers for notifications
    @Override
    public void onResume() {
        super.onResume();

        // register for player event notifications
        playerStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("state")) {
                    // A missing value becomes -1, which matches no branch in onStateChanged and so
                    // is ignored.
                    int state = intent.getIntExtra("state", -1);
                    onStateChanged(state);
                }
            }
        };
        // Only broadcasts with exactly this action reach the receiver.
        Utility.registerReceiver(getActivity(), playerStateReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_STATE"));

        // register for audio progress notifications
        playerProgressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("progress")) {
                    // Each missing extra defaults to -1 and is passed on unchecked.
                    double progress = intent.getDoubleExtra("progress", -1);
                    double duration = intent.getDoubleExtra("duration", -1);
                    double time = intent.getDoubleExtra("time", -1);
                    onProgressChanged(progress, duration, time);
                }
            }
        };
        Utility.registerReceiver(getActivity(), playerProgressReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_PROGRESS"));
    }

    @Override
    public void onPause() {
        super.onPause();

        // unregister notifications
        if (playerStateReceiver != null) {
            // Unregisters the receivers that the matching onResume registered; the fields are not
            // cleared afterwards.
            getActivity().unregisterReceiver(playerStateReceiver);
        }
        if (playerProgressReceiver != null) {
            getActivity().unregisterReceiver(playerProgressReceiver);
        }
    }

    /**
     * Toggles on isPodcastPlaying; with no selected podcast neither branch does anything, so no
     * intent or analytics event is sent.
     */
    protected void playPause() {
        if (BrandedApplication.getContext().isPodcastPlaying()) {
            if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                stopStreamService();
                playPauseButton.setImageResource(R.drawable.podcast_play);
                Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("pause", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
            }
        } else {
            if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                startStreamService();
                playPauseButton.setImageResource(R.drawable.podcast_pause);
                Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("play", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
            }
        }
    }

    /**
     * Only sends the action; how far to move is left to the service, and the UI updates when the
     * progress broadcast arrives.
     */
    protected void jumpBackward() {
        Intent serviceIntent = new Intent(getActivity(), PodcastService.class);
        serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_BACKWARD");
        ContextCompat.startForegroundService(getActivity(),serviceIntent);
    }

    protected void jumpForward() {
        Intent serviceIntent = new Intent(getActivity(), PodcastService.class);
        serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_FORWARD");
        ContextCompat.startForegroundService(getActivity(),serviceIntent);
    }

    /**
     * Sends the play action through startForegroundService, as do the stop and jump actions.
     */
    private void startStreamService() {
        // send intent to start (or restart) streaming foreground service
        Intent serviceIntent = new Intent(getActivity(), PodcastService.class);
        serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
        ContextCompat.startForegroundService(getActivity(),serviceIntent);

        // The icon and dialog change here only if the player already reports playing; otherwise
        // the READY or BUFFERING broadcast updates them.
        if (BrandedApplication.getContext().isPlaying()) {

            // update button
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            playPauseButton.setImageResource(R.drawable.podcast_pause);
        }
    }

    private void stopStreamService() {
        // send intent to stop streaming foreground service

        Intent serviceIntent = new Intent(getActivity(), PodcastService.class);
        serviceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
        ContextCompat.startForegroundService(getActivity(),serviceIntent);
    }


    /**
     * Values outside 1 to 4 match no branch and leave the UI unchanged.
     */
    private void onStateChanged(int state) {
        // state (1) = STATE_IDLE; handled
        // state (2) = STATE_BUFFERING; handled
        // state (3) = STATE_READY; handled
        // state (4) = STATE_ENDED; handled
        if (state == 4) { // ENDED
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            playPauseButton.setImageResource(R.drawable.podcast_play);
        } else if (state == 2) { // BUFFERING
            // The dialog is shown only when the subclass has created it; the pause icon is set
            // even without one.
            if (progress != null) {
                progress.setMessage("Buffering...");
                progress.show();
            }
            playPauseButton.setImageResource(R.drawable.podcast_pause);
        } else if (state == 3) { // READY
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            // In READY the icon follows playWhenReady rather than the state alone; a ready but
            // paused player shows the play icon.
            if (BrandedApplication.getContext().getmPlayer() != null && BrandedApplication.getContext().getmPlayer().getPlayWhenReady()) {
                playPauseButton.setImageResource(R.drawable.podcast_pause);
            } else {
                playPauseButton.setImageResource(R.drawable.podcast_play);
            }

            // Metadata is reloaded on READY so the title and image follow the current selected
            // podcast.
            refreshMetaData();
        } else if (state == 1) { // IDLE
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            playPauseButton.setImageResource(R.drawable.podcast_play);
        }
    }

    private void onProgressChanged(double progress, double duration, double time) {
        updateProgress(progress);
        updateDurationAndCurrentTime(duration, time);
    }

    /**
     * Maps one fraction onto two scales: a bar in hundredths and a seek bar in thousandths, both
     * rounded to the nearest integer.
     */
    private void updateProgress(double progress) {
        if (progressBar != null) {
            int i = (int) Math.round(progress * 100);
            progressBar.setProgress(i);
        }

        if (progressSeekBar != null) {
            int i = (int) Math.round(progress * 1000);
            progressSeekBar.setProgress(i);
        }
    }

    private void updateDurationAndCurrentTime(double duration, double time) {
        if (durationTextView != null) {
            // The duration label shows remaining time; with duration 300 and time 120 it formats
            // 180.
            durationTextView.setText(Utility.formatTime(duration - time));
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(Utility.formatTime(time));
        }
    }

    /**
     * Does nothing when no podcast is selected, leaving the previous text and image in place.
     */
    private void refreshMetaData() {
        if (BrandedApplication.getContext().getSelectedPodcast() != null) {
            GenericPodcast ep = BrandedApplication.getContext().getSelectedPodcast();

            // get img using UIL
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.station_image)
                    .showImageForEmptyUri(R.drawable.station_image)
                    .showImageOnFail(R.drawable.station_image)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(ep.getImageURL(), podcastImageView, options);

            if (dateTextView != null) {
                // The formatted date is upper-cased before display.
                dateTextView.setText(PodcastService.getPodcastFormattedDate(ep.getDate()).toUpperCase());
            }

            titleTextView.setText(ep.getTitle());

            if (showTextView != null) {
                showTextView.setText(ep.getShow());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
