/*
 * Plays the live radio stream as a foreground media service. Intents reaching onStartCommand
 * trigger play or stop. play picks an HLS URL from the stored StreamingPlayer row, or from an
 * external URL, then builds an ExoPlayer that is kept on the application object and posts a media
 * notification. ID3 frames in the stream update the static artist, track and companion-ad fields,
 * which are broadcast, shown in the notification and media session, and used to look up album art
 * whose URL comes back through a broadcast. Audio focus, headphone unplugging and task removal all
 * funnel into stop or new play intents.
 */
package com.quarotor.branded.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.text.Html;
import android.view.View;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.StationManager;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.model.Station;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.receiver.NotificationPlayerBroadcastReceiver;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own player for state changes, errors and ID3 metadata, and to the system for
 * audio focus. The media session mSession and toggleMediaPlaybackState come from the
 * AndroidAutoService parent.
 */
public class StreamService extends AndroidAutoService implements Player.Listener, AudioManager.OnAudioFocusChangeListener {

    private static String LOG_TAG = StreamService.class.getSimpleName();

    /**
     * Intent actions that onStartCommand dispatches on; any other action is ignored.
     */
    public static final String ACTION_PLAYER_PLAY = "com.quarotor.irock935.ACTION_PLAYER_PLAY";
    public static final String ACTION_PLAYER_STOP = "com.quarotor.irock935.ACTION_PLAYER_STOP";
    /**
     * In-app broadcasts, each restricted to this package with setPackage. META carries the
     * "trackName" and "artistName" extras, STATE carries the player state int under "state", and
     * ALBUM carries "artworkURL" or "failed".
     */
    public static final String BROADCAST_PLAYER_META = "com.quarotor.irock935.BROADCAST_PLAYER_META";
    public static final String BROADCAST_PLAYER_PROGRESS = "com.quarotor.irock935.BROADCAST_PLAYER_PROGRESS";
    public static final String BROADCAST_PLAYER_STATE = "com.quarotor.irock935.BROADCAST_PLAYER_STATE";
    public static final String BROADCAST_PLAYER_PLAY = "com.quarotor.irock935.BROADCAST_PLAYER_PLAY";
    public static final String BROADCAST_PLAYER_STOP = "com.quarotor.irock935.BROADCAST_PLAYER_STOP";
    /**
     * Handled by playerAlbumReceiver in this service, which turns an "artworkURL" extra into
     * albumBitmap.
     */
    public static final String BROADCAST_PLAYER_ALBUM = "com.quarotor.irock935.BROADCAST_PLAYER_ALBUM";

    /**
     * Shared by every startForeground call and by the cancel in onTaskRemoved, so the playing and
     * paused notifications replace one another instead of stacking.
     */
    public static final int NOTIFICATION_ID = 999999;

    /**
     * Standard ID3v2 frame IDs: TPE1 is the lead performer and TIT2 is the title.
     */
    private static final String ARTIST_META_KEY = "TPE1";
    private static final String SONG_TITLE_META_KEY = "TIT2";

    /**
     * Query fragments swapped into the stored HLS URL in play. For example,
     * "...m3u8?source=TS-brandedApp" becomes "...m3u8?source=TS-brandedApp-AndroidAuto" in car
     * mode.
     */
    protected static final String streamSource = "source=TS-brandedApp";
    protected static final String androidAutoStreamSource = "source=TS-brandedApp-AndroidAuto";

    /**
     * Swapped only when ads are hidden. For example, "...-aac-hlsc3.m3u8" becomes
     * "...-adfreeaac-hlsc3.m3u8".
     */
    protected static final String streamFormat = "aac-hlsc3";
    protected static final String adFreeStreamFormat = "adfreeaac-hlsc3";

    /**
     * Static, so other classes can read the current stream and song, for example through
     * getFormattedArtist and getFormattedTrack. createPlayer reads streamURL, so it must be set
     * before the player is built.
     */
    public static String streamURL;
    public static String artistName = "";
    public static String trackName = "";

    public static final String commercialBreakString = "Commercial Break";
    public static final String adFreeBreakString = "Ad-free content";

    /**
     * Last companion URL seen in a break frame. onMetadata compares it with the new value so that
     * a change of ad alone also triggers an update.
     */
    public static String companionAdURL = "";

    public static final String xmasStreamURL = "https://live.stream.example/manifest/holiday-aac-hlsc3.m3u8?source=TS-brandedApp";

