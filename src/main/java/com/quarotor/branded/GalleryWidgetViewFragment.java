/*
 * Shows one photo of a gallery inside a parent gallery fragment. The photo, the total count and
 * the mode flags come from the arguments. Orientation and full screen then decide zooming, tap
 * handling and the image height, which is animated before a sized image URL is requested. Taps
 * call the parent's fullScreenMode and downward flings trigger the activity's back action. A
 * WebView shows the title and description, and links in it go to the dialer, a mail app or
 * Utility.deepLink.
 */
package com.quarotor.branded;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.OnSingleFlingListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.GalleryPhoto;

public class GalleryWidgetViewFragment extends Fragment {

    // region VARIABLES
    private LayoutInflater inflater;
    private View parentView;
    /**
     * Set from the current configuration on every onCreateView, so it reflects the orientation at
     * the time the view was built.
     */
    private boolean isLandscape = false;
    /**
     * Forced to false in landscape, but a "fullScreenMode" argument read afterwards still
     * overrides that.
     */
    private boolean fullScreenMode = false;
    /**
     * True when landscape or full screen. It selects between PhotoView zoom with photo taps and a
     * plain click on the progress container.
     */
    private boolean isZoomable = true;
    /**
     * When true, photo taps in zoomable mode are ignored instead of calling the parent's
     * fullScreenMode.
     */
    private boolean soloMode = false;
    private RelativeLayout progressBarContainerView, imageFooterView;
    private PhotoView imageView;
    private GalleryPhoto galleryPhoto;
    private DisplayImageOptions options;
    /**
     * Total number of photos, used only for the "Image n of count" label; it stays 0 when the
     * argument is absent.
     */
    private int count;
    private TextView countTextView, captionTextView;
    private WebView webView;
    private String TAG = "GalleryWidget";
    // endregion
    // region INITIALIZE
    public GalleryWidgetViewFragment() {
    }
    // endregion
    // region CREATE VIEW
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        this.inflater = inflater;
        parentView = inflater.inflate(R.layout.fragment_gallery_widget_view, container, false);

