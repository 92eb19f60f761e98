/*
 * Shows the web page given in the "url" argument inside a WebView with JavaScript and DOM storage
 * turned on. Links that use http or https stay in the view, and every other scheme is handed to a
 * system app. A progress bar is shown from the start of each page load to its end. onResume sets
 * the screen title from the "title" argument and records a screen view for the url. The WebView is
 * paused and resumed with the fragment and destroyed in onDestroyView.
 */
package com.quarotor.branded;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.databinding.ArticleWebviewBinding;
import com.quarotor.branded.helper.Analytics;

public class WebViewFragment extends BrandedFragment {

    private static final String analyticsScreenClass = "Web Screen";

    private ArticleWebviewBinding binding;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Defaults to the empty string, so the isEmpty check and the analytics call work without
     * arguments; with no url nothing is loaded.
     */
    private String url = "";

    public WebViewFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = ArticleWebviewBinding.inflate(inflater, container, false);
        webView = binding.webView;
        progressBar = binding.progressBar;

        Bundle extras = getArguments();
        if (extras != null && extras.containsKey("url")) {
            url = extras.getString("url", "");
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
                // web pages stay here; tel:, mailto:, market: ... go to their apps
                if (loadUrl.startsWith("http://") || loadUrl.startsWith("https://")) {
                    // Returning false lets the WebView load the http or https page itself.
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl)));
                } catch (ActivityNotFoundException e) {
                    // When no app handles the scheme, the error is only logged. The method still
                    // returns true, so the WebView does not try to load the link itself.
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                super.onPageStarted(view, pageUrl, favicon);
                // The client can still call back after onDestroyView has cleared progressBar,
                // hence the null check.
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                super.onPageFinished(view, pageUrl);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        if (!url.isEmpty()) {
            webView.loadUrl(url);
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing or empty title argument is passed on as null.
        String title = getArguments() != null ? getArguments().getString("title", "") : "";
        ((MainActivity) getActivity()).changeTitle(title.isEmpty() ? null : title);

        webView.onResume();

        // The url tracked here is the one first loaded, not the page the user navigated to later.
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.WEB_SCREEN, analyticsScreenClass, url, null, null, getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();

        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // destroy() releases the WebView's resources; the fields are set to null so the destroyed
        // view is not touched again.
        webView.destroy();
        webView = null;
        progressBar = null;
        binding = null;
    }
}
