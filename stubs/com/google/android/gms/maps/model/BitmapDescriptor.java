// Stand-in for the Google Maps SDK (play-services-maps), which Maven Central does not serve: a marker's image (a
// drawable resource or a bitmap), made by BitmapDescriptorFactory.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap != null ? "BitmapDescriptor{bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "}"
                : "BitmapDescriptor{resource 0x" + Integer.toHexString(resourceId) + "}";
    }
}
