// Stand-in for Firebase Crashlytics (firebase-crashlytics), which Maven Central does not serve and which needs a
// Firebase project: keeps the collection setting and logs it; no crash reports are sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";

    private static FirebaseCrashlytics instance;

    private Boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
        Log.i(TAG, "Crashlytics collection " + (enabled ? "enabled" : "disabled") + " (reports stay on this device)");
    }

    public synchronized boolean isCrashlyticsCollectionEnabled() {
        return collectionEnabled != null && collectionEnabled;
    }
}
