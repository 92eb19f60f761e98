// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: why an ad did not
// load (here always AdRequest.ERROR_CODE_NO_FILL).
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
