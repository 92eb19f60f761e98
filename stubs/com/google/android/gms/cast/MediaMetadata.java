// Stand-in for Google Cast (play-services-cast), which Maven Central does not serve: what a cast media item is
// (type, title, images). There is never a receiver to show it here (see CastContext), so nothing is kept.
package com.google.android.gms.cast;

import com.google.android.gms.common.images.WebImage;

public class MediaMetadata {

    public static final int MEDIA_TYPE_MUSIC_TRACK = 3;

    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";

    public MediaMetadata(int mediaType) {
    }

    public void putString(String key, String value) {
    }

    public void addImage(WebImage image) {
    }
}
