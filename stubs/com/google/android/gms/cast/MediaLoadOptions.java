// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: how a media item is loaded on
// the receiver (the app uses the defaults; there is never a receiver here, see CastContext).
package com.google.android.gms.cast;

public class MediaLoadOptions {

    private MediaLoadOptions() {
    }

    public static class Builder {

        public Builder() {
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions();
        }
    }
}
