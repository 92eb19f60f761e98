package com.quarotor.branded.helper;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.RequiresApi;

// From Android 8 (API 26) an app icon may be an adaptive icon (background + foreground layers) instead of a
// bitmap: such an icon is drawn into a bitmap of its own size.
@RequiresApi(api = 26)
public class AppIconHelperV26 {

    public static Bitmap getAppIcon(final PackageManager packageManager, final String packageName) {
        try {
            Drawable drawable = packageManager.getApplicationIcon(packageName);

            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }

            int width = Math.max(drawable.getIntrinsicWidth(), 1);
            int height = Math.max(drawable.getIntrinsicHeight(), 1);

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
