/*
 * Shows one podcast episode's details (artwork, date, title, summary, segment, show and app name),
 * looked up by the "url" argument, and lets the user play, stop or download it. Playback is
 * controlled by sending play and stop action intents to PodcastService. The play button icon
 * follows both clicks and player-state broadcasts, which are received only between onResume and
 * onPause. A compact player child fragment and a banner ad child fragment fill two containers, and
 * a Timer refreshes the ad on the UI thread while the fragment is resumed. A Realm instance is
 * opened in onAttach and closed in onDestroy.
 */
package com.quarotor.branded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.GenericPodcast;
import com.quarotor.branded.service.PodcastService;

import io.realm.Realm;

import java.util.Timer;
import java.util.TimerTask;

public class PodcastDetailsFragment extends BrandedFragment {

    private View parentView;
    /**
     * Null when there is no "url" argument or the lookup finds nothing; each handler checks it
     * before use.
     */
    private GenericPodcast podcast;
    private ImageView podcastImage;
    private TextView dateTextView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private TextView segmentTextView;
    private TextView showTextView;
    private TextView brandTextView;
    private ImageButton playButton;
    private ImageButton downloadButton;
    private ProgressBar downloadProgressBar;
    private FrameLayout compactPlayerContainerView;
    private FrameLayout adView;
    /**
     * Points at the ad fragment currently in the adView container so refreshAdView can reach it;
     * setupAdView replaces it on each onResume.
     */
    private PodcastAdViewFragment podcastAdViewFragment;
    private Realm realm;
    /**
     * Recreated on each onResume and unregistered in onPause, so broadcasts update the button only
     * while the fragment is resumed.
     */
    private BroadcastReceiver playerStateReceiver;
    /**
     * Non-null means a refresh schedule is running. onPause cancels it and sets it to null so the
     * next onResume builds a new one, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer bannerAdRefreshTimer;
    private TimerTask bannerAdRefreshTimerTask;
    /**
     * Optional "navbarTitle" argument, passed to MainActivity.changeTitle on each resume.
     */
    private String navbarTitle = null;

