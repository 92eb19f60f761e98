/*
 * Sets up the process-wide application object at launch and holds shared playback, ad, purchase
 * and screen state that other components read and write through the static getContext accessor and
 * plain getters and setters. onCreate runs a fixed startup sequence: security provider update,
 * notification channels, Parse backend and push token registration, image loader, the Realm
 * database with its schema migration, session counting and first-run menu seeding, then ad,
 * targeting, purchase and analytics SDKs. The constructor stores the instance before onCreate
 * runs. getSelectedPodcast turns the stored podcast URL into a detached GenericPodcast read from
 * Realm.
 */
package com.quarotor.branded;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.adsbynimbus.Nimbus;
import com.adsbynimbus.NimbusAdManager;
import com.adsbynimbus.openrtb.request.App;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.fcm.ParseFCM;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.quarotor.branded.helper.AlarmHelper;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.GenericPodcast;
import com.quarotor.branded.model.MenuItem;
import com.quarotor.branded.model.Migration;
import com.quarotor.branded.model.Podcast;
import com.quarotor.branded.model.UserPodcast;
import com.wideorbit.wostreaming.WOSObserver;
import com.wideorbit.wostreaming.WOSTargeting;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Date;

@SuppressWarnings({"deprecation", "unused"})
public class BrandedApplication extends MultiDexApplication implements WOSObserver {

    public static final String dfpAccount = "YOUR_DFP_ACCOUNT_ID";

    //-----------------------------------------------------------------------------------------------
    //  DFP Specific Template IDs.
    //-----------------------------------------------------------------------------------------------
    public static final String mobilePrestitialTemplateID = "10042145";
    public static final String anchoredUnitTemplateID = "10042265";
    public static final String splashAdTemplateID = "10042745";

    public static final String taboolaPublisherID = "YOUR_TABOOLA_PUBLISHER_ID";


    // Static handle to the single application object; null until the system constructs this class,
    // then kept for the life of the process.
    private static BrandedApplication _instance;

    // Returns the application object itself, so callers get an application-scoped Context rather
    // than an Activity one.
    public static BrandedApplication getContext() {
        return _instance;
    }

    // Assigning the instance in the constructor means that code run later during onCreate,
    // including SDK callbacks registered there, already sees a non-null getContext().
    public BrandedApplication() {
        super();
        _instance = this;
    }

    // Marks which kind of audio currentPlayer refers to; currentPlayer stays null until a caller
    // sets it.
    public enum PlayerType {
        LISTENLIVE, PODCASTS
    }

    // Shared player handle that isPlaying inspects; null until setmPlayer is called.
    private ExoPlayer mPlayer;
    private boolean isOnChatScreen = false;
    private boolean isOnEnterpriseLoginScreen = false;

    // All of these state flags start false on each process start and change only through their
    // setters.
    private boolean preRollVideoShown = false;
    private boolean inBackground = false;
    private boolean dstilleryDeviceIdSent = false;
    private boolean isPodcastPlaying = false;
    private boolean adsHidden = false;
    private boolean inArticleVideoAdEnabled = false;
    private boolean purchasing = false;

    // Both stay null until set; neither is persisted, so they reset when the process restarts.
    private String externalStreamURL = null;
    private String downloadedStreamPath = null;
    private String searchOrder = "Date";
    // Default used until setSplashScreenInterval replaces it.
    private int splashScreenInterval = 6000;
    private int adRefreshFrequencyListenLive = 30000;

    // Retry state kept here so it survives across screens: the request to replay and how many
    // token retries have been made, both changed only through setters.
    private BrandedJsonObjectRequest originalRequest = null;
    private int enterpriseAuthTokenRetryCount = 0;
    // Starts empty and is replaced by onWOSTargetingReady once the targeting SDK reports its query
    // string.
    private String woQueryParams = "";

    /*-------------------
    Analytics Constants
    -------------------*/
    public static final int analyticsEventValueMaxLength = 97;


    // Passed to the RealmConfiguration in onCreate; Realm compares it with the version stored in
    // the database file and runs Migration when the stored one is older, so it must be raised
    // whenever a stored model class changes.
    private static final long realmSchemaVersion = 72;



    public boolean isPodcastPlaying() {
        return isPodcastPlaying;
    }

    public void setPodcastPlaying(boolean podcastPlaying) {
        isPodcastPlaying = podcastPlaying;
    }

    // Null until a caller sets it.
    private PlayerType currentPlayer = null;

