/*
 * Hosts an ad's HTML in a WebView and passes the page's size events up to the parent fragment.
 * onCreateView inflates the layout and installs the chrome client, which swaps the WebView for a
 * full-screen custom view during video. It then registers WebAppInterface under "Android" and
 * hands the "nativeAdContent" argument to showAdContent, which wraps it in a transparent page and
 * loads it. Each WebAppInterface call looks up the parent fragment when it runs and forwards only
 * while this fragment is added. The lifecycle methods pause, resume and finally destroy the
 * WebView, and onDestroyView clears the view fields.
 */
package com.quarotor.branded;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.DebugLog;

// Shows the anchored (hybrid 320h/728h) ad unit when the ad comes as web content (argument "nativeAdContent").
// The content reports its size to the screen hosting it through the JavaScript interface "Android":
// Android.adCollapsed(height), Android.adExpanded(height) and Android.adClosed(), heights in dp.
public class AnchoredUnitFragment extends Fragment {

    /**
     * Implemented by the parent fragment; getCallback finds it with an instanceof check, so a
     * parent without it receives no events.
     */
    public interface AnchoredUnitCallback {
        void adClosed();

        void adCollapsed(int adSizeHeight);

        void adExpanded(int a2ActualHeight);
    }

    private View parentView;
    private WebView webView;
    private FrameLayout customViewContainer;

    //video support
    private View mCustomView;
    /**
     * Kept from onShowCustomView so that onHideCustomView can tell the WebView the custom view is
     * gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // Only one custom view at a time: a second request is refused at once through its own
            // callback, and the first view stays in place.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mCustomView = view;
            // The WebView is hidden and the container shown, so the video view takes the
            // fragment's whole space.
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Nothing to undo when no custom view is showing.
            if (mCustomView == null) {
                return;
            }
            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            mCustomView.setVisibility(View.GONE);
            customViewContainer.removeView(mCustomView);
            // The view is removed before the WebView is notified, and mCustomView is cleared last
            // so that a later onShowCustomView is accepted again.
            customViewCallback.onCustomViewHidden();
            mCustomView = null;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_anchored_unit, container, false);

        customViewContainer = parentView.findViewById(R.id.customViewContainer);
        customViewContainer.setVisibility(View.GONE);

        webView = parentView.findViewById(R.id.webView);
        webView.setWebChromeClient(webChromeClient);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Registered before any content is loaded, so the page's script can reach Android.* from
        // its first run.
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        // With no arguments or no such key the body stays empty, and a blank transparent page is
        // loaded instead of failing.
        String adContent = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            adContent = bundle.getString("nativeAdContent", "");
        }

        showAdContent(webView, adContent, "");

        return parentView;
    }

    // An ad's web content (also the mobile prestitial's): its links open outside the app.
    public static void showAdContent(WebView webView, String adContent, String extraBodyStyle) {
        // Every navigation becomes an outside intent, and the WebView never loads it itself
        // (returns true): tel: opens the dialer, mailto: the mail composer, anything else
        // ACTION_VIEW. A failed start, such as no app for the link, is only logged.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (url.startsWith("mailto:")) {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Transparent both as a view and in the page CSS, so only the ad's own pixels show over
        // the host screen.
        webView.setBackgroundColor(Color.TRANSPARENT);
        MobileAds.registerWebView(webView);

        // extraBodyStyle is pasted inside the html/body rule just before background, so callers
        // pass whole declarations ending in a semicolon: "height: 100%; " gives "padding: 0;
        // height: 100%; background: transparent; ...".
        String html = "<!doctype html><html><head>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no' />" +
                "<style type='text/css'>html, body { margin: 0; padding: 0; " + extraBodyStyle + "background: transparent; text-align: center; }</style>" +
                "</head><body>" +
                adContent +
                "</body></html>";

        // The site's base URL is the page origin, so relative links and resources in the ad
        // resolve against it.
        webView.loadDataWithBaseURL(Utility.buildBaseUrl(webView.getContext()), html, "text/html", "utf-8", null);
    }

    /**
     * Returns null when there is no parent fragment or the parent doesn't implement
     * AnchoredUnitCallback; every caller checks for that.
     */
    private AnchoredUnitCallback getCallback() {
        if (getParentFragment() instanceof AnchoredUnitCallback) {
            return (AnchoredUnitCallback) getParentFragment();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // webView is null once onDestroyView has run, so the pause and resume forwards guard
        // against it.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // destroy() releases the WebView, and nulling the fields lets the views be collected while
        // the fragment instance itself lives on; onResume and onPause rely on the null.
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        parentView = null;
        customViewContainer = null;
        mCustomView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    // An instance of this class will be registered as a JavaScript interface
    public class WebAppInterface {

        /**
         * JavaScript-interface methods run on the WebView's own background thread, not the main
         * thread, so the callback receives these events on that thread.
         */
        @JavascriptInterface
        public void adClosed() {
            AnchoredUnitCallback callback = getCallback();
            // isAdded drops events that arrive after the fragment has been removed.
            if (isAdded() && callback != null) {
                DebugLog.log(getActivity(), "ANCHORED UNIT CLOSED");
                callback.adClosed();
            }
        }

        @JavascriptInterface
        public void adCollapsed(int adSizeHeight) {
            AnchoredUnitCallback callback = getCallback();
            if (isAdded() && callback != null) {
                // The height is forwarded unchanged, with no range check.
                callback.adCollapsed(adSizeHeight);
            }
        }

        @JavascriptInterface
        public void adExpanded(int a2ActualHeight) {
            AnchoredUnitCallback callback = getCallback();
            if (isAdded() && callback != null) {
                callback.adExpanded(a2ActualHeight);
            }
        }
    }
}
