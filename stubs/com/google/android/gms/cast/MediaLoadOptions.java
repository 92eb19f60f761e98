// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: how a media item is loaded on
// the receiver (the app uses the defaults: autoplay from the start).
package com.google.android.gms.cast;

public class MediaLoadOptions {

    private final boolean autoplay;

    private MediaLoadOptions(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public static class Builder {

        public Builder() {
        }

        public MediaLoadOptions build() {
            return new MediaLoadOptions(true);
        }
    }
}
