/*
 * Hosts one Google Ad Manager banner for podcast screens, sized LEADERBOARD on tablets and BANNER
 * otherwise, using an ad unit path built for "podcast". onCreateView creates and attaches the view
 * with a listener that shows the container when an ad loads and hides it on failure. No ad is
 * requested until refreshAd is called; it sends "pos" and "genre" targeting through
 * Utility.loadDFPRequest. onDestroyView destroys the ad view and clears the field so later calls
 * return early.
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

import java.util.ArrayList;

public class PodcastAdViewFragment extends Fragment {
    private AdManagerAdView adView;
    private FrameLayout adContainer;
    private View parentView;
    /**
     * Sent in the "pos" targeting list next to the size position on every request.
     */
    private final static String additionalDFPTargeting = "bottomapp320";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A resource boolean chooses the ad size here and the matching "pos" value in refreshAd.
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);

        parentView = inflater.inflate(R.layout.list_row_ad_podcast, container, false);

        //Setup adContainer
        adContainer = parentView.findViewById(R.id.adViewContainer);
        adView = new AdManagerAdView(getActivity());

        if (isTablet) {
            adView.setAdSizes(AdSize.LEADERBOARD);
        } else {
            adView.setAdSizes(AdSize.BANNER);
        }

        String AD_UNIT_ID = Utility.buildDFPPath("podcast", getActivity());
        adView.setAdUnitId(AD_UNIT_ID);

        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.addView(adView);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Callbacks can arrive after onDestroyView has cleared adView, so they return
                // without touching the views.
                if (adView == null || adContainer == null) {
                    return;
                }

                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);

                if (adView == null || adContainer == null) {
                    return;
                }

                adContainer.setVisibility(View.GONE);
            }
        });

        return parentView;
    }

    public void refreshAd() {
        // Returns early before onCreateView or after onDestroyView, and when the fragment is not
        // attached, since getResources below needs an attached fragment.
        if (adView == null || !isAdded()) {
            return;
        }

        //Load the ad view
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        String dfpPos;
        // "728a" goes with the tablet LEADERBOARD size and "320a" with the phone BANNER size
        // chosen in onCreateView.
        if(isTablet){
            dfpPos = "728a";
        }else{
            dfpPos = "320a";
        }

        // Create an ad request.
        AdManagerAdRequest.Builder adRequestBuilder = new AdManagerAdRequest.Builder();

        //Adding ad-targeting here
        ArrayList<String> pos = new ArrayList<>();
        pos.add(dfpPos);
        pos.add(additionalDFPTargeting);
        // Both position values are sent together as a list under the single "pos" key.
        adRequestBuilder.addCustomTargeting("pos", pos);

        //Adding genre from DFP Settings
        adRequestBuilder.addCustomTargeting("genre", Utility.dfpGenreCustomTargeting());

        // Start loading the ad.
        if (getActivity() != null) {
            Utility.loadDFPRequest(getActivity(), adRequestBuilder, adView, "podcast-adhesion");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the view hierarchy goes; clearing the field makes
        // refreshAd and the listener callbacks return early afterwards.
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
}
