// Stand-in for the Nimbus ads SDK (com.adsbynimbus.android:nimbus), which Maven Central does not serve: an ad
// service that this host does not have. It serves no ads, so the keys it is set up with are only logged (to the
// loggers the app adds).
package com.adsbynimbus;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

public class Nimbus {

    private static final CopyOnWriteArrayList<Logger> loggers = new CopyOnWriteArrayList<>();

    private Nimbus() {
    }

    public static void initialize(Context context, String publisherKey, String apiKey) {
        log(Log.INFO, "set up for publisher " + publisherKey + "; no ad service here, no ads will load");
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
                    Log.println(priority, "Nimbus", message);
                }
            }
        }
    }
}
