/*
 * Shows a full-screen banner ad inside a WebView and closes itself when the user taps close, when
 * the configured delay runs out, or when the ad script reports an empty slot. onCreate builds an
 * HTML page around the ad scripts, loads it and starts the auto-close timer. All three exits go
 * through close(), whose flag lets it run only once. Before finishing, close() may ask the stream
 * service to start the live stream. A chrome client swaps the WebView for a full-screen container
 * while page video plays full screen.
 */
package com.quarotor.branded.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Setting;
import com.quarotor.branded.model.StreamingPlayer;
import com.quarotor.branded.service.StreamService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.InvocationTargetException;

public class InterstitialWebActivity extends Activity {

    /**
     * Fixed 300x250 ad size; it becomes the slot's size array in the page script, for example
     * "[[300,250]]".
     */
    public static final AdSize bannerAdSize = new AdSize(300, 250);


    private WebView webView;
    private WebViewClient webClient;

    private RelativeLayout bottomView;
    private TextView loadingTextView;

    /**
     * Default delay in seconds, kept when there is not exactly one non-empty "listenLiveAdTimer"
     * setting stored.
     */
    private int secondsToAutoClose = 5;

    //video support
    private myWebChromeClient mWebChromeClient;
    /**
     * Holds the view the chrome client received while video is full screen and is null otherwise;
     * inCustomView tests this.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout customViewContainer;

    //closing
    private boolean closed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_web);

        this.bottomView = findViewById(R.id.bottomView);

        // The loading label is added to bottomView, so bottomView must be looked up before this
        // call.
        createLoadingText();

        final ImageButton closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        // The method always returns true, so the WebView never navigates itself and every link
        // goes to another app. tel: URLs open the dialer, mailto: URLs open an email composer and
        // any other URL goes to ACTION_VIEW. A failure to start, such as no app matching, is only
        // printed.
        this.webClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(url);

                if(url.indexOf("tel:")>-1){
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if(url.startsWith("mailto:")){
                    final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    try {
                        startActivity(emailIntent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }
        };


        final String baseUrl = Utility.buildBaseUrl(this).replace("https://", "");
        // The location code is empty, so the ad unit path is built without one.
        final String locationCode = "";
        final String adUnitPath = Utility.buildDFPPath(locationCode, this);
        // The generated script gets the path with "/brandedApp/" removed, while defineSlot further
        // down still uses the full adUnitPath.
        final String shortAdUnitPath = adUnitPath.replace("/brandedApp/", "");

        if (this.webView != null) {
            this.webView.destroy();
        }
        this.webView = findViewById(R.id.webView);
        customViewContainer = findViewById(R.id.customViewContainer);
        mWebChromeClient = new myWebChromeClient();
        this.webView.setWebViewClient(webClient);
        this.webView.setWebChromeClient(mWebChromeClient);

        final JavaScriptInterface jsi = new JavaScriptInterface(this);
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Exposes this object to page scripts as window.JSInterface; the slotRenderEnded listener
        // calls its closeScreen method.
        this.webView.addJavascriptInterface(jsi, "JSInterface" );
        this.webView.getSettings().setSaveFormData(true);
        // Saved form data, history and cache are wiped each time, so every ad load starts without
        // earlier page state.
        this.webView.clearFormData();
        this.webView.clearHistory();
        this.webView.clearCache(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        MobileAds.registerWebView(this.webView);

        String sizeTargetingArray;
        // With the 300x250 size this produces "[[300,250]]", the nested array form defineSlot
        // takes.
        sizeTargetingArray = "[[" + bannerAdSize.getWidth() + "," + bannerAdSize.getHeight() + "]]";

        // The styles centre the ad vertically with a zero-width inline-block pseudo-element. The
        // slotRenderEnded listener watches only 'div-dfp-bannerAd'; when that slot renders empty
        // it calls JSInterface.closeScreen, so an empty ad closes the screen at once. The slot
        // gets 'pos' targeting plus the location targeting from Analytics, then is displayed and
        // passed to refreshSpecificPrebid. The page expects slotIdMap and refreshSpecificPrebid to
        // be defined by the generated script.
        String adWrapper = "<!doctype html><html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'><style type='text/css'>" +
                "html, body { height: 100%; margin: 0; }" +
                "#container { height: 100%; white-space: nowrap; text-align: center; }" +
                "#container:before { content: ''; display: inline-block; vertical-align: middle; width: 0; margin-right: -.25em; height: 100%; }" +
                "#div-dfp-bannerAd, #interstitial { display: inline-block; vertical-align: middle; white-space: normal; }" +
                "</style>" +
                CarbonHelper.generateJavascriptForDFP(baseUrl, shortAdUnitPath) +
                "<script type='text/javascript'>googletag.cmd.push(function() { googletag.pubads().collapseEmptyDivs(); googletag.enableServices(); });</script>" +
                "<script type='text/javascript'>window.pbjs.que.push(function() {" +
                "    googletag.cmd.push(function() {" +
                "        googletag.pubads().addEventListener('slotRenderEnded', function(event) {" +
                "            var revealSlotId = event.slot.getSlotElementId();" +
                "            if (revealSlotId == 'div-dfp-bannerAd') {" +
                "                if (!event.isEmpty) {" +
                "                } else {" +
                "                    window.JSInterface.closeScreen();" +
                "                }" +
                "            }" +
                "        });" +
                "    });" +
                "});</script>" +
                "</head>" +
                "<body>" +
                "<div id='container'>" +
                "<div id='div-dfp-bannerAd'>" +
                "    <script type='text/javascript'>" +
                "        window.pbjs.que.push(function() {" +
                "            googletag.cmd.push(function() {" +
                "                var slot = googletag.defineSlot('" + adUnitPath + "', " + sizeTargetingArray + ",'div-dfp-bannerAd').setTargeting('pos', '320a').addService(googletag.pubads());" +
                "                slotIdMap[ 'div-dfp-bannerAd' ] = slot;" +
                Analytics.getInstance(this).locationTargetingForWebDFP() +
                "googletag.display('div-dfp-bannerAd');" +
                "            });" +
                "        });" +
                "    </script>" +
                "    <script type='text/javascript'>window.pbjs.que.push(function(){ googletag.cmd.push(function() { refreshSpecificPrebid( ['div-dfp-bannerAd'] ); }); });</script>" +
                "</div>" +
                "</div>" +
                "</body>" +
                "</html>";

        // Loading the markup with the app's base URL gives the page that origin, so relative and
        // same-origin requests resolve against it and not a blank origin.
        this.webView.loadDataWithBaseURL(Utility.buildBaseUrl(this), adWrapper, "text/html", "UTF-8", null);
        // A transparent background lets the activity layout show around the centred ad.
        this.webView.setBackgroundColor(Color.TRANSPARENT);

        // The timer starts when the load is requested, not when the ad renders, so a slow or
        // stalled ad still closes on schedule.
        startAutoCloseTimer();
    }

    /**
     * Builds a bold white label 65dp tall with 10dp side padding and centres it in bottomView.
     * Text longer than two lines is cut with an ellipsis.
     */
    private void createLoadingText() {
        this.loadingTextView = new TextView(this);
        loadingTextView.setPadding(Utility.pixelsFromDP(this,10), 0, Utility.pixelsFromDP(this,10), 0);
        loadingTextView.setTextColor(Color.WHITE);
        loadingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        loadingTextView.setTypeface(null, Typeface.BOLD);
        loadingTextView.setLines(2);
        loadingTextView.setEllipsize(TextUtils.TruncateAt.END);
        loadingTextView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utility.pixelsFromDP(this,65));
        // -1 is the value of RelativeLayout.TRUE and turns the centring rule on.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        loadingTextView.setLayoutParams(lp);
        loadingTextView.setText("LOADING...");
        this.bottomView.addView(loadingTextView);

