/*
 * Shows a compact podcast player bar that inflates its own layout and binds its views into fields
 * inherited from the parent player fragment. Play/pause and jump-forward taps go to inherited
 * handlers. Tapping the bar or flinging upward opens the full player as a dialog fragment.
 * Play/pause also logs analytics events tagged "mini player", based on the playback state read
 * after the parent handler runs.
 */
package com.quarotor.branded;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.quarotor.branded.helper.Analytics;

public class PodcastPlayerCompactFragment extends PodcastPlayerFragment {

    private View parentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.parentView = inflater.inflate(R.layout.fragment_podcast_player_compact, container, false);

        RelativeLayout mainView = (RelativeLayout) parentView.findViewById(R.id.mainLayout);
        mainView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openFullPlayer();

            }

        });

        // Open the full player on swipe up or tap
        final GestureDetector mainViewGestureDetector = new GestureDetector(getActivity(), new MainViewSwipeGestureDetector());

        // Raw touches go through the gesture detector, which calls onSingleTapUp and onFling in
        // the listener class below.
        mainView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return mainViewGestureDetector.onTouchEvent(event);

            }

        });

        podcastImageView = (ImageView) parentView.findViewById(R.id.podcastImageView);
        titleTextView = (TextView) parentView.findViewById(R.id.titleTextView);

        playPauseButton = (ImageButton) parentView.findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                playPause();

            }

        });

        jumpForwardButton = (ImageButton) parentView.findViewById(R.id.jumpForwardButton);
        jumpForwardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                jumpForward();

            }

        });

        // The dialog is only created here. Making it cancelable lets the user dismiss it once it
        // is shown.
        progress = new ProgressDialog(getActivity());
        progress.setCancelable(true);

        progressBar = (ProgressBar) parentView.findViewById(R.id.progressBar);

        // The parent runs after the view fields are assigned, and its returned view is ignored in
        // favour of parentView.
        super.onCreateView(inflater, container, savedInstanceState);

        return parentView;

    }

    private void openFullPlayer() {

        // getActivity() is null while the fragment is detached, so in that case no full player is
        // opened.
        if (getActivity() != null) {

            FragmentManager fm = getActivity().getSupportFragmentManager();
            PodcastPlayerFullFragment playerFullFragment = new PodcastPlayerFullFragment();
            // Each call shows a new full player instance under this tag in the activity's fragment
            // manager.
            playerFullFragment.show(fm, "podcast player full");

        }

    }

    @Override
    protected void playPause() {

        super.playPause();

        // With no selected podcast, the parent toggle still runs but nothing is tracked.
        if (BrandedApplication.getContext().getSelectedPodcast() != null) {

            // The state is read after super.playPause(), so it reflects playback after the toggle
            // rather than before it.
            if (BrandedApplication.getContext().isPodcastPlaying()) {
                Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("pause", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PAUSE, "mini player", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
            }
            else {
                Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("play", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PLAYBACK, "mini player", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
            }

        }

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        // Intentionally saves no state

    }

    @Override
    public void onResume() {

        super.onResume();


    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the reference to the inflated layout once its views are destroyed, so the layout
        // can be collected.
        this.parentView = null;

        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void refresh() {

    }

    /**
     * Turns gestures on the bar into openFullPlayer calls.
     */
    class MainViewSwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {

            // Swipe up
            if (event1.getY() > event2.getY()) {
                // Screen Y grows downward, so a fling from Y 800 to Y 300 counts as an upward
                // swipe.
                openFullPlayer();
            }

            // The fling is reported as consumed whatever its direction, even when the full player
            // is not opened.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // This gives a tap the same effect as the click listener on the main layout.
            openFullPlayer();

            return true;

        }

    }

}
