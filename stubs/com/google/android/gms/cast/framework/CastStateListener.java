// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve.
package com.google.android.gms.cast.framework;

public interface CastStateListener {

    void onCastStateChanged(int newState);
}