    public boolean isAdsHidden() {
        return adsHidden;
    }

    public void setAdsHidden(boolean adsHidden) {
        this.adsHidden = adsHidden;
    }

    public boolean isInArticleVideoAdEnabled() {
        return inArticleVideoAdEnabled;
    }

    public void setInArticleVideoAdEnabled(boolean inArticleVideoAdEnabled) {
        this.inArticleVideoAdEnabled = inArticleVideoAdEnabled;
    }

    public boolean isPurchasing() {
        return purchasing;
    }

    public void setPurchasing(boolean purchasing) {
        this.purchasing = purchasing;
    }

    public ExoPlayer getmPlayer() {
        return mPlayer;
    }

    public void setmPlayer(ExoPlayer mPlayer) {
        this.mPlayer = mPlayer;
    }

    public int getSplashScreenInterval() {
        return splashScreenInterval;
    }

    public void setSplashScreenInterval(int splashScreenInterval) {
        this.splashScreenInterval = splashScreenInterval;
    }

    public int getAdRefreshFrequencyListenLive() {
        return adRefreshFrequencyListenLive;
    }

    public void setAdRefreshFrequencyListenLive(int adRefreshFrequencyListenLive) {
        this.adRefreshFrequencyListenLive = adRefreshFrequencyListenLive;
    }

    public boolean isPreRollVideoShown() {
        return preRollVideoShown;
    }

    public void setPreRollVideoShown(boolean preRollVideoShown) {
        this.preRollVideoShown = preRollVideoShown;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }


    public String getExternalStreamURL() {
        return externalStreamURL;
    }

    public void setExternalStreamURL(String externalStreamURL) {
        this.externalStreamURL = externalStreamURL;
    }

    public String getDownloadedStreamPath() {
        return downloadedStreamPath;
    }

    public void setDownloadedStreamPath(String downloadedStreamPath) {
        this.downloadedStreamPath = downloadedStreamPath;
    }

    public PlayerType getCurrentPlayer() {
        return currentPlayer;
    }

    public void setCurrentPlayer(PlayerType currentPlayer) {
        this.currentPlayer = currentPlayer;
    }

    public String getSearchOrder() {
        return searchOrder;
    }

    public void setSearchOrder(String searchOrder) {
        this.searchOrder = searchOrder;
    }

    public BrandedJsonObjectRequest getOriginalRequest() {
        return originalRequest;
    }

    public void setOriginalRequest(BrandedJsonObjectRequest originalRequest) {
        this.originalRequest = originalRequest;
    }

    public int getEnterpriseAuthTokenRetryCount() {
        return enterpriseAuthTokenRetryCount;
    }

    public void setEnterpriseAuthTokenRetryCount(int enterpriseAuthTokenRetryCount) {
        this.enterpriseAuthTokenRetryCount = enterpriseAuthTokenRetryCount;
    }

    // True only when a player exists, its state is READY or BUFFERING, and playWhenReady is set. A
    // paused player in STATE_READY with playWhenReady false gives false, a player stalled in
    // STATE_BUFFERING with playWhenReady true gives true, and IDLE or ENDED always give false.
    public boolean isPlaying() {
        return getmPlayer() != null &&
                (getmPlayer().getPlaybackState() == Player.STATE_READY
                        || getmPlayer().getPlaybackState() == Player.STATE_BUFFERING)
                && getmPlayer().getPlayWhenReady();
    }

    public boolean isOnChatScreen() {
        return isOnChatScreen;
    }

    public void setOnChatScreen(boolean onChatScreen) {
        isOnChatScreen = onChatScreen;
    }

    public boolean isOnEnterpriseLoginScreen() {
        return isOnEnterpriseLoginScreen;
    }

    public void setOnEnterpriseLoginScreen(boolean onEnterpriseLoginScreen) {
        isOnEnterpriseLoginScreen = onEnterpriseLoginScreen;
    }

    public boolean isDstilleryDeviceIdSent() {
        return dstilleryDeviceIdSent;
    }

    public void setDstilleryDeviceIdSent(boolean dstilleryDeviceIdSent) {
        this.dstilleryDeviceIdSent = dstilleryDeviceIdSent;
    }

    // Returns an empty string until the targeting callback has delivered its query string.
    public String getWoQueryParams() {
        return woQueryParams;
    }

    // Key that getSelectedPodcast matches against the podcastURL field of both podcast tables.
    private String selectedPodcastURL;

    public String getSelectedPodcastURL() {
        return selectedPodcastURL;
    }

