/*
 * Runs podcast playback as a foreground media service built on StreamService. It either streams an
 * episode's remote URL or plays a file downloaded earlier, using one ExoPlayer kept on the
 * application object. Intents reach onStartCommand and call play or stop; play resolves the URL in
 * a delayed runnable and can rebuild the player through createPlayer. While playing, a one-second
 * loop broadcasts the position and saves it as a fraction in Realm UserPodcast rows, and
 * resumeFromLastSavedProgress reads that fraction back when the player becomes ready. Static
 * helpers download episode files, load playlist JSON into Realm, format dates and titles, and
 * build media browser items.
 */
package com.quarotor.branded.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.Html;
import android.text.format.DateUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.PodcastPlaylistFragment;
import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.AlertChannel;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.GenericPodcast;
import com.quarotor.branded.model.Podcast;
import com.quarotor.branded.model.PodcastPlaylist;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.model.UserPodcast;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.receiver.NotificationPodcastPlayerBroadcastReceiver;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PodcastService extends StreamService implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * Intent actions handled in onStartCommand; the plain play and stop actions are matched there
	 * as string literals rather than through constants.
	 */
	public static final String ACTION_PLAYER_PLAY_LOCAL = "com.quarotor.irock935.ACTION_PLAYER_PLAY_LOCAL";
	public static final String ACTION_PLAYER_PLAY_REMOTE = "com.quarotor.irock935.ACTION_PLAYER_PLAY_REMOTE";
	public static final String ACTION_PLAYER_FORWARD = "com.quarotor.irock935.ACTION_PLAYER_FORWARD";
	public static final String ACTION_PLAYER_BACKWARD = "com.quarotor.irock935.ACTION_PLAYER_BACKWARD";
	public enum PodcastSource { LOCAL, REMOTE }	// remotely streamed or locally downloaded
	
	/**
	 * Downloads one episode file off the main thread into the app's external files directory, then
	 * records the relative file name on a UserPodcast row in onPostExecute. An empty downloadPath
	 * after doInBackground is the only failure signal checked.
	 */
	static class DownloadFileAsync extends AsyncTask<String, String, String> {

		/**
		 * Receives onSuccess or onFailure on the main thread once onPostExecute has run.
		 */
		CompletionHandler handler;
		/**
		 * Source URL from the first execute argument; also the Realm key used to find the matching
		 * Podcast and UserPodcast rows.
		 */
		String podcastURL = "";
		/**
		 * Holds only the last path segment, not a full path; the base directory is prefixed again
		 * at play time. It stays empty on every early exit and is reset to empty on any exception.
		 */
		String downloadPath = "";

		DownloadFileAsync(CompletionHandler handler) {
			this.handler = handler;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		/**
		 * Returns null on every path; the outcome is passed through the downloadPath field
		 * instead.
		 */
		@Override
		protected String doInBackground(String... aurl) {
			// Any exception during connect, read or write is caught, downloadPath is cleared, and
			// onPostExecute then reports failure.
			try {
				podcastURL = aurl[0];
				URL url = new URL(podcastURL);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// Content length comes from the first connection, but the bytes are read from a
				// second stream opened by url.openStream.
				int lenghtOfFile = conexion.getContentLength();
				InputStream input = new BufferedInputStream(url.openStream());
				Uri uri = Uri.parse(podcastURL);
				// When external storage is unavailable this is null, nothing is written,
				// downloadPath stays empty and the handler gets onFailure.
				File baseDir = BrandedApplication.getContext().getExternalFilesDir(null);
				if (baseDir != null) {
					// The segment is appended to the directory string without a separator. For
					// example, base "/x/files" with segment "ep.mp3" gives "/x/filesep.mp3", whose
					// parent is "/x", which is why the containment check compares against
					// baseDir.getParentFile().
					String outputPath = baseDir + uri.getLastPathSegment();
					// Rejects a target whose canonical parent is not the base directory's parent,
					// such as a segment that resolves elsewhere. It returns without writing, so
					// downloadPath stays empty and the caller gets onFailure.
					if (!isInsideFolder(new File(outputPath), baseDir.getParentFile())) {
						input.close();
						return null;
					}
					// Set only after the containment check passes, so a non-empty value means
					// writing was allowed to start.
					downloadPath = uri.getLastPathSegment();
					OutputStream output = new FileOutputStream(outputPath);
					byte data[] = new byte[1024];
					long total = 0;
					int count;
					// Copies in 1 KB chunks and reports the cumulative percentage. For example,
					// 512 KB read of a 1024 KB file gives (524288*100)/1048576 = 50.
					while ((count = input.read(data)) != -1) {
						total += count;
						publishProgress(""+(int)((total*100)/lenghtOfFile));
						output.write(data, 0, count);
					}
					output.flush();
					output.close();
					input.close();
					return null;
				}
			} catch (Exception e) { e.printStackTrace(); downloadPath = ""; }
			return null;
		}

		/**
		 * True only when the file's canonical parent equals the canonical folder; a null folder or
		 * a root-level file gives false. Canonical paths resolve ".." and symlinks before the
		 * comparison.
		 */
		private static boolean isInsideFolder(File file, File folder) throws IOException {
			if (folder == null) return false;
			File parent = file.getCanonicalFile().getParentFile();
			return parent != null && parent.equals(folder.getCanonicalFile());
		}

		protected void onProgressUpdate(String... progress) {

		}

		/**
		 * Runs on the main thread. It stores or refreshes the UserPodcast download record, copying
		 * metadata from the catalog Podcast row with the same URL. If no Podcast row exists,
		 * nothing is stored but onSuccess is still called.
		 */
		@Override
		protected void onPostExecute(String unused) {
			if (!downloadPath.isEmpty()) {
				Realm realm = Realm.getDefaultInstance();
				RealmResults<UserPodcast> userPodcast = realm.where(UserPodcast.class).equalTo("podcastURL", podcastURL).findAll();
				RealmResults<Podcast> podcast = realm.where(Podcast.class).equalTo("podcastURL", podcastURL).findAll();
				// Only the first catalog row is used if several share the URL.
				if (podcast.size() > 0 && podcast.first() != null) {
					// With no existing user row, a new one is created with the download path and
					// copied metadata. Otherwise the first existing row is overwritten with the
					// same fields, keeping any saved progress.
					if (userPodcast.size() == 0) {
						realm.beginTransaction();
						UserPodcast newPodcast = realm.createObject(UserPodcast.class);
						newPodcast.setPodcastURL(podcastURL);
						newPodcast.setDownloadPath(downloadPath);
						newPodcast.setPodcastId(podcast.first().getPodcastId());
						newPodcast.setTitle(podcast.first().getTitle());
						newPodcast.setSummary(podcast.first().getSummary());
						newPodcast.setDate(podcast.first().getDate());
						newPodcast.setDuration(podcast.first().getDuration());
						newPodcast.setSegment(podcast.first().getSegment());
						newPodcast.setShow(podcast.first().getShow());
						newPodcast.setImageURL(podcast.first().getImageURL());
						realm.commitTransaction();
					} else {
						if (userPodcast.first() != null) {
							realm.beginTransaction();
							UserPodcast newPodcast = userPodcast.first();
							newPodcast.setPodcastURL(podcastURL);
							newPodcast.setDownloadPath(downloadPath);
							newPodcast.setPodcastId(podcast.first().getPodcastId());
							newPodcast.setTitle(podcast.first().getTitle());
							newPodcast.setSummary(podcast.first().getSummary());
							newPodcast.setDate(podcast.first().getDate());
							newPodcast.setDuration(podcast.first().getDuration());
							newPodcast.setSegment(podcast.first().getSegment());
							newPodcast.setShow(podcast.first().getShow());
							newPodcast.setImageURL(podcast.first().getImageURL());
							realm.commitTransaction();
						}
					}
				}
				realm.close();
				// getPodcast opens its own Realm instance, so it is called after this one is
				// closed; the event is tracked only when the URL resolves to a podcast.
				if (getPodcast(podcastURL) != null) Analytics.getInstance(BrandedApplication.getContext()).trackFirebasePodcastEvent("download", getPodcast(podcastURL), null, BrandedApplication.getContext());
				System.out.println("DOWNLOAD PATH: " + downloadPath);
				handler.onSuccess();
			} else {
				handler.onFailure();
			}
		}
	}

	/**
	 * Chosen by playRemote or playLocal just before play; the delayed runnable in play and
	 * autoPlayNext both read it.
	 */
	private PodcastSource currentSource = PodcastSource.REMOTE;
	/**
	 * Created with the service and bound to the thread that constructs it; used for the repeating
	 * progress runnable.
	 */
	private Handler progressHandler = new Handler();
	/**
	 * Only the latest runnable is kept so stopBroadcastProgress can remove it from the handler.
	 */
	private Runnable progressRunnable;
	/**
	 * Set while a resume seek is in progress so later READY callbacks do not seek again; cleared
	 * one second later.
	 */
	private boolean podcastResuming = false;
	/**
	 * Marks that focus loss ducked or stopped podcast playback, so a later focus gain may restart
	 * or restore volume.
	 */
	private boolean audioInterrupted = false;
	
	/**
	 * Dispatches by action string. The play and stop paths also start or stop the progress loop,
	 * while the jump actions leave it running. A null intent or action is not guarded.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent.getAction();
		if (action.equals("com.quarotor.irock935.ACTION_PLAYER_PLAY")) {
			play();
			broadcastProgress();
		} else if (action.equals(ACTION_PLAYER_PLAY_REMOTE)) {
			playRemote();
			broadcastProgress();
		} else if (action.equals(ACTION_PLAYER_PLAY_LOCAL)) {
			playLocal();
			broadcastProgress();
		} else if (action.equals("com.quarotor.irock935.ACTION_PLAYER_STOP")) {
			stop();
			stopBroadcastProgress();
		} else if (action.equals(ACTION_PLAYER_FORWARD)) {
			jumpForward();
		} else if (action.equals(ACTION_PLAYER_BACKWARD)) {
			jumpBackward();
		}
		// Tells the system not to recreate the service after it is killed unless new intents are
		// pending.
		return Service.START_NOT_STICKY;
	}

	/**
	 * Starts a loop that runs now and then every 1000 ms. Each tick broadcasts progress, duration
	 * and time in milliseconds to this package only, and saves the fraction. For example, 45000 ms
	 * of 90000 ms gives progress 0.5.
	 */
	private void broadcastProgress() {
		// Removes any earlier loop first, so repeated play intents leave only one loop running.
		stopBroadcastProgress();
		progressRunnable = new Runnable() {
			@Override
			public void run() {
				// A missing player ends the loop, because the next tick is posted only at the end
				// of run.
				if (BrandedApplication.getContext().getmPlayer() == null) return;
				Intent intent = new Intent("com.quarotor.irock935.BROADCAST_PLAYER_PROGRESS");
				long duration = BrandedApplication.getContext().getmPlayer().getDuration();
				double time = BrandedApplication.getContext().getmPlayer().getCurrentPosition();
				// Double division: a zero duration gives infinity or NaN rather than an exception,
				// and savePodcastProgress then filters by its own range check.
				double progress = time / duration;
				intent.putExtra("progress", progress);
				intent.putExtra("duration", (double) duration);
				intent.putExtra("time", time);
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				// Saved every tick, so resume can be off by at most about one second of playback.
				savePodcastProgress(progress);
				if (progressHandler != null) progressHandler.postDelayed(this, 1000);
			}
		};
		progressHandler.post(progressRunnable);
	}

	/**
	 * Only pending posts of the current runnable are removed; a tick already running can still
	 * post once more before the next removal.
	 */
	private void stopBroadcastProgress() {
		if (progressHandler != null && progressRunnable != null) {
			progressHandler.removeCallbacks(progressRunnable);
		}
	}

	/**
	 * Replaces the shared player with a new ExoPlayer for streamURL, which must already hold the
	 * target URL or file path. It also renews the Wi-Fi lock, requests music-stream audio focus
	 * with this service as the listener, and starts playback as soon as the player is ready.
	 */
	@Override
	protected void createPlayer() {
		// The previous player is released and cleared first, so two players never compete for the
		// same audio output.
		if (BrandedApplication.getContext().getmPlayer() != null) {
			BrandedApplication.getContext().getmPlayer().release();
			BrandedApplication.getContext().setmPlayer(null);
		}
		BrandedApplication.getContext().setmPlayer(new ExoPlayer.Builder(this).build());
		DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
		// A progressive source plays a single file over HTTP or from local storage.
		// DefaultDataSource handles both the remote URL and the downloaded path.
		MediaSource podcastSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(streamURL)));
		// The old lock is released before a new one is created, so a replaced lock is not left
		// held; acquiring the lock happens in play.
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mylock");
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Focus changes are delivered to onAudioFocusChange on this service.
		audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		BrandedApplication.getContext().getmPlayer().addListener(this);
		BrandedApplication.getContext().getmPlayer().setMediaSource(podcastSource);
		BrandedApplication.getContext().getmPlayer().prepare();
		BrandedApplication.getContext().getmPlayer().setPlayWhenReady(true);
	}

	/**
	 * Keeps the player alive and only switches to a paused notification. stopForeground(false)
	 * leaves that notification visible after the service leaves the foreground.
	 */
	@Override
	protected void releasePlayer() {
		sendNotification(false);
		stopForeground(false);
	}

	/**
	 * Builds the media-style notification for the selected podcast with one play or pause action,
	 * and always calls startForeground with the same id so it replaces the previous one. Nothing
	 * is posted when no podcast is selected.
	 */
	@Override
	protected void sendNotification(boolean isPlaying) {
		if (BrandedApplication.getContext().getSelectedPodcast() == null) return;
		PendingIntent button;
		// Tapping the notification body opens MainActivity; the immutable flag keeps the intent
		// from being altered by other apps.
		PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(), MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.notification_logo);
		Intent stopIntent = new Intent(this, NotificationPodcastPlayerBroadcastReceiver.class);
		// When playing, the button sends a stop broadcast to the receiver; when paused, it sends a
		// play broadcast.
		if (isPlaying) {
			stopIntent.setAction("com.quarotor.irock935.BROADCAST_PLAYER_STOP");
		} else {
			stopIntent.setAction("com.quarotor.irock935.BROADCAST_PLAYER_PLAY");
		}
		// Android 12 and later require a mutability flag on PendingIntents, so FLAG_IMMUTABLE is
		// used there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			button = PendingIntent.getBroadcast(this, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE);
		} else {
			button = PendingIntent.getBroadcast(this, 0, stopIntent, 0);
		}
		// Action index 0 is the only action added, so the compact view shows that button. The
		// session token ties the notification to the media session controls.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.stream_notification_channel_id))
				.setPriority(NotificationCompat.PRIORITY_HIGH)
				.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
				.setContentTitle(getResources().getString(R.string.app_name))
				.setTicker(BrandedApplication.getContext().getSelectedPodcast().getTitle())
				.setContentText(BrandedApplication.getContext().getSelectedPodcast().getTitle())
				.setSmallIcon(R.drawable.ic_notification)
				.setContentIntent(pendingIntent)
				.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
						.setShowActionsInCompactView(0)
						.setMediaSession(mSession.getSessionToken()))
				.setShowWhen(false);
		// Only the playing notification is ongoing and cannot be swiped away; the paused one can
		// be dismissed.
		if (isPlaying) {
			if (largeIcon != null) builder.setLargeIcon(largeIcon);
			builder.addAction(R.drawable.notification_pause, "", button);
			builder.setOngoing(true);
			try {
				Notification notification = builder.build();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// From Android 10 the foreground type is declared as media playback. A failure
					// to enter the foreground is caught and only printed.
					startForeground(999999, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
				} else {
					startForeground(999999, notification);
				}
			} catch (Exception e) { e.printStackTrace(); }
		} else {
			if (largeIcon != null) builder.setLargeIcon(largeIcon);
			builder.addAction(R.drawable.notification_play, "", button);
			try {
				Notification notification = builder.build();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					startForeground(999999, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
				} else {
					startForeground(999999, notification);
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
	}

	/**
	 * Publishes title, app name as artist, artwork URL and, when a player exists, duration to the
	 * media session. It assumes a selected podcast is present.
	 */
	private void updateMediaMetaData() {
		MediaMetadataCompat.Builder meta = new MediaMetadataCompat.Builder();
		meta.putText(MediaMetadataCompat.METADATA_KEY_TITLE, BrandedApplication.getContext().getSelectedPodcast().getTitle());
		meta.putText(MediaMetadataCompat.METADATA_KEY_ARTIST, getString(R.string.app_name));
		meta.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, BrandedApplication.getContext().getSelectedPodcast().getImageURL());
		// Called on READY, when the player's duration is known.
		if (BrandedApplication.getContext().getmPlayer() != null) meta.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, BrandedApplication.getContext().getmPlayer().getDuration());
		mSession.setMetadata(meta.build());
	}

	/**
	 * Pushes a playing or paused state to the media session with two custom jump actions. Only the
	 * opposite action is advertised: pause while playing, play while paused.
	 */
	@Override
	protected void toggleMediaPlaybackState(boolean play) {
		long currentPosition = 0;
		// Position is taken only while the application reports playing; otherwise the state
		// carries position 0.
		if (BrandedApplication.getContext().isPlaying()) currentPosition = BrandedApplication.getContext().getmPlayer().getCurrentPosition();
		PlaybackStateCompat.CustomAction brewCustomAction1 = new PlaybackStateCompat.CustomAction.Builder("jumpBack30", "backward", R.drawable.android_auto_jump_backward).build();
		PlaybackStateCompat.CustomAction brewCustomAction2 = new PlaybackStateCompat.CustomAction.Builder("jumpForward30", "forward", R.drawable.android_auto_jump_forward).build();
		// Set playback state
		PlaybackStateCompat state;
		// Speed 1.0 lets session clients extrapolate the position from the reported value.
		if (play) {
			state = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PAUSE)
					.addCustomAction(brewCustomAction1)
					.addCustomAction(brewCustomAction2)
					.setState(PlaybackStateCompat.STATE_PLAYING, currentPosition, 1.0f).build();
		} else {
			state = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY)
					.addCustomAction(brewCustomAction1)
					.addCustomAction(brewCustomAction2)
					.setState(PlaybackStateCompat.STATE_PAUSED, currentPosition, 1.0f).build();
		}
		mSession.setPlaybackState(state);
	}

	/**
	 * Reacts to audio focus changes only while a podcast is the active player. Short losses duck
	 * to 5% volume, and longer losses stop playback outside car UI mode. A regained focus restores
	 * full volume and may restart playback.
	 */
	@Override
	public void onAudioFocusChange(int focusChange) {
	    switch (focusChange) {
			// Ducking keeps playing at 5% volume and marks the interruption so a later gain
			// restores volume.
			case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
				if (BrandedApplication.getContext().isPlaying() && BrandedApplication.getContext().isPodcastPlaying()) {
					System.out.println("AUDIO FOCUS LOSS DUCK");
					System.out.println("ANDROID AUTO SHOULD LOWER VOLUME");
					audioInterrupted = true;
	                BrandedApplication.getContext().getmPlayer().setVolume(0.05f);
	            }
	            break;
	        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// Outside car UI mode the stop goes through an intent to this service, so
			// onStartCommand also stops the progress loop. In car UI mode playback only ducks.
			case AudioManager.AUDIOFOCUS_LOSS:
				System.out.println("AUDIO FOCUS LOSS PODCAST");
				if (BrandedApplication.getContext().isPlaying() && BrandedApplication.getContext().isPodcastPlaying()) {
					audioInterrupted = true;
					if (!Utility.isCarUiMode(PodcastService.this)) {
						try {
							Intent stopIntent = new Intent(this, PodcastService.class);
							stopIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
							ContextCompat.startForegroundService(PodcastService.this, stopIntent);
						} catch (Exception e) { e.printStackTrace(); }
					} else {
						System.out.println("ANDROID AUTO SHOULD LOWER VOLUME");
						BrandedApplication.getContext().getmPlayer().setVolume(0.05f);
					}
				}
	            break;
	        // The restart is limited to non-car mode with podcasts as the current player and no
	        // existing player. In car mode the flag stays set and only the volume is restored
	        // below.
	        case AudioManager.AUDIOFOCUS_GAIN:
				System.out.println("AUDIO FOCUS GAIN");
				if (audioInterrupted) {
					if (!Utility.isCarUiMode(PodcastService.this) && BrandedApplication.getContext().getCurrentPlayer() == BrandedApplication.PlayerType.PODCASTS) {
						audioInterrupted = false;
						// With a player already present, playback is not resumed here; only the
						// volume is reset below.
						if (BrandedApplication.getContext().getmPlayer() == null) {
							try {
								Intent startIntent = new Intent(PodcastService.this, PodcastService.class);
								startIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
								ContextCompat.startForegroundService(PodcastService.this, startIntent);
							} catch (Exception e) { e.printStackTrace(); }
						}
					}
				}
				// Runs on every gain, interrupted or not, so any earlier duck is undone.
				if (BrandedApplication.getContext().getmPlayer() != null) {
					System.out.println("ANDROID AUTO SHOULD RAISE VOLUME");
					BrandedApplication.getContext().getmPlayer().setVolume(1);
	            }
	            break;
	    }
	}

	/**
	 * Ignored when nothing is selected, so currentSource is not changed without a podcast to play.
	 */
	private void playRemote() {
		if (BrandedApplication.getContext().getSelectedPodcast() != null) {
			currentSource = PodcastSource.REMOTE;
			play();
		}
	}

	/**
	 * The local path needs a download record; play leaves the URL empty when none exists.
	 */
	private void playLocal() {
		if (BrandedApplication.getContext().getSelectedPodcast() != null) {
			currentSource = PodcastSource.LOCAL;
			play();
		}
	}
	
	/**
	 * Makes podcasts the current player, stops another stream if one is playing, then picks the
	 * source URL after 0 or 1000 ms. It starts or resumes the player, takes the Wi-Fi lock,
	 * updates the session state and registers the headphone-unplug receiver. The notification is
	 * refreshed on every path.
	 */
	protected synchronized void play() {
		BrandedApplication.getContext().setCurrentPlayer(BrandedApplication.PlayerType.PODCASTS);
		// The one-second delay only applies when something other than a podcast is playing, giving
		// StreamService time to stop first.
		boolean needsDelay = BrandedApplication.getContext().isPlaying() && !BrandedApplication.getContext().isPodcastPlaying();
		if (needsDelay) {
			Intent stopIntent = new Intent(this, StreamService.class);
			stopIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
			ContextCompat.startForegroundService(this, stopIntent);	
		}
		// Set before the delay, so focus and jump handlers already treat the podcast as playing.
		BrandedApplication.getContext().setPodcastPlaying(true);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				String newURL = "";
				if (BrandedApplication.getContext().getSelectedPodcast() != null) {
					// Remote playback clears the downloaded path and uses the podcast's URL. Local
					// playback sets the downloaded path and clears the external URL, so only one
					// of the two is set.
					if (currentSource == PodcastSource.REMOTE) {
						BrandedApplication.getContext().setExternalStreamURL(BrandedApplication.getContext().getSelectedPodcast().getPodcastURL());
						BrandedApplication.getContext().setDownloadedStreamPath(null);
						newURL = BrandedApplication.getContext().getExternalStreamURL();
						System.out.println("PLAYING REMOTELY: " + newURL);
					} else {
						// When no download record exists, newURL stays empty and nothing starts,
						// though the notification below still shows as playing.
						if (isPodcastDownloaded(BrandedApplication.getContext().getSelectedPodcast().getPodcastURL())) {
							Realm realm = Realm.getDefaultInstance();
							UserPodcast podcast = realm.where(UserPodcast.class).equalTo("podcastURL", BrandedApplication.getContext().getSelectedPodcast().getPodcastURL()).findFirst();
							if (podcast != null) {
								// The stored relative name is appended to the same external files
								// directory that DownloadFileAsync used, rebuilding the path
								// written there.
								String downloadedStreamPath = BrandedApplication.getContext().getExternalFilesDir(null) + podcast.getDownloadPath();
								BrandedApplication.getContext().setExternalStreamURL(null);
								BrandedApplication.getContext().setDownloadedStreamPath(downloadedStreamPath);
							}
							realm.close();
							newURL = BrandedApplication.getContext().getDownloadedStreamPath();
							System.out.println("PLAYING LOCALLY: " + newURL);
						}
					}
				}
				// newURL can be null when the local record had no stored path.
				if (newURL != null) {
					// Nothing happens if the same URL is already playing. A new URL, or the same
					// URL while stopped, continues below.
					if (!newURL.isEmpty() && (!newURL.equals(streamURL) || !BrandedApplication.getContext().isPlaying())) {
						// The same URL with an existing player resumes in place, keeping its
						// position. Otherwise a new player is set up from the updated streamURL,
						// which createPlayer reads.
						if (newURL.equals(streamURL) && BrandedApplication.getContext().getmPlayer() != null) {
							BrandedApplication.getContext().getmPlayer().setPlayWhenReady(true);
							streamURL = newURL;
						} else {
							streamURL = newURL;
							setupMediaPlayer();
						}
						// Starting playback ends any focus interruption, so a later focus gain
						// will not restart playback.
						audioInterrupted = false;
						if (wifiLock != null) wifiLock.acquire();
						downloadOnAirInfo();
						toggleMediaPlaybackState(true);
						if (noisyAudioStreamReceiver != null && headphonesUnpluggedIntentFilter != null) {
							Utility.registerReceiver(PodcastService.this, noisyAudioStreamReceiver, headphonesUnpluggedIntentFilter);
						}
					}
				}
				// Sent after the URL is handled, so a rejected or empty URL still shows the
				// playing notification.
				sendNotification(true);
			}
		}, needsDelay ? 1000 : 0);
	}
	
	/**
	 * Pauses rather than releases the player, so play can resume the same URL at its position. The
	 * paused notification is always posted, even when nothing was playing.
	 */
	protected synchronized void stop() {
		if (BrandedApplication.getContext().isPlaying()) {
			BrandedApplication.getContext().setPodcastPlaying(false);
			// pause dereferences the player without a null check; the guard above is the only
			// protection.
			pause();
			if (wifiLock != null) if (wifiLock.isHeld()) wifiLock.release();
			toggleMediaPlaybackState(false);
			if (noisyAudioStreamReceiver != null) { 
				try { 
					// Throws IllegalArgumentException if the receiver was not registered, for
					// example after a play that found no URL; the exception is swallowed.
					unregisterReceiver(noisyAudioStreamReceiver); 
				} catch (IllegalArgumentException e) { 
					e.printStackTrace(); 
				} 
			}
			artistName = "";
			trackName = "";
		}
	    // Outside the playing check, so a stop intent always leaves a paused notification.
	    releasePlayer();
	}
	
	/**
	 * READY refreshes session metadata and, when playback is requested, seeks to the saved
	 * position. ENDED advances to the next episode of the same source.
	 */
	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		super.onPlayerStateChanged(playWhenReady, playbackState);
		if (playbackState == Player.STATE_READY) {
			updateMediaMetaData();
			if (playWhenReady) resumeFromLastSavedProgress();
		} else if (playbackState == Player.STATE_ENDED) {
			autoPlayNext();
		}
	}
	
	/**
	 * Keeps the player prepared at its current position; only the play-when-ready flag changes.
	 */
	private void pause() {
		BrandedApplication.getContext().getmPlayer().setPlayWhenReady(false);
	}
	
	/**
	 * Finds the selected episode in a sorted list and plays the entry after it. Local episodes are
	 * ordered by download path descending, and remote episodes of the same playlist by date
	 * descending, newest first. If the selected episode is last or absent, nothing plays.
	 */
	private void autoPlayNext() {
		Realm realm = Realm.getDefaultInstance();
		// Far below any index, so i == index + 1 cannot match until the current episode is found.
		final int notFoundIndex = -999;
		switch (currentSource) {
			case LOCAL:
				// Rows with an empty download path are excluded, so only downloaded episodes are
				// candidates.
				RealmResults<UserPodcast> localResultSet = realm.where(UserPodcast.class).notEqualTo("downloadPath", "").findAll().sort("downloadPath", Sort.DESCENDING);
				int localIndex = notFoundIndex;
				for (int i = 0; i < localResultSet.size(); i++) {
					UserPodcast item = localResultSet.get(i);
					if (BrandedApplication.getContext().getSelectedPodcastURL().equals(item.getPodcastURL())) localIndex = i;
					// The match at index i makes the next iteration's i equal index + 1. For
					// example, a match at 2 plays item 3 and breaks; a match at the last index
					// ends the loop with no playback.
					if (i == localIndex + 1) {
						BrandedApplication.getContext().setSelectedPodcastURL(item.getPodcastURL());
						playLocal();
						break;
					}
				}
				break;
			case REMOTE:
				if (BrandedApplication.getContext().getSelectedPodcast() != null) {
					GenericPodcast selected = BrandedApplication.getContext().getSelectedPodcast();
					// Limited to the selected episode's playlist, so auto-advance never crosses
					// into another playlist.
					RealmResults<Podcast> results = realm.where(Podcast.class).equalTo("playlistId", selected.getPlaylistId()).findAll().sort("date", Sort.DESCENDING);
					int index = notFoundIndex;
					for (int i = 0; i < results.size(); i++) {
						Podcast subItem = results.get(i);
						if (BrandedApplication.getContext().getSelectedPodcastURL().equals(subItem.getPodcastURL())) index = i;
						if (i == index + 1) {
							BrandedApplication.getContext().setSelectedPodcastURL(subItem.getPodcastURL());
							playRemote();
							break;
						}
					}
				}
				break;
			default:
				break;
		}
		realm.close();
		// Reported for every ended track with a selection, including when no next item was found.
		if (BrandedApplication.getContext().getSelectedPodcast() != null) {
			Analytics.getInstance(this).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PLAYBACK, "autoplay", BrandedApplication.getContext().getSelectedPodcast(), this);
		}
	}
	
	/**
	 * Seeks 30 s ahead and saves the new fraction only while a podcast player exists. Otherwise it
	 * just refreshes the paused notification.
	 */
	private void jumpForward() {
		if (BrandedApplication.getContext().isPodcastPlaying() && BrandedApplication.getContext().getmPlayer() != null) {
			BrandedApplication.getContext().getmPlayer().seekTo(BrandedApplication.getContext().getmPlayer().getCurrentPosition() + 30000);
			long duration = BrandedApplication.getContext().getmPlayer().getDuration();
			long currentPosition = BrandedApplication.getContext().getmPlayer().getCurrentPosition();
			// For example, a position of 630000 ms in a 1800000 ms episode saves 0.35.
			double time = (double)currentPosition / duration;
			savePodcastProgress(time);
			if (BrandedApplication.getContext().getSelectedPodcast() != null) Analytics.getInstance(BrandedApplication.getContext()).trackFirebasePodcastEvent("fast forward", BrandedApplication.getContext().getSelectedPodcast(), null, BrandedApplication.getContext());
		} else {
			sendNotification(false);
		}
	}

	/**
	 * Mirrors jumpForward with a 30 s step back; the target position is not clamped here.
	 */
	private void jumpBackward() {
		if (BrandedApplication.getContext().isPodcastPlaying() && BrandedApplication.getContext().getmPlayer() != null) {
			BrandedApplication.getContext().getmPlayer().seekTo(BrandedApplication.getContext().getmPlayer().getCurrentPosition() - 30000);
			long duration = BrandedApplication.getContext().getmPlayer().getDuration();
			long currentPosition = BrandedApplication.getContext().getmPlayer().getCurrentPosition();
			double time = (double)currentPosition / duration;
			savePodcastProgress(time);
			if (BrandedApplication.getContext().getSelectedPodcast() != null) Analytics.getInstance(BrandedApplication.getContext()).trackFirebasePodcastEvent("rewind", BrandedApplication.getContext().getSelectedPodcast(), null, BrandedApplication.getContext());
		} else {
			sendNotification(false);
		}
	}
	
	/**
	 * Seeks to the saved fraction of the selected episode when a UserPodcast row exists. Fractions
	 * of 0.99 or more restart from 0 so a finished episode plays again. podcastResuming blocks
	 * repeated seeks until the delayed reset.
	 */
	private void resumeFromLastSavedProgress() {
		if (BrandedApplication.getContext().getSelectedPodcast() != null && !podcastResuming) {
			Realm realm = Realm.getDefaultInstance();
			UserPodcast podcast = realm.where(UserPodcast.class).equalTo("podcastURL", BrandedApplication.getContext().getSelectedPodcast().getPodcastURL()).findFirst();
			if (podcast != null && podcast.isValid()) {
				// Set before seeking because the seek can make the player pass through READY
				// again, which would call this method again.
				podcastResuming = true;
				double podcastProgress = podcast.getProgressTime();
				long duration = BrandedApplication.getContext().getmPlayer().getDuration();
				double timeToResume = 0;
				// For example, progress 0.5 of 1800000 ms resumes at 900000 ms, while 0.995
				// resumes at 0.
				if (podcast.getProgressTime() < 0.99) {
					timeToResume = podcastProgress * duration;
				}
				BrandedApplication.getContext().getmPlayer().seekTo((long)timeToResume);
				System.out.println("PODCAST DURATION: " + duration);
				System.out.println("PODCAST RESUMING AT: " + timeToResume);
				// After one second the guard is cleared and the session state is republished with
				// the position after the seek.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						podcastResuming = false;
						toggleMediaPlaybackState(true);
					}
				}, 1000);
			}
			realm.close();
		}
	}

	/**
	 * Starts the download asynchronously; the handler is notified when it finishes.
	 */
	public static void downloadPodcast(String url, CompletionHandler handler) {
		new PodcastService.DownloadFileAsync(handler).execute(url);
	}
	
	/**
	 * True only when the first UserPodcast row for the URL has a non-null, non-empty download
	 * path. The Realm instance is closed before each return.
	 */
	public static boolean isPodcastDownloaded(String podcastURL) {
		Realm realm = Realm.getDefaultInstance();
		RealmResults<UserPodcast> results = realm.where(UserPodcast.class).equalTo("podcastURL", podcastURL).findAll();
		if (results.size() > 0) {
			if (results.first() != null) {
				UserPodcast userPodcast = results.first();
				if (userPodcast != null) {
					if (userPodcast.getDownloadPath() != null) {
						if (!userPodcast.getDownloadPath().isEmpty()) {
							realm.close();
							return true;
						}
					}
				}
			}
		}
		realm.close();
		return false;
	}

	/**
	 * Stores a playback fraction for the selected podcast. Exactly 0 and values above 1 are
	 * ignored. A new UserPodcast row also copies the podcast's metadata; an existing row only gets
	 * its URL and progress updated.
	 */
	public static void savePodcastProgress(double time) {
		if (BrandedApplication.getContext().getSelectedPodcast() != null && time != 0.0 && time <= 1.00) {
			Realm realm = Realm.getDefaultInstance();
			RealmResults<UserPodcast> results = realm.where(UserPodcast.class).equalTo("podcastURL", BrandedApplication.getContext().getSelectedPodcast().getPodcastURL()).findAll();
			if (BrandedApplication.getContext().getSelectedPodcast() != null) {
				GenericPodcast selectedPodcast = BrandedApplication.getContext().getSelectedPodcast();
				// Creating the row here lets progress be saved for streamed episodes that were
				// never downloaded.
				if (results.size() == 0) {
					realm.beginTransaction();
					UserPodcast newPodcast = realm.createObject(UserPodcast.class);
					newPodcast.setPodcastURL(BrandedApplication.getContext().getSelectedPodcast().getPodcastURL());
					newPodcast.setProgressTime(time);
					newPodcast.setPodcastId(selectedPodcast.getPodcastId());
					newPodcast.setTitle(selectedPodcast.getTitle());
					newPodcast.setSummary(selectedPodcast.getSummary());
					newPodcast.setDate(selectedPodcast.getDate());
					newPodcast.setDuration(selectedPodcast.getDuration());
					newPodcast.setSegment(selectedPodcast.getSegment());
					newPodcast.setShow(selectedPodcast.getShow());
					newPodcast.setImageURL(selectedPodcast.getImageURL());
					realm.commitTransaction();
				} else {
					if (results.first() != null) {
						realm.beginTransaction();
						UserPodcast newPodcast = results.first();
						newPodcast.setPodcastURL(BrandedApplication.getContext().getSelectedPodcast().getPodcastURL());
						newPodcast.setProgressTime(time);
						realm.commitTransaction();
					}
				}
			}
			realm.close();
			System.out.println("PODCAST PROGRESS SAVED: " + time);
		}
	}

	/**
	 * Returns the saved fraction from the first matching row, or 0 when there is none.
	 */
	public static double getPodcastProgress(String podcastURL) {
		Realm realm = Realm.getDefaultInstance();
		RealmResults<UserPodcast> results = realm.where(UserPodcast.class).equalTo("podcastURL", podcastURL).findAll();
		if (results.size() > 0) {
			if (results.first() != null) {
				UserPodcast userPodcast = results.first();
				if (userPodcast != null) {
					double progressTime = userPodcast.getProgressTime();
					realm.close();
					return progressTime;
				}
			}
		}
		realm.close();
		return 0;
	}

	/**
	 * Formats a publish date by age: "TODAY" for today, the English weekday name for anything at
	 * or after this moment seven days ago, including future dates, month and day for the current
	 * year, and month, day and year otherwise.
	 */
	public static String getPodcastFormattedDate(Date date) {
		Calendar calendar = Calendar.getInstance();
		// The cutoff keeps the current time of day, so a date exactly seven days back but earlier
		// in the day falls into the month-day format.
		calendar.add(Calendar.DAY_OF_YEAR, -7);
		Calendar published = Calendar.getInstance();
		published.setTime(date);
		if (DateUtils.isToday(date.getTime())) {
			return "TODAY";
		} else if (date.getTime() >= calendar.getTime().getTime()) {
			SimpleDateFormat format = new SimpleDateFormat("EEEE", Locale.US);
			return format.format(date);
		} else if (published.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
			SimpleDateFormat format = new SimpleDateFormat("MMM d", Locale.US);
			return format.format(date);
		} else {
			SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.US);
			return format.format(date);
		}
	}

	/**
	 * Prefixes the show name and a colon when it is non-empty; otherwise it returns the episode
	 * title alone.
	 */
	public static String getPodcastFormattedTitle(String showName, String podcastName) {
		if (!showName.isEmpty()) {
			return showName + ": " + podcastName;
		} else {
			return podcastName;
		}
	}

	/**
	 * Builds a detached GenericPodcast for a URL, preferring the catalog Podcast row over the
	 * UserPodcast row. Values are copied into a plain object so they stay usable after the Realm
	 * closes. Returns null for a null or empty URL or when neither row exists.
	 */
	public static GenericPodcast getPodcast(String url) {
		if (url != null) {
			if (!url.isEmpty()) {
				Realm realm = Realm.getDefaultInstance();
				Podcast podcast = realm.where(Podcast.class).equalTo("podcastURL", url).findFirst();
				UserPodcast userPodcast = realm.where(UserPodcast.class).equalTo("podcastURL", url).findFirst();
				if (podcast != null) {
					GenericPodcast genericPodcast = new GenericPodcast();
					genericPodcast.setPodcastId(podcast.getPodcastId());
					genericPodcast.setTitle(podcast.getTitle());
					genericPodcast.setSummary(podcast.getSummary());
					genericPodcast.setDate(podcast.getDate());
					genericPodcast.setDuration(podcast.getDuration());
					genericPodcast.setSegment(podcast.getSegment());
					genericPodcast.setShow(podcast.getShow());
					genericPodcast.setImageURL(podcast.getImageURL());
					genericPodcast.setPodcastURL(podcast.getPodcastURL());
					realm.close();
					return genericPodcast;
				} else if (userPodcast != null) {
					GenericPodcast genericPodcast = new GenericPodcast();
					genericPodcast.setPodcastId(userPodcast.getPodcastId());
					genericPodcast.setTitle(userPodcast.getTitle());
					genericPodcast.setSummary(userPodcast.getSummary());
					genericPodcast.setDate(userPodcast.getDate());
					genericPodcast.setDuration(userPodcast.getDuration());
					genericPodcast.setSegment(userPodcast.getSegment());
					genericPodcast.setShow(userPodcast.getShow());
					genericPodcast.setImageURL(userPodcast.getImageURL());
					genericPodcast.setPodcastURL(userPodcast.getPodcastURL());
					realm.close();
					return genericPodcast;
				}
				realm.close();
			}
		}
		return null;
	}

	/**
	 * Fetches playlist JSON and replaces matching Realm data. PLAYLISTS mode rebuilds every
	 * playlist header; other modes rebuild one playlist and its episodes. The handler's onSuccess
	 * is called on success, on JSON errors and on network errors alike.
	 */
	public static void downloadPlaylistData(final PodcastPlaylistFragment.ViewType viewType, String url, final String playlistId, final Context activity, final CompletionHandler handler) {
		// url is a path appended to the base URL from Utility.buildBaseUrl.
		String query = Utility.buildBaseUrl(activity) + url;
		BrandedJsonObjectRequest jsonArrayRequest = new BrandedJsonObjectRequest(activity, Request.Method.GET, query, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Realm realm = Realm.getDefaultInstance();
				if (realm != null) {
					try {
						// The timestamp pattern has no zone field, so the GMT zone is set
						// explicitly to read the values as UTC.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
						sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
						if (viewType == PodcastPlaylistFragment.ViewType.PLAYLISTS) {
								if (response.has("playlists")) {
									// All stored playlists are deleted and committed before
									// parsing. An error later on therefore leaves fewer playlists
									// than before.
									realm.beginTransaction();
									RealmResults<PodcastPlaylist> playlists = realm.where(PodcastPlaylist.class).findAll();
									playlists.deleteAllFromRealm();
									realm.commitTransaction();
									JSONArray responseArray = response.getJSONArray("playlists");
									for (int i = 0; i < responseArray.length(); i++) {
										JSONObject result = responseArray.getJSONObject(i);
										// Entries missing an id, title or modified time are
										// skipped. Each accepted playlist gets its own
										// transaction.
										if (result.has("_id") && result.has("title") && result.has("modifiedGmt")) {
											realm.beginTransaction();
											PodcastPlaylist newPlaylist = realm.createObject(PodcastPlaylist.class);
											newPlaylist.setPlaylistId(result.getString("_id"));
											newPlaylist.setTitle(result.getString("title"));
											if (result.has("externalFeed")) {
												JSONObject externalFeed = result.getJSONObject("externalFeed");
												if (externalFeed.has("description") && externalFeed.has("thumbnail")) {
													String thumbnail = externalFeed.getString("thumbnail");
													newPlaylist.setDescription(externalFeed.getString("description"));
													newPlaylist.setThumbnail(CarbonHelper.parseCarbonURL(thumbnail, activity));
												}
											}
											// A bad modified time is only printed; the playlist is
											// still committed without an update date.
											try { newPlaylist.setUpdated(sdf.parse(result.getString("modifiedGmt"))); } catch (ParseException e) { e.printStackTrace(); }
											realm.commitTransaction();
										}
									}
								}
						} else {
								if (response.has("playlist")) {
									JSONObject result = response.getJSONObject("playlist");
									// Rows with this playlist id are deleted and a new one is
									// created with the same id, so the header is replaced rather
									// than edited.
									realm.beginTransaction();
									RealmResults<PodcastPlaylist> playlist = realm.where(PodcastPlaylist.class).equalTo("playlistId", playlistId).findAll();
									playlist.deleteAllFromRealm();
									realm.commitTransaction();
									if (result.has("title") && result.has("modifiedGmt")) {
										realm.beginTransaction();
										PodcastPlaylist newPlaylist = realm.createObject(PodcastPlaylist.class);
										newPlaylist.setPlaylistId(playlistId);
										newPlaylist.setTitle(result.getString("title"));
										if (result.has("externalFeed")) {
											JSONObject externalFeed = result.getJSONObject("externalFeed");
											if (externalFeed.has("description") && externalFeed.has("thumbnail")) {
												String thumbnail = externalFeed.getString("thumbnail");
												newPlaylist.setDescription(externalFeed.getString("description"));
												newPlaylist.setThumbnail(CarbonHelper.parseCarbonURL(thumbnail, activity));
											}
										}
										try { newPlaylist.setUpdated(sdf.parse(result.getString("modifiedGmt"))); } catch (ParseException e) { e.printStackTrace(); }
										realm.commitTransaction();
									}
									// Existing episodes for this playlist are removed only when
									// the response carries an items array; then all new episodes
									// are created in a single transaction.
									if (result.has("items")) {
										realm.beginTransaction();
										RealmResults<Podcast> listOfPodcasts = realm.where(Podcast.class).equalTo("playlistId", playlistId).findAll();
										listOfPodcasts.deleteAllFromRealm();
										realm.commitTransaction();
										JSONArray items = result.getJSONArray("items");
										realm.beginTransaction();
										for (int i = 0; i < items.length(); i++) {
											JSONObject podcastInfo = items.getJSONObject(i);
											Podcast podcast = realm.createObject(Podcast.class);
											if (podcastInfo.has("url")) podcast.setPodcastURL(podcastInfo.getString("url"));
											if (podcastInfo.has("_id")) podcast.setPodcastId(podcastInfo.getString("_id"));
											podcast.setPlaylistId(playlistId);
											if (podcastInfo.has("title")) podcast.setTitle(Html.fromHtml(podcastInfo.getString("title")).toString());
											if (podcastInfo.has("thumbnail")) podcast.setImageURL(CarbonHelper.parseCarbonURL(podcastInfo.getString("thumbnail"), activity));
											if (podcastInfo.has("showName")) podcast.setShow(podcastInfo.getString("showName"));
											// Duration arrives in seconds as a string and is
											// stored as whole minutes. For example, "1830.6"
											// rounds to 1831 and integer division gives 30.
											if (podcastInfo.has("duration")) podcast.setDuration((int) Math.round(Double.parseDouble(podcastInfo.getString("duration"))) / 60);
											if (podcastInfo.has("segmentName")) podcast.setSegment(podcastInfo.getString("segmentName"));
											if (podcastInfo.has("description")) podcast.setSummary(podcastInfo.getString("description"));
											// An unparsable date falls back to one day ago and a
											// missing date to now, so each episode gets a date for
											// the date-sorted queries.
											if (podcastInfo.has("createdGmt")) {
												String date = podcastInfo.getString("createdGmt");
												try { podcast.setDate(sdf.parse(date)); } catch (ParseException e) {
													e.printStackTrace();
													Calendar cal = Calendar.getInstance();
													cal.add(Calendar.DATE, -1);
													podcast.setDate(cal.getTime());
												}
											} else {
												podcast.setDate(new Date());
											}
										}
										realm.commitTransaction();
									}
								}
						}
						handler.onSuccess();
					} catch (JSONException e) {
						// A JSON error cancels only the open transaction; earlier commits,
						// including the deletions, are kept.
						e.printStackTrace();
						if (realm.isInTransaction()) {
							realm.cancelTransaction();
						}
						handler.onSuccess();
					}
					realm.close();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures also report onSuccess, so callers cannot tell them apart from a
				// successful load by the handler alone.
				VolleyLog.e("Error: ", error.getMessage());
				handler.onSuccess();
				System.out.println(error);
			}
		});
		VolleySingleton.getInstance(activity).addToRequestQueue(jsonArrayRequest);
	}

	/**
	 * True only when exactly one alert channel has this name; zero or duplicate rows give false.
	 */
	public static boolean playlistAlertExists(String name) {
		boolean playlistAlertEnabled = false;
		Realm realm = Realm.getDefaultInstance();
		RealmResults<AlertChannel> playlistAlerts = realm.where(AlertChannel.class).equalTo("name", name).findAll();
		if (playlistAlerts.size() == 1) {
			playlistAlertEnabled = true;
		}
		realm.close();
		return playlistAlertEnabled;
	}

	/**
	 * Requires exactly one channel with this name that is also enabled.
	 */
	public static boolean playlistAlertEnabled(String name) {
		boolean playlistAlertEnabled = false;
		Realm realm = Realm.getDefaultInstance();
		RealmResults<AlertChannel> playlistAlerts = realm.where(AlertChannel.class).equalTo("name", name).findAll();
		if (playlistAlerts.size() == 1) {
			boolean isEnabled = playlistAlerts.first().isEnabled();
			if (isEnabled) {
				playlistAlertEnabled = true;
			}
		}
		realm.close();
		return playlistAlertEnabled;
	}

	/**
	 * True only when a single setting row of that name holds the string "1"; a missing or null
	 * value gives false.
	 */
	public static boolean featurePodcastInNavbar() {
		boolean result = false;
		Realm realm = Realm.getDefaultInstance();
		RealmResults<Setting> feature = realm.where(Setting.class).equalTo("settingName", "featurePodcastInNavbar").findAll();
		if (feature.size() == 1) {
			String flag = feature.first().getSettingValue();
			if (flag != null) {
				if (flag.equals("1")) {
					result = true;
				}
			}
		}
		realm.close();
		return result;
	}

	/**
	 * Adds one browsable item per playlist, using its id as media id. Then it closes the given
	 * Realm and sends the list, so callers must not use that Realm or the playlist results
	 * afterwards.
	 */
	public static void generateAndroidAutoPlaylistItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result, Realm realm, RealmResults<PodcastPlaylist> playlists, List<MediaBrowserCompat.MediaItem> mediaItems, Context context) {
		for (PodcastPlaylist playlist : playlists) {
			MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder();
			builder.setMediaId(playlist.getPlaylistId());
			// An empty thumbnail falls back to the bundled station image as a bitmap; a null
			// thumbnail is not handled here.
			if (!playlist.getThumbnail().isEmpty()) {
				builder.setIconUri(Uri.parse(playlist.getThumbnail()));
			} else {
				builder.setIconBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.station_image));
			}
			builder.setTitle(playlist.getTitle());
			mediaItems.add(new MediaBrowserCompat.MediaItem(builder.build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE));
		}
		realm.close();
		result.sendResult(mediaItems);
	}

	/**
	 * Adds one playable item per episode of the playlist, newest first, with the episode id as
	 * media id and an upper-cased date label as subtitle. Unlike the playlist variant, it leaves
	 * the Realm open for the caller to close.
	 */
	public static void generateAndroidAutoPodcastItems(MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>> result, Realm realm, String playlistId, List<MediaBrowserCompat.MediaItem> mediaItems, Context context) {
		RealmResults<Podcast> podcasts = realm.where(Podcast.class).equalTo("playlistId", playlistId).findAll().sort("date", Sort.DESCENDING);
		for (int i = 0; i < podcasts.size(); i++) {
			Podcast podcast = podcasts.get(i);
			if (podcast != null) {
				MediaDescriptionCompat.Builder builder = new MediaDescriptionCompat.Builder();
				builder.setMediaId(podcast.getPodcastId());
				if (!podcast.getImageURL().isEmpty()) {
					builder.setIconUri(Uri.parse(podcast.getImageURL()));
				} else {
					builder.setIconBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.station_image));
				}
				builder.setTitle(podcast.getTitle());
				builder.setSubtitle(getPodcastFormattedDate(podcast.getDate()).toUpperCase());
				mediaItems.add(new MediaBrowserCompat.MediaItem(builder.build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
			}
		}
		// Results are sent synchronously, so the browser gets the list before this method returns.
		result.sendResult(mediaItems);
	}

	/**
	 * Reloads every podcast playlist and its episodes with one request. It wipes all stored
	 * playlists and episodes, then rebuilds them. As in downloadPlaylistData, every outcome ends
	 * in onSuccess.
	 */
	public static void preloadAndroidAutoPodcasts(final Context activity, final CompletionHandler handler) {
		// Fetch all playlists and populate Realm (includes podcasts)
		String query = Utility.buildBaseUrl(activity) + "/rest/carbon/api/playlists?isPodcast=1&items=10";
		BrandedJsonObjectRequest jsonArrayRequest = new BrandedJsonObjectRequest(activity, Request.Method.GET, query, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Realm realm = Realm.getDefaultInstance();
				if (realm != null) {
					try {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
						sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
						// PLAYLISTS
						if (response.has("playlists")) {
							// Playlists and all episodes are cleared together and committed before
							// parsing, so a failed parse leaves the store empty or partly filled.
							realm.beginTransaction();
							RealmResults<PodcastPlaylist> playlists = realm.where(PodcastPlaylist.class).findAll();
							playlists.deleteAllFromRealm();
							RealmResults<Podcast> listOfPodcasts = realm.where(Podcast.class).findAll();
							listOfPodcasts.deleteAllFromRealm();
							realm.commitTransaction();
							JSONArray responseArray = response.getJSONArray("playlists");
							// Every playlist and episode in the response is written in one
							// transaction; a JSON error cancels all of it at once.
							realm.beginTransaction();
							for (int i = 0; i < responseArray.length(); i++) {
								JSONObject result = responseArray.getJSONObject(i);
								// Episodes are only created for playlists that have an id, title
								// and modified time; the items of a skipped playlist are dropped
								// with it.
								if (result.has("_id") && result.has("title") && result.has("modifiedGmt")) {
									PodcastPlaylist newPlaylist = realm.createObject(PodcastPlaylist.class);
									String playlistId = result.getString("_id");
									newPlaylist.setPlaylistId(playlistId);
									newPlaylist.setTitle(result.getString("title"));
									if (result.has("externalFeed")) {
										JSONObject externalFeed = result.getJSONObject("externalFeed");
										if (externalFeed.has("description") && externalFeed.has("thumbnail")) {
											String thumbnail = externalFeed.getString("thumbnail");
											newPlaylist.setDescription(externalFeed.getString("description"));
											newPlaylist.setThumbnail(CarbonHelper.parseCarbonURL(thumbnail, activity));
										}
									}
									try {
										newPlaylist.setUpdated(sdf.parse(result.getString("modifiedGmt")));
									} catch (ParseException e) { e.printStackTrace(); }
									// PODCASTS
									if (result.has("items")) {
										// Episodes are tied to their parent through the playlist
										// id read above, which the per-playlist queries and
										// autoPlayNext later filter on.
										JSONArray items = result.getJSONArray("items");
										for (int j = 0; j < items.length(); j++) {
											JSONObject podcastInfo = items.getJSONObject(j);
											Podcast podcast = realm.createObject(Podcast.class);
											if (podcastInfo.has("url")) podcast.setPodcastURL(podcastInfo.getString("url"));
											if (podcastInfo.has("_id")) podcast.setPodcastId(podcastInfo.getString("_id"));
											podcast.setPlaylistId(playlistId);
											if (podcastInfo.has("title")) podcast.setTitle(Html.fromHtml(podcastInfo.getString("title")).toString());
											if (podcastInfo.has("thumbnail")) podcast.setImageURL(CarbonHelper.parseCarbonURL(podcastInfo.getString("thumbnail"), activity));
											if (podcastInfo.has("showName")) podcast.setShow(podcastInfo.getString("showName"));
											if (podcastInfo.has("duration")) podcast.setDuration((int) Math.round(Double.parseDouble(podcastInfo.getString("duration"))) / 60);
											if (podcastInfo.has("segmentName")) podcast.setSegment(podcastInfo.getString("segmentName"));
											if (podcastInfo.has("description")) podcast.setSummary(podcastInfo.getString("description"));
											if (podcastInfo.has("createdGmt")) {
												String date = podcastInfo.getString("createdGmt");
												try {
													podcast.setDate(sdf.parse(date));
												} catch (ParseException e) {
													e.printStackTrace();
													Calendar cal = Calendar.getInstance();
													cal.add(Calendar.DATE, -1);
													podcast.setDate(cal.getTime());
												}
											} else {
												podcast.setDate(new Date());
											}
										}
									}
								}
							}
							// A single commit makes the rebuilt set visible to readers all at
							// once.
							realm.commitTransaction();
						}
						handler.onSuccess();
					} catch (JSONException e) {
						// Cancels the combined insert transaction, while the committed deletions
						// remain.
						e.printStackTrace();
						if (realm.isInTransaction()) {
							realm.cancelTransaction();
						}
						handler.onSuccess();
					}
					realm.close();
				}
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				// Errors are logged and still reported as onSuccess, so a waiting caller always
				// continues.
				VolleyLog.e("Error: ", error.getMessage());
				handler.onSuccess();
				System.out.println(error);
			}
		});
		VolleySingleton.getInstance(activity).addToRequestQueue(jsonArrayRequest);
	}

}
