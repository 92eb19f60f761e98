/*
 * Shows a small "listen now" bar whose button label, play/pause icon, scrolling text and click
 * actions depend on which player the app currently holds. Each resume calls setupButtonState,
 * which picks the podcast, live-stream or no-player setup and reads the current OnAir record from
 * the default Realm where it is needed. Tapping the button toggles playback by sending play or
 * stop intents to StreamService or PodcastService. Tapping anywhere else on the widget deep-links
 * to the live or podcast screen. The play/pause icon is rebuilt as a scaled, tinted bitmap
 * whenever the state changes.
 */
package com.quarotor.branded;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.GenericPodcast;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.service.PodcastService;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;

public class ListenLiveWidgetFragment extends Fragment {
	private Button listenNowButton;
	private TextView onAirTextView;
	private View parentView;
	private RelativeLayout listenLiveWidgetView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_listen_live_widget, container, false);

		listenNowButton = parentView.findViewById(R.id.listenNowButton);
		onAirTextView = parentView.findViewById(R.id.onAirTextView);
		// A TextView runs a marquee ellipsize only while it is selected, so this lets long titles
		// scroll if the layout requests a marquee.
		onAirTextView.setSelected(true);

		listenLiveWidgetView = parentView.findViewById(R.id.listenLiveWidgetView);

		return parentView;
	}

	/**
	 * Playback can start or stop while the fragment is paused, so the label, icon and listeners
	 * are rebuilt on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();

		setupButtonState();
	}

	/**
	 * Any non-null player other than PODCASTS is treated as the live stream; a null player means
	 * nothing has been played yet.
	 */
	private void setupButtonState() {
		if (BrandedApplication.getContext().getCurrentPlayer() != null) {
			if (BrandedApplication.getContext().getCurrentPlayer() == BrandedApplication.PlayerType.PODCASTS) {
				setupPodcastsButton();
			} else {
				setupListenLiveButton();
			}
		} else {
			setupDefaultButton();
		}
	}

	/**
	 * If no valid OnAir row exists, no text, icon or listener is set here, so the views keep
	 * whatever the layout or an earlier setup gave them.
	 */
	private void setupDefaultButton() {
		Realm realm = Realm.getDefaultInstance();

		OnAir onAir = realm.where(OnAir.class).findFirst();

		if (onAir != null && onAir.isValid()) {
			listenNowButton.setText(getString(R.string.listen_now));
			setPlayImage();

			// When on-demand is flagged, a fixed string replaces the show name, and a tap leads to
			// podcasts rather than live.
			if (onAir.isGoToOnDemand()) {
				onAirTextView.setText(getString(R.string.on_air_show_radio_on_demand));
			} else {
				onAirTextView.setText(onAir.getName().toUpperCase());
			}

			// The listeners query Realm again on click because this onAir object cannot be read
			// once the realm is closed below.
			listenNowButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goListenLiveOrPodcasts();
				}
			});

			listenLiveWidgetView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goListenLiveOrPodcasts();
				}
			});
		}

		realm.close();
	}

	/**
	 * The on-demand case falls back to setupDefaultButton, which opens its own Realm instance;
	 * Realm counts instances per thread, so both closes are needed.
	 */
	private void setupListenLiveButton() {
		Realm realm = Realm.getDefaultInstance();

		OnAir onAir = realm.where(OnAir.class).findFirst();

		if (onAir != null && onAir.isValid()) {
			if (onAir.isGoToOnDemand()) {
				setupDefaultButton();
			} else {
				listenNowButton.setText(getString(R.string.now_playing));

				// The pause icon is shown while audio plays, which makes the icon show the action
				// the tap will perform.
				if (BrandedApplication.getContext().isPlaying()) {
					setPauseImage();
				} else {
					setPlayImage();
				}

				onAirTextView.setText(onAir.getName().toUpperCase());

				listenNowButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playPauseListenLive();
					}
				});

				listenLiveWidgetView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goListenLive();
					}
				});
			}
		}

		realm.close();
	}

	/**
	 * Touches no Realm data. The title is replaced only when a podcast is selected, so a show
	 * "Daily" with title "Ep 5" becomes "DAILY: EP 5", and an empty show gives just "EP 5".
	 */
	private void setupPodcastsButton() {
		listenNowButton.setText(getString(R.string.now_playing));

		if (BrandedApplication.getContext().isPlaying()) {
			setPauseImage();
		} else {
			setPlayImage();
		}

		GenericPodcast genericPodcast = BrandedApplication.getContext().getSelectedPodcast();

		if (genericPodcast != null) {
			String displayText;

			if (!genericPodcast.getShow().isEmpty()) {
				displayText = genericPodcast.getShow() + ": " + genericPodcast.getTitle();
			} else {
				displayText = genericPodcast.getTitle();
			}

			onAirTextView.setText(displayText.toUpperCase());
		}

		listenNowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playPausePodcasts();
			}
		});

		listenLiveWidgetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goPodcasts();
			}
		});
	}

	/**
	 * The bitmap is scaled to 10 by 12 dp and tinted link_color with SRC_IN, which keeps its shape
	 * and replaces its colour. It sits to the right of the label with 6 dp of padding;
	 * setPauseImage differs only in its source drawable.
	 */
	private void setPlayImage() {
		BitmapDrawable playDrawable = ((BitmapDrawable) getResources().getDrawable(R.drawable.listen_live_player_play));
		Bitmap bmpPlay = playDrawable.getBitmap();
		Drawable pPlay = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bmpPlay, Utility.pixelsFromDP(getActivity(), 10), Utility.pixelsFromDP(getActivity(), 12), true));

		pPlay.setColorFilter(getResources().getColor(R.color.link_color), PorterDuff.Mode.SRC_IN);

		listenNowButton.setCompoundDrawablesWithIntrinsicBounds(null, null, pPlay, null);
		listenNowButton.setCompoundDrawablePadding(Utility.pixelsFromDP(getActivity(), 6));
	}

	private void setPauseImage() {
		BitmapDrawable pauseDrawable = ((BitmapDrawable) getResources().getDrawable(R.drawable.listen_live_player_pause));
		Bitmap bmpPause = pauseDrawable.getBitmap();
		Drawable pPause = new BitmapDrawable(getResources(), Bitmap.createScaledBitmap(bmpPause, Utility.pixelsFromDP(getActivity(), 10), Utility.pixelsFromDP(getActivity(), 12), true));

		pPause.setColorFilter(getResources().getColor(R.color.link_color), PorterDuff.Mode.SRC_IN);

		listenNowButton.setCompoundDrawablesWithIntrinsicBounds(null, null, pPause, null);
		listenNowButton.setCompoundDrawablePadding(Utility.pixelsFromDP(getActivity(), 6));
	}

	/**
	 * Nothing is written to the bundle; the widget rebuilds its state from the application and
	 * Realm on each resume.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Routes by the current on-demand flag at tap time. If there is no valid OnAir row, the tap
	 * does nothing.
	 */
	private void goListenLiveOrPodcasts() {
		Realm realm = Realm.getDefaultInstance();

		OnAir onAir = realm.where(OnAir.class).findFirst();

		if (onAir != null && onAir.isValid()) {
			if (onAir.isGoToOnDemand()) {
				goPodcasts();
			} else {
				goListenLive();
			}
		}

		realm.close();
	}

	private void goPodcasts() {
		// The cast requires the host activity to be MainActivity.
		Utility.deepLink("app://podcasts", "", (MainActivity) getActivity(), null);
	}

	private void goListenLive() {
		Utility.deepLink("app://listenlive", "", (MainActivity) getActivity(), null);
	}

	/**
	 * The icon is switched as soon as the intent is sent, without waiting for the service to
	 * confirm.
	 */
	private void playPauseListenLive() {
		if (BrandedApplication.getContext().isPlaying()) {
			stopStreamService();
			setPlayImage();
		} else {
			startStreamService();
			setPauseImage();
		}
	}

	/**
	 * With no selected podcast, a tap changes nothing. Each toggle logs two analytics events
	 * tagged "listen now bar".
	 */
	private void playPausePodcasts() {
		if (BrandedApplication.getContext().isPlaying()) {
			if (BrandedApplication.getContext().getSelectedPodcast() != null) {
				stopPodcastService();
				setPlayImage();

				Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("pause", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
				Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PAUSE, "listen now bar", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
			}
		} else {
			if (BrandedApplication.getContext().getSelectedPodcast() != null) {
				startPodcastService();
				setPauseImage();

				Analytics.getInstance(getActivity()).trackFirebasePodcastEvent("play", BrandedApplication.getContext().getSelectedPodcast(), null, getActivity());
				Analytics.getInstance(getActivity()).trackFirebasePodcastPlayerEvent(Analytics.PodcastPlayerEvent.AUDIO_PLAYBACK, "listen now bar", BrandedApplication.getContext().getSelectedPodcast(), getActivity());
			}
		}
	}

	/**
	 * Play and stop are both sent as actions through startForegroundService, so the service itself
	 * handles stopping; the podcast pair uses the same two action strings.
	 */
	private void startStreamService() {
		Intent playIntent = new Intent(getActivity(), StreamService.class);
		playIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
		ContextCompat.startForegroundService(getActivity(), playIntent);
	}

	private void stopStreamService() {
		Intent stopIntent = new Intent(getActivity(), StreamService.class);
		stopIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
		ContextCompat.startForegroundService(getActivity(), stopIntent);
	}

	private void startPodcastService() {
		Intent playIntent = new Intent(getActivity(), PodcastService.class);
		playIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
		ContextCompat.startForegroundService(getActivity(), playIntent);
	}

	private void stopPodcastService() {
		Intent stopIntent = new Intent(getActivity(), PodcastService.class);
		stopIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
		ContextCompat.startForegroundService(getActivity(), stopIntent);
	}
}
