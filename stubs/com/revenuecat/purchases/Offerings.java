// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// There is no store to fetch offerings from, so getOfferings never hands any out and none is ever made.
package com.revenuecat.purchases;

public abstract class Offerings {

    // The offering to show, or null when none is set up.
    public abstract Offering getCurrent();
}
