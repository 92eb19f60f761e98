// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// TBLConfigManager: would hold Taboola's remote configuration. There is no configuration service here, so the
// configuration stays empty and each subscriber is told at once that none could be loaded (and never hears more).
package com.taboola.android.global_components.configuration;

import com.taboola.android.global_components.TBLOnReadyListener;

import org.json.JSONObject;

public class TBLConfigManager {

    private final JSONObject configuration = new JSONObject();

    public void subscribeToConfigurationChanges(TBLOnReadyListener listener) {
        listener.onError("No Taboola configuration service here");
    }

    public void unsubscribeFromConfigurationChanges(TBLOnReadyListener listener) {
    }

    public JSONObject getConfiguration() {
        return configuration;
    }
}
