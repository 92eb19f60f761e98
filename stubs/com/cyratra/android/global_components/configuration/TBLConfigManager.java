// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.cyratra.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It keeps the configuration it is given and
// serves no recommendations.
// TBLConfigManager: holds Taboola's remote configuration. There is no configuration service here, so the
// configuration stays empty and each subscriber is told at once that none could be loaded.
package com.cyratra.android.global_components.configuration;

import com.cyratra.android.global_components.TBLOnReadyListener;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class TBLConfigManager {

    private static final String NO_CONFIGURATION = "No Taboola configuration service available";

    private final JSONObject configuration = new JSONObject();
    private final CopyOnWriteArraySet<TBLOnReadyListener> listeners = new CopyOnWriteArraySet<>();

    public void subscribeToConfigurationChanges(TBLOnReadyListener listener) {
        listeners.add(listener);
        listener.onError(NO_CONFIGURATION);
    }

    public void unsubscribeFromConfigurationChanges(TBLOnReadyListener listener) {
        listeners.remove(listener);
    }

    public JSONObject getConfiguration() {
        return configuration;
    }
}
