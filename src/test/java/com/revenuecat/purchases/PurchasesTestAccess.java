package com.revenuecat.purchases;

/** Test-only door to the RevenueCat stand-in's package-private test hook (no app code can reach it). */
public final class PurchasesTestAccess {
    private PurchasesTestAccess() {}

    /** The configured customer holds this entitlement, active, as if bought (Purchases.configure must have run). */
    public static void grantEntitlement(String identifier) {
        Purchases.grantEntitlementForTest(identifier);
    }
}
