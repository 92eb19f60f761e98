// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: cast states (this
// device is always in the first: it finds no cast devices).
package com.google.android.gms.cast.framework;

public final class CastState {

    public static final int NO_DEVICES_AVAILABLE = 1;

    private CastState() {
    }
}
