/*
 * Routes lifecycle events to MainActivity.AppLifecycleListener: ON_START calls onMoveToForeground
 * and ON_STOP calls onMoveToBackground. Every other event, and the any-event pass, returns without
 * making a call.
 */
package com.quarotor.branded.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainActivity_AppLifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    final MainActivity.AppLifecycleListener mReceiver;

    MainActivity_AppLifecycleListener_LifecycleAdapter(MainActivity.AppLifecycleListener receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No handler here listens to every event, so the any-event pass has nothing to do.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With a logger, each call runs only if the logger approves it. This keeps a method
            // from running twice for the same event.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                mReceiver.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                mReceiver.onMoveToBackground();
            }
            return;
        }
    }

}
