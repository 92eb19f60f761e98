// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: a session with a
// cast device (its device, media client and volume). This device finds no cast devices, so none is ever made.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;

public abstract class CastSession extends Session {

    public abstract CastDevice getCastDevice();

    public abstract RemoteMediaClient getRemoteMediaClient();

    public abstract double getVolume();

    public abstract void setVolume(double volume) throws IOException;
}
