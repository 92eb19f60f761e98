// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: would give the
// MediaRouteButton the cast route selector. This device has no cast routes to select, so the button is left as it is.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {

    private CastButtonFactory() {
    }

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {
    }
}
