// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// Purchases: the shared instance. There are no products to offer (getOfferings reports an error) and a purchase fails;
// the customer has no active entitlement unless a test has granted one through the test-only grantEntitlementForTest
// (reached from tests via PurchasesTestAccess). Callbacks arrive on the main thread, as the SDK delivers them.
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;

import java.util.LinkedHashMap;
import java.util.Map;

public class Purchases {

    private static final String TAG = "[Purchases]";

    private static Purchases sharedInstance;
    private static boolean debugLogsEnabled = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // identifier -> entitlement; only grantEntitlementForTest adds any, always active
    private final Map<String, EntitlementInfo> entitlements = new LinkedHashMap<>();

    private Purchases() {
    }

    public static Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases();
        debugLog("configured; no store here, so billing answers unpaid");
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Purchases.configure has not been called");
        }
        return sharedInstance;
    }

    public static void setDebugLogsEnabled(boolean enabled) {
        debugLogsEnabled = enabled;
    }

    // Test-only: the configured customer now holds this entitlement, active, as if it had been bought.
    static void grantEntitlementForTest(String identifier) {
        Purchases purchases = getSharedInstance();
        synchronized (purchases.entitlements) {
            purchases.entitlements.put(identifier, new EntitlementInfo(true));
        }
    }

    public void getOfferings(final ReceiveOfferingsCallback callback) {
        debugLog("getOfferings failed: no store to list products from");
        final PurchasesError error = new PurchasesError();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    // Fails (not cancelled): there is no store to buy from.
    public void purchase(PurchaseParams purchaseParams, final PurchaseCallback callback) {
        debugLog("purchase failed: no store to buy from");
        final PurchasesError error = new PurchasesError();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error, false);
            }
        });
    }

    public void getCustomerInfo(final ReceiveCustomerInfoCallback callback) {
        final CustomerInfo customerInfo = currentCustomerInfo();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceived(customerInfo);
            }
        });
    }

    public void restorePurchases(final ReceiveCustomerInfoCallback callback) {
        final CustomerInfo customerInfo = currentCustomerInfo();
        debugLog("restorePurchases: nothing to restore from a store");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceived(customerInfo);
            }
        });
    }

    public void logIn(String newAppUserID) {
        debugLog("logIn as " + newAppUserID);
    }

    public void setEmail(String email) {
        debugLog("setEmail " + email);
    }

    private CustomerInfo currentCustomerInfo() {
        synchronized (entitlements) {
            return new CustomerInfo(new EntitlementInfos(new LinkedHashMap<>(entitlements)));
        }
    }

    private static void debugLog(String message) {
        if (debugLogsEnabled) {
            Log.d(TAG, message);
        }
    }
}
