// Stand-in for Firebase Cloud Messaging (firebase-messaging), which Maven Central does not serve: the service FCM
// hands new tokens and messages to. There is no FCM connection on this machine, so these calls come only from
// whoever starts the service here (a test or a run simulating a push).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
