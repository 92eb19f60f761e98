// Stand-in for Google Play services base (play-services-base/basement), which Maven Central does not serve: the
// result codes of connecting to Play services that the other stand-ins report.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private ConnectionResult() {
    }
}
