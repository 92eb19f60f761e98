/*
 * Passes every broadcast it receives to Utility.setupScavengerHuntNotifications with the given
 * context, ignoring the intent's action and extras.
 */
package com.quarotor.branded.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarotor.branded.helper.Utility;

/**
 * Re-initialize the scavenger hunt notifications on startup/reboot
 */
public class ScavengerHuntAutoStartup extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("*** AUTO STARTUP RECEIVED ***");

        Utility.setupScavengerHuntNotifications(context);
    }
}
