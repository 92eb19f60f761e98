// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// Only a Package hands these out, and there are none here (see Offerings).
package com.revenuecat.purchases.models;

public abstract class StoreProduct {

    public abstract String getSku();

    public abstract Price getPrice();
}
