// Stand-in for the RevenueCat Purchases SDK (com.revenuecat.purchases:purchases, billing through Google Play),
// which Maven Central does not serve and which has no store on this host: billing answers unpaid.
package com.revenuecat.purchases;

public class CustomerInfo {

    private final String originalAppUserId;
    private final EntitlementInfos entitlements;

    CustomerInfo(String originalAppUserId, EntitlementInfos entitlements) {
        this.originalAppUserId = originalAppUserId;
        this.entitlements = entitlements;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    @Override
    public String toString() {
        return "CustomerInfo(" + originalAppUserId + ", " + entitlements + ")";
    }
}
