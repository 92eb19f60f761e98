/*
 * Shows an ad-free subscription offer, sells it through RevenueCat, and switches the app to
 * ad-free once the entitlement is active. onCreate reads the launch extras, wires the buttons and
 * loads the current offering into rcPackages. displayPricing then labels the buttons, computes the
 * annual saving, and builds analyticsItems in the same order as rcPackages. Each purchase button's
 * tag indexes both lists, which subscribe relies on when it logs checkout and purchase events. A
 * successful purchase or restore goes through goAdFree, which saves the entitlement flag, updates
 * the Parse installation, restarts a playing stream and broadcasts AD_FREE_STATE.
 */
package com.quarotor.branded.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreTransaction;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.DebugLog;
import com.quarotor.branded.service.StreamService;

import java.util.ArrayList;
import java.util.List;

public class AdFreeActivity extends Activity {
    /**
     * Action of the broadcast that goAdFree sends, limited to this app's own package.
     */
    public static final String AD_FREE_STATE = "com.quarotor.irock935.AD_FREE_STATE";
    public static final String AD_FREE_PROMO_SHOWN_DATE_KEY = "adFreePromoShownDate";
    public static final String AD_FREE_PROMO_SESSION_COUNT_KEY = "adFreePromoSessionCount";
    public static final String AD_FREE_PROMO_REMINDER_SHOWN_KEY = "adFreePromoReminderShown";
    public static final int NUM_DAYS_BEFORE_SHOWING_AD_FREE_PROMO = 30;
    public static final int NUM_SESSIONS_BEFORE_SHOWING_AD_FREE_PROMO_REMINDER = 3;

    private Button monthlyButton;
    private Button annualButton;
    private Dialog progress_spinner;
    /**
     * Starts empty and is replaced by the current offering's packages. displayPricing treats index
     * 0 as monthly and index 1 as yearly.
     */
    private List<Package> rcPackages = new ArrayList<>();

