// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, on JitPack only): a small working zoomable ImageView.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    // A one-finger fling on the photo; returns true when handled.
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

}
