// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: a session with a
// receiver device.
package com.google.android.gms.cast.framework;

public abstract class Session {

    public abstract boolean isConnected();
}
