// Stand-in for the Nimbus ads SDK (com.adsbynimbus.android:nimbus), which Maven Central does not serve: an ad
// service that this host does not have. It keeps the configuration it is given and serves no ads.
package com.adsbynimbus;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class Nimbus {

    private static final String TAG = "Nimbus";

    private static final CopyOnWriteArrayList<Logger> loggers = new CopyOnWriteArrayList<>();
    private static Context applicationContext;
    private static String publisherKey;
    private static String apiKey;

    private Nimbus() {
    }

    public static void initialize(Context context, String publisherKey, String apiKey) {
        Nimbus.applicationContext = context.getApplicationContext();
        Nimbus.publisherKey = publisherKey;
        Nimbus.apiKey = apiKey;
        log(Log.INFO, "Nimbus initialized for publisher " + publisherKey);
    }

    public static void addLogger(Logger logger) {
        loggers.add(logger);
    }

    static void log(int priority, String message) {
        for (Logger logger : loggers) {
            logger.log(priority, message);
        }
    }

    public interface Logger {

        void log(int priority, String message);

        // Writes to the Android log the messages at or above its level.
        class Default implements Logger {
            private final int level;

            public Default(int level) {
                this.level = level;
            }

            @Override
            public void log(int priority, String message) {
                if (priority >= level) {
                    Log.println(priority, TAG, message);
                }
            }
        }
    }
}