        // set up orientation
        int orientation = getResources().getConfiguration().orientation;
        // This runs before the arguments are read, so a landscape reset of fullScreenMode can
        // still be replaced by the argument.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            fullScreenMode = false;
        }
        else {
            isLandscape = false;
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("galleryPhoto")) {
                // loadData reads galleryPhoto without a check, so the arguments are expected to
                // carry it.
                galleryPhoto = (GalleryPhoto) arguments.getSerializable("galleryPhoto");
            }
            if (arguments.containsKey("count")) {
                count = arguments.getInt("count");
            }
            if (arguments.containsKey("fullScreenMode")) {
                fullScreenMode = arguments.getBoolean("fullScreenMode");
            }
            if (arguments.containsKey("soloMode")) {
                soloMode = arguments.getBoolean("soloMode");
            }
        }

        if ((isLandscape) || (fullScreenMode)) {
            isZoomable = true;
        } else {
            isZoomable = false;
        }

        // set up image views
        progressBarContainerView = (RelativeLayout) parentView.findViewById(R.id.progressBarContainerView);

        imageView = (PhotoView) parentView.findViewById(R.id.imageView);
        imageView.setZoomable(isZoomable);

        // e1 is the press and e2 the release, so a larger release y means a downward fling, which
        // goes back. It returns true for every fling, so upward flings are consumed too.
        imageView.setOnSingleFlingListener(new OnSingleFlingListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1.getY() < e2.getY()){
                    Log.d(TAG, "Up to Down swipe performed");
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                return true;
            }
        });

        // Zoomable mode handles taps on the photo itself. Otherwise the progress container above
        // it takes clicks, so PhotoView taps are never wired.
        if (isZoomable) {

            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {

                    if (!soloMode) {
                        // The cast requires the parent fragment to be a GalleryWidgetFragment; the
                        // null check covers a fragment with no parent.
                        GalleryWidgetFragment parentFragment = ((GalleryWidgetFragment) getParentFragment());
                        if (parentFragment != null) {
                            parentFragment.fullScreenMode();
                        }
                    }
                }
            });
        } else {
            progressBarContainerView.setClickable(true);
            progressBarContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GalleryWidgetFragment parentFragment = ((GalleryWidgetFragment) getParentFragment());
                    if (parentFragment != null) {
                        parentFragment.fullScreenMode();
                    }
                }
            });
        }

        // get view and components
        imageFooterView = (RelativeLayout) parentView.findViewById(R.id.imageFooterView);
        countTextView = (TextView) parentView.findViewById(R.id.countTextView);
        captionTextView = (TextView) parentView.findViewById(R.id.captionTextView);
        webView = (WebView) parentView.findViewById(R.id.webView);
        // A transparent background lets the layout behind show until the HTML with its own dark
        // body background has loaded.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // webClient is a field initializer, so it already exists when the view is created.
        webView.setWebViewClient(webClient);

        // gesture detector for downward swipes and taps on the image area
        final GestureDetector mainViewGestureDetector = new GestureDetector(getActivity(), new MainViewSwipeGestureDetector());
        View.OnTouchListener mainScrollViewGestureListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mainViewGestureDetector.onTouchEvent(event);
            }
        };

        // In non-zoomable mode the same container gets both this detector and the click listener
        // above.
        progressBarContainerView.setOnTouchListener(mainScrollViewGestureListener);

        // load options for universal image loader
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisk(true)
                .build();

        // The image loader options must be built first, because the animation's end listener
        // passes them to displayImage.
        loadData();

        return parentView;
    }
    // endregion
    // region LOAD DATA
    private void loadData() {

        // get screen dimensions
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();

        // It holds raw pixels at this point. It is converted to dp only in the portrait branch
        // below.
        float dpWidth = displaymetrics.widthPixels;
        float dpiScale = getResources().getDisplayMetrics().density;

        // get image view and layout parameters
        ViewGroup.LayoutParams imageViewParams = imageView.getLayoutParams();

        if (imageViewParams != null) {

            // Default target height is the full screen height in pixels, used for landscape and
            // full screen.
            int processedHeight = displaymetrics.heightPixels;

            // portrait without full screen: two thirds of the width, otherwise the full height
            if (!isLandscape && !fullScreenMode) {
                dpWidth /= dpiScale;

                // Example: a 1080 px wide screen at density 3 is 360 dp, and two thirds is 240 dp.
                // applyDimension then turns that back into 720 px.
                processedHeight = (int) (dpWidth * 2) / 3;
                processedHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, processedHeight, getResources().getDisplayMetrics());
            }

            final int newHeight = processedHeight;

            // Animates from the view's current layout height to the target over 200 ms.
            ValueAnimator anim = ValueAnimator.ofInt(imageViewParams.height, newHeight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    layoutParams.height = animatedValue;
                    imageView.setLayoutParams(layoutParams);
                    // The image view's own LayoutParams object is given to the container, so both
                    // keep the same height on every frame.
                    progressBarContainerView.setLayoutParams(layoutParams);
                }
            });

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    String imageURL;

                    // Both width and height are requested when the photo is landscape outside full
                    // screen, or portrait in full screen. Otherwise only the width is sent. The
                    // view's size is read after the animation, so it matches the final height.
                    if ((galleryPhoto.isLandscape() && !fullScreenMode) || (!galleryPhoto.isLandscape() && fullScreenMode)) {
                        // Example: a 1080 by 720 view gives the photo URL followed by
                        // "?w=1080&h=720&a=t&q=80&cc=000000".
                        imageURL = galleryPhoto.getImageURL() + "?w=" + imageView.getWidth() + "&h=" + imageView.getHeight() + "&a=t&q=80&cc=000000";
                    } else {
                        imageURL = galleryPhoto.getImageURL() + "?w=" + imageView.getWidth() + "&a=t&q=80&cc=000000";
                    }

                    ImageLoader.getInstance().displayImage(imageURL, imageView, options);

                }
            });

            anim.setDuration(200);
            anim.start();
        }

        // The index is zero based. Index 0 with a count of 12 shows "Image 1 of 12".
        countTextView.setText("Image " + (galleryPhoto.getIndex() + 1) + " of " + count);

        // A null caption leaves the TextView's existing text unchanged.
        if (galleryPhoto.getCaption() != null) {
            captionTextView.setText(galleryPhoto.getCaption());
        }

        // The viewport meta disables user scaling. The inline style sets white text on a dark body
        // with padding.
        String content = "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'><style type='text/css'>a { color: #3b6489; text-decoration: none; } body { color: white; background: #111; font-family: \"Roboto\", \"Helvetica Neue\", Arial, Helvetica, Geneva, sans-serif; font-size: 85%; padding: 15px; }</style></head><body>";

        if (galleryPhoto.getTitle() != null) {
            // Title and description are appended as markup, as they are.
            content += "<h2>" + galleryPhoto.getTitle() + "</h2>";
        }

        if (galleryPhoto.getDescription() != null) {
            content += galleryPhoto.getDescription();
        }

        content += "</body></html>";
        // There is no base URL, so links in the body reach shouldOverrideUrlLoading as absolute
        // URLs.
        webView.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf8", null);
    }
    // endregion
    // region WEB VIEW CLIENT
    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onLoadResource(WebView view, String url) {
        }

        // It returns true for every URL, so the WebView never navigates itself and every link is
        // handled here.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // "tel:" is matched anywhere in the URL, while "mailto:" below must be a prefix.
            if (url.indexOf("tel:") > -1){
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                } catch (Exception ex) {
                    // Failures to start the dial activity, such as no app to handle it, are
                    // printed and ignored.
                    ex.printStackTrace();
                }
            } else if (url.startsWith("mailto:")) {
                Intent sendEmail = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                try {
                    startActivity(sendEmail);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Any other URL goes to the app's deep link helper. The cast requires the hosting
                // activity to be a MainActivity.
                Utility.deepLink(url, "", ((MainActivity) getActivity()), null);
            }

            return true;
        }
    };
    // endregion
    // region GESTURE DETECTOR
    /**
     * Closes the gallery on a downward fling and toggles full screen on a single tap.
     */
    class MainViewSwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // A larger release y than press y means the finger moved down, which triggers the
            // activity's back action.
            if (e1.getY() < e2.getY()){
                getActivity().onBackPressed();
            }

            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            // The parent is looked up at tap time and must be a GalleryWidgetFragment for the cast
            // to hold.
            GalleryWidgetFragment parentFragment = ((GalleryWidgetFragment) getParentFragment());
            parentFragment.fullScreenMode();

            return true;
        }
    }
    // endregion
}
