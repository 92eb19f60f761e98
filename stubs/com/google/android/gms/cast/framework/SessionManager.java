// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: the current cast
// session and its listeners. This device finds no cast devices, so there is never a session, and no session event
// for a listener to hear.
package com.google.android.gms.cast.framework;

public class SessionManager {

    SessionManager() {
    }

    /**
     * Always null in this stub.
     */
    public CastSession getCurrentCastSession() {
        return null;
    }

    public void addSessionManagerListener(SessionManagerListener listener) {
    }

    public void removeSessionManagerListener(SessionManagerListener listener) {
    }
}
