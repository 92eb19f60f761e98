// Stand-in for the Lotame Crowd Control SDK (com.lotame:lcc), which Maven Central does not serve: an audience data
// service that this host does not have. It keeps its client id, protocol and session state; audience data cannot be
// fetched, so getAudienceJSON fails with an IOException.
package com.lotame.android;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CrowdControl {

    private static final String TAG = "CrowdControl";

    public enum Protocol {
        HTTPS
    }

    private final int clientId;
    private final Protocol protocol;
    private boolean sessionStarted = false;

    public CrowdControl(Context context, int clientId, Protocol protocol) {
        this.clientId = clientId;
        this.protocol = protocol;
    }

    public void startSession() {
        sessionStarted = true;
        Log.d(TAG, "Session started for client " + clientId + " over " + protocol);
    }

    public String getAudienceJSON(long timeout, TimeUnit timeUnit) throws IOException {
        if (!sessionStarted) {
            throw new IOException("No Crowd Control session: call startSession first");
        }
        throw new IOException("Lotame audience service is not available");
    }
}
