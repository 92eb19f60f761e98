// Stand-in for PanoramaGL (com.panoramagl, here renamed com.panoramagl), an OpenGL panorama renderer that is not on
// Maven Central and that is not rebuilt here: instead of a textured sphere it shows the panorama's equirectangular
// image at the height of its view, wrapped around horizontally; dragging (touches the activity hands on through
// onTouchEvent) turns it left and right.
package com.panoramagl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class PLManager {

    private final PanoramaView view;
    private float lastTouchX;

    public PLManager(Context context) {
        view = new PanoramaView(context);
    }

    public void setContentView(ViewGroup contentView) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPanorama(PLSphericalPanorama panorama) {
        PLIImage image = panorama != null ? panorama.getImage() : null;
        view.setBitmap(image != null ? image.getBitmap() : null);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                view.turn(lastTouchX - event.getX());
                lastTouchX = event.getX();
                return true;
            default:
                return false;
        }
    }

    private static class PanoramaView extends View {

        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Matrix matrix = new Matrix();
        private Bitmap bitmap;
        private float offset;

        PanoramaView(Context context) {
            super(context);
        }

        void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            offset = 0;
            invalidate();
        }

        void turn(float dx) {
            offset += dx;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (bitmap == null || bitmap.getHeight() == 0 || getHeight() == 0) {
                return;
            }

            float scale = (float) getHeight() / bitmap.getHeight();
            float scaledWidth = bitmap.getWidth() * scale;
            if (scaledWidth <= 0) {
                return;
            }

            // the start of the image, wrapped to [0, scaledWidth)
            float start = ((offset % scaledWidth) + scaledWidth) % scaledWidth;

            for (float x = -start; x < getWidth(); x += scaledWidth) {
                matrix.setScale(scale, scale);
                matrix.postTranslate(x, 0);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
    }
}