        startLoadingTextAnimation();
    }

    /**
     * Fades the label from full opacity to 0.1 over one second and back, without end, until
     * onPause clears it.
     */
    private void startLoadingTextAnimation() {
        if (this.loadingTextView != null) {

            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
            animation.setDuration(1000);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
            loadingTextView.startAnimation(animation);
        }
    }

    /**
     * A stored delay replaces the default only when exactly one matching row exists and its value
     * is not empty. For example, "8" gives a delay of 8 * 1000 = 8000 ms. A non-numeric value
     * makes parseInt throw NumberFormatException, which this method does not catch.
     */
    private void startAutoCloseTimer() {
        Realm realm = Realm.getDefaultInstance();

        RealmResults<Setting> searchResults = realm.where(Setting.class).equalTo("settingName", "listenLiveAdTimer").findAll();

        if (searchResults.size() == 1) {
            if (searchResults.first().getSettingValue().isEmpty() == false) {
                this.secondsToAutoClose = Integer.parseInt(searchResults.first().getSettingValue());
            }
        }

        // The parsed value is already in the field, so the Realm instance can be closed before the
        // delay is posted.
        realm.close();

        //close the screen automatically after the configured delay
        new Handler().postDelayed(new Runnable() {
            // The Handler is bound to the main thread's looper here. If the user already closed
            // the screen, close() does nothing because of its flag.
            @Override
            public void run() {
                close();
            }
        }, secondsToAutoClose * 1000);
    }

    private void close() {

        // The flag makes later calls from the button, the timer or the page script return at once,
        // so the stream start and finish() happen only once.
        if (closed == false) {
            this.closed = true;

            CastSession castSession = null;
            SessionManager castSessionManager = null;
            // getSharedInstance can throw when Cast is unavailable. The exception is printed, the
            // manager stays null, and the case is treated as not casting.
            try {
                castSessionManager = CastContext.getSharedInstance(this).getSessionManager();
            }
            catch (Exception ex) {
                System.out.println(ex);
            }
            if (castSessionManager != null) {
                castSession = castSessionManager.getCurrentCastSession();
            }

            // Playback starts only when nothing is casting and either nothing is playing or a
            // podcast is playing. For example, a playing podcast gives way to the live stream,
            // while a live stream that is already playing is left alone.
            if (castSession == null && (!BrandedApplication.getContext().isPlaying() || BrandedApplication.getContext().isPodcastPlaying())) {
                Realm realm = Realm.getDefaultInstance();
                RealmResults<StreamingPlayer> results = realm.where(StreamingPlayer.class).findAll();
                // Needs at least one stored StreamingPlayer record; with none, the stream is not
                // started.
                if (results != null && results.size() > 0) {
                    //send msg to radio service to play the stream
                    Intent mIntent = new Intent(InterstitialWebActivity.this, StreamService.class);
                    mIntent.setAction("com.quarotor.irock935.ACTION_PLAYER_PLAY");
                    // ContextCompat uses startForegroundService on API 26 and above and
                    // startService on older versions.
                    ContextCompat.startForegroundService(InterstitialWebActivity.this, mIntent);
                    Analytics.getInstance(this).trackFirebaseStreamingPlayerEvent("play", "listen live", this);
                }
                realm.close();
            }

            // Runs whether or not playback was started.
            finish();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * True only while page video is shown full screen in customViewContainer.
     */
    public boolean inCustomView() {
        return (mCustomView != null);
    }

    /**
     * Goes through the chrome client so the same teardown and page callback run as when the page
     * exits full screen.
     */
    public void hideCustomView() {
        mWebChromeClient.onHideCustomView();
    }

    @Override
    public void onPause() {
        super.onPause();

        this.webView.onPause();

        // Also looks up and calls WebView.onPause through reflection; each kind of failure is only
        // printed.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(this.webView, (Object[]) null);

        } catch(ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        } catch(NoSuchMethodException nsme) {
            nsme.printStackTrace();
        } catch(InvocationTargetException ite) {
            ite.printStackTrace();
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }

        // Stops the blinking label while the screen is not in the foreground.
        if (this.loadingTextView != null)
            this.loadingTextView.clearAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        this.webView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Leaving full-screen video on stop puts the WebView back in the layout and tells the page
        // the custom view is gone.
        if(inCustomView()){
            hideCustomView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is set to null after destroy, so later code does not use a destroyed WebView.
        if (this.webView != null) {
            this.webView.destroy();
            this.webView = null;
        }

        System.gc();
    }


    /**
     * Moves page video into customViewContainer when the page asks for full screen and restores
     * the WebView afterwards. The shared state is mCustomView and customViewCallback.
     */
    class myWebChromeClient extends WebChromeClient {
        private Bitmap	mDefaultVideoPoster;
        private View mVideoProgressView;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // Passes to the two-argument version; the requested orientation is ignored.
            onShowCustomView(view,callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {

            // Only one custom view is shown at a time. A second request is dismissed at once
            // through its own callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            // The callback is kept so onHideCustomView can tell the page the view was removed.
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Returns when no custom view is showing, so a direct hideCustomView call at that
            // point changes nothing.
            if (mCustomView == null)
                return;
            else
            {
                webView.setVisibility(View.VISIBLE);
                customViewContainer.setVisibility(View.GONE);
                mCustomView.setVisibility(View.GONE);
                customViewContainer.removeView(mCustomView);
                // The callback runs before mCustomView is cleared, so the page learns the view is
                // gone before a new one can be accepted.
                customViewCallback.onCustomViewHidden();
                mCustomView = null;
            }
        }
    }


    /**
     * Bridge object the page reaches as window.JSInterface.
     */
    public class JavaScriptInterface {

        private Activity activity;

        public JavaScriptInterface(Activity activity) {
            this.activity = activity;
        }

        /**
         * Methods need this annotation to be callable from page JavaScript on API 17 and above.
         */
        @JavascriptInterface
        public void closeScreen () {
            // Page scripts call this when the banner slot renders empty. It shares close() with
            // the timer and button, so the closed flag decides which call takes effect.
            close();
        }
    }
}
