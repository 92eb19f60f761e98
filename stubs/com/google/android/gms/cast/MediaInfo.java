// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: a media item to cast. There is
// never a receiver to load it on here (see CastContext), so what the builder is given is not kept.
package com.google.android.gms.cast;

public final class MediaInfo {

    public static final int STREAM_TYPE_LIVE = 2;

    private MediaInfo() {
    }

    public static class Builder {

        public Builder(String contentId) {
        }

        public Builder setStreamType(int streamType) {
            return this;
        }

        public Builder setContentType(String contentType) {
            return this;
        }

        public Builder setMetadata(MediaMetadata metadata) {
            return this;
        }

        public Builder setStreamDuration(long streamDuration) {
            return this;
        }

        public MediaInfo build() {
            return new MediaInfo();
        }
    }
}
