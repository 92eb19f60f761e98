// Stand-in for the Google Mobile Ads SDK (play-services-ads), which Maven Central does not serve: an ad error, with
// the message the callers log.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