    @Override
    public void onAttach(Context context)  {
        super.onAttach(context);
        // Paired with realm.close() in onDestroy, so the instance lasts from attach to destroy.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        this.parentView = inflater.inflate(R.layout.fragment_podcast_details, container, false);

        playButton = (ImageButton) parentView.findViewById(R.id.playButton);
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (podcast != null) {

                    // Pressing stops playback only when something is playing and the selected URL
                    // is this podcast's. Any other case selects this episode and starts it. For
                    // example, with episode A playing, pressing on B's page sets the selected URL
                    // to B, sends the play intent and shows the pause icon.
                    if (BrandedApplication.getContext().isPodcastPlaying() && BrandedApplication.getContext().getSelectedPodcastURL().equals(podcast.getPodcastURL())) {

                        stopStreamService();
                        updatePlayButton(R.drawable.podcast_play_small);

                        // Analytics are logged for the application's selected podcast, not
                        // this.podcast, and are skipped when that is null.
                        if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                            Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("pause", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                            Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PAUSE, "details view", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
                        }

                    }
                    else {

                        // The play intent carries no extras, only an action, so the selected URL
                        // is the only thing that names this episode and is set before the intent
                        // is sent.
                        BrandedApplication.getContext().setSelectedPodcastURL(podcast.getPodcastURL());
                        startStreamService();
                        updatePlayButton(R.drawable.podcast_pause_small);

                        if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                            Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("play", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                            Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PLAYBACK, "details view", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
                        }
                    }
                }
                // Runs even when podcast is null; passing true reveals a still-hidden compact
                // player after any tap.
                showCompactPlayerView(true);

            }

        });

        downloadButton = (ImageButton) parentView.findViewById(R.id.downloadButton);
        downloadProgressBar = (ProgressBar) parentView.findViewById(R.id.downloadProgressBar);
        downloadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                download();

            }

        });

        podcastImage = (ImageView) parentView.findViewById(R.id.podcastImage);
        dateTextView  = (TextView) parentView.findViewById(R.id.dateTextView);
        titleTextView  = (TextView) parentView.findViewById(R.id.titleTextView);
        descriptionTextView  = (TextView) parentView.findViewById(R.id.descriptionTextView);
        segmentTextView = (TextView) parentView.findViewById(R.id.segmentTextView);
        showTextView = (TextView) parentView.findViewById(R.id.showTextView);
        brandTextView = (TextView) parentView.findViewById(R.id.brandTextView);

        PodcastPlayerCompactFragment ppcf = new PodcastPlayerCompactFragment();
        compactPlayerContainerView = (FrameLayout) parentView.findViewById(R.id.compactPlayerView);

        // The tag lookup keeps a restored compact player from being added a second time; ppcf is
        // built either way but is only used when none exists.
        if (getChildFragmentManager().findFragmentByTag("tag") == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.compactPlayerView, ppcf,"tag");
            ft.commit();
        }

        adView = (FrameLayout) parentView.findViewById(R.id.adView);

        // Check bundle for podcast url and look up the podcast
        if (getArguments() != null) {
            if (getArguments().containsKey("url")) {
                // Both loadData and updateDownloadButton accept a null result;
                // updateDownloadButton also requires isAdded().
                this.podcast = PodcastService.getPodcast(getArguments().getString("url"));
                loadData();
                updateDownloadButton();
            }
            if (getArguments().containsKey("navbarTitle")) {
                this.navbarTitle = getArguments().getString("navbarTitle");
            }
        }

        // The initial icon matches current playback: pause only if something is playing and the
        // selected URL is this podcast's, play otherwise.
        if (this.podcast != null && BrandedApplication.getContext().isPodcastPlaying() && BrandedApplication.getContext().getSelectedPodcastURL().equals(this.podcast.getPodcastURL())) {
            updatePlayButton(R.drawable.podcast_pause_small);
        }
        else {
            updatePlayButton(R.drawable.podcast_play_small);
        }

        return parentView;

    }

    private void startStreamService() {

        Intent mServiceIntent = new Intent(getActivity(), PodcastService.class);
        mServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
        // Both the play and stop actions are delivered through startForegroundService.
        ContextCompat.startForegroundService(getActivity(), mServiceIntent);

        // Shows pause only if the application already reports playing; the click handler sets
        // pause right after in any case.
        if (BrandedApplication.getContext().isPodcastPlaying()) {
            updatePlayButton(R.drawable.podcast_pause_small);
        }

    }

    private void stopStreamService() {

        Intent mServiceIntent = new Intent(getActivity(), PodcastService.class);
        mServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
        ContextCompat.startForegroundService(getActivity(), mServiceIntent);

    }

    private void loadData() {

        if (podcast != null) {

            // station_image stands in while loading, for an empty URL and on failure. RGB_565 uses
            // two bytes per pixel instead of four for ARGB_8888, and results are cached in memory
            // and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.station_image) // resource or drawable
                    .showImageForEmptyUri(R.drawable.station_image) // resource or drawable
                    .showImageOnFail(R.drawable.station_image) // resource or drawable
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheOnDisk(true)
                    .build();

            ImageLoader.getInstance().displayImage(podcast.getImageURL(), podcastImage, options);

            // The date is formatted by PodcastService and then upper-cased.
            dateTextView.setText(PodcastService.getPodcastFormattedDate(podcast.getDate()).toUpperCase());
            titleTextView.setText(podcast.getTitle());
            descriptionTextView.setText(podcast.getSummary());
            segmentTextView.setText(podcast.getSegment());
            showTextView.setText(podcast.getShow());
            brandTextView.setText(getString(R.string.app_name));

        }

    }

    private void setupAdView() {

        // Skips the work once the fragment is no longer attached. commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        if (!isAdded()) return;

        if (adView != null) {

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            podcastAdViewFragment = new PodcastAdViewFragment();
            // replace discards any earlier ad fragment, so each resume shows a fresh one and
            // podcastAdViewFragment refers to the current one.
            transaction.replace(R.id.adView, podcastAdViewFragment);
            transaction.commitAllowingStateLoss();

        }

    }

    // Invoked on Timer
    private void refreshAdView() {

        // Null until setupAdView has run with the adView container present.
        if (podcastAdViewFragment != null) {
            podcastAdViewFragment.refreshAd();
        }

    }

    private void updateDownloadButton() {

        if (podcast != null && this.isAdded()) {

            // Both branches show the button again and hide the progress bar, ending the state that
            // download() set. Only the icon differs: the downloaded icon is left untinted, and the
            // download icon is tinted link_color.
            if (PodcastService.isPodcastDownloaded(podcast.getPodcastURL())) {
                downloadButton.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.GONE);
                downloadButton.setImageDrawable(BrandedApplication.getContext().getDrawable(R.drawable.podcast_downloaded));
            }
            else {
                downloadButton.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.GONE);
                Drawable downloadImageDrawable = BrandedApplication.getContext().getDrawable(R.drawable.podcast_download);
                downloadImageDrawable.setColorFilter(BrandedApplication.getContext().getColor(R.color.link_color), PorterDuff.Mode.SRC_IN);
                downloadButton.setImageDrawable(downloadImageDrawable);
            }

        }

    }

    /**
     * SRC_IN keeps the drawable's alpha shape and replaces its colour with link_color, so the play
     * and pause icons share one tint.
     */
    private void updatePlayButton(int drawableResource) {

        Drawable playImageDrawable = BrandedApplication.getContext().getDrawable(drawableResource);
        playImageDrawable.setColorFilter(BrandedApplication.getContext().getColor(R.color.link_color), PorterDuff.Mode.SRC_IN);
        playButton.setImageDrawable(playImageDrawable);

    }

    private void download() {

        if (podcast != null) {

            // The button is swapped for the spinner until the completion handler runs. Success and
            // failure make the same call, so the result shows only in whether isPodcastDownloaded
            // now returns true. The isAdded check there drops the update if the fragment has left
            // in the meantime.
            downloadButton.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.VISIBLE);

            PodcastService.downloadPodcast(podcast.getPodcastURL(), new CompletionHandler() {

                @Override
                public void onSuccess() {
                    updateDownloadButton();
                }

                @Override
                public void onFailure() {
                    updateDownloadButton();
                }
            });

        }

    }

    // Player states: 1 idle, 2 buffering, 3 ready, 4 ended
    private void onStateChanged(int streamingState) {

        // Broadcasts for any other episode are ignored; only the selected URL matching this page's
        // podcast changes the icon.
        if (this.podcast == null || BrandedApplication.getContext().getSelectedPodcastURL() == null || !BrandedApplication.getContext().getSelectedPodcastURL().equals(this.podcast.getPodcastURL())) return;

        // Ended and idle show play. Buffering shows pause because playback is pending. Ready shows
        // pause only when the player's playWhenReady is set, meaning it is not paused. Any other
        // value, including the -1 default from the receiver, leaves the icon unchanged.
        if (streamingState == 4) {
            updatePlayButton(R.drawable.podcast_play_small);
        }
        else if (streamingState == 2) {
            updatePlayButton(R.drawable.podcast_pause_small);
        }
        else if (streamingState == 3) {
            if (BrandedApplication.getContext().getmPlayer() != null && BrandedApplication.getContext().getmPlayer().getPlayWhenReady()) {
                updatePlayButton(R.drawable.podcast_pause_small);
            }
            else {
                updatePlayButton(R.drawable.podcast_play_small);
            }
        }
        else if (streamingState == 1) {
            updatePlayButton(R.drawable.podcast_play_small);
        }

    }

    private void showCompactPlayerView(boolean forceVisible)
    {
        // Alpha 0 counts as hidden. Setting alpha to 1 before animating makes later calls do
        // nothing, so the fade runs at most once per view. The fade goes from 0.2 to 1 over 600
        // ms, and fillAfter keeps the final frame.
        if (compactPlayerContainerView.getAlpha() == 0.0f)
        {
            if (BrandedApplication.getContext().isPodcastPlaying() || forceVisible) {

                compactPlayerContainerView.setVisibility(View.VISIBLE);

                AlphaAnimation anim = new AlphaAnimation(0.2f, 1.0f);
                anim.setDuration(600);
                anim.setFillAfter(true);

                compactPlayerContainerView.setAlpha(1.0f);
                compactPlayerContainerView.startAnimation(anim);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Intentionally saves no state

    }

    @Override
    public void onResume() {

        super.onResume();

        if (navbarTitle != null) {
            ((MainActivity) getActivity()).changeTitle(navbarTitle);
        }
        else {
            ((MainActivity) getActivity()).changeTitle(null);
        }
        ((MainActivity) getActivity()).imageButton.setAlpha(0.0f);

        setupAdView();

        // The null check keeps a single timer. The first refresh runs after one period and then
        // once every period, using getAdRefreshFrequencyListenLive as milliseconds, the unit
        // Timer.schedule takes.
        if (bannerAdRefreshTimer == null) {
            bannerAdRefreshTimer = new Timer();
            bannerAdRefreshTimerTask = new TimerTask() {

                @Override
                public void run() {
                    // TimerTask.run executes on the Timer's background thread, so the refresh is
                    // posted to the main thread before calling the ad fragment.
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            refreshAdView();
                        }
                    });
                }
            };
            bannerAdRefreshTimer.schedule(bannerAdRefreshTimerTask, BrandedApplication.getContext().getAdRefreshFrequencyListenLive(), BrandedApplication.getContext().getAdRefreshFrequencyListenLive());

        }

        // A new receiver is built on each resume; intents without a "state" extra are ignored.
        this.playerStateReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.hasExtra("state")) {
                    int val = intent.getIntExtra("state",-1);
                    onStateChanged(val);
                }

            }

        };

        Utility.registerReceiver(getActivity(), this.playerStateReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_STATE"));

        // Passing false here reveals the compact player only if something is already playing.
        showCompactPlayerView(false);

        if (this.podcast != null) {
            Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("show details", this.podcast,null, getActivity());
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        ((MainActivity) getActivity()).imageButton.setAlpha(1.0f);

        // Undoes the registration made in onResume.
        if (this.playerStateReceiver != null) {
            getActivity().unregisterReceiver(this.playerStateReceiver);
        }

        if (this.podcast != null) {
            Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("hide details", this.podcast,null, getActivity());
        }

        // cancel stops future runs; setting the field to null lets the next onResume schedule
        // again.
        if (bannerAdRefreshTimer != null) {
            bannerAdRefreshTimer.cancel();
            bannerAdRefreshTimer = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        this.parentView = null;

        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onAttach.
        realm.close();

    }

}
