/*
 * The single activity that hosts the app's screens. It sets up the custom action bar and
 * navigation drawer, places MainFragment in the container on a fresh start and swaps other screens
 * in through changeFragment. Every incoming intent, at launch or later through onNewIntent, goes
 * to handleDeepLink. That method takes a url from a Today widget tap, a push payload or a saved
 * pending link and opens it with Utility.deepLink. A process lifecycle observer sets the
 * background flag on the application object and rechecks the ad-free entitlement with RevenueCat
 * on each return to the foreground.
 */
package com.quarotor.branded.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.parse.ParsePushBroadcastReceiver;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.MainFragment;
import com.quarotor.branded.NavigationDrawerFragment;
import com.quarotor.branded.R;
import com.quarotor.branded.WeatherSettingsFragment;
import com.quarotor.branded.databinding.ActionbarCustomViewBinding;
import com.quarotor.branded.helper.AlarmHelper;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.model.WeatherLocation;
import com.quarotor.branded.todaywidget.TodayAppWidget;

import io.realm.Realm;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * SharedPreferences key of a link saved for later; handleDeepLink reads it and then removes
     * it.
     */
    private static final String pendingDeepLinkKey = "pendingDeepLinkURL";

    // Navbar views (custom action bar view).
    public ImageButton imageButton;
    public ImageButton secondaryImageButton;
    public Button navBarButton;
    public TextView titleTV;
    /**
     * Public so that screens can set up the bar's controls themselves; setupActionBar starts them
     * all hidden.
     */
    public TextView scavengerHuntPointsTV;
    private LinearLayout logoContainer;
    private LinearLayout textContainer;

    /**
     * Set in onCreate; onBackPressed reads its drawer layout.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;

    // The last url the app was opened with (push, widget or pending link).
    public String deepLinkURL = null;

    // Mobile prestitial counters, kept here so they count across screens.
    public int mobilePrestitialNavCount = 0;
    public int mobilePrestitialAdRefresh = 0;

    private Realm realm;

    // the app's foreground/background moves, as its process sees them
    private final AppLifecycleListener appLifecycleListener = new AppLifecycleListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Opened before handleDeepLink runs at the end of onCreate, since deep links are given
        // this Realm; closed in onDestroy.
        realm = Realm.getDefaultInstance();

        setupActionBar();

        // Setup the drawer.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        // Watches the whole process rather than this activity, so ON_START and ON_STOP mark the
        // app as a whole coming and going; removed again in onDestroy.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleListener);

        // The sleep timer stops the players through this activity.
        AlarmHelper.getInstance(this);

        // Back to the home screen: give the home interstitial its chance.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Runs after every back-stack change, pops and pushes alike, and looks at
                // whichever fragment is now in the container.
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
                if (current instanceof MainFragment) {
                    ((MainFragment) current).showInterstitial();
                }
            }
        });

        // Only on a fresh start: after recreation the fragment manager restores the container's
        // fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Not added to the back stack, so MainFragment is the root and back from it leaves the
            // activity.
            transaction.replace(R.id.container, new MainFragment());
            transaction.commit();
        }

        handleDeepLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent rather than the launch one.
        setIntent(intent);

        handleDeepLink(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ProcessLifecycleOwner.get().getLifecycle().removeObserver(appLifecycleListener);
        realm.close();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.navbar_color)));

        ActionbarCustomViewBinding binding = ActionbarCustomViewBinding.inflate(getLayoutInflater());
        // MATCH_PARENT in both directions lets the custom view fill the whole bar.
        actionBar.setCustomView(binding.getRoot(), new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        imageButton = binding.navBarImageButton;
        secondaryImageButton = binding.navBarImageButtonSecondary;
        navBarButton = binding.navBarButton;
        titleTV = binding.titleTextView;
        scavengerHuntPointsTV = binding.scavengerHuntPointsTextView;
        logoContainer = binding.logoContainer;
        textContainer = binding.textContainer;

        // The screens turn on the buttons they use.
        imageButton.setVisibility(View.GONE);
        secondaryImageButton.setVisibility(View.GONE);
        navBarButton.setVisibility(View.GONE);
        scavengerHuntPointsTV.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);

        titleTV.setTextColor(ContextCompat.getColor(this, R.color.navbar_text_color));

        // A null title starts the bar with the logo.
        changeTitle(null);
    }

    //-----------------------------------------------------------------------------------------------
    //  Deep links the app was opened with.
    //-----------------------------------------------------------------------------------------------
    private void handleDeepLink(Intent intent) {
        String url = null;

        if (intent != null) {
            if (TodayAppWidget.DEEP_LINK_ACTION.equals(intent.getAction())) {
                // Today widget item
                url = intent.getStringExtra(TodayAppWidget.DEEP_LINK);
                // Extras are removed once read, so handling the same Intent object again finds
                // nothing to open.
                intent.removeExtra(TodayAppWidget.DEEP_LINK);
            } else if (intent.getStringExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA) != null) {
                // Push notification (or a local notification using the push payload)
                try {
                    // A malformed payload is logged and leaves url null, so the pending link below
                    // can still supply one.
                    JSONObject data = new JSONObject(intent.getStringExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA));
                    if (data.has("url")) {
                        url = data.getString("url");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.removeExtra(ParsePushBroadcastReceiver.KEY_PUSH_DATA);
            }
        }

        // A link saved while a forced update was pending
        SharedPreferences prefs = getSharedPreferences("com.quarotor.branded", MODE_PRIVATE);
        // The saved link is used only when the intent gave none, and it is removed as soon as it
        // is read so it opens once.
        if ((url == null || url.isEmpty()) && prefs.contains(pendingDeepLinkKey)) {
            url = prefs.getString(pendingDeepLinkKey, null);
            prefs.edit().remove(pendingDeepLinkKey).apply();
        }

        if (url != null && !url.isEmpty()) {
            deepLinkURL = url;

            // The campaign event is logged before navigating, for each url that is opened.
            Analytics.getInstance(this).trackFirebaseCampaignEvent(url, this);
            Utility.deepLink(url, "", this, realm);
        }
    }

    //-----------------------------------------------------------------------------------------------
    //  Screens
    //-----------------------------------------------------------------------------------------------
    public void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // Each change goes on the back stack, so back returns to the previous screen.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets a screen change go through even after state was saved, such
        // as a deep link handled while stopped; such a change can be lost if the activity is then
        // recreated.
        transaction.commitAllowingStateLoss();
    }

    public void changeTitle(String title) {
        // null shows the logo; any string, even an empty one, shows the text container instead.
        if (title == null) {
            titleTV.setText("");
            titleTV.setVisibility(View.GONE);
            textContainer.setVisibility(View.GONE);
            logoContainer.setVisibility(View.VISIBLE);
        } else {
            titleTV.setText(title);
            titleTV.setVisibility(View.VISIBLE);
            textContainer.setVisibility(View.VISIBLE);
            logoContainer.setVisibility(View.GONE);
        }
    }

    public void toggleFullScreen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar.isShowing()) {
            actionBar.hide();
        } else {
            actionBar.show();
        }
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back first closes a sub-menu if closeSubNav reports one, otherwise
        // the drawer; the screen underneath is left alone.
        DrawerLayout drawerLayout = mNavigationDrawerFragment.mDrawerLayout;
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            if (!mNavigationDrawerFragment.closeSubNav()) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            return;
        }

        // Leaving the weather settings without a location: offer the choices first.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only when no WeatherLocation is stored does the settings screen handle back itself; with
        // one or more saved, back follows the normal stack.
        if (current instanceof WeatherSettingsFragment && realm.where(WeatherLocation.class).findAll().size() == 0) {
            ((WeatherSettingsFragment) current).onBackPressed();
            return;
        }

        super.onBackPressed();
    }

    //-----------------------------------------------------------------------------------------------
    //  Ad-free entitlement
    //-----------------------------------------------------------------------------------------------
    private void checkAdFreeEntitlement() {
        // Not while a purchase is going on: AdFreeActivity settles that one.
        if (getString(R.string.revenuecat_api_key).isEmpty() || BrandedApplication.getContext().isPurchasing()) {
            // Also skipped when the revenuecat_api_key string resource is empty.
            return;
        }

        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                // Ad-free only when the entitlement named by iap_entitlement_key exists and is
                // active; an inactive one counts as not ad-free.
                EntitlementInfo adFreeEntitlement = customerInfo.getEntitlements().get(getString(R.string.iap_entitlement_key));
                boolean adFree = adFreeEntitlement != null && adFreeEntitlement.isActive();

                // Set first, and the server setting is applied after it.
                BrandedApplication.getContext().setAdsHidden(adFree);
                // the server can still hide ads for everyone
                Setting.setAdsHiddenSetting();

                SharedPreferences.Editor editor = getSharedPreferences("com.quarotor.branded", MODE_PRIVATE).edit();
                // Cached under the entitlement key, so the last known state survives restarts; the
                // error path below leaves this cache unchanged.
                editor.putBoolean(getString(R.string.iap_entitlement_key), adFree);
                editor.apply();
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                // keep the cached state
            }
        });
    }

    public class AppLifecycleListener implements LifecycleObserver {

        /**
         * Fires when the process's first activity starts, including the first launch.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToForeground() {
            BrandedApplication.getContext().setInBackground(false);

            checkAdFreeEntitlement();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground() {
            // Fires when the process's last started activity stops.
            BrandedApplication.getContext().setInBackground(true);
        }
    }
}