    /**
     * Read from the launch extras. When true, displayPricing also logs SELECT_PROMOTION alongside
     * VIEW_PROMOTION.
     */
    private boolean userInitiated = false;
    /**
     * Sent as the promotion's LOCATION_ID. It stays empty when the launch intent does not carry
     * it.
     */
    private String locationId = "";
    /**
     * Holds one item bundle per package, in rcPackages order, so subscribe can fetch the bundle
     * for a plan by its button tag.
     */
    private ArrayList<Bundle> analyticsItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_free);

        // Without extras, userInitiated stays false and locationId stays empty.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            userInitiated = bundle.getBoolean("userInitiated");
            locationId = bundle.getString("locationId", "");
        }

        // Stays on screen while offerings load and is dismissed in both callbacks below.
        progress_spinner = Utility.LoadingSpinner(this);

        TextView titleTextView = findViewById(R.id.title_textview);
        // The {AppName} placeholder in the resource string is replaced with the app name, as in
        // the description below.
        String title = getString(R.string.ad_free_title).replace("{AppName}", getString(R.string.app_name));
        titleTextView.setText(title);

        TextView descriptionTextView = findViewById(R.id.description_textview);
        String description = getString(R.string.ad_free_description).replace("{AppName}", getString(R.string.app_name));
        descriptionTextView.setText(description);

        // The button tag is the index of its package in rcPackages
        monthlyButton = findViewById(R.id.monthly_button);
        monthlyButton.setTag(0);
        monthlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe(monthlyButton);
            }
        });

        annualButton = findViewById(R.id.annual_button);
        annualButton.setTag(1);
        annualButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscribe(annualButton);
            }
        });

        ImageButton closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close();
            }
        });

        Button restoreButton = findViewById(R.id.restore_purchases_button);
        restoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                restorePurchases();
            }
        });

        Button termsPrivacyButton =  findViewById(R.id.terms_privacy_button);
        termsPrivacyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                termsPrivacy();
            }
        });

        // rcPackages is emptied before loading, so taps made before offerings arrive find no
        // packages and subscribe does nothing.
        rcPackages.clear();
        progress_spinner.show();
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                // Skips the UI work when the activity is already finishing. If there is no current
                // offering, rcPackages stays empty and the buttons keep their layout text.
                if(!isFinishing()) {
                    progress_spinner.dismiss();

                    if (offerings.getCurrent() != null) {
                        rcPackages = offerings.getCurrent().getAvailablePackages();
                        displayPricing();
                    }
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                // On failure only the spinner is dismissed; prices stay unset and subscribe
                // ignores taps.
                if(!isFinishing()) {
                    progress_spinner.dismiss();
                }
            }
        });
    }

    private void displayPricing() {
        // Pricing, savings and analytics are set up only when the offering has exactly two
        // packages.
        if(rcPackages.size() == 2) {
            // Fraction saved by paying yearly instead of twelve monthly payments
            double savings = (rcPackages.get(0).getProduct().getPrice().getAmountMicros()/1000000.0 * 12) / (rcPackages.get(1).getProduct().getPrice().getAmountMicros()/1000000.0) - 1;
            // Html.fromHtml renders the store-formatted price in bold ahead of the period label.
            monthlyButton.setText(Html.fromHtml("<b>" + rcPackages.get(0).getProduct().getPrice().getFormatted() + "</b> / Month"));
            annualButton.setText(Html.fromHtml("<b>" + rcPackages.get(1).getProduct().getPrice().getFormatted() + "</b> / Year"));
            TextView savingsLabel = findViewById(R.id.savings_textview);
            // Example: a monthly price of 4,990,000 micros gives 4.99 × 12 = 59.88, and an annual
            // price of 49.99 gives 59.88 / 49.99 − 1 ≈ 0.1978. Flooring 19.78 yields "Save Over
            // 19% Annually".
            savingsLabel.setText("Save Over " + (int) Math.floor(savings * 100) + "% Annually");

            Bundle monthlyItems = new Bundle();
            monthlyItems.putString(FirebaseAnalytics.Param.AFFILIATION, "RevenueCat");
            monthlyItems.putString(FirebaseAnalytics.Param.ITEM_ID, rcPackages.get(0).getProduct().getSku());
            // The brand field carries the base URL built by Utility, not a product name.
            monthlyItems.putString(FirebaseAnalytics.Param.ITEM_BRAND, Utility.buildBaseUrl(this));
            monthlyItems.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ad free");
            monthlyItems.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, "monthly");
            monthlyItems.putString(FirebaseAnalytics.Param.ITEM_NAME, "Monthly Ad Free");
            monthlyItems.putString(FirebaseAnalytics.Param.PRICE, rcPackages.get(0).getProduct().getPrice().getFormatted());

            Bundle yearlyItems = new Bundle();
            yearlyItems.putString(FirebaseAnalytics.Param.AFFILIATION, "RevenueCat");
            yearlyItems.putString(FirebaseAnalytics.Param.ITEM_ID, rcPackages.get(1).getProduct().getSku());
            yearlyItems.putString(FirebaseAnalytics.Param.ITEM_BRAND, Utility.buildBaseUrl(this));
            yearlyItems.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "ad free");
            yearlyItems.putString(FirebaseAnalytics.Param.ITEM_CATEGORY2, "yearly");
            yearlyItems.putString(FirebaseAnalytics.Param.ITEM_NAME, "Yearly Ad Free");
            yearlyItems.putString(FirebaseAnalytics.Param.PRICE, rcPackages.get(1).getProduct().getPrice().getFormatted());

            // Cleared first so a repeated call leaves exactly the two bundles, in package order.
            analyticsItems.clear();
            analyticsItems.add(monthlyItems);
            analyticsItems.add(yearlyItems);

            Bundle analyticsData = new Bundle();
            analyticsData.putString(FirebaseAnalytics.Param.PROMOTION_NAME, "Ad Free Options");
            analyticsData.putString(FirebaseAnalytics.Param.LOCATION_ID, locationId);
            // Both plan bundles are attached to the promotion event as its item array.
            analyticsData.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{monthlyItems, yearlyItems});

            if(userInitiated) {
                FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_PROMOTION, analyticsData);
                DebugLog.log(this, "SELECT PROMOTION ANALYTICS EVENT: " + analyticsData);
            }

            // Logged every time pricing is displayed, whether or not the user opened the screen.
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.VIEW_PROMOTION, analyticsData);
            DebugLog.log(this, "VIEW PROMOTION ANALYTICS EVENT: " + analyticsData);
        }
    }

    private void subscribe(Button button) {
        // Guards against taps before offerings have loaded.
        if(rcPackages.size() > 0) {
            // The tag is the Integer set in onCreate; the cast unboxes it to pick the package and
            // its analytics bundle.
            int tag = (int) button.getTag();
            Package rcPackage = rcPackages.get(tag);

            // Marks the application as mid-purchase. Only the active-entitlement branch below sets
            // it back to false.
            BrandedApplication.getContext().setPurchasing(true);

            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, "Ad Free Options");
            // SELECT_ITEM and BEGIN_CHECKOUT each carry only the chosen plan's bundle.
            params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{analyticsItems.get(tag)});
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params);
            DebugLog.log(this, "SELECT ITEM ANALYTICS EVENT: " + params);

            Bundle beginCheckoutParams = new Bundle();
            beginCheckoutParams.putString(FirebaseAnalytics.Param.CURRENCY, rcPackages.get(tag).getProduct().getPrice().getCurrencyCode());
            // Micros are divided by one million; for example, 4,990,000 becomes 4.99.
            beginCheckoutParams.putDouble(FirebaseAnalytics.Param.VALUE, rcPackages.get(tag).getProduct().getPrice().getAmountMicros()/1000000.0);
            beginCheckoutParams.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{analyticsItems.get(tag)});
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, beginCheckoutParams);
            DebugLog.log(this, "BEGIN CHECKOUT ANALYTICS EVENT: " + beginCheckoutParams);

            // Starts the store purchase flow for the chosen package, with this activity as the
            // host.
            Purchases.getSharedInstance().purchase(new PurchaseParams.Builder(this, rcPackage).build(), new PurchaseCallback() {
                @Override
                public void onCompleted(@NonNull StoreTransaction transaction, @NonNull CustomerInfo customerInfo) {
                    // The entitlement to check is named by a string resource. The same lookup is
                    // used when restoring purchases.
                    EntitlementInfo adFreeEntitlement = customerInfo.getEntitlements().get(getString(R.string.iap_entitlement_key));
                    if(adFreeEntitlement != null && adFreeEntitlement.isActive()) {
                        BrandedApplication.getContext().setPurchasing(false);
                        goAdFree();

                        // Tag 0 is the monthly plan; any other tag is reported as yearly.
                        String planStr = "monthly";
                        if(tag != 0) {
                            planStr = "yearly";
                        }

                        FirebaseAnalytics.getInstance(AdFreeActivity.this).setUserProperty("app_subscriber", "TRUE");
                        FirebaseAnalytics.getInstance(AdFreeActivity.this).setUserProperty("subscription_plan", planStr);

                        Bundle params = new Bundle();
                        // The store order id becomes the analytics transaction id, and value and
                        // currency come from the purchased package.
                        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transaction.getOrderId());
                        params.putString(FirebaseAnalytics.Param.AFFILIATION, "RevenueCat");
                        params.putString(FirebaseAnalytics.Param.CURRENCY, rcPackages.get(tag).getProduct().getPrice().getCurrencyCode());
                        params.putDouble(FirebaseAnalytics.Param.VALUE, rcPackages.get(tag).getProduct().getPrice().getAmountMicros()/1000000.0);
                        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, new Parcelable[]{analyticsItems.get(tag)});

                        FirebaseAnalytics.getInstance(AdFreeActivity.this).logEvent(FirebaseAnalytics.Event.PURCHASE, params);
                        DebugLog.log(AdFreeActivity.this, "PURCHASE ANALYTICS EVENT: " + params);
                    }

                    // The screen closes after a completed transaction even if the entitlement is
                    // missing or inactive.
                    finish();
                }

                @Override
                public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                    // Errors and user cancellations also close the screen, with no message shown.
                    finish();
                }
            });
        }
    }

    /**
     * Asks RevenueCat to restore earlier purchases and checks the same entitlement as subscribe.
     */
    private void restorePurchases() {
        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                EntitlementInfo adFreeEntitlement = customerInfo.getEntitlements().get(getString(R.string.iap_entitlement_key));
                // An active entitlement unlocks ad-free mode and closes the screen. Otherwise an
                // error dialog appears and the screen stays open.
                if(adFreeEntitlement != null && adFreeEntitlement.isActive()) {
                    goAdFree();
                    finish();
                }
                else {
                    displayRestorePurchasesError();
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error) {
                displayRestorePurchasesError();
            }
        });
    }

    /**
     * The dialog's OK button has no listener, so it only dismisses the dialog.
     */
    private void displayRestorePurchasesError() {
        AlertDialog.Builder alert = new AlertDialog.Builder(AdFreeActivity.this);
        alert.setTitle("Error")
                .setMessage(getString(R.string.restore_purchases_error_message))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    private void goAdFree() {
        // Hides ads for the running process. The preference written below keeps the state across
        // restarts.
        BrandedApplication.getContext().setAdsHidden(true);

        // The flag is stored under the entitlement key itself. apply() writes it asynchronously.
        SharedPreferences purchasesPrefs = getSharedPreferences("com.quarotor.branded", MODE_PRIVATE);
        SharedPreferences.Editor editor = purchasesPrefs.edit();
        editor.putBoolean(getString(R.string.iap_entitlement_key), true);
        editor.apply();

        // Only when the Parse installation has an object id, that id becomes the RevenueCat app
        // user id. The user's email is attached if present, and the installation is marked adFree
        // and saved in the background.
        if(ParseInstallation.getCurrentInstallation() != null && ParseInstallation.getCurrentInstallation().getObjectId() != null) {
            Purchases.getSharedInstance().logIn(ParseInstallation.getCurrentInstallation().getObjectId());

            ParseUser user = ParseUser.getCurrentUser();
            if(user != null && user.getString("emailAddress") != null) {
                Purchases.getSharedInstance().setEmail(user.getString("emailAddress"));
            }

            ParseInstallation.getCurrentInstallation().put("adFree", true);
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }

        // Restart the stream so it plays without ads
        if(BrandedApplication.getContext().isPlaying()){
            // The same intent is sent twice with its action changed: stop first, then play, so the
            // service receives both commands in order.
            Intent intent = new Intent(this, StreamService.class);
            intent.setAction("com.quarotor.irock935.ACTION_PLAYER_STOP");
            ContextCompat.startForegroundService(this, intent);

            intent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
            ContextCompat.startForegroundService(this, intent);
        }

        // setPackage keeps the broadcast inside this app.
        Intent intent = new Intent(AD_FREE_STATE);
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void termsPrivacy() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // The positions in this array are the which values handled below: 0 is terms, 1 is
        // privacy, 2 is cancel.
        CharSequence[] options = new CharSequence[]{"Terms of Service", "Privacy Policy", "Cancel"};
        alert.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        dialog.dismiss();
                        // Opens the site's terms page, built from the base URL plus "/terms", in
                        // whatever app handles ACTION_VIEW.
                        Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.buildBaseUrl(AdFreeActivity.this) + "/terms"));
                        startActivity(termsIntent);
                        break;
                    case 1:
                        dialog.dismiss();
                        // Same as the terms case, but with the "/privacy" path.
                        Intent privacyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utility.buildBaseUrl(AdFreeActivity.this) + "/privacy"));
                        startActivity(privacyIntent);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * The close button ends the activity without logging anything or changing ad state.
     */
    private void close() {
        finish();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Requests a garbage collection after the activity is torn down.
        System.gc();
    }
}
