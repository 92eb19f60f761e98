// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: the name of
// an API a GoogleApiClient is built for.
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
