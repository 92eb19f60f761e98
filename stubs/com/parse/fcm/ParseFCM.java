// Stand-in for Parse's FCM module (com.github.parse-community.Parse-SDK-Android:fcm), which Maven Central does not
// serve: puts this device's FCM token on the current Parse installation (push type "gcm") and saves it in the
// background when it changed.
package com.parse.fcm;

import com.parse.PLog;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

public class ParseFCM {

    static final String TAG = "ParseFCM";

    private ParseFCM() {
    }

    public static void register(final String token) {
        ParseInstallation current = ParseInstallation.getCurrentInstallation();
        if (token == null || current == null) {
            return;
        }
        if (token.equals(current.getDeviceToken()) && "gcm".equals(current.getPushType())) {
            PLog.d(TAG, "Installation already holds this token");
            return;
        }
        current.setPushType("gcm");
        current.setDeviceToken(token);
        current.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e != null) {
                    PLog.e(TAG, "Could not store the new token on the installation", e);
                } else {
                    PLog.d(TAG, "Installation now carries the new token");
                }
            }
        });
    }
}
