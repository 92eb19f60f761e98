/*
 * Holds the homepage section of the remote configuration and tells subscribed listeners whether it
 * could be loaded. The constructor subscribes once to the config manager; when the manager is
 * ready, the section is extracted and stored, and listeners get onReady if it exists or onError if
 * not. A manager error marks the status as settled with no section. Anyone who subscribes after
 * that is notified at once, but that notification goes to every listener still in the queue, not
 * only the new one.
 */
package com.taboola.android.homepage;

import com.taboola.android.global_components.TBLOnReadyListener;
import com.taboola.android.global_components.configuration.TBLConfigManager;
import com.taboola.android.utils.TBLLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class HomePageConfig {

    private static final String TAG = HomePageConfig.class.getSimpleName();

    /**
     * Null until the manager is ready, and stays null if the configuration has no homepage object
     * or the manager failed.
     */
    private JSONObject mHomePageConfig;
    /**
     * Set once either manager callback has run, so later subscribers know a result already exists.
     */
    private boolean mHomePageConfigStatusReady = false;
    /**
     * Concurrent queue, so a listener may unsubscribe itself from inside onReady or onError while
     * the queue is being iterated without causing an exception.
     */
    private ConcurrentLinkedQueue<TBLOnReadyListener> mReadyListeners = new ConcurrentLinkedQueue<>();

    public HomePageConfig(final TBLConfigManager tblConfigManager) {
        tblConfigManager.subscribeToConfigurationChanges(new TBLOnReadyListener() {
            @Override
            public void onReady() {
                TBLLogger.d(TAG, "Config manager is ready, we can retrieve config from cache.");
                // The manager listener removes itself so the section is read only on the first
                // ready notification.
                tblConfigManager.unsubscribeFromConfigurationChanges(this);
                mHomePageConfig = extractHomePageConfigurationFromConfig(tblConfigManager.getConfiguration());
                mHomePageConfigStatusReady = true;
                notifyHomePageStatus();
            }

            @Override
            public void onError(String errorMsg) {
                // The section stays null here, so this call passes on the manager's message, while
                // later subscribers get the generic extraction error instead.
                mHomePageConfigStatusReady = true;
                notifyError(errorMsg);
                tblConfigManager.unsubscribeFromConfigurationChanges(this);
            }
        });
    }

    private JSONObject extractHomePageConfigurationFromConfig(final JSONObject remoteConfig) {
        try {
            // optJSONObject gives null when the key is missing or its value is not an object; a
            // null remoteConfig throws and is caught below, also giving null.
            return remoteConfig.optJSONObject(SwapConfigConst.HOMEPAGE);
        } catch (Exception exception) {
            TBLLogger.e(TAG, "remoteConfig | " + exception.getMessage());
            return null;
        }
    }

    // Looks up a unit's placement in the configured placements list
    public JSONObject getPlacement(final String unitName) {
        if (mHomePageConfig == null) {
            TBLLogger.d(TAG, "Swap config is null, can't extract placement data");
            return null;
        }
        final JSONObject allUnitsArray = getAllUnitsList();
        if (allUnitsArray == null) {
            TBLLogger.d(TAG, "Swap config isn't null, but there isn't any placements list to work with");
            return null;
        }
        // Null if the unit name is not a key of the placements list or its value is not an object.
        return allUnitsArray.optJSONObject(unitName);
    }

    /**
     * Returns -1 when there is no section, no status key, a non-numeric string, or any value that
     * is neither a String nor an Integer; for example "2" and 2 both give 2, while "abc" gives -1.
     */
    public int getHomePageStatus() {
        if (mHomePageConfig == null) {
            return -1;
        }
        Object homepageStatus = mHomePageConfig.opt(SwapConfigConst.HOME_PAGE_STATUS);
        if (homepageStatus == null) {
            return -1;
        }
        else if (homepageStatus instanceof String) {
            try {
                return Integer.parseInt((String) homepageStatus);
            } catch (Throwable throwable) {
                return -1;
            }
        }
        else if (homepageStatus instanceof Integer) {
            return ((Integer) homepageStatus);
        }
        return -1;
    }

    /**
     * Requires a non-null section; getPlacement checks this before calling.
     */
    public JSONObject getAllUnitsList() {
        return mHomePageConfig.optJSONObject(SwapConfigConst.PLACEMENTS_LIST);
    }

    private void notifyReady() {
        for (final TBLOnReadyListener readyListener : mReadyListeners) {
            readyListener.onReady();
        }
    }

    private void notifyError(String errorMessage) {
        for (final TBLOnReadyListener readyListener : mReadyListeners) {
            readyListener.onError(errorMessage);
        }
    }

    public void subscribeOnReadyListener(final TBLOnReadyListener readyListener) {
        mReadyListeners.add(readyListener);
        if (mHomePageConfigStatusReady) {
            notifyHomePageStatus();
        }
    }

    /**
     * Success depends only on whether the section was extracted, so a configuration without a
     * homepage object is reported as an error.
     */
    private void notifyHomePageStatus() {
        if (mHomePageConfig != null) {
            notifyReady();
        } else {
            notifyError("Unable to extract HomePage config");
        }
    }

    public void unsubscribeOnReadyListener(final TBLOnReadyListener readyListener) {
        // Safe to call during notification because the queue tolerates concurrent removal.
        mReadyListeners.remove(readyListener);
    }
}
