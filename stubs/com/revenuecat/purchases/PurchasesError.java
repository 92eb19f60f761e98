// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
// Why a call failed; here always that there is no store (Purchases logs it).
package com.revenuecat.purchases;

public class PurchasesError {

    PurchasesError() {
    }
}
