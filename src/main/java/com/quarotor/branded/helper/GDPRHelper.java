/*
 * Stores consent choices in the app's private shared preferences and sends the user onward once
 * consent is settled. savePrivacyString maps a three-state consent flag to one of three fixed
 * privacy strings. continueToHomeScreen saves both consent flags, marks the first install, and
 * then either closes the current screen or starts LaunchActivity.
 */
package com.quarotor.branded.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quarotor.branded.activity.LaunchActivity;

public class GDPRHelper {
    public static final String privacyStringDefaultValue = "1---";
    public static final String privacyStringOptedInValue = "1YNN";
    public static final String privacyStringOptedOutValue = "1YYN";
    public static final String privacyStringKey = "IABUSPrivacy_String";
    public static final String americanHeader = "x-us-region-source";
    public static final String americanKey = "CCPA";
    public static final String europeanHeader = "gdpr-source";
    public static final String europeanKey = "GDPR";
    public static final String[] americanHeaderValues = {"CA"};

    public static void savePrivacyString(Boolean acceptGDPRConsent, Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A null flag keeps the default string; true picks the opted-in string and false picks the
        // opted-out string.
        String value = privacyStringDefaultValue;
        if (acceptGDPRConsent != null) {
            if (acceptGDPRConsent) {
                value = privacyStringOptedInValue;
            } else {
                value = privacyStringOptedOutValue;
            }
        }

        editor.putString(privacyStringKey, value);
        editor.apply();
    }

    public static void continueToHomeScreen(Boolean acceptGDPRConsent, Boolean acceptCCPAConsent, Boolean skipTokenRequest, Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Both flags are unboxed here, so a null Boolean throws NullPointerException before
        // anything is saved.
        editor.putBoolean("GDPR", acceptGDPRConsent);
        editor.putBoolean("CCPA", acceptCCPAConsent);
        editor.apply();

        // When true, the current screen just closes, without setting the install marker or
        // starting LaunchActivity.
        if (skipTokenRequest) {
            activity.finish();
        } else {
            // The marker is written only on the first pass that is not skipped, so later calls
            // leave it untouched.
            if (!prefs.contains("appInstalled")) {
                prefs.contains("initialInstall");
                editor.putString("appInstalled", "1");
                editor.apply();
            }
            Intent intent = new Intent(activity, LaunchActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
