/*
 * Shows either all podcast playlists or the episodes of one playlist, chosen by a "playlistId"
 * argument, and a second tab that lists downloaded episodes. loadData fills the adapter from Realm
 * queries first. When online and the last download for the current endpoint is older than the
 * cache window, it calls downloadData, and PodcastService's completion callback then queries Realm
 * again. Tapping a row either starts PodcastService to play an episode or opens a new instance of
 * this fragment for that playlist. A right-to-left swipe on a download offers to delete it.
 * onResume registers player broadcast receivers and an ad refresh timer, which onPause removes.
 * The Realm opened in onAttach is closed in onDestroy.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.parse.ParsePush;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.PodcastPlaylistAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.AlertChannel;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.MyLeadingMarginSpan2;
import com.quarotor.branded.model.Podcast;
import com.quarotor.branded.model.PodcastPlaylist;
import com.quarotor.branded.model.SwipeDetector;
import com.quarotor.branded.model.UserPodcast;
import com.quarotor.branded.service.PodcastService;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PodcastPlaylistFragment extends BrandedFragment {

    /**
     * Cache window used by loadData: a download starts only when more than this many seconds have
     * passed since the stored time. For example, 120 s since the last fetch shows local data only,
     * while 151 s starts a new fetch.
     */
    public static final int contentCacheTimeInSeconds = 150;

    /**
     * Endpoint for the all-playlists view; it also serves as the SharedPreferences key under which
     * its last download time is stored.
     */
    public static final String playlistsEndpointURL = "/rest/carbon/api/playlists?isPodcast=1";
    /**
     * Prefix for a single playlist's episodes, with the playlist id appended in onCreateView;
     * "/rest/carbon/api/playlist/" plus "42" gives a separate cache key per playlist.
     */
    public static final String podcastsEndpointURL = "/rest/carbon/api/playlist/";
    /**
     * Set once in onCreateView from viewType and playlistId, and then used both as the request
     * path and as the preferences key for the cache timestamp.
     */
    private String endpointURL = "";

    private static final String analyticsScreenClass = "Podcast Playlist Screen";

    //interface
    private View parentView;
    /**
     * Shown at the start of every downloadData call and dismissed only by that call's completion
     * callbacks while the fragment is still added.
     */
    private Dialog progress_spinner;
    private ListView listView;
    /**
     * Chooses between the server-backed list (false) and the downloaded-episodes list (true); it
     * also decides which result set a tapped row index refers to.
     */
    private boolean myDownloads = false;
    /**
     * Becomes true once the user expands the description and is never reset for this instance,
     * which keeps updateHeader from showing the See All button again.
     */
    private boolean seeAll = false;
    private PodcastPlaylistAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Installed as the list's touch listener so the item click handler can tell a swipe from a
     * tap.
     */
    private SwipeDetector swipeDetector = new SwipeDetector();
    private FrameLayout compactPlayerContainerView;
    private FrameLayout adView;
    private Button allEpisodesButton;
    private Button myDownloadsButton;
    private Button seeAllButton;
    private RelativeLayout descriptionContainer;
    private TextView descriptionTextView;
    private RelativeLayout alertsContainer;
    private Switch episodeAlertsSwitch;
    private ImageView playlistImageView;

    //ads
    private PodcastAdViewFragment podcastAdViewFragment;
    /**
     * Created in onResume only while null, then cancelled and set back to null in onPause, so at
     * most one refresh timer runs while the fragment is resumed.
     */
    private Timer bannerAdRefreshTimer;
    private TimerTask bannerAdRefreshTimerTask;

    //playlist data
    private Realm realm;
    /**
     * Live Realm results that depend on the Realm opened in onAttach; they must not be read after
     * onDestroy closes it.
     */
    private RealmResults<PodcastPlaylist> playlists;
    /**
     * Only queried when playlistId is set, so it stays null in the all-playlists view.
     */
    private RealmResults<Podcast> podcasts;
    /**
     * Only filled while the downloads tab is active; it can be stale or null otherwise.
     */
    private RealmResults<UserPodcast> userPodcasts;

    //player
    private double time = 0;
    private BroadcastReceiver playerProgressReceiver;
    private BroadcastReceiver playerStateReceiver;

    //deeplinking
    private String deeplinkPodcastId = null;
    private String playlistId = null;
    /**
     * Switched to PODCASTS in onCreateView whenever a playlistId argument is present.
     */
    private ViewType viewType = ViewType.PLAYLISTS;

    public PodcastPlaylistFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Opened before any view code runs, because onCreateView and the callbacks query this
        // instance; it is released in onDestroy.
        realm = Realm.getDefaultInstance();
    }

    /**
     * PLAYLISTS lists every playlist and opens one on tap; PODCASTS lists the episodes of the
     * playlist given by playlistId and plays them on tap.
     */
    public enum ViewType {
        PLAYLISTS,
        PODCASTS
    }

    /**
     * Builds the list with its non-selectable header, wires the tab, See All and alert controls,
     * and embeds the compact player. It then reads the arguments to pick the view type and
     * endpoint. viewType and endpointURL are settled before updateHeader runs, and updateHeader
     * depends on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_podcast_playlist, container, false);

        progress_spinner = Utility.LoadingSpinner(getActivity());

        //show settings button
        int resID = getActivity().getResources().getIdentifier("settings_icon" , "drawable", getActivity().getPackageName());
        ((MainActivity) getActivity()).imageButton.setImageResource(resID);
        ((MainActivity) getActivity()).imageButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.navbar_tint_color));
        ((MainActivity) getActivity()).imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSettings();
            }
        });

        mSwipeRefreshLayout = parentView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The downloads tab lists only local files, so a pull to refresh there
                        // just stops the indicator instead of contacting the server.
                        if (!myDownloads) {
                            refresh();
                        } else {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
        );

        listView = parentView.findViewById(R.id.listView);
        ViewGroup headerView = (ViewGroup) inflater.inflate(R.layout.list_row_podcast_playlist_header, listView, false);
        allEpisodesButton = headerView.findViewById(R.id.allEpisodesButton);
        myDownloadsButton = headerView.findViewById(R.id.myDownloadsButton);
        descriptionContainer = headerView.findViewById(R.id.descriptionContainer);
        descriptionTextView = headerView.findViewById(R.id.descriptionTextView);
        alertsContainer = headerView.findViewById(R.id.alertsContainer);
        episodeAlertsSwitch = headerView.findViewById(R.id.episodeAlertsSwitch);
        playlistImageView = headerView.findViewById(R.id.playlistImageView);
        seeAllButton = headerView.findViewById(R.id.seeAllButton);
        // Adding the header as non-selectable shifts every data row down by one list position,
        // which is why the click handler reads index position-1. For example, the first episode is
        // at position 1 and data index 0.
        listView.addHeaderView(headerView, null, false);
        listView.setOnTouchListener(swipeDetector);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (swipeDetector.swipeDetected()) {
                    // A right-to-left swipe acts only in the downloads tab, where it asks before
                    // deleting. Swipes in the other views, and other swipe directions, do nothing,
                    // and they never start playback.
                    if (swipeDetector.getAction() == SwipeDetector.Action.RL && myDownloads) {
                        final UserPodcast userPodcast = userPodcasts.get(position-1);
                        if (userPodcast != null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.delete_podcast))
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            //delete the podcast
                                            deletePodcast(userPodcast);
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        }
                    }
                } else {
                    //play the selected podcast
                    if (viewType == ViewType.PODCASTS || myDownloads) {
                        if (myDownloads)  {
                            final UserPodcast userPodcast = userPodcasts.get(position-1);

                            if (userPodcast != null) {
                                // The selection is made by URL, and the service is only started
                                // when the application can resolve that URL to a selected podcast.
                                BrandedApplication.getContext().setSelectedPodcastURL(userPodcast.getPodcastURL());
                                if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                                    Intent intent = new Intent(getActivity(), PodcastService.class);
                                    // Downloads are played through the local-play action, while
                                    // the episode list below uses the remote-play action.
                                    intent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY_LOCAL");
                                    ContextCompat.startForegroundService(getActivity(), intent);
                                }
                            }
                        } else {
                            final Podcast podcast = podcasts.get(position-1);
                            BrandedApplication.getContext().setSelectedPodcastURL(podcast.getPodcastURL());
                            if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                                Intent intent = new Intent(getActivity(), PodcastService.class);
                                intent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY_REMOTE");
                                ContextCompat.startForegroundService(getActivity(), intent);
                            }
                        }
                        // Resets the displayed position for the new episode, reloads the list so
                        // the adapter sees the new selection, and forces the compact player to
                        // show before any playing state has been reported.
                        time = 0;
                        loadData();
                        showCompactPlayerView(true);

                        //analytics
                        if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                            Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("play", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
                            Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PLAYBACK, "playlist", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
                        }
                    } else {
                        //go to details
                        PodcastPlaylist playlist = playlists.get(position-1);

                        // The new instance gets a playlistId argument, so its onCreateView
                        // switches it to the PODCASTS view with that playlist's endpoint.
                        PodcastPlaylistFragment fragment2 = new PodcastPlaylistFragment();
                        Bundle arguments2 = new Bundle();
                        arguments2.putString("playlistId", playlist.getPlaylistId());
                        fragment2.setArguments(arguments2);
                        ((MainActivity) getActivity()).changeFragment(fragment2);
                    }
                }
            }
        });
        mAdapter = new PodcastPlaylistAdapter(getActivity());
        listView.setAdapter(mAdapter);

        //player
        PodcastPlayerCompactFragment podcastPlayerCompactFragment = new PodcastPlayerCompactFragment();
        compactPlayerContainerView = parentView.findViewById(R.id.compactPlayerView);
        // The tag check keeps a second compact player from being added when the view is recreated
        // and the child fragment manager still holds the first one.
        if (getChildFragmentManager().findFragmentByTag("tag") == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.compactPlayerView, podcastPlayerCompactFragment, "tag");
            fragmentTransaction.commit();
        }

        //ads
        adView = parentView.findViewById(R.id.adView);

        //fonts
        Typeface typeface =Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Bold.ttf");
        allEpisodesButton.setTypeface(typeface);
        myDownloadsButton.setTypeface(typeface);

        //logic
        allEpisodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDownloads = false;
                updateButtonStates();
                loadData();
            }
        });

        myDownloadsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDownloads = true;
                updateButtonStates();
                loadData();
            }
        });

        // Sets the initial tab highlight; through updateHeader it also sets the header's initial
        // visibility.
        updateButtonStates();

        seeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting seeAll before updateHeader makes the delayed overflow check hide the
                // button once the container is allowed to wrap its full text.
                seeAll = true;

                //resize layout
                ViewGroup.LayoutParams params = descriptionContainer.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                descriptionContainer.setLayoutParams(params);

                updateHeader();
            }
        });

        // "deeplinkPodcastId" is removed from the arguments in onDestroyView, so a recreated view
        // does not repeat the deep link.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("deeplinkPodcastId")) {
                deeplinkPodcastId = getArguments().getString("deeplinkPodcastId");
            }

            if (arguments.containsKey("playlistId")) {
                playlistId = getArguments().getString("playlistId");
            }
        }

        if (playlistId != null) {
            viewType = ViewType.PODCASTS;
        }

        if (viewType == ViewType.PODCASTS)  {
            this.endpointURL = PodcastPlaylistFragment.podcastsEndpointURL + playlistId;
        } else  {
            this.endpointURL = PodcastPlaylistFragment.playlistsEndpointURL;
        }

        // Runs before the switch listener below is attached, so setting the switch from stored
        // state here does not fire episodeAlertsSwitchChanged. Later calls to updateHeader can
        // fire it when the checked state changes.
        updateHeader();

        episodeAlertsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                episodeAlertsSwitchChanged();
            }
        });

        return parentView;
    }

    /**
     * Fills the header only for one playlist's episode list outside the downloads tab; every other
     * case hides the description, See All and alerts. If the playlist row is missing or its
     * description is empty, the header views are left unchanged.
     */
    private void updateHeader() {
        if (playlistId != null && viewType == ViewType.PODCASTS && !myDownloads) {
            PodcastPlaylist playlist = realm.where(PodcastPlaylist.class).equalTo("playlistId", playlistId).findFirst();
            if (playlist != null) {
                if (!playlist.getDescription().isEmpty()) {
                    SpannableString spannableString = new SpannableString(playlist.getDescription());

                    descriptionContainer.setVisibility(View.VISIBLE);

                    float textSize = descriptionTextView.getPaint().getTextSize();
                    // Counts how many text lines sit beside the thumbnail: the value returned for
                    // 78 divided by the text size, rounded. For example, 156 / 40 = 3.9 gives 4
                    // indented lines.
                    int indentLines = Math.round(Utility.pixelsFromDP(getActivity(), 78) / textSize);

                    // The span covers the whole description and takes the line count above plus
                    // the value returned for 87.
                    spannableString.setSpan(new MyLeadingMarginSpan2(indentLines, Utility.pixelsFromDP(getActivity(), 87)), 0, spannableString.length(), 0);

                    descriptionTextView.setText(spannableString);

                    // The station image stands in while the thumbnail loads, when the URI is empty
                    // and when loading fails; results are cached in memory and on disk.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.drawable.station_image) // resource or drawable
                            .showImageForEmptyUri(R.drawable.station_image) // resource or drawable
                            .showImageOnFail(R.drawable.station_image) // resource or drawable
                            .cacheInMemory(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .imageScaleType(ImageScaleType.EXACTLY)
                            .cacheOnDisk(true)
                            .build();

                    ImageLoader.getInstance().displayImage(playlist.getThumbnail(), playlistImageView, options);

                    // The 100 ms delay lets the text view lay out before its line count and height
                    // are compared. For example, 6 lines at 40 px each (240 px) in a 200 px box
                    // count as overflowing.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            boolean overflowing = descriptionTextView.getLineCount() * descriptionTextView.getLineHeight() > descriptionTextView.getHeight();
                            //if description container is not resized to full size and the text overflows, show see all button
                            if (!seeAll && overflowing) {
                                seeAllButton.setVisibility(View.VISIBLE);
                            } else {
                                seeAllButton.setVisibility(View.GONE);
                            }
                        }
                    },100);

                    //alerts
                    String name = "Podcast: "+playlist.getTitle();
                    if (PodcastService.playlistAlertExists(name)) {
                        alertsContainer.setVisibility(View.VISIBLE);
                        if (PodcastService.playlistAlertEnabled(name)) {
                            episodeAlertsSwitch.setChecked(true);
                        } else {
                            episodeAlertsSwitch.setChecked(false);
                        }
                    } else {
                        alertsContainer.setVisibility(View.GONE);
                    }

                }
            }
        } else {
            descriptionContainer.setVisibility(View.GONE);
            seeAllButton.setVisibility(View.GONE);
            alertsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the switch to the playlist's AlertChannel: it stores the enabled flag in a write
     * transaction, then subscribes to or unsubscribes from the matching push channel. Nothing
     * happens outside a single playlist's episode view, or when the playlist or channel row is
     * missing.
     */
    private void episodeAlertsSwitchChanged() {
        if (playlistId != null && viewType == ViewType.PODCASTS && !myDownloads) {
            PodcastPlaylist playlist = realm.where(PodcastPlaylist.class).equalTo("playlistId", playlistId).findFirst();
            if (playlist != null) {
                AlertChannel alertChannel = realm.where(AlertChannel.class).equalTo("name", "Podcast: "+playlist.getTitle()).findFirst();
                if (alertChannel != null) {

                    //process for channel
                    Realm instance = Realm.getDefaultInstance();
                    instance.beginTransaction();

                    boolean isChecked = episodeAlertsSwitch.isChecked();
                    alertChannel.setEnabled(isChecked);

                    instance.commitTransaction();
                    instance.close();

                    // Push channel names keep only ASCII letters and digits, so "Podcast: Morning
                    // Show" becomes "PodcastMorningShow".
                    String channelName = alertChannel.getName().replaceAll("[^A-Za-z0-9]", "");
                    if (isChecked) {
                        System.out.println("adding channel: "+channelName);
                        ParsePush.subscribeInBackground(channelName);
                    } else {
                        System.out.println("removing channel: "+channelName);
                        ParsePush.unsubscribeInBackground(channelName);
                    }
                }
            }
        }
    }

    /**
     * Highlights the active tab and clears the other. updateHeader must follow because header
     * visibility depends on myDownloads.
     */
    private void updateButtonStates() {
        if (myDownloads) {
            allEpisodesButton.setBackground(null);
            myDownloadsButton.setBackground(getResources().getDrawable(R.drawable.podcast_picker_control_segment_selected_background));
        } else {
            allEpisodesButton.setBackground(getResources().getDrawable(R.drawable.podcast_picker_control_segment_selected_background));
            myDownloadsButton.setBackground(null);
        }

        updateHeader();
    }

    private void deletePodcast(UserPodcast podcast) {
        // The file path is the external files directory string with downloadPath appended
        // directly; the result of delete is only logged, and the database row is removed either
        // way.
        File file = new File(BrandedApplication.getContext().getExternalFilesDir(null) + podcast.getDownloadPath());
        boolean deleted = file.delete();
        System.out.println("PODCAST DELETED: "+deleted);

        //analytics
        if (PodcastService.getPodcast(podcast.getPodcastURL()) != null) {
            // Analytics runs before deleteFromRealm because the managed object cannot be read
            // after it is deleted.
            Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("delete", PodcastService.getPodcast(podcast.getPodcastURL()), null, getActivity());
        }

        //update db
        realm.beginTransaction();
        podcast.deleteFromRealm();
        realm.commitTransaction();

        // Reloading queries the downloads again so the deleted row disappears from the list.
        loadData();
    }

    /**
     * Called on every onResume. replace keeps a single ad child in the container, and
     * commitAllowingStateLoss lets the commit go through even after state has been saved.
     */
    private void setupAdView() {
        if (isAdded() && adView != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            PodcastAdViewFragment podcastAdViewFragment = new PodcastAdViewFragment();
            this.podcastAdViewFragment = podcastAdViewFragment;
            fragmentTransaction.replace(R.id.adView, podcastAdViewFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void refreshAdView() {
        if (podcastAdViewFragment != null) {
            podcastAdViewFragment.refreshAd();
        }
    }

    /**
     * Navigates to the details screen only when exactly one stored episode has the deep-linked id;
     * zero or several matches are dropped silently. The id is cleared in every case, so the link
     * fires at most once.
     */
    private void deeplinkToPodcastIfNeeded() {
        if (deeplinkPodcastId != null) {
            RealmResults<Podcast> results = realm.where(Podcast.class).equalTo("podcastId", deeplinkPodcastId).findAll();
            if (results.size() == 1) {
                final Podcast podcast = results.first();

                if (podcast != null) {
                    PodcastDetailsFragment fragment2 = new PodcastDetailsFragment();
                    Bundle arguments2 = new Bundle();
                    arguments2.putString("url", podcast.getPodcastURL());
                    arguments2.putString("navbarTitle", podcast.getShow());
                    fragment2.setArguments(arguments2);
                    ((MainActivity) getActivity()).changeFragment(fragment2);
                }
            }
            deeplinkPodcastId = null;
        }
    }

    /**
     * Fills the adapter from Realm first. Then, only for the server-backed tabs and only when
     * online, it either downloads fresh data, if the cache window has passed or no timestamp
     * exists, or handles a pending deep link from local data. Player broadcasts call this often,
     * so the timestamp check is what limits network requests.
     */
    private void loadData() {
        if (myDownloads) {
            //get all downloaded podcasts
            userPodcasts = realm.where(UserPodcast.class).notEqualTo("downloadPath", "").findAll().sort("downloadPath", Sort.DESCENDING);
            if (mAdapter != null && userPodcasts != null) {
                mAdapter.setData(playlists, null, userPodcasts, myDownloads, viewType, time);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            //get the data from the local database
            if (playlistId != null && viewType == ViewType.PODCASTS) {
                // In the episode view only the episodes are queried here, so playlists keeps
                // whatever it last held; downloadData's success callback refreshes both.
                podcasts = realm.where(Podcast.class).equalTo("playlistId", playlistId).findAll().sort("date", Sort.DESCENDING);
            } else {
                playlists = realm.where(PodcastPlaylist.class).findAll().sort("title", Sort.ASCENDING);
            }

            if (mAdapter != null) {
                mAdapter.setData(playlists, podcasts, null, myDownloads, viewType, time);
                mAdapter.notifyDataSetChanged();
            }

            if (Utility.isOnline(getActivity())) {
                final SharedPreferences preferences = getActivity().getSharedPreferences("com.quarotor.branded",0);
                //check if the current time is later than contentCacheTimeInSeconds than the last data download time
                if (preferences.contains(endpointURL)) {
                    Date oldDate = new Date(preferences.getLong(endpointURL, 0));
                    Date newDate = new Date();

                    // abs lets a clock that moved backwards also count as elapsed time. For
                    // example, a fetch stored 200 s earlier gives 200 > 150 and starts a download.
                    long seconds = Math.abs(oldDate.getTime() - newDate.getTime()) / 1000;

                    if (seconds > contentCacheTimeInSeconds){
                        //store the download time before starting the download
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putLong(endpointURL, new Date().getTime());
                        editor.apply();
                        //then download the playlist data
                        downloadData();
                    } else {
                        if (mAdapter != null) {
                            mAdapter.setData(playlists, podcasts, null, myDownloads, viewType, time);
                            mAdapter.notifyDataSetChanged();

                            // Inside the cache window, Realm already holds recent data, so the
                            // deep link is resolved from it.
                            deeplinkToPodcastIfNeeded();
                        }
                    }
                } else  {
                    // No stored time for this endpoint means it was never fetched, so a download
                    // always starts.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putLong(endpointURL, new Date().getTime());
                    editor.apply();
                    //then download the playlist data
                    downloadData();
                }
            } else {
                // Offline, only local data is shown and any pending deep link waits for a later
                // online load.
                if (mAdapter != null) {
                    mAdapter.setData(playlists, podcasts, null, myDownloads, viewType, time);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Pull to refresh skips the cache window and does not update the stored timestamp.
     */
    private void refresh() {
        downloadData();
    }

    /**
     * Asks PodcastService to fetch the endpoint for the current view, then queries Realm again in
     * the success callback. Both callbacks check isAdded because they can arrive after the
     * fragment has been detached, and then they touch no views.
     */
    private void downloadData() {
        progress_spinner.show();

        //data handler
        if (getActivity() != null) { //make sure that we don't have this go off when we don't have a context
            PodcastService.downloadPlaylistData(viewType, endpointURL, playlistId, (MainActivity) getActivity(), new CompletionHandler() {
                @Override
                public void onSuccess() {
                    if (isAdded()) {
                        progress_spinner.dismiss();
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        playlists = realm.where(PodcastPlaylist.class).findAll().sort("title", Sort.ASCENDING);
                        if (playlistId != null) {
                            podcasts = realm.where(Podcast.class).equalTo("playlistId", playlistId).findAll().sort("date", Sort.DESCENDING);
                        }
                        // userPodcasts is passed as last loaded; with myDownloads false the
                        // adapter is also given the freshly queried server lists.
                        mAdapter.setData(playlists, podcasts, userPodcasts, myDownloads, viewType, time);
                        mAdapter.notifyDataSetChanged();

                        deeplinkToPodcastIfNeeded();
                    }
                }

                @Override
                public void onFailure() {
                    if (isAdded()) {
                        progress_spinner.dismiss();
                        if (mSwipeRefreshLayout != null) {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Fades the compact player in only while its alpha is 0, and only when something is playing or
     * the caller forces it. Setting alpha to 1 makes later calls do nothing; setFillAfter keeps
     * the animation's 0.2 to 1.0 end state after 600 ms.
     */
    private void showCompactPlayerView(boolean override) {
        if (compactPlayerContainerView != null) {
            if (compactPlayerContainerView.getAlpha() == 0 && (BrandedApplication.getContext().isPodcastPlaying() || override)) {
                compactPlayerContainerView.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0.2f, 1.0f);
                animation.setDuration(600);
                animation.setFillAfter(true);
                compactPlayerContainerView.setAlpha(1.0f);
                compactPlayerContainerView.startAnimation(animation);
            }
        }
    }



    /**
     * Leaves outState untouched, so this fragment adds nothing of its own to the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {}

    private void goToSettings() {
        ((MainActivity) getActivity()).changeFragment(new AlertsSettingsFragment());
    }

    /**
     * Sets the title from the playlist, or a fixed title for all playlists, and shows the settings
     * button only in the playlists view. It then tracks the screen, starts ads unless hidden,
     * registers player receivers, reloads data and shows the compact player if audio is playing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (playlistId != null && viewType == ViewType.PODCASTS) {
            PodcastPlaylist playlist = realm.where(PodcastPlaylist.class).equalTo("playlistId", playlistId).findFirst();
            if (playlist != null) {
                ((MainActivity) getActivity()).changeTitle(playlist.getTitle());
            }
        } else {
            ((MainActivity) getActivity()).changeTitle("Radio On Demand");
        }

        //show settings button
        ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);
        if (viewType == ViewType.PLAYLISTS) {
            ((MainActivity) getActivity()).imageButton.setVisibility(View.VISIBLE);
        }

        //analytics
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.LISTEN, analyticsScreenClass , null, null, null, getActivity());
        Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("view playlist", null, playlistId, getActivity());

        if (!BrandedApplication.getContext().isAdsHidden()) {
            //ads
            setupAdView();
            refreshAdView();
            // Timer tasks run on a background thread, so the refresh is posted to the UI thread.
            // The same frequency is used for the first delay and for the repeat period.
            if (bannerAdRefreshTimer == null) {
                bannerAdRefreshTimer = new Timer();
                //banner refresh
                bannerAdRefreshTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshAdView();
                            }
                        });
                    }
                };
                bannerAdRefreshTimer.schedule(bannerAdRefreshTimerTask,
                        BrandedApplication.getContext().getAdRefreshFrequencyListenLive(),
                        BrandedApplication.getContext().getAdRefreshFrequencyListenLive());
            }
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }

        // A new receiver is created on every resume, and onPause unregisters it, so each resume
        // and pause pair registers and releases exactly one receiver of each kind.
        playerStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("state")) {
                    loadData();
                }
            }
        };
        Utility.registerReceiver(getActivity(), playerStateReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_STATE"));

        playerProgressReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("progress")) {
                    // Falls back to -1.0 when the broadcast has no "time" extra; the value is
                    // handed to the adapter on the reload.
                    time = intent.getDoubleExtra("time", -1.0);
                    loadData();
                }
            }
        };
        Utility.registerReceiver(getActivity(), playerProgressReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_PROGRESS"));

        loadData();

        //show compact player view
        showCompactPlayerView(false);
    }

    /**
     * Undoes onResume: it hides the settings button shown for the playlists view, unregisters both
     * receivers and cancels the ad timer, so no refresh or reload runs while the fragment is
     * paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        //hide settings button
        if (viewType == ViewType.PLAYLISTS) {
            ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);
        }

        if (playerProgressReceiver != null) {
            getActivity().unregisterReceiver(playerProgressReceiver);
        }

        if (playerStateReceiver != null) {
            getActivity().unregisterReceiver(playerStateReceiver);
        }

        if (bannerAdRefreshTimer != null) {
            bannerAdRefreshTimer.cancel();
            bannerAdRefreshTimer = null;
        }
    }

    /**
     * Releases view references and drawables. It also removes the deep-link arguments so that
     * recreating the view from the same arguments does not navigate again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Utility.unbindDrawables(listView);
        listView.setOnItemClickListener(null);

        parentView = null;
        listView = null;
        mAdapter = null;

        if (getArguments() != null) {
            if (getArguments().containsKey("deeplinkPodcastId")) {
                getArguments().remove("deeplinkPodcastId");
            }

            if (getArguments().containsKey("deeplinkPlaylistId")) {
                getArguments().remove("deeplinkPlaylistId");
            }
        }

        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm opened in onAttach; the RealmResults fields cannot be read after this
        // point.
        realm.close();
    }
}
