// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: what Play
// services throws when it is installed but must be updated or enabled first. Never thrown here (there is no Play
// services to repair); AdvertisingIdClient declares it as the SDK does, so the callers' catch blocks compile.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {

    private GooglePlayServicesRepairableException() {
    }
}
