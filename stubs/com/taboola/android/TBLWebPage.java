// Stand-in for the Taboola Android SDK (renamed com.taboola.android -> com.taboola.android), which is not on Maven
// Central: a recommendation/ad service that this host does not have. It serves no recommendations.
// TBLWebPage: a web page whose Taboola script would talk to the SDK. With no Taboola service the page's feed stays
// empty, so the WebView and listener are not kept.
package com.taboola.android;

import android.webkit.WebView;

import com.taboola.android.listeners.TBLWebListener;
import com.taboola.android.utils.TBLLogger;

public class TBLWebPage {

    TBLWebPage() {
    }

    public void build(WebView webView, TBLWebListener webListener) {
        TBLLogger.d("TBLWebPage", "No Taboola service: this page's feed stays empty");
    }
}
