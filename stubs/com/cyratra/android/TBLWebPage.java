// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.cyratra.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It keeps the configuration it is given and
// serves no recommendations.
// TBLWebPage: a web page whose Taboola script talks to the SDK. The stand-in keeps the WebView and listener it is
// given; with no Taboola service the page's feed stays empty.
package com.cyratra.android;

import android.webkit.WebView;

import com.cyratra.android.listeners.TBLWebListener;
import com.cyratra.android.utils.TBLLogger;

public class TBLWebPage {

    private static final String TAG = TBLWebPage.class.getSimpleName();

    private final TBLPublisherInfo publisherInfo;
    private WebView webView;
    private TBLWebListener webListener;

    TBLWebPage(TBLPublisherInfo publisherInfo) {
        this.publisherInfo = publisherInfo;
    }

    public void build(WebView webView, TBLWebListener webListener) {
        this.webView = webView;
        this.webListener = webListener;
        TBLLogger.d(TAG, "Web page built; no Taboola service, no recommendations will be served");
    }
}
