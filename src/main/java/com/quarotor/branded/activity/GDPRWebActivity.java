/*
 * Loads the page URL passed in the "url" intent extra into a WebView and hides the spinner when
 * the page finishes loading. Any link the user follows inside the page is handed to an external
 * viewer instead of loading in place, and the close button ends the activity.
 */
package com.quarotor.branded.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.quarotor.branded.R;
import com.quarotor.branded.helper.Utility;

public class GDPRWebActivity extends AppCompatActivity {

    private ImageButton closeButton;

    private Dialog progress_spinner;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_web);

        // The URL comes from the "url" extra set by whichever screen started this activity.
        String url = (String)getIntent().getStringExtra("url");

        // Show loading spinner
        progress_spinner = Utility.LoadingSpinner(this);
        progress_spinner.show();

        webView = (WebView)findViewById(R.id.webView);
        // A WebView navigation started by loadUrl does not pass through shouldOverrideUrlLoading,
        // so the first page loads here while later link taps are redirected.
        webView.setWebViewClient(new WebViewClient() {
            // Open every navigation within the default browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView wview, String loadUrl) {
                System.out.println(loadUrl);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(loadUrl));
                startActivity(i);
                // Returning true tells the WebView not to load the link itself, because the
                // ACTION_VIEW intent has already handled it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url){
                // Close loading spinner
                if (progress_spinner != null) {
                    // Calling dismiss on a dialog that is already dismissed has no effect, so
                    // repeated finish events do no harm.
                    progress_spinner.dismiss();
                }
            }
        });
        webView.loadUrl(url);

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
