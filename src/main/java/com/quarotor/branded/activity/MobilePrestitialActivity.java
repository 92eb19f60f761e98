/*
 * Shows ad HTML taken from the "nativeAdContent" extra in a WebView, through
 * AnchoredUnitFragment.showAdContent with a full-height style. The close button finishes the
 * activity. The WebView is resumed and paused with the activity, and it is destroyed before
 * super.onDestroy runs.
 */
package com.quarotor.branded.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.quarotor.branded.AnchoredUnitFragment;
import com.quarotor.branded.R;

/**
 * Full-screen mobile prestitial: the web content of the custom-format native ad that BrandedMobileAdFragment
 * loaded (extra "nativeAdContent"), with a close button.
 */
public class MobilePrestitialActivity extends Activity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_prestitial);

        ImageButton closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        webView = findViewById(R.id.webView);
        // With no extras, or no such key, the content stays empty and is still passed on.
        String adContent = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            adContent = bundle.getString("nativeAdContent", "");
        }

        AnchoredUnitFragment.showAdContent(webView, adContent, "height: 100%; ");
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroy() {
        // The null check keeps a second call from touching a WebView that is already destroyed.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
