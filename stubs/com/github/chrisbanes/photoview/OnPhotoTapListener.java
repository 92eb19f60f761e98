// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, on JitPack only): a small working zoomable ImageView.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    // A single tap on the photo; x and y are the tap's position within the shown photo, from 0 to 1.
    void onPhotoTap(ImageView view, float x, float y);

}
