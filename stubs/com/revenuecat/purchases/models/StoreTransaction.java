// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid, so no purchase
// completes and no transaction is made.
package com.revenuecat.purchases.models;

public abstract class StoreTransaction {

    public abstract String getOrderId();
}
