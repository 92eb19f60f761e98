// Stand-in for Parse's FCM module (com.github.parse-community.Parse-SDK-Android:fcm), which Maven Central does not
// serve: registers this device's FCM token with Parse, on the current installation (deviceToken, pushType "gcm"),
// and saves the installation in the background.
package com.parse.fcm;

import com.parse.PLog;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

public class ParseFCM {

    static final String TAG = "ParseFCM";

    private static final String PUSH_TYPE = "gcm";

    private ParseFCM() {
    }

    public static void register(String token) {
        PLog.d(TAG, "Updating FCM token");
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        if (installation == null || token == null) {
            return;
        }
        if (!token.equals(installation.getDeviceToken()) || !PUSH_TYPE.equals(installation.getPushType())) {
            installation.setDeviceToken(token);
            installation.setPushType(PUSH_TYPE);
        }
        installation.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    PLog.d(TAG, "FCM token saved to installation");
                } else {
                    PLog.e(TAG, "FCM token not saved to installation", e);
                }
            }
        });
    }
}
