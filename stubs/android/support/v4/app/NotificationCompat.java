// Stand-in for support-compat 27.1.1's android.support.v4.app.NotificationCompat, which is only on Google's
// repository (so the com.android.support libraries are excluded from parse-android's dependencies). Without it the
// JVM's verifier rejects com.parse.ParsePushBroadcastReceiver as a whole, and with it any receiver extending it.
// Only the types the verifier loads: the app's ParseReceiver builds its notifications itself, with androidx.core's
// NotificationCompat, so ParsePushBroadcastReceiver's getNotification never runs.
package android.support.v4.app;

public class NotificationCompat {

    public abstract static class Style {
    }

    public static class BigTextStyle extends Style {
    }

    public static class Builder {
    }
}
