// Stand-in for PanoramaGL (com.panoramagl, here renamed com.panoramagl), an OpenGL panorama renderer that is not on
// Maven Central and that is not rebuilt here: an image given to a panorama or a hotspot.
package com.panoramagl;

import android.graphics.Bitmap;

public interface PLIImage {

    Bitmap getBitmap();
}
