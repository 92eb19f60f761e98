/*
 * Appends timestamped debug messages to log.txt in the app's external files directory, but only
 * while the boolean debugMode in the com.quarotor.branded preferences is true. With a null context
 * or the flag off, calls return without effect. Each logged line is also printed to standard
 * output.
 */
package com.quarotor.branded.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLog {

    public static final String debugModeUserPreferencesKey = "debugMode";
    public static final String logFile = "log.txt";

    public static void log(@Nullable Context context, String message) {

        if (context == null) return;

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        // A missing key counts as off, the same as false.
        if (!sharedPreferences.contains(debugModeUserPreferencesKey) || sharedPreferences.getBoolean(debugModeUserPreferencesKey, false) == false) return;

        File path = new File(context.getExternalFilesDir(null), DebugLog.logFile);
        // Locale.US fixes the output: month/day/two-digit year, then 12-hour time with an AM/PM
        // marker.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yy h:mm a",  Locale.US);
        String output = simpleDateFormat.format(new Date()) + ": " + message;

        // The check ignores case. Four blank lines go before a session-start message so each
        // session stands out in the file.
        if (message.toLowerCase().contains("app session start")) {
            output = "\n\n\n\n" + output;
        }

        System.out.println(output);

        // If creation fails, the error is only printed and the append below is still attempted.
        if (!path.exists()) {
            try {
                path.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // Append mode keeps earlier entries. A writer is opened and closed for every message.
            BufferedWriter buf = new BufferedWriter(new FileWriter(path, true));
            buf.append(output);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
