// Stand-in for Google Play services base (play-services-basement), which Maven Central does not serve: the status
// codes the stand-ins answer with.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SIGN_IN_REQUIRED = 4;
    public static final int RESOLUTION_REQUIRED = 6;

    private CommonStatusCodes() {
    }
}
