// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: the id of Google's default
// media receiver application.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {

    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    private CastMediaControlIntent() {
    }
}
