// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: thrown when
// a call needs the Google Play services app, which this device does not have.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("No Google Play services app here (connection result " + errorCode + ")");
    }
}
