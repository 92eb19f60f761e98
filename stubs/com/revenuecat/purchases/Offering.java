// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// Only Offerings hands these out, and there are none here (see Offerings).
package com.revenuecat.purchases;

import java.util.List;

public abstract class Offering {

    public abstract List<Package> getAvailablePackages();
}
