// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: an API a
// GoogleApiClient is built for (only LocationServices.API here, which needs nothing set up).
package com.google.android.gms.common.api;

public final class Api {

    public Api() {
    }
}
