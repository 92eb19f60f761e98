/*
 * A full-screen version of the podcast player that inflates its own layout and wires the close
 * button, transport buttons and a downward-fling gesture that dismisses it. It then hands over to
 * the base onCreateView once every widget field is set. While resumed, it hides the host's action
 * bar and image button and logs expand and collapse events. Unless ads are hidden, it also
 * installs a banner ad child fragment and a repeating timer that refreshes it on the UI thread.
 * onPause undoes the host changes and cancels the timer. The host activity is cast to MainActivity
 * throughout.
 */
package com.quarotor.branded;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;

import java.util.Timer;
import java.util.TimerTask;

public class PodcastPlayerFullFragment extends PodcastPlayerFragment {
    /**
     * Separate from the base class's private field of the same name; this one holds the inflated
     * layout.
     */
    private View parentView;

    private ImageButton closeButton;
    private FrameLayout adView;

    private PodcastAdViewFragment podcastAdViewFragment;

    /**
     * Non-null only between a resume with ads enabled and the next pause.
     */
    private Timer bannerAdRefreshTimer;

    private TimerTask bannerAdRefreshTimerTask;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies a full-screen theme without a title bar to the dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_podcast_player_full, container, false);

        adView = parentView.findViewById(R.id.adView);
        closeButton = parentView.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        RelativeLayout mainLayout = (RelativeLayout) parentView.findViewById(R.id.mainLayout);
        final GestureDetector mainViewGestureDetector = new GestureDetector(getActivity(), new com.quarotor.branded.PodcastPlayerFullFragment.MainViewSwipeGestureDetector());

        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the main layout goes through the swipe detector, which decides
                // whether it is consumed.
                return mainViewGestureDetector.onTouchEvent(event);
            }
        });

        podcastImageView = (ImageView) parentView.findViewById(R.id.podcastImageView);
        titleTextView = (TextView) parentView.findViewById(R.id.titleTextView);
        dateTextView = (TextView) parentView.findViewById(R.id.dateTextView);
        showTextView = (TextView) parentView.findViewById(R.id.showTextView);

        playPauseButton = (ImageButton) parentView.findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPause();
            }
        });

        jumpBackwardButton = (ImageButton) parentView.findViewById(R.id.jumpBackwardButton);
        jumpBackwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpBackward();
            }
        });

        jumpForwardButton = (ImageButton) parentView.findViewById(R.id.jumpForwardButton);
        jumpForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpForward();
            }
        });

        durationTextView = (TextView) parentView.findViewById(R.id.durationTextView);
        currentTimeTextView = (TextView) parentView.findViewById(R.id.currentTimeTextView);

        // Gives the base class a dialog, so BUFFERING broadcasts show "Buffering..." here; the
        // user can cancel it.
        progress = new ProgressDialog(getActivity());
        progress.setCancelable(true);

        progressSeekBar = (SeekBar) parentView.findViewById(R.id.progressSeekBar);

        // Must come after all widget fields are assigned, because the base method uses
        // playPauseButton and titleTextView without null checks and attaches the seek listener to
        // progressSeekBar.
        super.onCreateView(inflater, container, savedInstanceState);

        return parentView;
    }

    private void setupAdView() {
        // Runs only while attached and when the layout has an ad container; replace swaps out any
        // earlier ad fragment, so repeated resumes do not stack them.
        if (this.isAdded() && adView!=null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            podcastAdViewFragment = new PodcastAdViewFragment();
            transaction.replace(R.id.adView, podcastAdViewFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing until setupAdView has created the ad fragment.
     */
    private void refreshAdView() {
        if(this.podcastAdViewFragment!=null){
            this.podcastAdViewFragment.refreshAd();
        }
    }

    @Override
    protected void playPause() {
        // The base method sends the intent and logs first; the playing flag is read again
        // afterwards, so the event logged here depends on the flag at that moment.
        super.playPause();
        if (BrandedApplication.getContext().getSelectedPodcast() != null) {
            if (BrandedApplication.getContext().isPodcastPlaying()) {
                Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("pause", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PAUSE, "full player", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
            } else {
                Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("play", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PLAYBACK, "full player", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle(null);
        ((MainActivity) getActivity()).imageButton.setAlpha(0);

        if(!BrandedApplication.getContext().isAdsHidden()){
            setupAdView();
            // The timer is created only if none exists; onPause cancels and clears it, so each
            // resume starts one fresh timer.
            if (bannerAdRefreshTimer == null) {
                bannerAdRefreshTimer = new Timer();
                bannerAdRefreshTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's background thread, so the ad refresh is
                        // posted to the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshAdView();
                            }
                        });
                    }
                };
                // Delay and period are both this value in milliseconds; with 30000 the first
                // refresh comes 30 s after resume and then every 30 s.
                bannerAdRefreshTimer.schedule(bannerAdRefreshTimerTask, BrandedApplication.getContext().getAdRefreshFrequencyListenLive(), BrandedApplication.getContext().getAdRefreshFrequencyListenLive());
            }
        } else{
            if(adView!=null) adView.setVisibility(View.GONE);
        }


        ((MainActivity) getActivity()).getSupportActionBar().hide();
        // Stays null when no podcast is selected, so the event is logged without a playlist.
        String playlist = null;
        if (BrandedApplication.getContext().getSelectedPodcast() != null) {
            playlist = BrandedApplication.getContext().getSelectedPodcast().getPlaylistId();
        }
        Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("expand player", null, playlist, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).imageButton.setAlpha(1);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        String playlist = null;
        if (BrandedApplication.getContext().getSelectedPodcast() != null) {
            playlist = BrandedApplication.getContext().getSelectedPodcast().getPlaylistId();
        }
        Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("collapse player", null, playlist, getActivity());

        if (bannerAdRefreshTimer != null) {
            // A cancelled Timer cannot be rescheduled, so the field is cleared for the next resume
            // to build a new one.
            bannerAdRefreshTimer.cancel();
            bannerAdRefreshTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // detach the player view from its parent before the view is destroyed
        if (parentView != null) {
            ViewGroup parent = (ViewGroup) this.parentView.getParent();
            if (parent != null) {
                // Removes every child of the container, not just this layout, before the base view
                // teardown.
                parent.removeAllViews();
            }
        }
        super.onDestroyView();
        this.parentView = null;

        // Only a request to the runtime; collection is not guaranteed.
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Turns flings on the main layout into dismissal and consumes single taps.
     */
    class MainViewSwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // downward swipe closes the podcast player
            if (e1.getY() < e2.getY()) {
                dismissAllowingStateLoss();
            }
            // Reports every fling as handled, whether it dismissed the player or not.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return true;
        }
    }
}
