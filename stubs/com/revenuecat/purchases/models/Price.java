// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// Only a StoreProduct hands these out, and there are none here (see Offerings).
package com.revenuecat.purchases.models;

public abstract class Price {

    public abstract String getFormatted();

    public abstract long getAmountMicros();

    public abstract String getCurrencyCode();
}
