/*
 * Decides on launch whether a privacy consent screen is needed by fetching a consent page from the
 * server and reading the headers object inside its JSON body. A gdpr-source header selects
 * European rules; otherwise an x-us-region-source value listed in GDPRHelper.americanHeaderValues
 * selects American rules. When either applies, consent HTML taken from a fixed widget path is
 * shown in a WebView with the continue button, plus the customize button for American rules;
 * otherwise, or on a network error, the user goes straight on through GDPRHelper. The destroyed
 * flag keeps callbacks that arrive while stopped away from the UI, and onRestart re-requests if
 * such a response was dropped.
 */
package com.quarotor.branded.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.GDPRHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.VolleySingleton;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class GDPRActivity extends AppCompatActivity {
    /* Class Variables */
    private final static String consentURL = "/rest/carbon/uri/gdpr/consent/";
    private final static String appAgeConsentURL = "/gdpr/verifyage/";
    /* end class variables */

    /* Instance Variables */
    private TextView headerTextView;
    private WebView webView;
    private Button continueButton;
    private Button customizeButton;
    /* State Tracking */
    private boolean europeanPrivacy = false;
    /**
     * Both flags are only ever set to true, by the consent response, and together decide which
     * buttons appear and what continueToApp stores.
     */
    private boolean americanPrivacy = false;
    /**
     * Taken from the launching intent's fromHomeScreen extra and passed through to
     * GDPRHelper.continueToHomeScreen; without the extra it stays false.
     */
    private boolean fromHomeScreen = false;
    /**
     * Set in onStop and onDestroy and cleared in onRestart; while true, consent responses and
     * errors are ignored.
     */
    private boolean destroyed = false;
    /* Progress Spinner */
    private Dialog progress_spinner;
    /**
     * Starts empty, so the page body stays blank when the widget path is missing from the
     * response.
     */
    private String consentText = "";
    /**
     * Kept so onRestart can cancel a request whose response may still be pending.
     */
    private BrandedJsonObjectRequest consentRequest;
    /* end instance variables */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_gdpr);
        //check for passed fields
        Intent intent = getIntent();
        if(intent.hasExtra("fromHomeScreen")) {
            fromHomeScreen = intent.getBooleanExtra("fromHomeScreen", true);
        }

        progress_spinner = Utility.LoadingSpinner(this);

        headerTextView = findViewById(R.id.headerTextView);
        webView = findViewById(R.id.webView);
        continueButton = (Button) findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                continueToApp();
            }
        });
        customizeButton = (Button) findViewById(R.id.customizeButton);
        customizeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                customize();
            }
        });
        //check for data privacy laws
        checkForPrivacyLaws();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyed = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        destroyed = false;
        //request again if the previous response was ignored while stopped
        if (progress_spinner != null && progress_spinner.isShowing()) {
            if (consentRequest != null) {
                consentRequest.cancel();
            }
            checkForPrivacyLaws();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    private void checkForPrivacyLaws() {
        progress_spinner.show();
        //carbon request
        BrandedJsonObjectRequest jsObjRequest = new BrandedJsonObjectRequest(this, Request.Method.GET, Utility.buildBaseUrl(this) + consentURL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response arriving after stop or during finishing is dropped; the
                        // spinner stays up so onRestart knows to request again.
                        if(!isFinishing() && !destroyed) {
                            /* Dismiss spinner */
                            if (progress_spinner != null && progress_spinner.isShowing())
                                progress_spinner.dismiss();
                            //check headers
                            if (response.has("headers")) {
                                try {
                                    JSONObject headers = response.getJSONObject("headers");
                                    System.out.println(headers);
                                    // European rules take precedence: the US header is checked
                                    // only when gdpr-source is absent, and its value must exactly
                                    // match an entry of GDPRHelper.americanHeaderValues.
                                    if (headers.has("gdpr-source")) {
                                        europeanPrivacy = true;
                                    } else {
                                        if (headers.has("x-us-region-source")) {
                                            if (Arrays.asList(GDPRHelper.americanHeaderValues).contains(headers.getString("x-us-region-source"))) {
                                                americanPrivacy = true;
                                            }
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (europeanPrivacy || americanPrivacy) {
                                //display webview and continue button
                                //alphas default to 0, so make alpha 1 to display
                                try {
                                    // A missing key anywhere along this widget path throws and
                                    // leaves the field unchanged; the local name shadows the
                                    // field, which is therefore assigned through
                                    // GDPRActivity.this.
                                    String consentText = response.getJSONObject("widgets").getJSONObject("carbonwidget/gdprWidget-1").getJSONObject("dataDetails").getJSONObject("1").getJSONArray("podContent").getJSONObject(0).getJSONObject("data").getString("text");
                                    if (consentText != null) {
                                        System.out.print(consentText);
                                        GDPRActivity.this.consentText = consentText;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                displayConsent();
                            } else {
                                //no privacy laws governing use, skip activity
                                continueToApp();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // handle error
                if (progress_spinner != null && progress_spinner.isShowing() && !isFinishing() && !destroyed) {
                    progress_spinner.dismiss();

                    continueToApp();
                }
            }
        });
        //add request to volley queue
        consentRequest = jsObjRequest;
        VolleySingleton.getInstance(this).addToRequestQueue(jsObjRequest);
    }

    private void displayConsent() {
        headerTextView.setAlpha(1.0f); //render headerTextView visible
        webView.setAlpha(1.0f);
        continueButton.setAlpha(1.0f);
        // The customize option is offered only under American rules.
        if(americanPrivacy) {

            customizeButton.setAlpha(1.0f);
        }
        //set webview client to capture age link
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println(url);
                if(url.contains(appAgeConsentURL)) {
                    Intent intent = new Intent(GDPRActivity.this, GDPRAgeActivity.class);
                    startActivity(intent);
                } else {
                    //open url in WebActivity
                    Intent intent = new Intent(GDPRActivity.this, GDPRWebActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                return true;
            }
        });
        //load html into webView
        //set up link color
        String textColor = getResources().getString(R.color.article_link_color);
        // The color resource reads as #AARRGGBB; dropping an opaque ff alpha yields CSS hex, so
        // #ff1a73e8 becomes #1a73e8.
        textColor = textColor.replace("#ff", "#");
        String cssColor = "";
        cssColor += "<html><head><meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0' /><style type='text/css'>";
        cssColor += "body { padding: 15px; margin: 0; background-color: #ffffff; }";
        cssColor += "p, ol, li { margin: 0; font-family: 'Roboto','" + "Helvetica Neue" + "'," + "Helvetica" + ",Arial,Geneva,sans-serif; font-size: 16px; line-height: 1.5em; word-wrap: break-word; overflow-wrap: break-word; }";
        cssColor += "a { text-decoration: none; color: " + textColor + "; }";
        cssColor += "</style>";
        cssColor += "</head><body>";
        cssColor += consentText;
        cssColor += "</body></html>";
        //load html
        webView.loadDataWithBaseURL(Utility.buildBaseUrl(this), cssColor, "text/html", "utf-8", "");
    }

    /**
     * Stores the privacy string as true under American rules and null otherwise, then hands both
     * flags and fromHomeScreen to GDPRHelper to move on.
     */
    private void continueToApp() {
        //save string identifier
        if(americanPrivacy) {
            GDPRHelper.savePrivacyString(true, this);
        } else {
            GDPRHelper.savePrivacyString(null, this);
        }
        //continue to app
        GDPRHelper.continueToHomeScreen(europeanPrivacy, americanPrivacy, fromHomeScreen, this);
    }

    private void customize() {
        //start customize activity
        Intent intent = new Intent(this, GDPRCustomizeActivity.class);
        startActivity(intent);
    }
}
