// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
package com.revenuecat.purchases.interfaces;

import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.models.StoreTransaction;

public interface PurchaseCallback {

    void onCompleted(StoreTransaction storeTransaction, CustomerInfo customerInfo);

    void onError(PurchasesError error, boolean userCancelled);

}
