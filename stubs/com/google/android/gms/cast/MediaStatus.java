// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: the receiver's player states.
package com.google.android.gms.cast;

public class MediaStatus {

    public static final int PLAYER_STATE_PLAYING = 2;

    private MediaStatus() {
    }
}
