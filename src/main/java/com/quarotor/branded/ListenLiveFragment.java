/*
 * Drives a live-radio player screen. It starts and stops a foreground StreamService through
 * intents, and three broadcast receivers feed the service's player state, track metadata and
 * artwork back into the play button, the text fields and the artwork view. When a Cast session
 * starts, the local stream is stopped and the first URL from a fetched playlist is loaded on the
 * receiver. Realm rows (OnAir, PreRoll, StreamingPlayer, SiteInfo) are read through an instance
 * opened in onAttach and closed in onDestroy. onCreateView decides whether to show a pre-roll
 * video, show an interstitial or start the stream. onResume registers the receivers, the banner
 * ad, the ad refresh timer and the Cast listeners, and onPause removes them, so those two methods
 * must stay paired.
 */
package com.quarotor.branded;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.mediarouter.app.MediaRouteButton;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.activity.AdFreeActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.PreRollIMAActivity;
import com.quarotor.branded.activity.PreRollVideoActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.StationManager;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.PreRoll;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.Station;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class ListenLiveFragment extends Fragment {
    private static String LOG_TAG = "ListenLiveFragment";
    /**
     * Buffering dialog. onStateChanged shows it on STATE_BUFFERING and dismisses it on the other
     * states, and onResume dismisses it when the player is no longer buffering.
     */
    private ProgressDialog progress;
    private View parentView;
    private TextView trackTextView;
    private TextView artistTextView;
    /**
     * Artist text from the last metadata broadcast, or "Casting to <device>" while a Cast session
     * is active; share() reads it together with trackName.
     */
    private String artistName;
    private ImageButton menuButton;
    private ImageView menuBackgroundImageView;
    private ImageButton shareButton;
    private ImageButton callButton;
    private ImageButton chatButton;
    private ImageButton recentlyPlayedButton;
    private Button reportIssueButton;
    private ImageView stationImageView;
    private SeekBar volumeSeekbar;
    private ImageButton playPauseButton;
    private Realm realm;
    private BroadcastReceiver playerStateReceiver;
    private BroadcastReceiver playerMetaReceiver;
    private BroadcastReceiver playerAlbumReceiver;
    /**
     * Read from a string resource; the value "Talk" makes metadata handling show on-air info
     * instead of track data and keeps artwork-failure broadcasts from resetting the artwork.
     */
    private String stationType = "";
    private SettingsContentObserver mContentObserver;
    private AudioManager audioManager = null;
    private String trackName = "";
    /**
     * Built in onCreateView and passed to ImageLoader for both the broadcast artwork and the
     * station logo in setDefaultArtwork.
     */
    private DisplayImageOptions options;
    private WebView companionAdWebView;
    private FrameLayout adView;
    /**
     * Child fragment in the adView container; setupAdView creates a new one on each resume and the
     * refresh timer calls refreshAd on it.
     */
    private ListenLiveAdViewFragment listenLiveAdViewFragment;

    private static final String analyticsScreenClass = "Listen Live Screen";

    //Chromecast stuff
    private MediaRouteButton mMediaRouteButton;
    private SeekBar chromecastSeekBar;
    private CastContext mCastContext;
    private CastSession mCastSession;
    private SessionManager mSessionManager;
    /**
     * The three listeners are created once in the constructor and held as finals, so the same
     * instances that setupChromecastSession and startCasting add are the ones breakdownChromecast
     * removes.
     */
    private final SessionManagerListener mSessionManagerListener;
    private final CastStateListener mCastStateListener;
    private final RemoteMediaClient.Listener mRemoteMediaClientListener;


    /**
     * Stream URLs parsed from the playlist response in startCasting; each response replaces the
     * list with a new one.
     */
    private LinkedList<String> streamUrls = new LinkedList<String>();
    /**
     * Index of the playlist entry sent to the Cast receiver; nothing in this class changes it from
     * 0, so the first parsed URL is used.
     */
    private int currentStreamUrlIndex = 0;

    /**
     * Set by loadInterstitial so that a later onCreateView on the same instance skips the pre-roll
     * and interstitial branch and starts the stream instead.
     */
    private boolean interstitialShown = false;

    public static AdManagerAdView interstitialAdView;

    /**
     * SharedPreferences key whose presence, not its value, records that the battery saver dialog
     * was already shown.
     */
    private static final String batterySaverMessageShownKey = "batterySaverMessageShown";

    /**
     * Live Realm results for OnAir rows, re-queried by loadData before setOnAirInfo and share read
     * the first row.
     */
    private RealmResults<OnAir> onAirInfo;

    /**
     * Created in onResume only when null, then cancelled and set to null in onPause, so each
     * resume schedules a fresh timer; a cancelled Timer cannot take new tasks.
     */
    private Timer bannerAdRefreshTimer;
    private TimerTask bannerAdRefreshTimerTask;
    /**
     * Reset to 0 on every resume and passed to refreshAd on each timer tick.
     */
    private int adRefreshCount = 0;

    /**
     * Becomes true when the revenuecat_api_key string resource is non-empty; setupAdFreeButton
     * shows or hides the ad-free button and its spacer from it.
     */
    private boolean adFreeEnabled = false;

    private Button adFreeButton;
    private TextView spacerTextView;

    /**
     * Loading cover. It is shown at the start of onCreateView and hidden right away, or 1000 ms
     * after a pre-roll or interstitial activity is launched; onResume shows the battery dialog and
     * promo only once it is gone.
     */
    private FrameLayout overlayView;

    public ListenLiveFragment(){
        mSessionManagerListener = new ListenLiveFragment.SessionManagerListenerImpl();
        mCastStateListener = new ListenLiveFragment.CastStateListenerImpl();
        mRemoteMediaClientListener = new ListenLiveFragment.RemoteMediaClientListenerImpl();
    }

    private void showOverlay() {
        overlayView.setVisibility(View.VISIBLE);
    }

    private void hideOverlay() {
        overlayView.setVisibility(View.GONE);
    }

    /**
     * The Realm opened here serves every query in the fragment except the SiteInfo lookup in
     * startCasting, and onDestroy closes it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.fragment_listen_live, container, false);

        stationType = getResources().getString(R.string.station_type);
        stationImageView = parentView.findViewById(R.id.stationImageView);
        // Menu button visibility follows whether the action bar is showing at the moment of the
        // tap, read before toggleFullScreen runs, so the drawer button and its background appear
        // in exactly one of the two modes.
        stationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(((MainActivity)getActivity()).getSupportActionBar().isShowing()) {
                    menuButton.setVisibility(View.VISIBLE);
                    menuBackgroundImageView.setVisibility(View.VISIBLE);
                } else {
                    menuButton.setVisibility(View.GONE);
                    menuBackgroundImageView.setVisibility(View.GONE);
                }
                ((MainActivity)getActivity()).toggleFullScreen();

            }
        });
        // Shows the default artwork until an artwork broadcast or the metadata history replaces
        // it.
        setDefaultArtwork();

        menuButton = parentView.findViewById(R.id.menuButton);
        // SRC_ATOP tints the icon pixels with the navbar colour and leaves transparent areas
        // clear.
        menuButton.setColorFilter(getResources().getColor(R.color.navbar_color), PorterDuff.Mode.SRC_ATOP);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).mNavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        menuBackgroundImageView = parentView.findViewById(R.id.menuBackground);

        shareButton = parentView.findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        callButton = parentView.findViewById(R.id.callButton);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call();
            }
        });

        chatButton = parentView.findViewById(R.id.chatButton);
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat();
            }
        });

        recentlyPlayedButton = parentView.findViewById(R.id.recentlyPlayedButton);
        recentlyPlayedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recentlyPlayed();
            }
        });

        reportIssueButton = parentView.findViewById(R.id.reportIssueButton);
        reportIssueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAnIssue();
            }
        });

        artistTextView = parentView.findViewById(R.id.artistTextView);
        trackTextView = parentView.findViewById(R.id.trackTextView);
        // TextViews run their marquee scrolling only while selected, so long artist and track
        // names scroll instead of being cut off.
        artistTextView.setSelected(true);
        trackTextView.setSelected(true);

        // loadData must run before setOnAirInfo, which reads the onAirInfo results that loadData
        // fills.
        loadData();
        setOnAirInfo();

        playPauseButton = parentView.findViewById(R.id.playPauseButton);
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPause();
            }
        });

        // When isRadiopup is true, only play/pause and share remain in the row. Play takes all
        // spare width (weight 1) with a 70dp left pad, and share gets a fixed 60dp width with a
        // 10dp right margin.
        if(Utility.isRadiopup()) {
            callButton.setVisibility(View.GONE);
            chatButton.setVisibility(View.GONE);
            recentlyPlayedButton.setVisibility(View.GONE);

            playPauseButton.setPadding(Utility.pixelsFromDP(getActivity(), 70),0,0,0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            playPauseButton.setLayoutParams(params);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(Utility.pixelsFromDP(getActivity(), 60), LinearLayout.LayoutParams.MATCH_PARENT, 0.0f);
            params2.rightMargin = Utility.pixelsFromDP(getActivity(), 10);
            shareButton.setLayoutParams(params2);
        }

        volumeSeekbar = parentView.findViewById(R.id.seekBar);
        audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The seekbar range is 0 to the device's maximum music-stream volume, so a progress value
        // maps directly to a volume step.
        volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Runs on user drags and on setProgress calls from SettingsContentObserver, which
                // write back the same value; flag 0 changes the volume without showing the system
                // volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        //For the media volume
        mContentObserver = new SettingsContentObserver(getActivity(), new Handler());
        // Watches all System settings URIs (descendants included) so volume changes made
        // elsewhere, such as by hardware keys, move the seekbar; onDestroyView unregisters the
        // observer through the same application context.
        getActivity().getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mContentObserver);

        //Create the progress dialog
        progress = new ProgressDialog(getActivity());
        progress.setMessage("Buffering...");
        // The user can dismiss the buffering dialog with back; the next state broadcast may show
        // it again.
        progress.setCancelable(true);

        //Setup display options for the artwork
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.loading)
                .showImageOnFail(R.drawable.loading)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();


        //hooking up the Media Route Button (for chromecast)
        setupChromecast();

        //Set the right image depending on if we're playing
        if(BrandedApplication.getContext().isPlaying()){
            // Initial icon from the shared playing flag; onResume and the state receiver keep it
            // current afterwards.
            playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
        }
        else {
            playPauseButton.setImageResource(R.drawable.listen_live_player_play);
        }

        if (!getString(R.string.revenuecat_api_key).isEmpty()) adFreeEnabled = true;

        overlayView = parentView.findViewById(R.id.overlayView);
        showOverlay();

        // The pre-roll/interstitial flow runs only when no pre-roll video was shown yet, this
        // instance has not launched an interstitial, and ads are not hidden. Otherwise the overlay
        // drops at once, the promo shows, and the stream starts unless the device is in car UI
        // mode. In the ad branches the stream is not started here.
        if(!BrandedApplication.getContext().isPreRollVideoShown() && !interstitialShown && !BrandedApplication.getContext().isAdsHidden()) {
            RealmResults<PreRoll> preRolls = realm.where(PreRoll.class).findAll();
            // A video pre-roll is used only when a PreRoll row exists, nothing is playing and the
            // first row's video URL is non-empty. Every other case in this branch, including an
            // empty table, goes to loadInterstitial.
            if(preRolls.size() > 0 && !BrandedApplication.getContext().isPlaying()) {
                PreRoll preRoll = preRolls.first();
                if(!preRoll.getVideo().isEmpty()) {
                    Intent i = new Intent(getActivity(), PreRollVideoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", preRoll.getVideo());
                    bundle.putString("confirmationURL", preRoll.getConfirmationURL());
                    bundle.putString("impression", preRoll.getImpression());
                    i.putExtras(bundle);
                    // Passes the video URL, confirmation URL and impression from the first PreRoll
                    // row; the overlay stays visible for another 1000 ms after the launch.
                    startActivity(i);

                    //hide the loading screen after a bit
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            hideOverlay();
                        }
                    }, 1000L);
                } else {
                    loadInterstitial();
                }
            }
            else {
                loadInterstitial();
            }
        } else {
            //hide the loading screen
            hideOverlay();

            Utility.displayAdFreePromo(requireActivity(), "listenlive");

            //make sure the Stream is playing
            if(!Utility.isCarUiMode(getActivity())) {
                startStreamService();
            }
        }

        adView = parentView.findViewById(R.id.adView);

        //Load the Companion Ad
        if(companionAdWebView != null) {
            // A second onCreateView on the same instance still holds the old WebView in this
            // field, so it is destroyed before the field is pointed at the new layout's view.
            companionAdWebView.destroy();
        }
        companionAdWebView = parentView.findViewById(R.id.companionAdWebView);
        // Every link the ad page follows is handed to webClient, which opens it in an external
        // app.
        companionAdWebView.setWebViewClient(webClient);
        // JavaScript, DOM storage and database storage are enabled, and form data, history and
        // cache are cleared before any companion ad is loaded.
        companionAdWebView.getSettings().setJavaScriptEnabled(true);
        companionAdWebView.getSettings().setSaveFormData(true);
        companionAdWebView.clearFormData();
        companionAdWebView.clearHistory();
        companionAdWebView. clearCache(true);
        companionAdWebView.getSettings().setDatabaseEnabled(true);
        companionAdWebView.getSettings().setDomStorageEnabled(true);

        return parentView;
    }

    @Override
    public void onResume() {
        // The action bar is hidden while this screen is resumed, and onPause shows it again.
        super.onResume();

        ((MainActivity)getActivity()).getSupportActionBar().hide();
        ((MainActivity)getActivity()).changeTitle("Listen Live");

        //create the player state receiver and register it
        playerStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.hasExtra("state")) {
                    onStateChanged(intent.getIntExtra("state", -1));
                }
            }
        };
        // All three receivers are created anew on each resume and unregistered in onPause, so
        // broadcasts sent while the screen is paused are not received; getMetaDataHistory replays
        // the last metadata to make up for that.
        Utility.registerReceiver(getActivity(), playerStateReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_STATE"));

        //create the player meta receiver and register it
        playerMetaReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Both fields are reset first, so a missing extra yields an empty string rather
                // than the previous track; an empty value sends onMetaDataReceived to the on-air
                // fallback.
                trackName = "";
                artistName = "";

                if(intent.hasExtra("trackName")) {
                    trackName = intent.getStringExtra("trackName");
                }

                if(intent.hasExtra("artistName")) {
                    artistName = intent.getStringExtra("artistName");
                }

                onMetaDataReceived(trackName, artistName);
            }
        };
        Utility.registerReceiver(getActivity(), playerMetaReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_META"));

        //create the player album receiver and register it
        playerAlbumReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent.hasExtra("failed")) {
                    // A failed artwork lookup restores the default image, except on Talk stations,
                    // where the current image is kept.
                    if (!stationType.equals("Talk")) {
                        setDefaultArtwork();
                    }
                } else if(intent.hasExtra("artworkURL")) {
                    String url = intent.getStringExtra("artworkURL");
                    //Load the artwork image
                    ImageLoader loader = ImageLoader.getInstance();
                    loader.displayImage(url, stationImageView, options);
                }
            }
        };
        Utility.registerReceiver(getActivity(), playerAlbumReceiver, new IntentFilter("com.quarotor.irock935.BROADCAST_PLAYER_ALBUM"));

        // Re-query so on-air data changed while the screen was paused is picked up.
        loadData();

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.LISTEN, analyticsScreenClass, null, null, null, getActivity());

        //This is for the situation where the user tries to play a stream and then
        //switches to a different screen and then back
        //The Player state receiver be called
        if(BrandedApplication.getContext().getmPlayer() != null) {
            // Clears a dialog left over from a buffering state that ended while the receivers were
            // unregistered; it stays up only if the player is still buffering.
            if (BrandedApplication.getContext().getmPlayer().getPlaybackState() != com.google.android.exoplayer2.Player.STATE_BUFFERING) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
            }
        }

        if(BrandedApplication.getContext().isPlaying()){
            playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
        }
        else {
            playPauseButton.setImageResource(R.drawable.listen_live_player_play);
        }

        //Make sure the camera button is hidden
        ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);

        //Load meta data
        getMetaDataHistory();

        // When ads are hidden the banner container is collapsed and no refresh timer is created.
        if(!BrandedApplication.getContext().isAdsHidden()) {
            //setup the AdView
            setupAdView();

            //start the ad refresh timer
            adRefreshCount = 0;
            // The timer is created only when none exists, which keeps a single refresh schedule
            // even if onResume runs twice without onPause.
            if (bannerAdRefreshTimer == null) {
                bannerAdRefreshTimer = new Timer();
                bannerAdRefreshTimerTask = new TimerTask() {
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so the refresh is posted to
                        // the UI thread before it touches the child fragment.
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                refreshAdView();
                            }
                        });
                    }
                };
                // The same frequency value (milliseconds, per Timer.schedule) serves as both the
                // first delay and the period, so the first refresh comes one full interval after
                // resume.
                bannerAdRefreshTimer.schedule(bannerAdRefreshTimerTask, BrandedApplication.getContext().getAdRefreshFrequencyListenLive(), BrandedApplication.getContext().getAdRefreshFrequencyListenLive());
            }
        } else {
            if(adView != null) {
                adView.setVisibility(View.GONE);
            }
        }

        // Resumes the companion WebView that onPause paused.
        companionAdWebView.onResume();

        //Setup Chromecast session
        setupChromecastSession();
        // The button label depends on isAdsHidden, which can change while the user is away on the
        // ad-free screen, so it is set up again on every resume.
        adFreeButton = parentView.findViewById(R.id.adFreeButton);
        spacerTextView = parentView.findViewById(R.id.spacerTextView);
        setupAdFreeButton();

        // The battery dialog and promo are shown only once the loading overlay is gone, so they do
        // not appear under a pre-roll or interstitial that is still starting.
        if(overlayView.getVisibility() == View.GONE) {
            checkPowerSaveMode();
            Utility.displayAdFreePromo(requireActivity(), "listenlive");
        }
    }

    private void checkPowerSaveMode() {
        if(getActivity() != null) {

            //Only show the battery saver message one time for the app's lifetime
            SharedPreferences sharedPref = getActivity().getSharedPreferences(
                    "com.quarotor.branded", Context.MODE_PRIVATE);
            // Shown at most once per install: the key is written before the dialog appears, so
            // cancelling it also counts as shown. Nothing is written when power save mode is off,
            // so the check repeats on later resumes.
            if (!sharedPref.contains(batterySaverMessageShownKey)) {

                PowerManager pm
                        = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
                if (pm.isPowerSaveMode()) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean(batterySaverMessageShownKey, true);
                    editor.apply();

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(getString(R.string.battery_saver_detected));
                    alert.setMessage(getString(R.string.listen_live_battery_saver)).setPositiveButton(getString(R.string.open_battery_saver),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton) {
                                    try {
                                        // For the manufacturer string checked here, the vendor's
                                        // own battery activity is tried first. Its package name
                                        // differs above SDK N, and the general settings screen is
                                        // the fallback if that activity cannot be started.
                                        if (Build.MANUFACTURER.equals("samsung")) {
                                            Intent openSamsungBatterySettings = new Intent();
                                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N) {
                                                openSamsungBatterySettings.setComponent(new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
                                            } else {
                                                openSamsungBatterySettings.setComponent(new ComponentName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity"));
                                            }
                                            try {
                                                getActivity().startActivity(openSamsungBatterySettings);
                                            } catch (Exception e) {
                                                //we didn't find samsung activity then open up the settings
                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivity(intent);
                                            }
                                        } else {
                                            // Other devices open the platform battery saver
                                            // settings; any exception from the launch only cancels
                                            // the dialog.
                                            Intent intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        dialog.cancel();
                                    }
                                    dialog.cancel();
                                }
                            }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });
                    AlertDialog alertDialog = alert.create();
                    alertDialog.show();
                }
            }
        }
    }

    private void setupAdView() {

        // getChildFragmentManager throws when the fragment is not attached, so nothing is done in
        // that case.
        if (!isAdded()) return;

        if(adView != null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            listenLiveAdViewFragment = new ListenLiveAdViewFragment();
            // replace discards any previous child in the container, so repeated resumes do not
            // stack ad fragments.
            ft.replace(R.id.adView, listenLiveAdViewFragment);
            // commitAllowingStateLoss does not throw if the activity state was already saved; the
            // cost is that the transaction can be lost on restore.
            ft.commitAllowingStateLoss();
        }
    }

    private void loadInterstitial() {
        // Set before the launch, so a view recreated while the interstitial is up does not start
        // it again.
        interstitialShown = true;

        Intent intent = new Intent(getActivity(), PreRollIMAActivity.class);
        getActivity().startActivity(intent);

        //hide the loading screen after a bit
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hideOverlay();
            }
        }, 1000L);
    }

    private void refreshAdView() {
        // Null until setupAdView has run, which the ads-hidden path skips.
        if(listenLiveAdViewFragment != null) {
            listenLiveAdViewFragment.refreshAd(adRefreshCount);
        }
    }

    private void showCompanionAd() {
        //Show the WebView
        if(companionAdWebView != null) {
            // The page comes from the static URL on StreamService; the second call runs a script
            // that appends a viewport meta tag set to device width.
            companionAdWebView.loadUrl(StreamService.companionAdURL);
            companionAdWebView.loadUrl("javascript: var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width'); document.getElementsByTagName('head')[0].appendChild(meta);");            
            // The ad takes the artwork's place; hideCompanionAd swaps them back.
            stationImageView.setVisibility(View.GONE);
            companionAdWebView.setVisibility(View.VISIBLE);
        }
    }

    private void hideCompanionAd() {
        if(companionAdWebView != null) {
            companionAdWebView.setVisibility(View.GONE);
            // Loading about:blank stops the hidden ad page from keeping its content running.
            companionAdWebView.loadUrl("about:blank");
            stationImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        ((MainActivity)getActivity()).getSupportActionBar().show();

        // A null check guards each unregister; the receivers are created in onResume.
        if (playerStateReceiver != null) {
            getActivity().unregisterReceiver(playerStateReceiver);
        }
        if(playerMetaReceiver != null) {
            getActivity().unregisterReceiver(playerMetaReceiver);
        }
        if(playerAlbumReceiver != null) {
            getActivity().unregisterReceiver(playerAlbumReceiver);
        }

        companionAdWebView.onPause();
        try {
            Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(companionAdWebView, (Object[]) null);
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        //Breakdown Chromecast
        breakdownChromecast();

        //cancel any timers
        if(bannerAdRefreshTimer != null) {
            // Cancelling discards the pending refresh task, and nulling the field lets the next
            // onResume schedule a new timer.
            bannerAdRefreshTimer.cancel();
            bannerAdRefreshTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    private void startStreamService() {
        //Check if there's a stream URL for the DMA
        RealmResults<StreamingPlayer> streamingPlayerInfo = realm.where(StreamingPlayer.class).findAll();
        // Without a StreamingPlayer row nothing is started and the button state is left as is.
        if(streamingPlayerInfo != null && streamingPlayerInfo.size() > 0) {

            // Local playback is used only when there is no active Cast session; otherwise just the
            // Cast UI is refreshed.
            if (mSessionManager == null || mSessionManager.getCurrentCastSession() == null) {
                //Play
                Intent i = new Intent(getActivity(), StreamService.class);
                i.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
                ContextCompat.startForegroundService(getActivity(), i);

                // If the service already reports playing, the buffering dialog is cleared and the
                // pause icon set now; otherwise later state broadcasts update both.
                if (BrandedApplication.getContext().isPlaying()) {
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }

                    playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
                }

                //GA EVENT - Playing
                Analytics.getInstance(getActivity()).trackFirebaseStreamingPlayerEvent("play", "listen live", getActivity());
            } else {
                updateChromecastUI();
            }
        }
    }

    private void stopStreamService() {
        //Make sure we are playing / loading and check if there's a stream URL for the DMA
        RealmResults<StreamingPlayer> streamingPlayerInfo = realm.where(StreamingPlayer.class).findAll();
        if(streamingPlayerInfo != null && streamingPlayerInfo.size() > 0) {
            //Pause
            Intent i = new Intent(getActivity(), StreamService.class);
            i.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(getActivity(), i);

            // After the stop action, artwork and names are reset and the empty metadata path runs,
            // which shows on-air info on non-Talk stations.
            setDefaultArtwork();

            artistName = "";
            trackName = "";
            onMetaDataReceived(trackName, artistName);

            //GA EVENT - Pausing
            Analytics.getInstance(getActivity()).trackFirebaseStreamingPlayerEvent("pause", "listen live", getActivity());
        }
    }

    private void playPause() {
        // With a Cast session the remote player is toggled and the local service is not touched;
        // if the session has no RemoteMediaClient, nothing happens.
        if (mSessionManager != null && mSessionManager.getCurrentCastSession() != null) {
            if (mSessionManager.getCurrentCastSession().getRemoteMediaClient() != null) {
                RemoteMediaClient rmc = mSessionManager.getCurrentCastSession().getRemoteMediaClient();
                if (rmc.getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                    rmc.pause();
                    playPauseButton.setImageResource(R.drawable.listen_live_player_play);
                } else {
                    rmc.play();
                    playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
                }
            }
        } else if (BrandedApplication.getContext().isPlaying()) {
            //Stop
            stopStreamService();

            // The icon is set at once, before any state broadcast confirms the change.
            playPauseButton.setImageResource(R.drawable.listen_live_player_play);

        } else {
            //Start
            startStreamService();

            playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
        }
    }

    private void onMetaDataReceived(String trackName, String artistName) {

        //Hide the Companion Ad
        hideCompanionAd();

        // The companion ad was hidden at the start of this method, so it stays visible only while
        // each update still reports a commercial break; without an ad URL the default artwork
        // shows instead.
        if(trackName.equals("Commercial Break")) {
            trackTextView.setText(trackName);
            artistTextView.setText("");

            if(StreamService.companionAdURL.isEmpty() != true) {
                showCompanionAd();
            } else {
                setDefaultArtwork();
            }
        }
        else if(!stationType.equals("Talk")) {
            // If either name is empty (for example after a stop), on-air info is shown. Otherwise
            // the text comes from StreamService's formatted getters, not from the parameters.
            if(trackName.isEmpty() || artistName.isEmpty()) {
                loadData();
                setOnAirInfo();
            } else {
                artistTextView.setText(StreamService.getFormattedArtist());
                trackTextView.setText(StreamService.getFormattedTrack());
            }
        } else {
            // Talk stations always show on-air info, whatever metadata arrives.
            setOnAirInfo();
        }
    }

    private void setOnAirInfo() {
        //Check if this a Radiopup app
        if(!Utility.isRadiopup()) {
            //Use the On Air info from the site info
            if (onAirInfo != null && onAirInfo.size() > 0) {
                OnAir onAir = onAirInfo.first();
                // isValid skips a Realm object deleted after the query; with no rows the existing
                // text is left unchanged.
                if (onAir.isValid()) {
                    artistTextView.setText("On Air");
                    // The on-air name is parsed as HTML, so markup and entities in it are rendered
                    // rather than shown raw.
                    trackTextView.setText(Html.fromHtml(onAir.getName()));
                }
            }
        } else {
            //Use the formatted artist from the stream service
            artistTextView.setText(StreamService.getFormattedArtist());
            // When isRadiopup is true, the artist line comes from StreamService and the track line
            // is a fixed label.
            trackTextView.setText("radioPup");
        }
    }

    private void setupAdFreeButton() {
        if(adFreeEnabled) {
            spacerTextView.setVisibility(View.VISIBLE);
            adFreeButton.setVisibility(View.VISIBLE);

            // Subscribers get a manage-subscription action and others an upgrade action; the click
            // handler checks the same flag again when tapped.
            if(BrandedApplication.getContext().isAdsHidden()) {
                adFreeButton.setText(getString(R.string.manage_subscription));
            } else {
                adFreeButton.setText(getString(R.string.upgrade_button));
            }

            adFreeButton.setOnClickListener(view -> {
                if(BrandedApplication.getContext().isAdsHidden()) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account?utm_source=google&utm_medium=account&utm_campaign=my-account"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Opens the ad-free screen marked as user-initiated, with "listenlive" as the
                    // location id.
                    Intent i = new Intent(requireContext(), AdFreeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("userInitiated", true);
                    bundle.putString("locationId", "listenlive");
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });
        } else {
            spacerTextView.setVisibility(View.GONE);
            adFreeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Set UI based on player state change
     *
     * @param state Player state {@link Player#STATE_IDLE}, {@link Player#STATE_BUFFERING},
     *              {@link Player#STATE_READY}, {@link Player#STATE_ENDED}
     */
    private void onStateChanged(int state) {

        Log.i(LOG_TAG, "onStateChanged: " + state);

        // ENDED and IDLE show the play icon, BUFFERING and READY show pause. Only BUFFERING shows
        // the dialog and only IDLE also resets the artwork; any other value is just logged.
        if(state == Player.STATE_ENDED) {
            if(progress != null && progress.isShowing()){
                progress.dismiss();
            }

            playPauseButton.setImageResource(R.drawable.listen_live_player_play);
        }
        else if(state == Player.STATE_BUFFERING) {
            if(progress != null) {
                progress.setMessage("Buffering...");
                progress.show();
            }

            playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
        }
        else if(state == Player.STATE_READY) {
            if(progress != null && progress.isShowing()){
                progress.dismiss();
            }

            playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
        }
        else if(state == Player.STATE_IDLE) {
            if(progress != null && progress.isShowing()){
                progress.dismiss();
            }

            playPauseButton.setImageResource(R.drawable.listen_live_player_play);
            setDefaultArtwork();
        }
    }

    private void getMetaDataHistory() {
        if(!stationType.equals("Talk")) {
            if (BrandedApplication.getContext().isPlaying()) {
                // Replays the service's last stored metadata, which arrived while the receivers
                // were unregistered; this happens only while playing and not on Talk stations.
                trackName = StreamService.trackName;
                artistName = StreamService.artistName;
                onMetaDataReceived(trackName, artistName);

                // Artwork lookup is skipped during a commercial break, where the companion ad or
                // default image is shown instead.
                if (!trackName.equals("Commercial Break")) {
                    StreamService.downloadAlbumArtURL(artistName, trackName, getActivity());
                }
            }
        }
    }

    private void call() {
        Utility.deepLink("app://call", "", (MainActivity)getActivity(), realm);
    }

    private void chat() {
        Utility.deepLink("app://chat", "", (MainActivity)getActivity(), realm);
    }

    private void share() {
        String shareBody = "";

        //Check if this a Talk station
        if(stationType.equals("Talk")) {
            // Talk stations share the first valid on-air name. With no on-air row the body is
            // empty, and only the store URL follows a leading space.
            loadData();

            //Use the On Air info from the site info
            if (onAirInfo != null && onAirInfo.size() > 0) {
                OnAir onAir = onAirInfo.first();
                if (onAir.isValid()) {
                    shareBody = "Listening to " + onAir.getName() + " on the " + getResources().getString(R.string.app_name) + " app!";
                }
            }
        }
        else {
            // Artist and track are used only when both are non-empty. While casting, trackName is
            // "" and artistName is "Casting to ...", so the generic app text is shared.
            if(!Utility.isRadiopup()) {
                //Check if this a Radiopup app
                if (artistName != null && trackName != null && !artistName.isEmpty() && !trackName.isEmpty()) {
                    shareBody = "Listening to " + artistName + " - " + trackName + " via the " + getResources().getString(R.string.app_name) + " app!";
                } else {
                    shareBody = "Listening to the " + getResources().getString(R.string.app_name) + " app!";
                }
            } else {
                //Use the Recent Station info
                Station recentStation = StationManager.getRecentStation();
                if(recentStation != null) {
                    if (artistName != null && trackName != null && !artistName.isEmpty() && !trackName.isEmpty()) {
                        shareBody = "Listening to " + artistName + " - " + trackName + " on " + recentStation.getStationName() + " via radioPup!";
                    } else {
                        shareBody = "Listening to " + recentStation.getStationName() + " on radioPup!";
                    }
                }
            }
        }

        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store URL is always appended. For example, artist "A", track "B" and app name "X"
        // give "Listening to A - B via the X app! " followed by the URL.
        shareBody = shareBody + " " + getResources().getString(R.string.app_store_url);
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    private void recentlyPlayed() {
        Utility.deepLink("app://recentlyplayed", "", (MainActivity)getActivity(), realm);
    }

    private void reportAnIssue() {
        Utility.deepLink("app://feedback", "", (MainActivity)getActivity(), realm);
    }

    private void loadData() {
        onAirInfo = realm.where(OnAir.class).findAll();
    }

    /**
     * Set the default artwork
     */
    private void setDefaultArtwork(){
        // The default resource image is used when isRadiopup is false; otherwise the recent
        // station's logo loads through ImageLoader, and with no recent station the image is left
        // unchanged.
        if(!Utility.isRadiopup()) {
            //Use the default station image
            stationImageView.setImageResource(R.drawable.station_image);
        } else {
            //Load the recent station info and use the station logo
            Station recentStation = StationManager.getRecentStation();
            if(recentStation != null) {
                ImageLoader loader = ImageLoader.getInstance();
                loader.displayImage(recentStation.getStationLogo(), stationImageView, options);
            }
        }
    }

    /**
     * Called when the device configuration changes
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters through the application context, the same one used to register in
        // onCreateView.
        if(mContentObserver != null && getActivity() != null) {
            //Unregister the Media Volume Observer
            getActivity().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
            mContentObserver = null;
        }
        parentView = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the Realm opened in onAttach; queries in this fragment must not run after this
        // point.
        realm.close();

        // The companion WebView is destroyed here rather than in onDestroyView; onCreateView
        // destroys a leftover one before reusing the field.
        if(companionAdWebView != null) {
            companionAdWebView.destroy();
            companionAdWebView = null;
        }
    }

    private WebViewClient webClient = new WebViewClient() {
        @Override
        public void onLoadResource(WebView view, String url) {
        }

        // Returning true means the WebView never navigates by itself: every link goes to an
        // external app, and a missing handler is only logged.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println(url);
            //open new link in new browser instead of inside App
            try {
                // "tel:" anywhere in the URL opens the dialer, a "mailto:" prefix opens an email
                // composer, and anything else opens with ACTION_VIEW.
                if(url.indexOf("tel:") > -1) {
                    //For phone numbers
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                }
                else if(url.startsWith("mailto:")){
                    //For email addresses
                    Intent mailto = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(mailto);
                }
                else {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(webIntent);
                }
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;

        }
    };

    /**
     * Observer to listen for media volume changes
     */
    public class SettingsContentObserver extends ContentObserver {
        /**
         * Kept separately from the fragment's AudioManager; it comes from the context passed in.
         */
        private AudioManager audioManager;

        public SettingsContentObserver(Context c, Handler handler) {
            super(handler);
            audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        }

        @Override
        public boolean deliverSelfNotifications() {
            // Returning false means changes made by this observer itself are not delivered to
            // onChange.
            return false;
        }

        @Override
        public void onChange(boolean selfChange) {
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Setting the progress also fires the seekbar listener, which writes the same volume
            // back to the music stream.
            volumeSeekbar.setProgress(currentVolume);
        }
    }

    private void setupChromecast() {
        // Any failure, for example Cast being unavailable, is only printed and leaves the Cast
        // fields null; playPause and startStreamService null-check mSessionManager and fall back
        // to local playback.
        try {
            mMediaRouteButton = parentView.findViewById(R.id.media_route_button);
            chromecastSeekBar = parentView.findViewById(R.id.chromecastSeekBar);

            CastButtonFactory.setUpMediaRouteButton(getActivity().getApplicationContext(), mMediaRouteButton);
            mCastContext = CastContext.getSharedInstance(getActivity());
            mSessionManager = CastContext.getSharedInstance(getActivity()).getSessionManager();
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void setupChromecastSession() {
        try {
            //Init Chromecast
            mCastSession = mSessionManager.getCurrentCastSession();
            // Listeners added here are removed in breakdownChromecast on each pause; any exception
            // in this block is printed and the rest is skipped.
            mSessionManager.addSessionManagerListener(mSessionManagerListener);

            mCastContext.addCastStateListener(mCastStateListener);

            // The route button is hidden only when no Cast devices are available;
            // CastStateListenerImpl keeps this up to date afterwards.
            if (mCastContext.getCastState() != CastState.NO_DEVICES_AVAILABLE) {
                mMediaRouteButton.setVisibility(View.VISIBLE);
            } else {
                mMediaRouteButton.setVisibility(View.GONE);
            }

            // Cast volume 0.0–1.0 maps to 0–100 on the seekbar, so a session volume of 0.6 shows
            // as 60 and progress 35 sends 0.35.
            chromecastSeekBar.setMax(100);
            if(mCastSession != null) {
                chromecastSeekBar.setProgress((int) (mCastSession.getVolume() * 100));
                updateChromecastUI();
            }
            chromecastSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            if (mCastSession != null && mCastSession.isConnected()) {
                                try {
                                    // Volume is sent only while the session is connected.
                                    mCastSession.setVolume(progress / 100.0);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                    });
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    private void breakdownChromecast() {

        if(mSessionManager != null){
            mSessionManager.removeSessionManagerListener(mSessionManagerListener);
        }

        if(mCastContext != null){
            mCastContext.removeCastStateListener(mCastStateListener);
        }

        if(mCastSession != null) {
            if(mCastSession.getRemoteMediaClient() != null) {
                mCastSession.getRemoteMediaClient().removeListener(mRemoteMediaClientListener);
            }
        }

        // The cached session is dropped; setupChromecastSession reads the current one again on the
        // next resume.
        mCastSession = null;
    }

    private class SessionManagerListenerImpl implements SessionManagerListener {

        @Override
        public void onSessionStarting(Session session) {
        }

        /**
         * A newly started session hands playback to the receiver; resume callbacks do nothing,
         * while failures, ends and suspensions refresh the UI.
         */
        @Override
        public void onSessionStarted(Session session, String s) {
            startCasting();
        }

        @Override
        public void onSessionStartFailed(Session session, int i) {
            updateChromecastUI();
        }

        @Override
        public void onSessionEnding(Session session) {

        }

        @Override
        public void onSessionEnded(Session session, int error) {
            updateChromecastUI();
        }

        @Override
        public void onSessionResuming(Session session, String s) {
        }

        @Override
        public void onSessionResumed(Session session, boolean b) {
        }

        @Override
        public void onSessionResumeFailed(Session session, int error) {
            updateChromecastUI();
        }

        @Override
        public void onSessionSuspended(Session session, int i) {
            updateChromecastUI();
        }
    }

    private class CastStateListenerImpl implements CastStateListener {

        @Override
        public void onCastStateChanged(int newState) {
            // The state can change after the fragment is detached; in that case nothing is
            // updated.
            if (!isAdded()) return;
            if (mMediaRouteButton != null) {
                if (newState == CastState.NO_DEVICES_AVAILABLE) {
                    mMediaRouteButton.setVisibility(View.GONE);
                } else {
                    mMediaRouteButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private class RemoteMediaClientListenerImpl implements RemoteMediaClient.Listener {

        /**
         * Each remote status update, including a play/pause change made on the receiver, refreshes
         * the icon and texts; the other callbacks are ignored.
         */
        @Override
        public void onStatusUpdated() {
            updateChromecastUI();
        }

        @Override
        public void onMetadataUpdated() {
        }

        @Override
        public void onQueueStatusUpdated() {
        }

        @Override
        public void onPreloadStatusUpdated() {
        }

        @Override
        public void onSendingRemoteMediaRequest() {
        }

        @Override
        public void onAdBreakStatusUpdated() {
        }
    }

    private void startCasting() {
        //Check if there's a stream URL for the DMA
        RealmResults<StreamingPlayer> streamingPlayerInfo = realm.where(StreamingPlayer.class).findAll();
        // Casting needs a StreamingPlayer row; the local stream is stopped first so audio does not
        // play on both devices.
        if(streamingPlayerInfo != null && streamingPlayerInfo.size() > 0) {
            //Stop the stream player
            if (BrandedApplication.getContext().isPlaying()) {
                //Stop
                stopStreamService();
                playPauseButton.setImageResource(R.drawable.listen_live_player_play);
            }

            // The row's playlist URL is fetched and parsed; an empty URL means nothing is cast.
            final String url = streamingPlayerInfo.first().getPlsUrl();
            if(!url.isEmpty()) {
                StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The response is read line by line into a new list, keeping only
                                // lines that contain a URL.
                                BufferedReader reader = new BufferedReader(new StringReader(response));
                                //Clear the original stream urls
                                streamUrls = new LinkedList<String>();
                                String line;
                                try {
                                    while((line = reader.readLine()) != null){
                                        // For example, a line of "File1=" followed by a URL yields
                                        // the URL from its "http" onward, while a header such as
                                        // "[playlist]" becomes "" and is skipped.
                                        line = parsePlaylistLine(line);
                                        if(line != null && !line.equals("")){
                                            streamUrls.add(line);
                                        }
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                if (streamUrls.size() > 0) {
                                    //Check if the url isn't null
                                    if (streamUrls.get(currentStreamUrlIndex) != null) {
                                        //Get the URL
                                        final String streamURL = streamUrls.get(currentStreamUrlIndex);

                                        // The session is read again when the response arrives,
                                        // since it may have ended during the request; without a
                                        // media client the load is dropped.
                                        mCastSession = mSessionManager.getCurrentCastSession();
                                        if (mCastSession == null || mCastSession.getRemoteMediaClient() == null) {
                                            return;
                                        }

                                        MediaMetadata mediaMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK);

                                        // The receiver shows the app label as the title; the image
                                        // is added only when a SiteInfo row exists.
                                        mediaMetadata.putString(MediaMetadata.KEY_TITLE, getString(R.string.app_label));

                                        // A separate Realm instance is opened for this lookup and
                                        // closed right after it.
                                        Realm realm = Realm.getDefaultInstance();
                                        SiteInfo siteInfo = realm.where(SiteInfo.class).findFirst();
                                        if(siteInfo != null) {
                                            mediaMetadata.addImage(new WebImage(Uri.parse("https://cdn.example/web/" + siteInfo.getCallSign() + "_wideorbitbg.jpg")));
                                        }
                                        realm.close();

                                        // A live stream type with a maximum duration marks the
                                        // stream as having no end; the content type is fixed to
                                        // AAC audio.
                                        MediaInfo mediaInfo = new MediaInfo.Builder(streamURL)
                                                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                                                .setContentType("audio/aac")
                                                .setMetadata(mediaMetadata)
                                                .setStreamDuration(Long.MAX_VALUE)
                                                .build();

                                        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();

                                        MediaLoadOptions mediaLoadOptions = new MediaLoadOptions.Builder().build();

                                        // The listener is added before load so the status updates
                                        // from this load reach updateChromecastUI.
                                        remoteMediaClient.addListener(mRemoteMediaClientListener);

                                        remoteMediaClient.load(mediaInfo, mediaLoadOptions);
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    // On a request error nothing happens: the local stream is already stopped and
                    // nothing is cast.
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                });

                // A new request queue is created for each cast start.
                RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
                requestQueue.add(stringRequest);
            }
        }
    }

    private String parsePlaylistLine(String line){
        // Null input returns null; the caller drops both null and empty results.
        if(line == null){
            return null;
        }
        line = line.trim();
        String url;
        // Only the text from the first "http" on is kept after trimming, so any "FileN=" prefix is
        // removed; a line without "http" gives "".
        if(line.contains("http")) {
            url = line.substring(line.indexOf("http"));
            return url;
        }
        else {
            return "";
        }
    }

    private void updateChromecastUI() {
        // The update runs 200 ms after the call and returns early if the fragment has no activity
        // by then.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                // While casting, the device-volume seekbar is swapped for the Cast seekbar and the
                // icon follows the remote player state; with no media client the icon is left
                // unchanged.
                if (mSessionManager.getCurrentCastSession() != null) {
                    mCastSession = mSessionManager.getCurrentCastSession();

                    volumeSeekbar.setVisibility(View.GONE);
                    chromecastSeekBar.setVisibility(View.VISIBLE);

                    if (mSessionManager.getCurrentCastSession().getRemoteMediaClient() != null) {
                        if (mSessionManager.getCurrentCastSession().getRemoteMediaClient().getPlayerState() == MediaStatus.PLAYER_STATE_PLAYING) {
                            playPauseButton.setImageResource(R.drawable.listen_live_player_pause);
                        } else {
                            playPauseButton.setImageResource(R.drawable.listen_live_player_play);
                        }
                    }

                    setDefaultArtwork();

                    // With no cast device the artist text keeps its previous value.
                    if(mCastSession.getCastDevice() != null) {
                        artistName = "Casting to " + mCastSession.getCastDevice().getFriendlyName();
                    }
                    trackName = "";

                    artistTextView.setText(artistName);
                    trackTextView.setText(trackName);

                    //Close the notification if it's visible
                    NotificationManager nMgr = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                    // The notification with this id is cancelled.
                    nMgr.cancel(999999);
                } else {
                    // Without a session the local volume control returns, the play icon is shown
                    // and on-air info replaces the casting text.
                    volumeSeekbar.setVisibility(View.VISIBLE);
                    chromecastSeekBar.setVisibility(View.GONE);

                    playPauseButton.setImageResource(R.drawable.listen_live_player_play);

                    setOnAirInfo();
                }
            }
        }, 200);
    }
}
