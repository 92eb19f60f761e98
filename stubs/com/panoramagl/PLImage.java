// Stand-in for PanoramaGL (com.panoramagl, here renamed com.panoramagl), an OpenGL panorama renderer that is not on
// Maven Central and that is not rebuilt here: an image over a Bitmap, kept as given or as a copy of it.
package com.panoramagl;

import android.graphics.Bitmap;

public class PLImage implements PLIImage {

    private final Bitmap bitmap;

    public PLImage(Bitmap bitmap, boolean copy) {
        this.bitmap = copy ? bitmap.copy(bitmap.getConfig(), false) : bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }
}
