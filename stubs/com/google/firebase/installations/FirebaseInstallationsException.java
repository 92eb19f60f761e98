// Stand-in for Firebase Installations (firebase-installations), which Maven Central does not serve: why no
// installation token could be had.
package com.google.firebase.installations;

public class FirebaseInstallationsException extends Exception {

    FirebaseInstallationsException(String message) {
        super(message);
    }
}
