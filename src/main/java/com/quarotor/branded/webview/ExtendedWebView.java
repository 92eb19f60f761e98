/*
 * WebView subclass that lets outside callers read the width of its rendered content.
 */
package com.quarotor.branded.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the protected horizontal scroll range, which spans all the content rather than only
     * the visible viewport.
     */
    public int getContentWidth(){
        return computeHorizontalScrollRange();
    }
}
