// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: thrown when
// a call needs the Google Play services app, which this device does not have.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services is not available on this device (ConnectionResult " + errorCode + ")");
        this.errorCode = errorCode;
    }
}
