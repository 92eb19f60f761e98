// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// Purchases: the shared instance. There are no products to offer (getOfferings reports a store error), the customer
// has no active entitlement, and a purchase fails, unless a test has granted an entitlement through
// grantEntitlementForTest. Callbacks arrive on the main thread, as the SDK delivers them.
package com.revenuecat.purchases;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.StoreTransaction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Purchases {

    private static final String TAG = "[Purchases]";
    private static final String NO_BILLING_MESSAGE = "Billing is not available on this device";

    private static Purchases sharedInstance;
    private static boolean debugLogsEnabled = false;

    private final PurchasesConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, EntitlementInfo> entitlements = new LinkedHashMap<>();
    private String appUserID;
    private String email;

    private Purchases(PurchasesConfiguration configuration) {
        this.configuration = configuration;
        this.appUserID = "$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "");
    }

    public static Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases(configuration);
        debugLog("Purchases configured for app user " + sharedInstance.appUserID);
        return sharedInstance;
    }

    public static Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Purchases has not been configured: call Purchases.configure first.");
        }
        return sharedInstance;
    }

    public static void setDebugLogsEnabled(boolean enabled) {
        debugLogsEnabled = enabled;
    }

    /**
     * Test-only door: makes the configured customer hold the active entitlement with this identifier, as if it had
     * been bought in the store. Only tests call it; the app and its start never do.
     */
    public static void grantEntitlementForTest(String identifier) {
        Purchases purchases = getSharedInstance();
        synchronized (purchases.entitlements) {
            purchases.entitlements.put(identifier, new EntitlementInfo(identifier, true));
        }
    }

    public void getOfferings(final ReceiveOfferingsCallback callback) {
        debugLog("getOfferings: no store to fetch products from");
        final PurchasesError error = new PurchasesError(NO_BILLING_MESSAGE + ": no offerings to fetch");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    public void purchase(final PurchaseParams purchaseParams, final PurchaseCallback callback) {
        final CustomerInfo customerInfo = currentCustomerInfo();
        if (customerInfo.getEntitlements().getActive().isEmpty()) {
            debugLog("purchase of " + purchaseParams.getPackage().getProduct().getSku() + " failed: no billing");
            final PurchasesError error = new PurchasesError(NO_BILLING_MESSAGE);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error, false);
                }
            });
        } else {
            final StoreTransaction transaction = new StoreTransaction(UUID.randomUUID().toString(),
                    purchaseParams.getPackage().getProduct().getSku());
            debugLog("purchase of " + transaction.getSku() + " completed: order " + transaction.getOrderId());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted(transaction, customerInfo);
                }
            });
        }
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
        debugLog("restorePurchases: active entitlements " + customerInfo.getEntitlements().getActive().keySet());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onReceived(customerInfo);
            }
        });
    }

    public void logIn(String newAppUserID) {
        debugLog("logIn: " + appUserID + " -> " + newAppUserID);
        appUserID = newAppUserID;
    }

    public void setEmail(String email) {
        debugLog("setEmail: " + email);
        this.email = email;
    }

    private CustomerInfo currentCustomerInfo() {
        synchronized (entitlements) {
            return new CustomerInfo(appUserID, new EntitlementInfos(new LinkedHashMap<>(entitlements)));
        }
    }

    private static void debugLog(String message) {
        if (debugLogsEnabled) {
            Log.d(TAG, message);
        }
    }
}