    public void setSelectedPodcastURL(String selectedPodcastURL) {
        this.selectedPodcastURL = selectedPodcastURL;
    }

    // Shared media session handle; null until setmSession is called.
    private MediaSessionCompat mSession = null;
    public MediaSessionCompat getmSession() {
        return mSession;
    }

    public void setmSession(MediaSessionCompat mSession) {
        this.mSession = mSession;
    }

    // Returns null when the URL is null or empty, or when neither table has a match. A Podcast row
    // wins over a UserPodcast row with the same URL. The fields are copied into a plain
    // GenericPodcast because managed Realm objects cannot be read after their Realm is closed
    // here. Only the Podcast branch copies playlistId; a UserPodcast result keeps GenericPodcast's
    // default for it.
    public GenericPodcast getSelectedPodcast() {
        if (selectedPodcastURL != null && !selectedPodcastURL.isEmpty()) {
            // Each return path below closes this instance, since every getDefaultInstance call has
            // to be balanced by a close.
            Realm localRealm = Realm.getDefaultInstance();

            // Both lookups run before either result is checked; findFirst returns null when no row
            // matches.
            Podcast thisPodcast = localRealm.where(Podcast.class).equalTo("podcastURL",selectedPodcastURL).findFirst();
            UserPodcast thisExternalPodcast = localRealm.where(UserPodcast.class).equalTo("podcastURL",selectedPodcastURL).findFirst();

            if (thisPodcast != null) {
                GenericPodcast thisGenericPodcast = new GenericPodcast();
                thisGenericPodcast.setPodcastId(thisPodcast.getPodcastId());
                thisGenericPodcast.setPlaylistId(thisPodcast.getPlaylistId());
                thisGenericPodcast.setTitle(thisPodcast.getTitle());
                thisGenericPodcast.setSummary(thisPodcast.getSummary());
                thisGenericPodcast.setDate(thisPodcast.getDate());
                thisGenericPodcast.setDuration(thisPodcast.getDuration());
                thisGenericPodcast.setSegment(thisPodcast.getSegment());
                thisGenericPodcast.setShow(thisPodcast.getShow());
                thisGenericPodcast.setImageURL(thisPodcast.getImageURL());
                thisGenericPodcast.setPodcastURL(thisPodcast.getPodcastURL());

                // Closed only after every field has been copied, because reading thisPodcast after
                // close would fail.
                localRealm.close();
                return thisGenericPodcast;
            }
            else if (thisExternalPodcast != null) {
                GenericPodcast thisGenericPodcast = new GenericPodcast();
                thisGenericPodcast.setPodcastId(thisExternalPodcast.getPodcastId());
                thisGenericPodcast.setTitle(thisExternalPodcast.getTitle());
                thisGenericPodcast.setSummary(thisExternalPodcast.getSummary());
                thisGenericPodcast.setDate(thisExternalPodcast.getDate());
                thisGenericPodcast.setDuration(thisExternalPodcast.getDuration());
                thisGenericPodcast.setSegment(thisExternalPodcast.getSegment());
                thisGenericPodcast.setShow(thisExternalPodcast.getShow());
                thisGenericPodcast.setImageURL(thisExternalPodcast.getImageURL());
                thisGenericPodcast.setPodcastURL(thisExternalPodcast.getPodcastURL());

                localRealm.close();
                return thisGenericPodcast;
            }
            // Reached when the URL matched no row in either table.
            localRealm.close();
        }
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // The provider update is started first but runs asynchronously, so network calls later in
        // this method may begin before it completes.
        checkTls();

        // Channels are created before any SDK set up below can post a notification.
        createNotificationChannels();

        // Parse is configured only when the application id string resource is non-empty.
        if (!getString(R.string.parse_server_application_id).isEmpty()) {
            Parse.initialize(new Parse.Configuration.Builder(this)
                            .applicationId(getString(R.string.parse_server_application_id)) // should correspond to APP_ID env variable
                            .clientKey(null)  // set explicitly unless clientKey is explicitly configured on Server.
                            .server("https://parse.broadcast.example/parse/").build()
            );
        }

        final ParseInstallation installation = ParseInstallation.getCurrentInstallation();

        // When the installation saves without error and has no deviceToken yet, a fresh Firebase
        // installation token is requested with forceRefresh true and handed to ParseFCM. A save
        // error is only printed, and no token is requested in that case.
        installation.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    if (installation.getString("deviceToken") == null) {
                        System.out.println("TOKEN IS NULL SO GETTING TOKEN");
                        FirebaseInstallations.getInstance().getToken(true)
                                .addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
                                    @Override
                                    public void onComplete(@NonNull Task<InstallationTokenResult> task) {
                                        // A failed task or a null result is dropped silently;
                                        // registration is tried again only on a later launch.
                                        if (task.isSuccessful() && task.getResult() != null) {
                                            ParseFCM.register(task.getResult().getToken());
                                        }
                                    }
                                });
                    } else {
                        System.out.println("TOKEN IS THERE!");
                    }
                } else {
                    e.printStackTrace();
                }
            }
        });

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // Three loader threads run one step below normal priority, and LIFO order serves the most
        // recently requested image first. The disk cache holds 150 * 1024 * 1024 = 157,286,400
        // bytes, with files named by an MD5 of the image URI and on-disk images limited to 1242 by
        // 1242. The weak memory cache lets the garbage collector reclaim bitmaps, and only one
        // decoded size per URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 1).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheSize(150 * 1024 * 1024).tasksProcessingOrder(QueueProcessingType.LIFO).threadPoolSize(3).diskCacheExtraOptions(1242, 1242, null).memoryCache(new WeakMemoryCache()).build();
        // Must run before any ImageLoader display or load call elsewhere, or those calls throw.
        ImageLoader.getInstance().init(config);

        // Realm.init has to come before building the configuration or opening any Realm.
        Realm.init(this);

        // Create the configuration object for the Realm instance.
        // Use the RealmConfiguration.Builder to define the schema version.
        RealmConfiguration localRealmConfig = new RealmConfiguration.Builder().schemaVersion(realmSchemaVersion).migration(new Migration()).build();
        // Use the configuration object to set the new Realm instance as the default Realm.
        Realm.setDefaultConfiguration(localRealmConfig);

        // Clean up
        Realm localRealm = Realm.getInstance(localRealmConfig);
        // Opening the configured Realm here runs any pending migration during startup, so a schema
        // mismatch surfaces at launch instead of on the first query.
        localRealm.close();

        // The same preferences file is read again in sailthruAutosubscribe and for the entitlement
        // and version checks further down.
        final SharedPreferences sp = getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        SharedPreferences.Editor sessionEditor = sp.edit();
        // Counts process starts: a missing entry reads as 0 and is stored as 1, and a stored 4
        // becomes 5.
        int sess = sp.getInt("sessionCount", 0);
        sessionEditor.putInt("sessionCount", sess + 1);
        sessionEditor.apply();

        // Seeding runs only when the initialInstall flag is absent and the MenuItem table is
        // empty; if rows already exist the flag is not written, so this check repeats on later
        // launches.
        if (!sp.contains("initialInstall")) {
            Realm realm = Realm.getDefaultInstance();
            RealmQuery<MenuItem> query = realm.where(MenuItem.class);
            RealmResults<MenuItem> results = query.findAll();
            if (results.size() == 0) {
                System.out.println("pre-loading menu data");
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("initialInstall", "1");
                // commit writes synchronously, so the flag is on disk before any menu rows are
                // created.
                editor.commit();
                Resources resources = getResources();
                // R.array.menu lists references to string arrays; each inner array must hold at
                // least three entries, read as title, href and icon at indexes 0, 1 and 2.
                TypedArray testArray = resources.obtainTypedArray(R.array.menu);
                final int numIcons = testArray.length();
                String[][] menuItems = new String[numIcons][];

                realm.beginTransaction();
                for (int i = 0; i < numIcons; ++i) {
                    int id = testArray.getResourceId(i, 0);
                    // getResourceId returns the default 0 for an entry that is not a resource
                    // reference; such entries are skipped and their menuItems slot stays null.
                    if (id > 0) {
                        menuItems[i] = resources.getStringArray(id);
                        String title = menuItems[i][0];
                        String href = menuItems[i][1];
                        String icon = menuItems[i][2];

                        MenuItem mi = realm.createObject(MenuItem.class);
                        mi.setTitle(title);
                        mi.setHref(href);
                        mi.setIcon(icon);

                    }
                }
                // All rows are written in one transaction, so they become visible together.
                realm.commitTransaction();
                // The TypedArray is recycled once every resource id has been read from it.
                testArray.recycle();

                RealmResults<MenuItem> _results = query.findAll();
                System.out.println("pre-loaded menu with items: " + _results);

            }
            // Closed whether or not seeding ran, balancing the getDefaultInstance above.
            realm.close();
        }

        // The client id string resource must be numeric, since Integer.valueOf throws
        // NumberFormatException otherwise and onCreate would stop here. Passing this as the
        // observer routes the SDK's result to onWOSTargetingReady.
        WOSTargeting wosTargeting = new WOSTargeting(this, Integer.valueOf(getString(R.string.wosTargetingClientID)), true, this);
        WOSTargeting.enableDebug(false);
        wosTargeting.execute();

        // Ad SDK setup runs on its own thread so onCreate does not wait for it; any exception is
        // caught and printed so a failure cannot crash startup. Inside the lambda, this is still
        // the application object.
        new Thread(() -> {
            try {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

                // Mute the ads initially.
                MobileAds.setAppVolume(0.0f);
                // Ads stay silent until other code changes the app volume or the muted flag.
                MobileAds.setAppMuted(true);
                // Nimbus is set up only when both the publisher key and the API key resources are
                // non-empty.
                if (!getString(R.string.nimbus_publisher_key).isEmpty() && !getString(R.string.nimbus_api_key).isEmpty()) {
                    Nimbus.initialize(this, getString(R.string.nimbus_publisher_key), getString(R.string.nimbus_api_key));
                    App app = new App();
                    app.name = getString(R.string.app_name);
                    app.domain = Utility.buildBaseUrl(this);
                    app.bundle = "com.quarotor.irock935";
                    // The store URL is built from app.bundle on the line above, so changing that
                    // string changes both values.
                    app.storeurl = "https://play.google.com/store/apps/details?id=" + app.bundle;
                    NimbusAdManager.setApp(app);
                    Nimbus.addLogger(new Nimbus.Logger.Default(Log.INFO));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        // Runs on every launch so the installation record picks up the current user's details.
        saveUserDataToInstallation();

        sailthruAutosubscribe();

        // The version name is used as a preference key: the first launch of each version stores
        // that moment in milliseconds, and later launches leave it unchanged, so the entry records
        // when that version was first run.
        String appVersionName = Utility.getApplicationVersionName(this);
        Date dateInstalled;
        if (!sp.contains(appVersionName)) {
            dateInstalled = new Date();
            // The editor is reused after its earlier apply; this apply persists the new entry.
            sessionEditor.putLong(appVersionName, dateInstalled.getTime());
            sessionEditor.apply();
        }

        AlarmHelper.updateAlarmIntents(this, false);

        // In-app purchases are configured only when the API key resource is non-empty. A cached
        // entitlement flag in preferences then restores adsHidden; without it, adsHidden keeps its
        // default of false.
        if (!getString(R.string.revenuecat_api_key).isEmpty()) {

            PurchasesConfiguration purchasesConfiguration = new PurchasesConfiguration.Builder(this, getString(R.string.revenuecat_api_key)).build();
            Purchases.setDebugLogsEnabled(true);
            Purchases.configure(purchasesConfiguration);
            if (sp.contains(getString(R.string.iap_entitlement_key))) {
                setAdsHidden(sp.getBoolean(getString(R.string.iap_entitlement_key), false));
            }
        }

        Taboola.init(new TBLPublisherInfo(taboolaPublisherID));

        FirebaseAnalytics mFirebaseAnalytics  = FirebaseAnalytics.getInstance(this);
        // If the http.agent system property is absent, string concatenation inserts the text
        // "null" before the app's own user agent string.
        mFirebaseAnalytics.setUserProperty("user_agent", System.getProperty("http.agent") + " " + getString(R.string.useragent));
    }

    // Asks Google Play services to update the security provider asynchronously. Both listener
    // callbacks are empty, so the outcome is ignored, and an exception thrown by the call itself
    // is only printed.
    private void checkTls() {
        try {
            ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
                @Override
                public void onProviderInstalled() {

                }

                @Override
                public void onProviderInstallFailed(int i, Intent intent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Creates the general (default importance), time-sensitive (high), optional custom-sound
    // (default) and stream (low, no badge) channels. Re-creating an existing channel id updates
    // only its name and description; importance and sound stay fixed after first creation, so
    // changing them needs a new channel id.
    private void createNotificationChannels() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {


            // General Notification Channel
            String foregroundServiceChannelId = getString(R.string.general_notification_channel_id);
            String foregroundServiceChannelName = getString(R.string.general_notification_channel_name);
            NotificationChannel foregroundServiceChannel = new NotificationChannel(foregroundServiceChannelId, foregroundServiceChannelName, NotificationManager.IMPORTANCE_DEFAULT);
            foregroundServiceChannel.setDescription(getString(R.string.general_notification_channel_description));

            // Time-sensitive notifications. The user should mute the use of the channel if they don't want time-sensitive notifications
            String timeSensitiveChannelId = getString(R.string.time_sensitive_notification_channel_id);
            String timeSensitiveChannelName = getString(R.string.time_sensitive_notification_channel_name);
            NotificationChannel timeSensitiveChannel = new NotificationChannel(timeSensitiveChannelId, timeSensitiveChannelName, NotificationManager.IMPORTANCE_HIGH);
            timeSensitiveChannel.setDescription(getString(R.string.time_sensitive_notification_channel_description));

            // Stream Foreground Service Notification Channel
            String streamNotificationChannelId = getString(R.string.stream_notification_channel_id);
            String streamNotificationChannelName = getString(R.string.stream_notification_channel_name);
            NotificationChannel streamNotificationChannel = new NotificationChannel(streamNotificationChannelId, streamNotificationChannelName, NotificationManager.IMPORTANCE_LOW);
            streamNotificationChannel.setDescription(getString(R.string.stream_notification_channel_description));
            streamNotificationChannel.setShowBadge(false); // This line prevents a badge from appearing on the app icon.

            // getSystemService can return null; in that case no channels are created and no error
            // is raised.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(foregroundServiceChannel);
                notificationManager.createNotificationChannel(timeSensitiveChannel);

                // If this app has custom push notification sounds, create a notification channel for that sound.
                if (getResources().getBoolean(R.bool.custom_push_sound)) {
                    String customPushSoundChannelId = getString(R.string.general_sound_notification_channel_id);
                    String customPushSoundChannelName = getString(R.string.general_sound_notification_channel_name);
                    NotificationChannel customPushSoundChannel = new NotificationChannel(customPushSoundChannelId, customPushSoundChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                    customPushSoundChannel.setDescription(getString(R.string.general_sound_notification_channel_description));

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .build();

                    // Builds an android.resource URI that points at the raw sound file by package
                    // name and resource id.
                    Uri customPushSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.custom_push_sound);
                    customPushSoundChannel.setSound(customPushSoundUri, audioAttributes);
                    notificationManager.createNotificationChannel(customPushSoundChannel);
                }

                notificationManager.createNotificationChannel(streamNotificationChannel);
            }
        }
    }

    // Does nothing without a logged-in user. emailAddress is copied only when set, and market only
    // when enterprise_app_login is non-empty and the user has a market. The user pointer and OS
    // version are always written, and the save runs in the background without a callback, so
    // failures go unreported.
    public void saveUserDataToInstallation() {
        if (ParseUser.getCurrentUser() != null && ParseInstallation.getCurrentInstallation() != null) {
            if (ParseUser.getCurrentUser().get("emailAddress") != null) {
                ParseInstallation.getCurrentInstallation().put("emailAddress", ParseUser.getCurrentUser().getString("emailAddress"));
            }
            if (!getString(R.string.enterprise_app_login).isEmpty()) {
                if (ParseUser.getCurrentUser().get("market") != null) {
                    ParseInstallation.getCurrentInstallation().put("market", ParseUser.getCurrentUser().getString("market"));
                }
            }
            ParseInstallation.getCurrentInstallation().put("user", ParseUser.getCurrentUser());
            ParseInstallation.getCurrentInstallation().put("osVersion", android.os.Build.VERSION.RELEASE);
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }
    }

    // Subscribes only when the user has emailUpdates set to true and the preferences have no
    // subscribedToSailthru entry; this method never writes that entry. A missing user or missing
    // emailUpdates field does nothing.
    public void sailthruAutosubscribe() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        SharedPreferences sp = this.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        if (currentUser != null && currentUser.has("emailUpdates")) {
            boolean uploadEmailUpdates = false;
            if (currentUser.getBoolean("emailUpdates")) {
                if (!sp.contains("subscribedToSailthru")) {
                    uploadEmailUpdates = true;
                }
            }
            if (uploadEmailUpdates) {
                CarbonHelper.subscribeUserToSailthru(this);
            }
        }
    }

    // Called by the targeting SDK once it has a result; the query string is logged and stored, and
    // getWoQueryParams returns it from then on.
    @Override
    public void onWOSTargetingReady(String queryString) {
        System.out.println("WOS QUERY PARAMS: " + queryString);

        woQueryParams = queryString;
    }
}
