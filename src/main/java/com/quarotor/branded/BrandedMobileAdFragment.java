/*
 * Loads Google Ad Manager ads for a fragment and fits them into its layout. There are three kinds:
 * a bottom adhesion banner pinned to the bottom of the mainView layout, a custom-format prestitial
 * that opens MobilePrestitialActivity on every Nth navigation, and an anchored unit placed in
 * anchoredUnitView. The anchored unit is a native template, a banner, or JS content hosted in a
 * child AnchoredUnitFragment. The listView and listViewTopPadding are shared by every placement:
 * each one records the list's current top padding, then resets the padding with a bottom value
 * equal to the ad's height so list content is not hidden behind the ad. The child
 * AnchoredUnitFragment reports close, collapse and expand through AnchoredUnitCallback, and those
 * callbacks resize anchoredUnitView on the UI thread.
 */
package com.quarotor.branded;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.activity.MobilePrestitialActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.DebugLog;
import com.quarotor.branded.model.Setting;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base fragment for screens that carry ads; subclasses set listView and dfpPathSuffix and call the
 * load methods with their root view.
 */
public class BrandedMobileAdFragment extends BrandedFragment implements AnchoredUnitFragment.AnchoredUnitCallback{

    /**
     * Container for the anchored unit, looked up by loadAnchoredUnit; the show and callback
     * methods do nothing useful until it is set.
     */
    public FrameLayout anchoredUnitView;
    /**
     * Child fragment currently hosting JS anchored content, kept so anchoredUnitClosed can remove
     * it.
     */
    public AnchoredUnitFragment auFragment;
    /**
     * Stored by onCreateView and used to inflate the native template, so onCreateView must run
     * before a native anchored ad is shown.
     */
    private LayoutInflater inflater;

    public ListView listView;
    /**
     * Top padding captured before each padding change, so only the bottom padding is altered and
     * the top is put back unchanged.
     */
    private int listViewTopPadding;

    /**
     * Created once on the first loadBottomBanner call; later calls reuse it and only send a new
     * request.
     */
    public AdManagerAdView bottomBannerView;
    public RelativeLayout bottomBannerViewContainer;
    public boolean anchoredUnitExpandedUponScrolling = false;

    /**
     * Appended to the ad path; the bottom banner uses it with "-adhesion" added, e.g. "categories"
     * becomes "categories-adhesion".
     */
    public String dfpPathSuffix = "";
    /**
     * Extra "pos" targeting values sent with every bottom banner request after the device-specific
     * value.
     */
    private List<String> additionalDFPTargetingBottom = new ArrayList<>(Arrays.asList("bottomapp320"));

    /**
     * Reference size of the small native template; only the ratio height/width is used, to size
     * the anchored container.
     */
    private final double smallNativeTemplateHeight = 91.0;
    private final double smallNativeTemplateWidth = 355.0;

    public BrandedMobileAdFragment() {

    }

