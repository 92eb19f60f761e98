/*
 * Exposes a media browse tree to Android Auto and maps the car's transport controls onto the app's
 * playback services. onCreate creates a MediaSessionCompat, or reuses the one stored on
 * BrandedApplication, publishes its token and attaches mMediaSessionCallback. onLoadChildren
 * builds the tree from Realm data: when Utility.isRadiopup() is true it shows markets, genres and
 * favorites through StationManager; otherwise it shows Listen Live and, when playlists exist,
 * podcasts through PodcastService. Play, pause, stop and custom actions become intents with action
 * strings, started as foreground services on StreamService or PodcastService; the target is chosen
 * by the application's current player type. Analytics events are logged only in car UI mode.
 */
package com.quarotor.branded.service;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.StationManager;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Podcast;
import com.quarotor.branded.model.PodcastPlaylist;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class AndroidAutoService extends MediaBrowserServiceCompat {
    /**
     * Media ids of the browse tree: onGetRoot returns the root id, and onLoadChildren uses the
     * others to name the browsable or playable nodes it builds and to decide which children to
     * load.
     */
    private static final String ROOT_MEDIA_ID = "rootMediaId";
    private static final String GENRES_MEDIA_ID = "genresMediaId";
    private static final String MARKETS_MEDIA_ID = "marketsMediaId";
    public static final String FAVORITES_MEDIA_ID = "favoritesMediaId";
    private static final String PODCASTS_MEDIA_ID = "podcastsMediaId";
    private static final String LISTEN_LIVE_MEDIA_ID = "listenLiveMediaId";

    /**
     * Action names matched in onCustomAction; both are always sent to PodcastService, whichever
     * player is current.
     */
    public static final String CUSTOM_ACTION_JUMP_BACKWARD = "jumpBack30";
    public static final String CUSTOM_ACTION_JUMP_FORWARD = "jumpForward30";

    /**
     * Token of the shared session, handed to setSessionToken so browser clients can reach the
     * session.
     */
    private MediaSessionCompat.Token mSessionToken;

    protected MediaControllerCompat mController;

    /**
     * Shared with the application object; toggleMediaPlaybackState needs it set, so it can only
     * run after onCreate.
     */
    protected MediaSessionCompat mSession;

    @Override
    public void onCreate() {
        super.onCreate();

        setupMediaSession();
    }

    private void setupMediaSession() {
        // Create a MediaSessionCompat
        ComponentName mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, flags);

        // The session lives on the application object, so a recreated service reuses the existing
        // session instead of creating a second one; flags, active state and callback are applied
        // again in both cases.
        if (BrandedApplication.getContext().getmSession() == null) {
            mSession = new MediaSessionCompat(this, "tsm media session");

            BrandedApplication.getContext().setmSession(mSession);
        }
        else {
            mSession = BrandedApplication.getContext().getmSession();
        }

        // The controller is built from the same session token that is published below.
        mController = new MediaControllerCompat(this, mSession.getSessionToken());

        // These flags let the session receive media button presses and transport control commands.
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // The session is made active so it becomes eligible to receive media buttons and appear to
        // controllers.
        mSession.setActive(true);

        // Set media session's token
        mSessionToken = mSession.getSessionToken();

        // The token is published here in onCreate so it already exists when the first browser
        // client connects.
        setSessionToken(mSessionToken);

        // Set a callback on MediaSessionCompat to handle requests from MediaControllerCompat
        mSession.setCallback(mMediaSessionCallback);
    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets the same root, whatever its package or uid, and no extras bundle.
        return new BrowserRoot(ROOT_MEDIA_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId, final Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Each branch below either fills this list and sends it at once, or passes the Result and
        // the still-empty list to a helper.
        List<MediaBrowserCompat.MediaItem> mediaItems = new ArrayList<>();

        // The same realm instance is passed to the helper calls that take one; it is closed here
        // only in the podcast-build root branch.
        Realm standardRealm = Realm.getDefaultInstance();

        // Two different trees are served depending on this flag, and playAndroidAuto checks the
        // same flag to read selected media ids.
        if (Utility.isRadiopup()) {
            if (parentId.equals(ROOT_MEDIA_ID)) {
                // The root holds three browsable nodes with hard-coded titles, all sharing the
                // listen-live icon.
                MediaDescriptionCompat.Builder description = new MediaDescriptionCompat.Builder();
                description.setMediaId(MARKETS_MEDIA_ID);
                description.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.android_auto_listen_live));
                description.setTitle("Browse A-Z");
                mediaItems.add(new MediaBrowserCompat.MediaItem(description.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

                MediaDescriptionCompat.Builder genreDescription = new MediaDescriptionCompat.Builder();
                genreDescription.setMediaId(GENRES_MEDIA_ID);
                genreDescription.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.android_auto_listen_live));
                genreDescription.setTitle("Genres");
                mediaItems.add(new MediaBrowserCompat.MediaItem(genreDescription.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

                MediaDescriptionCompat.Builder favoritesDescription = new MediaDescriptionCompat.Builder();
                favoritesDescription.setMediaId(FAVORITES_MEDIA_ID);
                favoritesDescription.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.android_auto_listen_live));
                favoritesDescription.setTitle("Favorites");
                mediaItems.add(new MediaBrowserCompat.MediaItem(favoritesDescription.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));

                result.sendResult(mediaItems);
            }
            else if (parentId.equals(MARKETS_MEDIA_ID)) {
                // The market and genre helpers get the Result and list but not the realm.
                StationManager.generateAndroidAutoMarketItems(result, mediaItems);
            }
            else if (parentId.equals(GENRES_MEDIA_ID)) {
                StationManager.generateAndroidAutoGenreItems(result, mediaItems);
            }
            else if (parentId.equals(FAVORITES_MEDIA_ID)) {
                // Favorites and every id not matched above go to the same call with parentId
                // unchanged, so one helper serves both cases.
                StationManager.generateAndroidAutoStationItems(result, standardRealm, parentId, mediaItems, this);
            }
            else {
                StationManager.generateAndroidAutoStationItems(result, standardRealm, parentId, mediaItems, this);
            }
        }
        else {
            // The playlists are queried before the branch and sorted by title in ascending order,
            // because both the root and the podcasts node use them.
            RealmResults<PodcastPlaylist> playlists = standardRealm.where(PodcastPlaylist.class).findAll().sort("title", Sort.ASCENDING);

            if (parentId.equals(ROOT_MEDIA_ID)) {
                MediaDescriptionCompat.Builder description = new MediaDescriptionCompat.Builder();
                description.setMediaId(LISTEN_LIVE_MEDIA_ID);
                description.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.android_auto_listen_live));
                description.setTitle("Listen Live");
                // Listen Live is playable rather than browsable, so selecting it reaches
                // onPlayFromMediaId with LISTEN_LIVE_MEDIA_ID.
                mediaItems.add(new MediaBrowserCompat.MediaItem(description.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));

                // The Podcasts node appears only when at least one playlist is stored; with zero
                // playlists the root holds just Listen Live.
                if (playlists.size() > 0) {
                    MediaDescriptionCompat.Builder podcastsDescription = new MediaDescriptionCompat.Builder();
                    podcastsDescription.setMediaId(PODCASTS_MEDIA_ID);
                    podcastsDescription.setIconBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.android_auto_podcasts));
                    podcastsDescription.setTitle("Podcasts");
                    mediaItems.add(new MediaBrowserCompat.MediaItem(podcastsDescription.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
                }

                // The items hold only built descriptions, not Realm objects, so the realm can be
                // closed before the list is sent.
                standardRealm.close();
                result.sendResult(mediaItems);
            }
            else if (parentId.equals(PODCASTS_MEDIA_ID)) {
                PodcastService.generateAndroidAutoPlaylistItems(result, standardRealm, playlists, mediaItems, this);
            }
            else {
                // Any other id is passed to the podcast-items helper as parentId.
                PodcastService.generateAndroidAutoPodcastItems(result, standardRealm, parentId, mediaItems, this);
            }
        }
    }

    /**
     * Play the selected station stream or podcast within Android Auto
     *
     * @param mediaId The media identifier of the selected item
     */
    private void playAndroidAuto(String mediaId) {
        // When Utility.isRadiopup() is true, the media id is passed to
        // StationManager.saveStreamUrl, and StreamService is started only after that call returns.
        if (Utility.isRadiopup()) {
            StationManager.saveStreamUrl(mediaId);

            Intent streamingServiceIntent = new Intent(AndroidAutoService.this, StreamService.class);
            streamingServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");

            try {
                // Starting a foreground service can throw, for example when Android 12 and later
                // refuse a start from the background; the exception is printed so the session
                // callback does not crash.
                ContextCompat.startForegroundService(AndroidAutoService.this, streamingServiceIntent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Outside the isRadiopup mode, only the Listen Live id starts the stream; every other
            // id is looked up as a podcastId.
            if (mediaId.equals(LISTEN_LIVE_MEDIA_ID)) {
                System.out.println("SHOULD PLAY LISTEN LIVE");

                Intent streamingServiceIntent = new Intent(AndroidAutoService.this, StreamService.class);
                streamingServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");

                try {
                    ContextCompat.startForegroundService(AndroidAutoService.this, streamingServiceIntent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                Realm standardRealm = Realm.getDefaultInstance();

                Podcast podcast = standardRealm.where(Podcast.class).equalTo("podcastId", mediaId).findFirst();

                if (podcast != null) {
                    // The URL is stored on the application first, and PodcastService is started
                    // only if the application then reports a selected podcast; an unknown id or no
                    // selection plays nothing.
                    BrandedApplication.getContext().setSelectedPodcastURL(podcast.getPodcastURL());

                    if (BrandedApplication.getContext().getSelectedPodcast() != null) {
                        System.out.println("SHOULD PLAY PODCAST");

                        Intent podcastServiceIntent = new Intent(AndroidAutoService.this, PodcastService.class);
                        // Selecting a podcast sends the PLAY_REMOTE action, while
                        // resumeAndroidAuto sends plain PLAY to the same service.
                        podcastServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY_REMOTE");

                        try {
                            ContextCompat.startForegroundService(AndroidAutoService.this, podcastServiceIntent);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // This realm is opened and closed within this branch, whether or not a podcast was
                // found.
                standardRealm.close();
            }
        }
    }

    /**
     * Resumes whichever player was last in use: PodcastService when the current player is
     * PODCASTS, otherwise StreamService, including when no player type is set.
     */
    private void resumeAndroidAuto() {
        if (BrandedApplication.getContext().getCurrentPlayer() == BrandedApplication.PlayerType.PODCASTS) {
            Intent podcastServiceIntent = new Intent(AndroidAutoService.this, PodcastService.class);
            podcastServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");

            try {
                ContextCompat.startForegroundService(AndroidAutoService.this, podcastServiceIntent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Intent streamingServiceIntent = new Intent(AndroidAutoService.this, StreamService.class);
            streamingServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");

            try {
                ContextCompat.startForegroundService(AndroidAutoService.this, streamingServiceIntent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The stop intent is sent only to the player that is current and reports that it is playing;
     * podcasts use isPodcastPlaying and live streams use isPlaying. If neither holds, nothing is
     * sent.
     */
    private void stopAndroidAuto() {
        if (BrandedApplication.getContext().getCurrentPlayer() == BrandedApplication.PlayerType.PODCASTS && BrandedApplication.getContext().isPodcastPlaying()) {
            Intent podcastServiceIntent = new Intent(AndroidAutoService.this, PodcastService.class);
            podcastServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");

            try {
                ContextCompat.startForegroundService(AndroidAutoService.this, podcastServiceIntent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (BrandedApplication.getContext().getCurrentPlayer() == BrandedApplication.PlayerType.LISTENLIVE && BrandedApplication.getContext().isPlaying()) {
            Intent streamingServiceIntent = new Intent(AndroidAutoService.this, StreamService.class);
            streamingServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");

            try {
                ContextCompat.startForegroundService(AndroidAutoService.this, streamingServiceIntent);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every transport callback runs its playback helper first, then logs an analytics event only
     * when Utility.isCarUiMode is true.
     */
    private MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            super.onPlay();

            System.out.println("PLAY");

            resumeAndroidAuto();

            if (Utility.isCarUiMode(AndroidAutoService.this)) {
                /**
                 * Send analytics data.
                 */
                Analytics.getInstance(AndroidAutoService.this).trackFirebaseStreamingPlayerEvent("play", "android auto", AndroidAutoService.this);
            }
        }

        @Override
        public void onPause() {
            super.onPause();

            System.out.println("PAUSE");

            // Pause does not keep a position: it sends the same stop request as onStop.
            stopAndroidAuto();

            if (Utility.isCarUiMode(AndroidAutoService.this)) {
                /**
                 * Send analytics data.
                 */
                Analytics.getInstance(AndroidAutoService.this).trackFirebaseStreamingPlayerEvent("pause", "android auto", AndroidAutoService.this);
            }
        }

        @Override
        public void onStop() {
            super.onStop();

            System.out.println("STOP");

            stopAndroidAuto();

            // Stop is recorded under the same pause event name as onPause.
            if (Utility.isCarUiMode(AndroidAutoService.this)) {
                /**
                 * Send analytics data.
                 */
                Analytics.getInstance(AndroidAutoService.this).trackFirebaseStreamingPlayerEvent("pause", "android auto", AndroidAutoService.this);
            }
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            super.onPlayFromMediaId(mediaId, extras);

            System.out.println("PLAY FROM MEDIA ID: " + mediaId);

            playAndroidAuto(mediaId);

            if (Utility.isCarUiMode(AndroidAutoService.this)) {
                /**
                 * Send analytics data.
                 */
                Analytics.getInstance(AndroidAutoService.this).trackFirebaseStreamingPlayerEvent("play", "android auto", AndroidAutoService.this);
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            super.onPlayFromSearch(query, extras);

            System.out.println("PLAY FROM SEARCH");

            // The search query is ignored; a search request resumes the current player just like
            // onPlay.
            resumeAndroidAuto();

            if (Utility.isCarUiMode(AndroidAutoService.this)) {
                /**
                 * Send analytics data.
                 */
                Analytics.getInstance(AndroidAutoService.this).trackFirebaseStreamingPlayerEvent("play", "android auto", AndroidAutoService.this);
            }
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
            super.onCustomAction(action, extras);

            // Action names other than the two jump constants are ignored.
            if (action.equals(CUSTOM_ACTION_JUMP_BACKWARD)) {
                Intent podcastServiceIntent = new Intent(AndroidAutoService.this, PodcastService.class);
                podcastServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_BACKWARD");

                try {
                    ContextCompat.startForegroundService(AndroidAutoService.this, podcastServiceIntent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (action.equals(CUSTOM_ACTION_JUMP_FORWARD)) {
                Intent podcastServiceIntent = new Intent(AndroidAutoService.this, PodcastService.class);
                podcastServiceIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_FORWARD");

                try {
                    ContextCompat.startForegroundService(AndroidAutoService.this, podcastServiceIntent);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Handles raw media button intents before the default handling. It returns true only for
        // the four key codes below, which marks them consumed. Other keys, key-up events,
        // non-media-button intents or a null session return false.
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            if (mSession != null) {
                KeyEvent ke = null;
                String action = mediaButtonEvent.getAction();

                if (Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                    ke = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

                    if (ke != null) {
                        // Each press delivers both a down and an up event; acting only on
                        // ACTION_DOWN makes one press act once.
                        if (ke.getAction() == KeyEvent.ACTION_DOWN) {

                            int keyCode = ke.getKeyCode();

                            switch (keyCode) {
                                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                                    // The toggle reads isPlaying, the live-stream flag, to choose
                                    // between stopping and resuming, and logs the result under the
                                    // lock screen source.
                                    if (BrandedApplication.getContext().isPlaying()) {
                                        stopAndroidAuto();

                                        Analytics.getInstance(AndroidAutoService.this).trackFirebaseStreamingPlayerEvent("pause", "lock screen", AndroidAutoService.this);
                                    }
                                    else {
                                        resumeAndroidAuto();

                                        Analytics.getInstance(AndroidAutoService.this).trackFirebaseStreamingPlayerEvent("play", "lock screen", AndroidAutoService.this);
                                    }

                                    return true;
                                // Stop and pause both call stopAndroidAuto, and play calls
                                // resumeAndroidAuto; these three keys log no analytics.
                                case KeyEvent.KEYCODE_MEDIA_STOP:
                                    stopAndroidAuto();

                                    return true;
                                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                                    stopAndroidAuto();

                                    return true;
                                case KeyEvent.KEYCODE_MEDIA_PLAY:
                                    resumeAndroidAuto();

                                    return true;
                            }
                        }
                    }
                }
            }

            return false;
        }
    };

    /**
     * Publishes a playback state at position 0 and speed 1. A playing tune offers only
     * ACTION_PAUSE; otherwise the state is STATE_STOPPED and offers only ACTION_PLAY.
     */
    protected void toggleMediaPlaybackState(boolean tunePlaying) {
        final PlaybackStateCompat playbackState;
        if (tunePlaying) {
            playbackState = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PAUSE).setState(PlaybackStateCompat.STATE_PLAYING, 0, 1).build();
        }
        else {
            playbackState = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY).setState(PlaybackStateCompat.STATE_STOPPED, 0, 1).build();
        }

        mSession.setPlaybackState(playbackState);
    }

    /**
     * Handles only ACTION_MEDIA_BUTTON intents that carry a key event and ignores everything else.
     * For a handled intent it prints a value from the event, then aborts the broadcast so
     * lower-priority receivers of an ordered broadcast do not get it.
     */
    public class MediaButtonIntentReceiver extends BroadcastReceiver {
        private KeyEvent event;

        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();

            if (!Intent.ACTION_MEDIA_BUTTON.equals(action)) {
                return;
            }

            event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

            if (event == null) {
                return;
            }

            try {
                int keycode = event.getAction();
                System.out.println(keycode);
            }
            catch (Exception e) {
            }

            // abortBroadcast takes effect only for ordered broadcasts, and it is reached only
            // after both early returns have been passed.
            abortBroadcast();
        }
    }
}
