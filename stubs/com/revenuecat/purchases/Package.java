// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// Only an Offering hands these out, and there are none here (see Offerings).
package com.revenuecat.purchases;

import com.revenuecat.purchases.models.StoreProduct;

public abstract class Package {

    public abstract StoreProduct getProduct();
}
