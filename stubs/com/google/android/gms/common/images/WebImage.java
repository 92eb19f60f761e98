// Stand-in for Google Play services base (play-services-base), which Maven Central does not serve: an image on the
// web, as the cast media metadata names it. No cast device ever shows it here (see CastContext), so the address is
// not kept.
package com.google.android.gms.common.images;

import android.net.Uri;

public final class WebImage {

    public WebImage(Uri url) {
    }
}
