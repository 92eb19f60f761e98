/*
 * Home screen fragment: it points the parent's list loading at the homepage endpoint, preloads an
 * interstitial ad unless ads are hidden, and checks a remote force-update config on every resume.
 * The interstitial is shown at most once per view lifetime. A one-shot flag is cleared on the
 * first show attempt and reset in onDestroyView. A new ad is loaded after each dismissal. When the
 * config calls for an update the device can install, a non-cancelable dialog sends the user to a
 * download page or the Play Store, and any pending deep link is saved to preferences.
 */
package com.quarotor.branded;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.DebugLog;
import com.quarotor.branded.model.VolleySingleton;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends VerticalFragment
{
	public static final String homeEndpoint = "/app-homepage/";
	private final static String analyticsScreenClass = "Home Screen";
	/**
	 * Null until a load succeeds. It is cleared on a failed load and once the ad is shown, so one
	 * ad object is never shown twice.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Keeps the last force-update dialog so that repeated resume checks do not stack several
	 * dialogs.
	 */
	private Dialog d = null;
	/**
	 * One-shot gate for showInterstitial; onDestroyView sets it back to true.
	 */
	public boolean shouldShowInterstitial = true;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// When ads are hidden, nothing is loaded, mInterstitialAd stays null and showInterstitial
		// shows nothing.
		if (!BrandedApplication.getContext().isAdsHidden())
		{
			createAndLoadInterstitial();
		}
	}
	
	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		//load the home screen page of the app
		isHome = true;
		// These fields are assigned before the parent's onCreateView runs below.
		dfpPathSuffix = "homepage";
		requestUrl = Utility.buildBaseUrl(getActivity()) + homeEndpoint;
		
		// Sends at most once while the application's sent flag stays true.
		sendToDstillery();
		
		//the parent fragment does the standard work of loading the list of items
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
	}
	
	@Override public void onDestroyView()
	{
		super.onDestroyView();
		// Lets the next view of this fragment show an interstitial again.
		shouldShowInterstitial = true;
	}
	
	@Override public void onResume()
	{
		// Runs on every resume, so a user who returns from the store without updating is checked
		// and prompted again.
		downloadForceUpdate();
		Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.HOME, analyticsScreenClass, null, null, null, getActivity());
		super.onResume();
	}
	
	@Override public void onPause()
	{
		super.onPause();
	}
	
	private void createAndLoadInterstitial()
	{
		AdManagerAdRequest.Builder adBuilder = new AdManagerAdRequest.Builder();
		adBuilder.addCustomTargeting("pos", "interstitial");
		adBuilder.addCustomTargeting("genre", Utility.dfpGenreCustomTargeting());
		
		// A detached fragment has no activity, so no ad is requested and mInterstitialAd keeps its
		// current value.
		if( getActivity() != null )
		{
			InterstitialAd.load(getActivity(), Utility.buildDFPPath("interstitial", getActivity()), adBuilder.build(), new InterstitialAdLoadCallback()
			{
				@Override public void onAdLoaded(InterstitialAd interstitialAd)
				{
					DebugLog.log(getActivity(), "INTERSTITIAL AD LOADED");
					mInterstitialAd = interstitialAd;
				}

				@Override public void onAdFailedToLoad(LoadAdError loadAdError)
				{
					DebugLog.log(getActivity(), "INTERSTITIAL AD FAILED");
					mInterstitialAd = null;
				}

			});
		}
	}
	
	public void showInterstitial() {
		if(shouldShowInterstitial) {
			// Cleared before the null check, so a call made while no ad is loaded still uses up
			// this view's single chance.
			shouldShowInterstitial = false;
			if (mInterstitialAd != null)
			{
				mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
				{
					@Override public void onAdDismissedFullScreenContent()
					{
						// Dismissal starts loading a fresh ad for a later show.
						createAndLoadInterstitial();
					}

					@Override public void onAdFailedToShowFullScreenContent(AdError adError)
					{

					}

					@Override public void onAdShowedFullScreenContent()
					{
						// Dropped as soon as it shows; the next ad comes from the reload on
						// dismissal.
						mInterstitialAd = null;
					}
				});
				// Without an activity the callback is attached but the ad is neither shown nor
				// released.
				if( getActivity() != null )
				{
					DebugLog.log(getActivity(), "INTERSTITIAL AD SHOWN");
					mInterstitialAd.show(getActivity());
				}
			}
		}
	}
	
	private void downloadForceUpdate()
	{
		BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(
			getActivity(),
			Request.Method.GET,
			getString(R.string.force_update_url),
			null,
			new Response.Listener<JSONObject>()
			{
				@Override public void onResponse(final JSONObject response)
				{
					//make sure that the fragment is still attached to an activity and has not been destroyed by Android
					if (!isAdded())
					{
						return;
					}
					
					try
					{
						if (response.has("data"))
						{
							JSONObject dataObject = response.getJSONObject("data");
							// The update applies only when forceUpdate reads "1" and both version
							// and minOSVersion are present; otherwise the response is ignored.
							if (dataObject.has("forceUpdate") && dataObject.getString("forceUpdate").equals("1") && dataObject.has("version") && dataObject.has("minOSVersion"))
							{
								String newAppVersion = dataObject.getString("version");
								String newAppOSVersion = dataObject.getString("minOSVersion");
								String currentAppVersion = null;
								PackageInfo pInfo = null;
								try
								{
									pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
								}
								catch (PackageManager.NameNotFoundException e)
								{
									e.printStackTrace();
								}

								// Proceeds when Utility.versionCompare gives zero or less for
								// minOSVersion against the device API level as a string, e.g. "21"
								// against "33". Devices below the minimum are never prompted to
								// update.
								if (Utility.versionCompare(newAppOSVersion, String.valueOf(Build.VERSION.SDK_INT)) < 0 || Utility.versionCompare(newAppOSVersion, String.valueOf(Build.VERSION.SDK_INT)) == 0)
								{
									currentAppVersion = pInfo.versionName;

									System.out.println("*** STORE VERSION " + newAppVersion);
									System.out.println("*** CURRENT VERSION " + currentAppVersion);
									System.out.println(Utility.versionCompare(currentAppVersion, newAppVersion));
									// Prompts only when the installed versionName compares below
									// the version from the config.
									if (Utility.versionCompare(currentAppVersion, newAppVersion) < 0)
									{
										showForceUpdateAlert();
										// Stores the deep link so it can still be used after the
										// user comes back from updating.
										savePendingDeepLink();
									}
								}
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			},
			new Response.ErrorListener()
			{
				// Failed requests are ignored, so a network error never shows the dialog.
				@Override public void onErrorResponse(VolleyError error)
				{

				}
			}
		);

		VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
	}
	
	private void sendToDstillery()
	{
		if (BrandedApplication.getContext().isDstilleryDeviceIdSent() == false)
		{
			// Set before sending, so a later screen creation does not send a second time.
			BrandedApplication.getContext().setDstilleryDeviceIdSent(true);
			Analytics.getInstance(getContext()).sendToDstillery();
		}
	}
	
	private void showForceUpdateAlert()
	{
		// Builds a new dialog only when none exists or the previous one is no longer showing.
		if (d == null || !d.isShowing())
		{
			// Cannot be cancelled by back or outside taps; the only button opens the download
			// link.
			d = new AlertDialog.Builder(getActivity())
				.setTitle("New Update")
				.setMessage(getString(R.string.force_update))
				.setPositiveButton("Update", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						openDownloadLink(getActivity());
					}
				})
				.setCancelable(false)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
		}
	}
	
	private void savePendingDeepLink()
	{
		//save pending deep link so we can send user to content when they click the update, then come back to the app
		if (((MainActivity) getActivity()).deepLinkURL != null && !(((MainActivity) getActivity()).deepLinkURL.isEmpty()))
		{
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences.Editor prefsEditor = getActivity().getSharedPreferences("com.quarotor.branded", 0).edit();
			prefsEditor.putString("pendingDeepLinkURL", ((MainActivity) getActivity()).deepLinkURL);
			prefsEditor.apply();
		}
	}
	
	static void openDownloadLink(Activity activity)
	{
		String pageUrlFromResource = activity.getString(R.string.download_page_url);
		
		//if they entered a value for the download_page_url resource, use that
		if (pageUrlFromResource != null && !pageUrlFromResource.isEmpty())
		{
			// Appends the current time in milliseconds as the query, so each opening uses a
			// distinct URL.
			String finalUrl = pageUrlFromResource + "?" + ((new Date()).getTime());
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
		}
		//otherwise send them to the Play Store URL
		else
		{
			String appPackageName = activity.getPackageName();
			try {
				// Tries the market scheme first; if no app handles it, the fallback opens the Play
				// Store web page for the same package.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		}
	}
}
