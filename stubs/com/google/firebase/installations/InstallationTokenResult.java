// Stand-in for Firebase Installations (firebase-installations), which Maven Central does not serve: an installation
// auth token, as the Firebase backend issues it.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {

    public abstract String getToken();
}
