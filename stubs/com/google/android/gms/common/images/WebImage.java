// Stand-in for Google Play services base (play-services-base), which Maven Central does not serve: an image on the
// web, as the cast media metadata names it.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

    private final Uri url;

    public WebImage(Uri url) {
        this.url = url;
    }

    public Uri getUrl() {
        return url;
    }
}
