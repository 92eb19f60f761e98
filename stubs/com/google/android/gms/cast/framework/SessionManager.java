// Stand-in for Google Cast (play-services-cast-framework), which Maven Central does not serve: the current cast
// session and its listeners. This device finds no cast devices, so there is no current session; listeners are kept.
package com.google.android.gms.cast.framework;

import java.util.ArrayList;
import java.util.List;

public class SessionManager {

    private final List<SessionManagerListener> listeners = new ArrayList<SessionManagerListener>();
    private CastSession currentCastSession;

    SessionManager() {
    }

    public CastSession getCurrentCastSession() {
        return currentCastSession;
    }

    public void addSessionManagerListener(SessionManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeSessionManagerListener(SessionManagerListener listener) {
        listeners.remove(listener);
    }
}
