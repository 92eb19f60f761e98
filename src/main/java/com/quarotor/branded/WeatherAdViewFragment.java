/*
 * Weather screen banner ad. onCreateView builds an Ad Manager banner sized for tablet or phone,
 * puts it in the layout's container and requests an ad at once through refreshAd. The listener
 * shows the container when an ad loads and hides it when loading fails. The ad view is destroyed
 * when the fragment's view goes away.
 */
package com.quarotor.branded;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class WeatherAdViewFragment extends Fragment {

	/**
	 * Sent as the second value of the "pos" key, after the size-based one.
	 */
	private static final String additionalDFPTargeting = "bottomapp320";
	private View parentView;
	private FrameLayout adContainer;
	private AdManagerAdView adView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		boolean isTablet = getResources().getBoolean(R.bool.isTablet);

		parentView = inflater.inflate(R.layout.list_row_ad_weather, container, false);

		adContainer = parentView.findViewById(R.id.adViewContainer);

		//Create a new Ad and set its size
		adView = new AdManagerAdView(getActivity());

		// The isTablet resource picks the leaderboard or the standard banner; refreshAd chooses
		// its pos value from the same flag.
		if (isTablet) {
			adView.setAdSizes(AdSize.LEADERBOARD);
		} else {
			adView.setAdSizes(AdSize.BANNER);
		}

		//Set the adUnitId
		adView.setAdUnitId(Utility.buildDFPPath("weather", getActivity()));

		if (adView.getParent() != null) {
			((ViewGroup)adView.getParent()).removeView(adView);
		}

		adContainer.addView(adView);

		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				// adView is null after onDestroyView, so a late callback leaves the container
				// alone.
				if (adView != null && adContainer != null)
					adContainer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
				if (adView != null && adContainer != null)
					adContainer.setVisibility(View.GONE);
			}
		});

		refreshAd();

		return parentView;
	}

	private void refreshAd() {
		// Does nothing once the ad view is destroyed or the fragment is detached.
		if (adView != null && isAdded()) {
			DebugLog.log(getActivity(), "REFRESHED WEATHER AD");

			boolean isTablet = getResources().getBoolean(R.bool.isTablet);

			String posTargeting = isTablet ? "728a" : "320a";

			AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();

			List<String> targeting = new ArrayList<>();
			targeting.add(posTargeting);
			targeting.add(additionalDFPTargeting);
			// Both values go under one key; a phone, for example, sends pos = [320a,
			// bottomapp320].
			adRequest.addCustomTargeting("pos", targeting);
			adRequest.addCustomTargeting("genre", Utility.dfpGenreCustomTargeting());

			if (getActivity() != null) {
				// The request is sent through Utility.loadDFPRequest, which also gets the
				// "weather-adhesion" name.
				Utility.loadDFPRequest(getActivity(), adRequest, adView, "weather-adhesion");
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Destroyed and nulled so the listener's null check treats any later callback as stale.
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
	}
}
