// Stand-in for Firebase Installations (firebase-installations), which Maven Central does not serve. Installation
// auth tokens are issued by the Firebase backend for a Firebase project; this machine has neither, so getToken()
// fails with FirebaseInstallationsException (the app then registers no push token with Parse, as it would offline).
package com.google.firebase.installations;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstallations {

    private static final String TAG = "Firebase-Installations";

    private static FirebaseInstallations instance;

    private FirebaseInstallations() {
    }

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        String message = "No Firebase project is configured on this device: the Firebase backend cannot issue an installation token";
        Log.w(TAG, message);
        return Tasks.forException(new FirebaseInstallationsException(message));
    }
}
