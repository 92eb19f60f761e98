// Stand-in for Firebase Crashlytics (firebase-crashlytics), which Maven Central does not serve and which needs a
// Firebase project: no crash reports are sent anywhere, so the collection setting is only written to the log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {

    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        Log.i("FirebaseCrashlytics", "crash report collection " + (enabled ? "on" : "off") + "; reports are never uploaded here");
    }
}
