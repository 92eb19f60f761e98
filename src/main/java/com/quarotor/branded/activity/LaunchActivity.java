package com.quarotor.branded.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.AlertHelper;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CompletionHandler;
import com.quarotor.branded.model.DebugLog;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.service.PodcastService;

import io.realm.Realm;
import io.realm.RealmResults;

public class LaunchActivity extends AppCompatActivity {

    // ImageView for loading sponsor logo.
    private ImageView dfpNativeAdImageView;

    // The RelativeLayout and TextView for loading branding.
    private TextView loadingTextView;
    private RelativeLayout bottomView;

    // The RelativeLayout for the entire view (used for touch events).
    private RelativeLayout mainView;

    // Google analytics tracking ID
    private static final String analyticsTrackingId = "YOUR_ANALYTICS_TRACKING_ID";

    // Analytics category
    private static final String analyticsCategory = "Branded App - Loading Sponsor";

    // Analytics campaign and network
    private String analyticsCampaign = "";
    private String analyticsNetwork = "";

    // Native custom format ad that contains custom assets.
    private NativeCustomFormatAd customTemplateAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the layout.
        if (getResources().getBoolean(R.bool.isTablet)) {
            setContentView(R.layout.activity_launch_tablet);
        } else {
            setContentView(R.layout.activity_launch);
        }

        // Setup views.
        mainView = (RelativeLayout) findViewById(R.id.mainView);
        bottomView = (RelativeLayout) findViewById(R.id.bottomView);
        dfpNativeAdImageView = (ImageView) findViewById(R.id.dfpNativeAdImageView);

        // Preload Android Auto podcast data.
        PodcastService.preloadAndroidAutoPodcasts(this, new CompletionHandler() {
            @Override
            public void onSuccess() {
                // Do nothing.
            }

            @Override
            public void onFailure() {
                // Do nothing.
            }
        });

        // Download and import the alert channels.
        AlertHelper.downloadAndImportAlertChannels();

        // Set the ad timer and ads hidden settings before downloading the settings.
        Setting.setAppLoadingAdTimerSetting();

        Setting.setAdsHiddenSetting();

        Setting.downloadAndImportSettings();

        // Log app startup
        DebugLog.log(this, "App Session Start");

        // Log app startup to analytics.
        Analytics.getInstance(this).trackFirebaseScreenViewEvent(Analytics.ScreenType.HOME, "App Started", null, null, null, this);

        if (!BrandedApplication.getContext().isAdsHidden()) {

            // Show the custom native ad.
            loadNativeCustomAd();

            // Text showing that the app is loading.
            createLoadingText();

            // Splash screen timer.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSplash();
                }
            }, BrandedApplication.getContext().getSplashScreenInterval());

            // Gesture detector.
            MainViewSwipeGestureDetector mainViewGestureDetector = new MainViewSwipeGestureDetector();
            final GestureDetector mainViewGestureDetectorBridge = new GestureDetector(this, mainViewGestureDetector);

            View.OnTouchListener mainViewTouchListener = new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    return mainViewGestureDetectorBridge.onTouchEvent(event);
                }
            };

            mainView.setOnTouchListener(mainViewTouchListener);

        } else {

            hideSplash();

        }

    }

    private void hideSplash() {

        if (!isFinishing()) {

            // Hide the splash and show the main screen.
            Intent intent = new Intent(this, MainActivity.class);

            // Bring an existing main screen to the front instead of creating a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            startActivity(intent);
            finish();

        }

    }

    private void createLoadingText() {
        loadingTextView = new TextView(this);
        loadingTextView.setPadding(Utility.pixelsFromDP(this, 10), 0, Utility.pixelsFromDP(this, 10), 0);
        loadingTextView.setTextColor(getResources().getColor(R.color.splash_text_color));
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loadingTextView.setTypeface(null, Typeface.BOLD);
        loadingTextView.setLines(2);
        loadingTextView.setEllipsize(TextUtils.TruncateAt.END);
        loadingTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utility.pixelsFromDP(this, 65));
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        loadingTextView.setLayoutParams(params);

        String loadingAppText = "LOADING " + getString(R.string.app_label);

        // Load the custom application loading text from Realm, if it exists.
        // Realm query
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Setting> realmResults = realm.where(Setting.class).equalTo("settingName", "appLoadingBrandText").findAll();
        if (realmResults.size() == 1) {
            Setting realmSetting = realmResults.first();
            String realmSettingValue = realmSetting.getSettingValue();
            if (!realmSettingValue.isEmpty()) {
                loadingAppText = realmSettingValue;
            }
        }
        realm.close();

        // Replace "\N" with line breaks.
        loadingTextView.setText(loadingAppText.toUpperCase().replace("\\N", "\n"));

        bottomView.addView(loadingTextView);

        startLoadingTextAnimation();
    }

    private void loadNativeCustomAd() {

        // Create an AdLoader for the loading ad unit.
        AdLoader adLoader = new AdLoader.Builder(this, Utility.buildDFPPath("loading", this))
                .forCustomFormatAd("10042745",
                        new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                            @Override
                            public void onCustomFormatAdLoaded(NativeCustomFormatAd ad) {
                                // Show the ad.
                                customTemplateAd = ad;

                                // Read the assets that the loaded ad provides.
                                for (int i = 0; i < ad.getAvailableAssetNames().size(); i++) {

                                    String currentAsset = ad.getAvailableAssetNames().get(i);

                                    if (currentAsset.equals("image")) {
                                        NativeAd.Image image = ad.getImage("image");
                                        Drawable dfpNativeAdBitmap = image.getDrawable();
                                        // Set the logo on the splash view.
                                        dfpNativeAdImageView.setImageDrawable(dfpNativeAdBitmap);

                                    } else if (currentAsset.equals("campaign")) { // Campaign
                                        analyticsCampaign = ad.getText("campaign").toString();
                                    } else if (currentAsset.equals("network")) { // Network
                                        analyticsNetwork = ad.getText("network").toString();
                                    }

                                }

                                // The NativeCustomFormatAd is loaded and ready to be displayed.
                                ad.recordImpression();
                            }
                        }, null).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // If DFP can't serve an ad, control should be given back to the user.
                        hideSplash();
                    }
                }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();

        AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
        builder.addCustomTargeting("genre", Utility.dfpGenreCustomTargeting()); // Add genre name.
        AdManagerAdRequest request = builder.build();
        adLoader.loadAd(request);

    }

    private void startLoadingTextAnimation()
    {
        if (loadingTextView != null) {
            AlphaAnimation alpha = new AlphaAnimation(1F, 0.1F);
            alpha.setDuration(1000);
            alpha.setRepeatMode(Animation.REVERSE);
            alpha.setRepeatCount(Animation.INFINITE);
            loadingTextView.startAnimation(alpha);
        }
    }

    class MainViewSwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        public boolean onSingleTapUp(MotionEvent e2) {

            if (customTemplateAd != null) {

                // Hide the splash and show the main screen.
                hideSplash();

                // Handle click. This will launch the ad click URL.
                customTemplateAd.performClick("image");

            }

            return true;

        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // If another gesture event came through, hide the splash screen.

            if (e1.getX() < e2.getX()) {

                // Hide the splash and show the main screen.
                hideSplash();

            }

            if (e1.getX() > e2.getX()) {

                // Hide the splash and show the main screen.
                hideSplash();

            }

            if (e1.getY() - e2.getY() > 50) {

            }

            if (e2.getY() - e1.getY() > 50) {

            }

            return true;

        }
    }

}