    @Override
    public void onAttach(Context context) { super.onAttach(context); }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Builds the bottom banner on first use, then sends a targeted request; when ads are hidden it
     * collapses the banner area instead.
     */
    public void loadBottomBanner(String adUnitPath, View view) {

        if(!BrandedApplication.getContext().isAdsHidden()) {

            boolean isTablet = getResources().getBoolean(R.bool.isTablet);

            // The view tree is built only here, so a second call never adds a second container to
            // mainView.
            if(bottomBannerView == null) {

                bottomBannerView = new AdManagerAdView(getActivity());
                // Height of the requested size in pixels, used both for the ad view's height and
                // for the list's bottom padding once loaded.
                int finalAdHeightInPixels = isTablet ? AdSize.LEADERBOARD.getHeightInPixels(getActivity()) : AdSize.BANNER.getHeightInPixels(getActivity());

                if (isTablet) {
                    bottomBannerView.setAdSizes(AdSize.LEADERBOARD);
                }
                else { //phone
                    bottomBannerView.setAdSizes(AdSize.BANNER);
                }
                bottomBannerView.setAdUnitId(adUnitPath);

                //Using a RelativeLayout to center it
                bottomBannerViewContainer = new RelativeLayout(getActivity());
                bottomBannerViewContainer.setBackgroundColor(Color.parseColor("#cecece"));

                // The passed root view must contain a RelativeLayout with id mainView, or the cast
                // and addView fail.
                RelativeLayout mainView = (RelativeLayout) view.findViewById(R.id.mainView);
                RelativeLayout.LayoutParams bannerRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Pins the container to the bottom of mainView so it overlays the list's lower
                // edge.
                bannerRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
                mainView.addView(bottomBannerViewContainer, bannerRelativeLayoutParams);

                RelativeLayout.LayoutParams adRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, finalAdHeightInPixels);
                adRelativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                adRelativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bottomBannerViewContainer.addView(bottomBannerView, adRelativeLayoutParams);

                bottomBannerView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                        // The load can finish after the fragment is detached, so nothing is
                        // touched unless it is still added and has an activity.
                        if (isAdded() && getActivity() != null) {

                            System.out.println("320H LOADED!");
                            if (listView != null) {
                                listViewTopPadding = listView.getPaddingTop();
                            }

                            getActivity().runOnUiThread((new Runnable() {
                                public void run() {
                                    if (isAdded()) {
                                        if (listView != null) {
                                            // Bottom padding is the ad height plus 10dp, matching
                                            // the 5dp top and 5dp bottom margins set on the banner
                                            // below, so the last row scrolls fully above the
                                            // banner.
                                            listView.setPadding(0, listViewTopPadding, 0, finalAdHeightInPixels + (int) Utility.pixelsFromDP(getActivity(), 10.0f));
                                        }
                                        if (bottomBannerViewContainer != null) {
                                            bottomBannerViewContainer.setVisibility(View.VISIBLE);
                                        }

                                        if (bottomBannerView != null) {
                                            // The margins are changed on the existing params
                                            // object in place without a new setLayoutParams call.
                                            RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams) bottomBannerView.getLayoutParams();
                                            bannerParams.topMargin = (int) Utility.pixelsFromDP(getActivity(), 5.0f);
                                            bannerParams.bottomMargin = (int) Utility.pixelsFromDP(getActivity(), 5.0f);
                                        }
                                    }
                                }
                            }));
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {

                        if(isAdded() && getActivity() != null) {

                            System.out.println("320H FAILED TO LOAD");
                            if (listView != null) {
                                listViewTopPadding = listView.getPaddingTop();
                            }

                            getActivity().runOnUiThread((new Runnable() {
                                public void run() {
                                    // On failure the bottom padding drops to 0 and the container
                                    // is hidden, so no empty strip remains.
                                    if (listView != null) {
                                        listView.setPadding(0, listViewTopPadding, 0, 0);
                                    }
                                    if (bottomBannerViewContainer != null) {
                                        bottomBannerViewContainer.setVisibility(View.GONE);
                                    }
                                }
                            }));
                        }
                    }
                });
            }

            AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();

            // Device size value comes first, e.g. a phone sends pos = ["320a", "bottomapp320"] and
            // a tablet ["728a", "bottomapp320"].
            List<String> posTargeting = new ArrayList<String>();
            if(isTablet){
                posTargeting.add("728a");
            }
            else{ //phone
                posTargeting.add("320a");
            }
            posTargeting.addAll(additionalDFPTargetingBottom);
            adRequest.addCustomTargeting("pos",posTargeting);
            adRequest.addCustomTargeting("genre",Utility.dfpGenreCustomTargeting());
            if(getActivity() != null) {
                // Sent only when an activity is attached.
                Utility.loadDFPRequest(getActivity(), adRequest, bottomBannerView, dfpPathSuffix + "-adhesion");
            }
        }
        else{
            if (listView != null) {
                listViewTopPadding = listView.getPaddingTop();
            }

            getActivity().runOnUiThread((new Runnable() {
                public void run() {
                    if (listView != null) {
                        listView.setPadding(0, listViewTopPadding, 0, 0);
                    }
                    if (bottomBannerViewContainer != null) {
                        bottomBannerViewContainer.setVisibility(View.GONE);
                    }
                }
            }));
        }
    }

    /**
     * Counts navigations in MainActivity and loads the prestitial only when the count reaches the
     * mpAdRefresh setting stored in Realm.
     */
    public void loadMobilePrestitial(Realm rPreStitial,String mobilePrestitialID) {

        // The loader is built on every call, but a request is sent only when the counter condition
        // below holds.
        AdLoader adLoader = new AdLoader.Builder(this.getActivity(), mobilePrestitialID)
                .forCustomFormatAd(
                        "10042145",
                        new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                            @Override
                            public void onCustomFormatAdLoaded(NativeCustomFormatAd ad) {
                                // Show the custom format.
                                List<String> assets = ad.getAvailableAssetNames();
                                // Only an asset named "js" is used; its text is handed to
                                // showMobilePrestitial.
                                for(int x=0; x<assets.size(); ++x) {
                                    if (assets.get(x).equals("js")) {
                                        String jsContent = ad.getText("js").toString();
                                        showMobilePrestitial(jsContent);
                                    }
                                }
                            }
                        },
                        new NativeCustomFormatAd.OnCustomClickListener() {
                            @Override
                            public void onCustomClick(NativeCustomFormatAd ad, String s) {
                            }
                        })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        // Reads the refresh interval from the Setting table.
        RealmResults<Setting> settingRealmResults = rPreStitial.where(Setting.class).equalTo("settingName", "mpAdRefresh").findAll();
        // The stored value overrides MainActivity's interval only when exactly one row exists and
        // its value is non-empty; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if(settingRealmResults.size() == 1 && !settingRealmResults.first().getSettingValue().isEmpty()) {
            ((MainActivity)getActivity()).mobilePrestitialAdRefresh = Integer.parseInt(settingRealmResults.first().getSettingValue());
        }

        ((MainActivity)getActivity()).mobilePrestitialNavCount++;
        // With mpAdRefresh set to 3, the first two calls only count up, the third loads an ad and
        // resets the counter, and the sixth loads again.
        if(((MainActivity)getActivity()).mobilePrestitialNavCount == ((MainActivity)getActivity()).mobilePrestitialAdRefresh){
            ((MainActivity)getActivity()).mobilePrestitialNavCount = 0; //reset

            AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();
            adRequest.addCustomTargeting("genre",Utility.dfpGenreCustomTargeting());
            adLoader.loadAd(adRequest.build());
        }
    }

    /**
     * Requests one ad that may come back either as a native ad or as a banner; each kind is routed
     * to its own showAnchoredUnit overload.
     */
    public void loadAnchoredUnit(View fragmentRootView, String dfpPathSuffix, ArrayList<String> customKeywordsTargeting, ArrayList<String> customKeyValuesTargeting){

        // A null root view or a detached fragment makes the call a no-op.
        if (fragmentRootView != null) {
            anchoredUnitView = (FrameLayout) fragmentRootView.findViewById(R.id.anchoredUnitView);

            if(this.getActivity() != null) {

                boolean isTablet = getResources().getBoolean(R.bool.isTablet);

                // Banner size for phones, leaderboard for tablets;
                // showAnchoredUnit(AdManagerAdView) uses the same choice to set the container
                // height.
                AdSize size = AdSize.BANNER;
                if(isTablet){
                    size = AdSize.LEADERBOARD;
                }

                AdLoader adLoader = new AdLoader.Builder(getActivity(), Utility.buildDFPPath(dfpPathSuffix, getActivity()))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                System.out.println("HYBRID AD RECEIVED NATIVE AD!");
                                DebugLog.log(getActivity(),"HYBRID AD RECEIVED NATIVE AD!");

                                showAnchoredUnit(nativeAd);
                            }
                        }).forAdManagerAdView(new OnAdManagerAdViewLoadedListener() {
                            @Override
                            public void onAdManagerAdViewLoaded(AdManagerAdView adManagerAdView) {
                                System.out.println("HYBRID AD RECEIVED BANNER AD!");
                                DebugLog.log(getActivity(),"HYBRID AD RECEIVED BANNER AD!");

                                showAnchoredUnit(adManagerAdView);
                            }
                        }, size)
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError error) {
                                System.out.println("HYBRID BANNER AD FAILED: " + error.getMessage());
                                DebugLog.log(getActivity(),"HYBRID AD AD FAILED: " + error.getMessage());
                            }})
                        .withAdManagerAdViewOptions(new AdManagerAdViewOptions.Builder()
                                .build())
                        .build();

                AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();
                // Slot position in one value: "728h" on tablets, "320h" on phones.
                adRequest.addCustomTargeting("pos",isTablet ? "728h" : "320h");
                // Both lists must be non-null; empty lists are left out of the request rather than
                // sent as empty keys.
                if(!customKeywordsTargeting.isEmpty()){
                    adRequest.addCustomTargeting("kw",customKeywordsTargeting);
                }
                if(!customKeyValuesTargeting.isEmpty()){
                    adRequest.addCustomTargeting("kv",customKeyValuesTargeting);
                }
                adRequest.addCustomTargeting("genre",Utility.dfpGenreCustomTargeting());

                AdManagerAdRequest request = adRequest.build();
                adLoader.loadAd(request);

                System.out.println("HYBRID BANNER AD CUSTOM TARGETING: " + request.getCustomTargeting());

            }
        }
    }

    /**
     * Opens MobilePrestitialActivity with the ad's JS under the extra "nativeAdContent"; skipped
     * when the fragment is no longer added.
     */
    public void showMobilePrestitial(String jsContent) {
        if(isAdded()) {
            Intent mobilePrestitialActivityIntent = new Intent(getActivity(), MobilePrestitialActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("nativeAdContent", jsContent);
            mobilePrestitialActivityIntent.putExtras(bundle);
            startActivity(mobilePrestitialActivityIntent);
        }
    }

    /**
     * Hosts JS anchored content in a fresh AnchoredUnitFragment under the same "nativeAdContent"
     * key; replace() discards any earlier child in the container.
     */
    public void showAnchoredUnit(String jsContent) {

        if (isAdded()) {
            if(anchoredUnitView != null) {

                if (listView != null) {
                    listViewTopPadding = listView.getPaddingTop();
                }

                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                auFragment = new AnchoredUnitFragment();

                Bundle bundle = new Bundle();
                bundle.putString("nativeAdContent", jsContent);
                auFragment.setArguments(bundle);

                transaction.replace(R.id.anchoredUnitView, auFragment);
                // Allowing state loss lets the commit go through even if the activity's state was
                // already saved, when a plain commit would throw.
                transaction.commitAllowingStateLoss();

                // Start at a minimal height; the fragment reports its real size through the callbacks
                ViewGroup.LayoutParams layoutParams = anchoredUnitView.getLayoutParams();
                layoutParams.height = 1;
                anchoredUnitView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Shows a native ad in the small native template and sizes the container to the template's
     * aspect ratio.
     */
    public void showAnchoredUnit(NativeAd nativeAd) {
        if (isAdded()) {
            if(getActivity() != null) {

                if(anchoredUnitView != null) {

                    View adContentView = inflater.inflate(R.layout.native_ad_template, null);
                    TemplateView template = adContentView.findViewById(R.id.native_template);
                    template.setNativeAd(nativeAd);

                    // Clears any earlier ad so only one ad is in the container.
                    anchoredUnitView.removeAllViews();

                    if (listView != null) {
                        listViewTopPadding = listView.getPaddingTop();
                    }

                    RelativeLayout.LayoutParams adRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    adRelativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    adRelativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    anchoredUnitView.addView(template, adRelativeLayoutParams);

                    ViewGroup.LayoutParams layoutParams = anchoredUnitView.getLayoutParams();
                    // Keep the small native template's aspect ratio
                    int finalAdHeightInPixels = (int)(anchoredUnitView.getWidth() * smallNativeTemplateHeight / smallNativeTemplateWidth);

                    layoutParams.height = finalAdHeightInPixels;
                    anchoredUnitView.setLayoutParams(layoutParams);

                }
            }
        }
    }

    /**
     * Shows a banner returned by the anchored request and sets the container height to the
     * requested size's height.
     */
    public void showAnchoredUnit(AdManagerAdView bannerView) {
        if (isAdded()) {
            if(anchoredUnitView != null) {
                anchoredUnitView.removeAllViews();

                if(listView != null){
                    listViewTopPadding = listView.getPaddingTop();
                }

                RelativeLayout.LayoutParams adRelativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                adRelativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                adRelativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                anchoredUnitView.addView(bannerView, adRelativeLayoutParams);

                ViewGroup.LayoutParams layoutParams = anchoredUnitView.getLayoutParams();

                boolean isTablet = getResources().getBoolean(R.bool.isTablet);

                //The returned ad's size is unknown, so set the height to match the requested size
                AdSize size = AdSize.BANNER;
                if(isTablet){
                    size = AdSize.LEADERBOARD;
                }

                // The height in dp is converted with Utility.pixelsFromDP, e.g. 50dp for BANNER on
                // a phone.
                layoutParams.height = (int)Utility.pixelsFromDP(getActivity(), size.getHeight());

                anchoredUnitView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Collapses the container to zero height, removes the hosting child fragment and its views,
     * and restores the list padding with no bottom space.
     */
    public void anchoredUnitClosed() {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                //Hide the anchored unit on the UI thread
                ViewGroup.LayoutParams layoutParams = anchoredUnitView.getLayoutParams();
                layoutParams.height = 0;
                anchoredUnitView.setLayoutParams(layoutParams);

                FragmentManager fragmentManager = getChildFragmentManager();
                // Native and banner ads never create auFragment, so the null check covers closing
                // those.
                if(auFragment != null) {
                    fragmentManager.beginTransaction().remove(auFragment).commitAllowingStateLoss();
                }
                anchoredUnitView.removeAllViews();

                if (listView != null) {
                    listView.setPadding(0, listViewTopPadding, 0, 0);
                }
            }
        });
    }

    /**
     * The child reports its collapsed height in dp; the container and the list's bottom padding
     * both take that height in pixels.
     */
    public void anchoredUnitCollapsed(int adSizeHeight) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams layoutParams = anchoredUnitView.getLayoutParams();
                layoutParams.height = (int) Utility.pixelsFromDP(getActivity(), adSizeHeight);
                anchoredUnitView.setLayoutParams(layoutParams);
                if (listView != null) {
                    listView.setPadding(0, listViewTopPadding, 0, (int) Utility.pixelsFromDP(getActivity(), adSizeHeight));
                }
            }
        });
    }

    /**
     * Same as collapse but with the expanded height, so the list's bottom padding grows with the
     * ad.
     */
    public void anchoredUnitExpanded(int a2ActualHeight) {
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams layoutParams = anchoredUnitView.getLayoutParams();
                layoutParams.height = (int) Utility.pixelsFromDP(getActivity(), a2ActualHeight);

                anchoredUnitView.setLayoutParams(layoutParams);
                if (listView != null) {
                    listView.setPadding(0, listViewTopPadding, 0, (int) Utility.pixelsFromDP(getActivity(), a2ActualHeight));
                }
            }
        });
    }

    /**
     * Callbacks from AnchoredUnitFragment; each delegates to the matching anchoredUnit method,
     * which moves the work onto the UI thread.
     */
    @Override
    public void adClosed() {
        anchoredUnitClosed();
    }

    @Override
    public void adCollapsed(int adSizeHeight) {
        anchoredUnitCollapsed(adSizeHeight);
    }

    @Override
    public void adExpanded(int a2ActualHeight) {
        anchoredUnitExpanded(a2ActualHeight);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
