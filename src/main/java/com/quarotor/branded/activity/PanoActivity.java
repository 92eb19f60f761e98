/*
 * Downloads the image named by the "imageURL" extra with Universal Image Loader and hands it to
 * PanoramaGL as the image of a spherical panorama inside the layout's content view. A missing URL,
 * or a download that fails with a toast, closes the activity. Touch events go to the panorama
 * manager first.
 */
package com.quarotor.branded.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quarotor.branded.R;
import com.panoramagl.PLImage;
import com.panoramagl.PLManager;
import com.panoramagl.PLSphericalPanorama;

/**
 * 360° panorama of an article (link pano://?image=<url>, extra "imageURL"): the equirectangular image is
 * downloaded and shown as a spherical panorama that the user turns by dragging.
 */
public class PanoActivity extends Activity {

    private PLManager plManager;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pano);

        // The manager gets its container view before any panorama is set on it.
        plManager = new PLManager(this);
        plManager.setContentView((ViewGroup) findViewById(R.id.contentView));

        progressBar = findViewById(R.id.progressBar);

        ImageButton closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String imageURL = getIntent().getStringExtra("imageURL");
        // Finishes at once when there is no URL; nothing past this point is set up.
        if (imageURL == null || imageURL.isEmpty()) {
            finish();
            return;
        }

        // ARGB_8888 keeps full colour for the panorama image, and disk caching means reopening the
        // same panorama skips the download.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .cacheOnDisk(true)
                .build();

        ImageLoader.getInstance().loadImage(imageURL, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The download can finish after the screen has closed; a null bitmap is ignored
                // and leaves the spinner showing.
                if (isFinishing() || loadedImage == null) {
                    return;
                }

                progressBar.setVisibility(View.GONE);

                PLSphericalPanorama panorama = new PLSphericalPanorama();
                panorama.setImage(new PLImage(loadedImage, false));
                plManager.setPanorama(panorama);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (isFinishing()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);
                Toast.makeText(PanoActivity.this, "Unable to load the panorama", Toast.LENGTH_LONG).show();
                // A failed download ends the screen after the toast; nothing is retried.
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // PLManager sees the event first; the activity's default handling runs only when the
        // manager doesn't consume it.
        return plManager.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
