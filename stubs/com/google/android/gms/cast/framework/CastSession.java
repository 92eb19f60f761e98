// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: a session with a
// cast device (its device, media client and volume). This device finds no cast devices, so none is ever started.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;

public class CastSession extends Session {

    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient;
    private boolean connected;
    private double volume = 1.0;

    CastSession(CastDevice castDevice, RemoteMediaClient remoteMediaClient) {
        this.castDevice = castDevice;
        this.remoteMediaClient = remoteMediaClient;
        this.connected = true;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) throws IOException {
        if (!connected) {
            throw new IOException("Not connected to a device");
        }
        this.volume = volume;
    }
}
