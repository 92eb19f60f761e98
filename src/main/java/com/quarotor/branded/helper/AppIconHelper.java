/*
 * Returns an installed app's launcher icon as a Bitmap, choosing the lookup route by platform
 * level and returning null whenever the icon cannot be obtained.
 */
package com.quarotor.branded.helper;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class AppIconHelper {

    public static Bitmap getAppIcon(final PackageManager packageManager, final String packageName) {
        // Android 8.0 (API 26) and later go to AppIconHelperV26, while older releases use the
        // plain drawable path below.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? AppIconHelperV26.getAppIcon(packageManager, packageName) : getAppIconPreV26(packageManager, packageName);
    }

    private static Bitmap getAppIconPreV26(final PackageManager packageManager, final String packageName) {
        try {
            Drawable d = packageManager.getApplicationIcon(packageName);
            // Only works when the icon is a BitmapDrawable; any other drawable type throws
            // ClassCastException here.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