    /**
     * Set when focus is lost while the live stream plays, and cleared when play starts or when
     * focus returns outside car mode. It lets a focus gain restart a stream that focus loss
     * stopped.
     */
    private boolean audioInterrupted = false;

    public static final String nowPlayingEndpoint = "/rest/carbon/api/nowplaying/playertype/wo/";

    /**
     * Artwork for the current track. It is cleared on every new song or new play, and filled
     * asynchronously by playerAlbumReceiver.
     */
    private Bitmap albumBitmap = null;

    /**
     * Replaced in each createPlayer and acquired in play after the player is set up. stop releases
     * it.
     */
    protected WifiManager.WifiLock wifiLock;

    private DisplayImageOptions options;

    private BroadcastReceiver playerAlbumReceiver;
    /**
     * Same action string as AudioManager.ACTION_AUDIO_BECOMING_NOISY. play registers the receiver
     * and stop unregisters it.
     */
    protected IntentFilter headphonesUnpluggedIntentFilter = new IntentFilter("android.media.AUDIO_BECOMING_NOISY");
    protected NoisyAudioStreamReceiver noisyAudioStreamReceiver = new NoisyAudioStreamReceiver();

    @Override
    public void onCreate() {
        super.onCreate();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading) // resource or drawable
                .showImageForEmptyUri(R.drawable.loading) // resource or drawable
                .showImageOnFail(R.drawable.loading) // resource or drawable
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        // Completes the album-art round trip begun by downloadAlbumArtURL. A broadcast with
        // "failed" is ignored, and one with neither extra does nothing either.
        playerAlbumReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // extract our message from intent
                if(!intent.hasExtra("failed")){
                    if(intent.hasExtra("artworkURL")){
                        String artworkURL = intent.getStringExtra("artworkURL");
                        //Download image
                        ImageLoader.getInstance().loadImage(artworkURL, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap downloadedBitmap) {
                                // The loaded bitmap is kept, and the playing notification is
                                // rebuilt so it can use this image as its large icon.
                                albumBitmap = downloadedBitmap;

                                sendNotification(true);
                            }
                        });
                    }

                }
            }
        };

        // registering our receiver
        Utility.registerReceiver(this, playerAlbumReceiver, new IntentFilter(BROADCAST_PLAYER_ALBUM));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only the two player actions are handled. START_NOT_STICKY means the system will not
        // restart the service with a null intent after it is killed.
        String action = intent.getAction();
        if (action.equals(ACTION_PLAYER_PLAY)) {
            play();
        } else if (action.equals(ACTION_PLAYER_STOP)) {
            stop();
        }

        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // stop leaves a paused notification posted through releasePlayer, so the notification is
        // cancelled explicitly once the task is swiped away.
        stop();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }

    protected void setupMediaPlayer() {

        // Any previous player is released first, so only one ExoPlayer is held on the application
        // object at a time.
        releasePlayer();

        createPlayer();
    }

    /**
     * synchronized only guards scheduling the Runnable. Its body runs later on the looper of the
     * calling thread, outside the lock.
     */
    protected synchronized void play() {

        BrandedApplication.getContext().setCurrentPlayer(BrandedApplication.PlayerType.LISTENLIVE);

        int delay = 0;
        // When a podcast is playing, the podcast service is told to stop and the stream setup
        // waits 1000 ms. Otherwise the delay stays 0 and the Runnable runs on the next loop pass.
        if(BrandedApplication.getContext().isPlaying() && BrandedApplication.getContext().isPodcastPlaying()){
            delay = 1000;
            //Play live stream

            //STOP PODCAST
            Intent serviceIntent = new Intent(this, PodcastService.class);
            serviceIntent.setAction(ACTION_PLAYER_STOP);

            ContextCompat.startForegroundService(this, serviceIntent);
            // Clearing the external URL means the podcast source is not picked up as the live
            // stream below.
            BrandedApplication.getContext().setExternalStreamURL(null);

            if(BrandedApplication.getContext().getSelectedPodcast() != null){
                Analytics.getInstance(this).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PAUSE, "listen live player", BrandedApplication.getContext().getSelectedPodcast(), this);
            }
        }

        // The podcast flag is cleared unconditionally, so the focus handlers treat the next
        // playback as the live stream.
        BrandedApplication.getContext().setPodcastPlaying(false);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                //Get CURRENT STATION
                String newStreamURL = "";

                Realm otherRealm = Realm.getDefaultInstance();
                RealmResults<StreamingPlayer> streamingPlayers = (RealmResults<StreamingPlayer>) otherRealm.where(StreamingPlayer.class).findAll();
                // Only the first StreamingPlayer row is used. With no rows, newStreamURL stays
                // empty and nothing is played.
                if(streamingPlayers != null && streamingPlayers.size() > 0) {
                    StreamingPlayer streamingPlayer = streamingPlayers.first();
                    if(streamingPlayer != null){
                        newStreamURL = streamingPlayer.getHlsUrl();
                    }

                    if(Utility.isCarUiMode(StreamService.this)){
                        //Replace value
                        newStreamURL = newStreamURL.replace(streamSource, androidAutoStreamSource);
                    }

                    // The car-mode and ad-free rewrites are independent, so both can apply to the
                    // same URL.
                    if(BrandedApplication.getContext().isAdsHidden()){
                        newStreamURL = newStreamURL.replace(streamFormat, adFreeStreamFormat);
                    }
                }

                otherRealm.close();

                // A non-empty external URL overrides the stored station URL, including both
                // rewrites above.
                if(BrandedApplication.getContext().getExternalStreamURL() != null && !BrandedApplication.getContext().getExternalStreamURL().isEmpty()){
                    newStreamURL = BrandedApplication.getContext().getExternalStreamURL();
                }

                // Playback restarts only when the URL changed or nothing is playing. Tapping play
                // on the running stream just refreshes the notification.
                if(newStreamURL != null && !newStreamURL.isEmpty() && (!newStreamURL.equals(streamURL) || !BrandedApplication.getContext().isPlaying())){
                    streamURL = newStreamURL;
                    // Old song data is cleared and broadcast as empty strings, so listeners blank
                    // their display until the new stream sends ID3 frames.
                    artistName = "";
                    trackName = "";
                    albumBitmap = null;

                    Intent intent = new Intent(BROADCAST_PLAYER_META);
                    intent.putExtra("trackName", trackName);
                    intent.putExtra("artistName", artistName);

                    intent.setPackage(getPackageName());

                    sendBroadcast(intent);

                    System.out.println("STREAM SERVICE PLAYING: " + streamURL);

                    // setupMediaPlayer must run before the lock is acquired, because createPlayer
                    // replaces wifiLock with a new, unacquired lock.
                    setupMediaPlayer();

                    audioInterrupted = false;

                    if (wifiLock != null) {
                        wifiLock.acquire();
                    }

                    // Fetches the current show into Realm. When it arrives, the notification
                    // subtext is refreshed from it.
                    downloadOnAirInfo();


                    if(noisyAudioStreamReceiver != null && headphonesUnpluggedIntentFilter != null){
                        Utility.registerReceiver(StreamService.this, noisyAudioStreamReceiver, headphonesUnpluggedIntentFilter);
                    }

                }

                // Runs even when no URL was found or playback was not restarted, so the
                // notification is always put back into the playing state.
                sendNotification(true);
            }
        }, delay);
    }

    protected synchronized void stop() {

        // Player, lock and receiver cleanup runs only while the application reports playback.
        // releasePlayer below runs in every case.
        if (BrandedApplication.getContext().isPlaying()) {

            BrandedApplication.getContext().getmPlayer().stop();

            if (wifiLock != null) {
                if (wifiLock.isHeld()) {
                    wifiLock.release();
                }
            }

            if(noisyAudioStreamReceiver != null){
                try {
                    // Throws IllegalArgumentException if the receiver was never registered, for
                    // example when play found no URL. The catch keeps stop going.
                    unregisterReceiver(noisyAudioStreamReceiver);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            artistName = "";
            trackName = "";
        }

        releasePlayer();
    }

    protected void createPlayer() {

        // The player lives on the application object, not on this service. Other code reaches it
        // through getmPlayer, and releasePlayer and onDestroy clear it.
        BrandedApplication.getContext().setmPlayer(new ExoPlayer.Builder(this).build());
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // Built from the static streamURL, which play sets just before calling setupMediaPlayer.
        HlsMediaSource mediaSource =
                new HlsMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(streamURL)));

        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Any held lock is released before the reference is overwritten, so it is not left held
        // with nothing able to release it.
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested every time a player is built, with this service as the listener, so
        // onAudioFocusChange drives later pauses and ducking.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        BrandedApplication.getContext().getmPlayer().addListener(this);
        BrandedApplication.getContext().getmPlayer().setMediaSource(mediaSource);
        BrandedApplication.getContext().getmPlayer().prepare();
        // playWhenReady makes the stream start on its own once prepare has buffered enough.
        BrandedApplication.getContext().getmPlayer().setPlayWhenReady(true);
    }

    protected void releasePlayer() {
        if (BrandedApplication.getContext().getmPlayer() != null) {
            BrandedApplication.getContext().getmPlayer().release();
            BrandedApplication.getContext().setmPlayer(null);
        }

        // Posts the paused notification before leaving the foreground. stopForeground(false) then
        // keeps it visible but makes the service stoppable.
        sendNotification(false);

        stopForeground(false);
    }

    protected void sendNotification(boolean isPlaying) {
        // Tapping the notification body opens MainActivity. FLAG_UPDATE_CURRENT lets the existing
        // PendingIntent be reused with the new extras.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0,
                new Intent(getApplicationContext(), MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Bitmap displayLogo = BitmapFactory.decodeResource(getResources(), R.drawable.notification_logo);
        // Default subtext is "On Air", or "On Air: <name>" when downloadOnAirInfo has stored a
        // show row.
        String subText = "On Air";
        Realm otherRealm = Realm.getDefaultInstance();
        RealmResults<OnAir> results = otherRealm.where(OnAir.class).findAll();
        if(results != null && results.size() > 0){
            OnAir onAir = results.first();
            if(onAir != null){
                subText = "On Air: " + onAir.getName();
            }
        }
        otherRealm.close();

        Intent stopReceive = new Intent(this, NotificationPlayerBroadcastReceiver.class);
        String currentlyPlaying = "";
        String currentlyPlayingSubText = subText;
        // The subtext prefers "Artist - Track", then the track alone. With neither, it keeps the
        // on-air text. For example, an empty artist and track "Commercial Break" give the subtext
        // "Commercial Break".
        if (isPlaying) {
            if(!artistName.isEmpty() && !trackName.isEmpty()){
                currentlyPlaying = artistName + " - " + trackName;
                currentlyPlayingSubText = artistName + " - " + trackName;
            } else if(!trackName.isEmpty()){
                currentlyPlaying = trackName;
                currentlyPlayingSubText = trackName;
            }

            // On this build type the station tagline replaces whatever song text was chosen above.
            if(Utility.isRadiopup()){
                Station station = StationManager.getRecentStation();
                if(station != null){
                    currentlyPlayingSubText = station.getStationTagline();
                }
            }

            // The single action button toggles. While playing it sends BROADCAST_PLAYER_STOP to
            // the notification receiver, and while paused it sends BROADCAST_PLAYER_PLAY.
            stopReceive.setAction(BROADCAST_PLAYER_STOP);
        } else {
            currentlyPlaying = "";
            currentlyPlayingSubText = "";
            stopReceive.setAction(BROADCAST_PLAYER_PLAY);
        }

        PendingIntent pendingIntent;
        // From Android 12 (API 31) a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
        // passed there. Older versions use 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(this, 0,
                    stopReceive, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(this, 0,
                    stopReceive, 0);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.stream_notification_channel_id))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(currentlyPlaying)
                .setContentText(currentlyPlayingSubText)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(pi)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0)
                        .setMediaSession(mSession.getSessionToken()))
                .setShowWhen(false);

        if(isPlaying){

            // Downloaded album art is preferred. Otherwise the bundled notification logo is used.
            if(albumBitmap != null){ //get album
                notificationBuilder.setLargeIcon(albumBitmap);
            } else if(displayLogo != null){
                notificationBuilder.setLargeIcon(displayLogo);
            }

            notificationBuilder.addAction(R.drawable.notification_pause, "", pendingIntent);
            // Only the playing notification is ongoing. The paused one can be swiped away.
            notificationBuilder.setOngoing(true);

            try {
                // From Android 10 (API 29) the media-playback service type is passed explicitly.
                // Exceptions from startForeground are caught so a refused foreground start does
                // not crash the service.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(StreamService.NOTIFICATION_ID, notificationBuilder.build(),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(StreamService.NOTIFICATION_ID, notificationBuilder.build());
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }

        } else { //Paused

            if(displayLogo != null){
                notificationBuilder.setLargeIcon(displayLogo);
            }

            // The paused notification is also posted through startForeground, so the service
            // briefly re-enters the foreground. releasePlayer follows this with
            // stopForeground(false).
            notificationBuilder.addAction(R.drawable.notification_play, "", pendingIntent);

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(StreamService.NOTIFICATION_ID, notificationBuilder.build(),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                } else {
                    startForeground(StreamService.NOTIFICATION_ID, notificationBuilder.build());
                }
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }

        // Every notification refresh also pushes the current static song fields into the media
        // session.
        updateMediaMetaData(trackName, artistName, albumBitmap);
    }

    private void updateMediaMetaData(String trackName, String artistName, Bitmap albumArt){

        Bitmap displayArt = albumArt;
        // Falls back to the bundled station image, so the session always has a bitmap.
        if(displayArt == null){
            displayArt = BitmapFactory.decodeResource(getResources(), R.drawable.station_image);
        }

        String newArtistName = artistName;
        String newTrackName = trackName;

        // Fallbacks: an empty artist becomes the app name, and an empty track becomes the stored
        // on-air show name, if one exists.
        if(!Utility.isRadiopup()){
            if(newArtistName.isEmpty()){
                newArtistName = getString(R.string.app_name);
            }

            if(newTrackName.isEmpty()){

                //Get onair info
                Realm otherRealm = Realm.getDefaultInstance();
                RealmResults<OnAir> results = otherRealm.where(OnAir.class).findAll();
                if(results != null && results.size() > 0){
                    OnAir onAir = results.first();
                    if(onAir != null){
                        newTrackName = onAir.getName();
                    }
                }

                otherRealm.close();
            }

        } else { // Radiopup Station Info
            Station selectedStation = StationManager.getRecentStation();
            if(selectedStation != null && selectedStation.isValid()){
                newArtistName = selectedStation.getStationTagline();
            }

            // The title becomes "Artist - Track" only when both are present. For example, "X" and
            // "Y" give "X - Y", and any empty part gives the fixed string "radioPup".
            if(!artistName.isEmpty() && !newTrackName.isEmpty()){
                newTrackName = artistName + " - " + newTrackName;
            } else {
                newTrackName = "radioPup";
            }

            // When no art was passed, the station logo is loaded and this method calls itself
            // again with the bitmap. The second call has non-null art, so it does not load again.
            // Until then the session shows the bundled image.
            if(albumArt == null && selectedStation != null && selectedStation.isValid()){

                // Copies of the parameters for the anonymous listener. The fields could change
                // before the logo finishes loading.
                String finalArtistName = artistName;
                String finalTrackName = trackName;
                ImageLoader.getInstance().loadImage(selectedStation.getStationLogo(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap downloadedBitmap) {
                        updateMediaMetaData(finalTrackName, finalArtistName, downloadedBitmap);
                    }
                });
            }
        }

        MediaMetadataCompat.Builder metaDataBuilder = new MediaMetadataCompat.Builder();

        metaDataBuilder.putText(MediaMetadataCompat.METADATA_KEY_TITLE, newTrackName);
        metaDataBuilder.putText(MediaMetadataCompat.METADATA_KEY_ARTIST, newArtistName);

        metaDataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, displayArt);

        mSession.setMetadata(metaDataBuilder.build());
    }

    @Override
    public void onMetadata(Metadata metadata) {
        // The local companionAdURL shadows the static field. The two are compared after the loop.
        String artist = "", song = "", companionAdURL = "";

        String breakLabel;

        // Each metadata event is scanned in full. Later frames overwrite earlier ones, so a break
        // PRIV frame replaces any title from TIT2.
        for (int i = 0; i < metadata.length(); i++) {
            Metadata.Entry entry = metadata.get(i);

            if (entry instanceof TextInformationFrame) {
                TextInformationFrame frame = (TextInformationFrame) entry;
                if (frame.id.equals(ARTIST_META_KEY)) {
                    // Frame values are decoded as HTML, so entities such as "&amp;" become "&"
                    // before display.
                    artist = Html.fromHtml(frame.value).toString();
                } else if (frame.id.equals(SONG_TITLE_META_KEY)) {
                    song = Html.fromHtml(frame.value).toString();
                }
            } else if (entry instanceof PrivFrame) {
                PrivFrame frame = (PrivFrame) entry;
                try {
                    // PRIV payloads are read as UTF-8 JSON. Malformed data is logged and skipped,
                    // leaving the values gathered so far.
                    String jsonString = new String(frame.privateData, "UTF-8");

                    JSONObject jsonObject = new JSONObject(jsonString);

                    // During a break the title is replaced by the break label. The artist stays
                    // whatever TPE1 gave, often empty.
                    if (jsonObject.has("in_break") && jsonObject.getBoolean("in_break")) {

                        breakLabel = breakLabel();

                        song = breakLabel;

                        if(jsonObject.has("companion_url")){
                            companionAdURL = jsonObject.getString("companion_url");

                            System.out.println("COMPANION AD URL: " + companionAdURL);
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Updates happen only when the title or companion URL changes. A new artist with the same
        // title is ignored.
        if (!song.equals(trackName) || !companionAdURL.equals(StreamService.companionAdURL)) {
            trackName = song;
            artistName = artist;

            StreamService.companionAdURL = companionAdURL;

            // Old artwork is dropped right away, so the notification shows the logo until art for
            // the new song arrives.
            albumBitmap = null;

            System.out.println("ARTIST: " + artistName);
            System.out.println("SONG: " + trackName);

            Intent intent = new Intent(BROADCAST_PLAYER_META);
            intent.putExtra("trackName", trackName);
            intent.putExtra("artistName", artistName);

            intent.setPackage(getPackageName());

            sendBroadcast(intent);

            // Album art is looked up only when both fields are set. This skips breaks that have no
            // artist.
            if (!trackName.isEmpty() && !artistName.isEmpty()) {
                downloadAlbumArtURL(artistName, trackName, StreamService.this);
            }

            sendNotification(true);

            // Playback in the background is reported once per song change.
            if(BrandedApplication.getContext().isInBackground()){
                Analytics.getInstance(this).trackFirebaseBackgroundEvent("radio", this);
            }

        }
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {

        // The raw ExoPlayer state int is broadcast before the session state is updated.
        Intent intent = new Intent(BROADCAST_PLAYER_STATE);
        intent.putExtra("state", playbackState);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        switch (playbackState) {
            // Buffering and ready count as playing for the session. Idle and ended count as
            // stopped.
            case Player.STATE_IDLE:
                System.out.println("PLAYER IDLE");

                toggleMediaPlaybackState(false);
                break;
            case Player.STATE_BUFFERING:
                System.out.println("PLAYER BUFFERING");

                toggleMediaPlaybackState(true);
                break;
            case Player.STATE_READY:
                System.out.println("PLAYER READY");

                toggleMediaPlaybackState(true);
                break;
            case Player.STATE_ENDED:
                System.out.println("PLAYER ENDED");

                toggleMediaPlaybackState(false);
                break;
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        System.out.println("PLAYER ERROR: " + error);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Playback restarts only if focus loss caused the stop, the device is not in car mode,
            // and the player is gone. The restart goes through a fresh ACTION_PLAYER_PLAY intent.
            case AudioManager.AUDIOFOCUS_GAIN:
                System.out.println("AUDIO FOCUS GAIN");

                if(audioInterrupted && !Utility.isCarUiMode(this)){
                    audioInterrupted = false;
                    if(BrandedApplication.getContext().getmPlayer() == null){
                        try {
                            Intent playIntent = new Intent(this, StreamService.class);
                            playIntent.setAction(StreamService.ACTION_PLAYER_PLAY);

                            ContextCompat.startForegroundService(this, playIntent);

                        } catch (Exception ex){
                            ex.printStackTrace();

                        }
                    }
                }

                // Volume returns to full whenever a player exists. This covers the ducking done in
                // car mode and for CAN_DUCK.
                if(BrandedApplication.getContext().getmPlayer() != null){
                    //adjust volume level back up
                    System.out.println("ANDROID AUTO SHOULD RAISE VOLUME");
                    BrandedApplication.getContext().getmPlayer().setVolume(1.0f);
                }

                break;

            // Transient and permanent losses are handled alike. A podcast is left to its own
            // service.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                System.out.println("AUDIO FOCUS LOSS");

                if(BrandedApplication.getContext().isPlaying() && !BrandedApplication.getContext().isPodcastPlaying()){
                    audioInterrupted = true;

                    // Outside car mode the stream is stopped through a service intent, which
                    // releases the player. Later, the gain branch sees a null player and restarts
                    // it.
                    if(!Utility.isCarUiMode(this)){
                        try {
                            Intent playIntent = new Intent(this, StreamService.class);
                            playIntent.setAction(StreamService.ACTION_PLAYER_STOP);

                            ContextCompat.startForegroundService(this, playIntent);

                        } catch (Exception ex){
                            ex.printStackTrace();

                        }
                    } else {
                        System.out.println("ANDROID AUTO SHOULD LOWER VOLUME");

                        // In car mode the stream keeps playing at 5% volume.
                        BrandedApplication.getContext().getmPlayer().setVolume(0.05f);
                    }
                }

                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Ducking lowers the volume to 5% in every mode and never stops the stream. A
                // later gain restores it to 1.0.
                if(BrandedApplication.getContext().isPlaying() && !BrandedApplication.getContext().isPodcastPlaying()) {
                    System.out.println("AUDIO FOCUS LOSS DUCK");

                    System.out.println("ANDROID AUTO SHOULD LOWER VOLUME");
                    audioInterrupted = true;

                    BrandedApplication.getContext().getmPlayer().setVolume(0.05f);
                }

                break;
        }
    }

    /**
     * Static, so it can run with any Context. The result is delivered only as a
     * BROADCAST_PLAYER_ALBUM broadcast, never returned.
     */
    public static void downloadAlbumArtURL(String artist, String song, Context context) {

        Date date = new Date();
        long timeMilli = date.getTime();

        String baseUrl = Utility.buildBaseUrl(context);
        if(Utility.isRadiopup()) {
            baseUrl = StationManager.getStationUrl();
        }

        // The current time in milliseconds is appended as a query string, so each request URL
        // differs. For example, "<base>/rest/.../wo/?1700000000000".
        String url = baseUrl + nowPlayingEndpoint + "?" + timeMilli;

        BrandedJsonObjectRequest jsonRequest = new BrandedJsonObjectRequest(context, Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Intent intent = new Intent(StreamService.BROADCAST_PLAYER_ALBUM);

                    // Only a missing "widgets" key marks the lookup as failed. If a deeper key is
                    // missing, the broadcast goes out with neither extra and the receiver ignores
                    // it.
                    if (response.has("widgets")) {
                        String albumArtUrl = "";
                        boolean didGetAlbumArtInfo = false;

                        JSONObject jsonWidgets = response.getJSONObject("widgets");
                        if (jsonWidgets.has("now-playing")) {
                            JSONObject jsonNowPlaying = jsonWidgets.getJSONObject("now-playing");
                            if (jsonNowPlaying.has("dataDetails")) {
                                JSONObject jsonDataDetails = jsonNowPlaying.getJSONObject("dataDetails");
                                if (jsonDataDetails.has("wo")) {
                                    JSONObject jsonWO = jsonDataDetails.getJSONObject("wo");
                                    if (jsonWO.has("track")) {
                                        JSONArray jsonTrackArray = jsonWO.getJSONArray("track");
                                        for (int i = 0; i < jsonTrackArray.length(); i++) {
                                            JSONObject jsonTrack = jsonTrackArray.getJSONObject(i);

                                            if (jsonTrack.has("song") && jsonTrack.has("artist") && jsonTrack.has("art")) {
                                                String songKey = jsonTrack.getString("song");
                                                String artistKey = jsonTrack.getString("artist");

                                                JSONObject jsonArtObject = jsonTrack.getJSONObject("art");

                                                // Match test: after lower-casing and trimming, the
                                                // passed artist and song must contain the feed's
                                                // values. For example, artist "The Band feat. X"
                                                // matches the key "the band".
                                                if (artist.toLowerCase().trim().contains(artistKey.toLowerCase().trim()) && song.toLowerCase().trim().contains(songKey.toLowerCase().trim())) {

                                                    if (jsonArtObject.has("medium")) {
                                                        albumArtUrl = jsonArtObject.getString("medium");
                                                        didGetAlbumArtInfo = true;
                                                    }

                                                    // The loop stops at the first matching track, even
                                                    // when that track has no "medium" art. The lookup
                                                    // then counts as failed.
                                                    break;
                                                }
                                            }
                                        }

                                        if (!didGetAlbumArtInfo || albumArtUrl.isEmpty()) {
                                            albumArtFailed(intent);
                                        } else {
                                            // A size token in the art URL is rewritten, so
                                            // "…/100x100/cover.jpg" becomes "…/360x360/cover.jpg".
                                            albumArtUrl = albumArtUrl.replace("100x100", "360x360");

                                            intent.putExtra("artworkURL", albumArtUrl);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        albumArtFailed(intent);
                    }

                    if(context != null){
                        intent.setPackage(context.getPackageName());
                        context.sendBroadcast(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        if (context != null) {
            VolleySingleton.getInstance(context).addToRequestQueue(jsonRequest);
        }
    }

    /**
     * The receiver checks only for the presence of "failed", so the value true itself is not read.
     */
    private static void albumArtFailed(Intent intent){
        intent.putExtra("failed", true);
    }

    protected void downloadOnAirInfo() {

        // Creating volley request obj
        BrandedJsonObjectRequest jsonRequest = new BrandedJsonObjectRequest(getApplicationContext(), Request.Method.GET, Utility.buildBaseUrl(this) + "/app-homepage/", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                Realm otherRealm = Realm.getDefaultInstance();
                if (otherRealm != null) {
                    try {

                        if (response.has("requiredSections")) {
                            JSONObject jsonRequiredSections = response.getJSONObject("requiredSections");
                            if (jsonRequiredSections.has("widget_onair")) {
                                JSONObject jsonObj = jsonRequiredSections.getJSONObject("widget_onair");
                                if(jsonObj.has("articles")){
                                    JSONArray jsonArticles = jsonObj.getJSONArray("articles");

                                    //Delete stored on-air info
                                    otherRealm.beginTransaction();
                                    RealmResults<OnAir> rows = otherRealm.where(OnAir.class).findAll();
                                    rows.deleteAllFromRealm();
                                    otherRealm.commitTransaction();

                                    otherRealm.beginTransaction();

                                    // An empty articles array makes this throw JSONException. The
                                    // catch below then cancels the open insert transaction.
                                    JSONObject jsonOnAir = jsonArticles.getJSONObject(0);

                                    OnAir onAir = otherRealm.createObject(OnAir.class);
                                    if (jsonOnAir.has("title")) {
                                        onAir.setName(Html.fromHtml(jsonOnAir.getString("title")).toString());
                                    }

                                    if(jsonOnAir.has("on_air")){
                                        JSONObject jsonOnAirData = jsonOnAir.getJSONObject("on_air");

                                        if(jsonOnAirData.has("phone")){
                                            onAir.setPhone(jsonOnAirData.getString("phone"));
                                        }
                                    }

                                    otherRealm.commitTransaction();

                                    System.out.println(otherRealm.where(OnAir.class).findAll());

                                    // Rebuilds the notification so its subtext shows the new show
                                    // name.
                                    sendNotification(true);
                                }
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This runs only for JSON errors inside an open transaction. A committed
                        // delete is not rolled back.
                        if (otherRealm.isInTransaction()) {
                            otherRealm.cancelTransaction();
                        }
                    }

                    otherRealm.close();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                System.out.println(error);
            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsonRequest);
    }

    private String breakLabel(){

        // With ads hidden, use the configured ad-free label
        if(!getString(R.string.revenuecat_api_key).isEmpty() && BrandedApplication.getContext().isAdsHidden()){
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<Setting> registration = realm.where(Setting.class).equalTo("settingName", "adFreeFillLabel").findAll();
                // Exactly one "adFreeFillLabel" setting row is required. Zero rows or duplicates
                // fall back to "Ad-free content".
                if(registration.size() != 1) {
                    return adFreeBreakString;
                }
                else {
                    Setting register = registration.first();
                    return register.getSettingValue();
                }
            } finally {
                // The finally block closes the Realm on both return paths.
                realm.close();
            }
        } else {
            return commercialBreakString;
        }

    }


    public static String getFormattedArtist() {
        // The artist is HTML-decoded and upper-cased. Otherwise it is the station tagline, or ""
        // when no station is stored.
        if (!Utility.isRadiopup())
            return Html.fromHtml(artistName).toString().toUpperCase();
        else {
            Station selectedStation = StationManager.getRecentStation();
            if(selectedStation != null){
                return selectedStation.getStationTagline();
            } else {
                return "";
            }
        }
    }

    public static String getFormattedTrack() {
        // On this build type the fields are joined as they stand. For example, artist "X" with an
        // empty track gives "X - ".
        if (!Utility.isRadiopup())
            return Html.fromHtml(trackName).toString();
        else
            return artistName + " - " + trackName;
    }

    /**
     * Registered only between play and stop. It requests a stop through the service, so the normal
     * stop cleanup runs.
     */
    private class NoisyAudioStreamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // stop audio here
                if(BrandedApplication.getContext().isPlaying()){
                    Intent playIntent = new Intent(context, StreamService.class);
                    playIntent.setAction(StreamService.ACTION_PLAYER_STOP);

                    ContextCompat.startForegroundService(context, playIntent);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        System.out.println("SERVICE STOPPED");

        // The shared player is cleared here as well, so other code does not keep a reference to a
        // released player.
        if (BrandedApplication.getContext().getmPlayer() != null) {
            BrandedApplication.getContext().getmPlayer().release();
            BrandedApplication.getContext().setmPlayer(null);
        }

        // Passing true removes the notification, unlike the false used in releasePlayer.
        stopForeground(true);

        if (mSession != null) {
            mSession.release();
        }

        if(playerAlbumReceiver != null){
            // Pairs with the registration in onCreate. The noisy-audio receiver is unregistered
            // only by stop.
            unregisterReceiver(playerAlbumReceiver);
        }
    }
}
