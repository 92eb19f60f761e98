package com.quarotor.branded.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InitialActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Determine if the user has ever opened the app to show the privacy view.
        determineInitialScreen();

    }

    private void determineInitialScreen() {

        // First determine if the user has ever seen the privacy screen.
        SharedPreferences settings = getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        if (settings.contains("GDPR") && settings.contains("CCPA")) { // The user has seen the privacy screen.

            // Record this in an "appInstalled" preference.
            if (!settings.contains("appInstalled")) {
                if (settings.contains("initialInstall")) {
                    editor.putString("appInstalled", "1");
                } else {
                    editor.putString("appInstalled", "1");
                }
                editor.apply();
            }

            // Go to the main app.
            Intent intent = new Intent(this, LaunchActivity.class);
            startActivity(intent);
            finish();

        } else { // User has not seen the privacy screen.

            // Go to the privacy view activity.
            Intent intent = new Intent(this, GDPRActivity.class);
            startActivity(intent);
            finish();

        }

    }

}
