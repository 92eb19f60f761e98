/*
 * Shows customization consent text downloaded from the server and lets the user either accept or
 * refuse the sale of personal information. onCreate shows the spinner, wires the three buttons and
 * starts the download, and the request callbacks dismiss the spinner. Each of the two choice
 * buttons saves a boolean privacy flag through GDPRHelper and then hands off to the home screen
 * with the same arguments. The only difference between the two paths is the saved value.
 */
package com.quarotor.branded.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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

import org.json.JSONException;
import org.json.JSONObject;

public class GDPRCustomizeActivity extends AppCompatActivity {

    // URL for the consent text.
    private static final String consentURL = "/rest/carbon/uri/gdpr/customize/";

    private ImageButton closeButton;
    private TextView customizeConsentTextView;
    private Button acceptButton;
    private Button dontSellMyPersonalInfoButton;

    private Dialog progress_spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_customize);

        // Set up and show the main loading indicator.
        progress_spinner = Utility.LoadingSpinner(this);
        // The spinner is shown here and again in downloadConsentText; only the callbacks dismiss
        // it.
        progress_spinner.show();

        // UI
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        customizeConsentTextView = findViewById(R.id.customizeConsentTextView);
        acceptButton = findViewById(R.id.acceptButton);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accept();
            }
        });
        dontSellMyPersonalInfoButton = findViewById(R.id.dontSellPersonalInfoButton);
        dontSellMyPersonalInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dontSellMyPersonalInfo();
            }
        });

        // Download consent text
        downloadConsentText();

    }

    private void downloadConsentText() {
        progress_spinner.show();

        // Create a JSON request object and send the request through the request queue.
        String url = Utility.buildBaseUrl(this) + consentURL;
        // GET with a null body. The listeners run on the main thread, so they can update the text
        // view directly.
        BrandedJsonObjectRequest jsObjRequest = new BrandedJsonObjectRequest(this, Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Avoids dismissing the dialog or setting text while the activity is finishing.
                if (!isFinishing()) {
                    if (progress_spinner != null && progress_spinner.isShowing()) {
                        progress_spinner.dismiss();
                    }

                    try {
                        // If any key or index on this path is missing, a JSONException is thrown
                        // and caught, and the layout text stays.
                        if (response.getJSONObject("widgets").getJSONObject("carbonwidget/gdprWidget-1").getJSONObject("dataDetails").getJSONObject("1").getJSONArray("podContent").getJSONObject(0).getJSONObject("data").getString("text") != null) {
                            String responseText = response.getJSONObject("widgets").getJSONObject("carbonwidget/gdprWidget-1").getJSONObject("dataDetails").getJSONObject("1").getJSONArray("podContent").getJSONObject(0).getJSONObject("data").getString("text");
                            // Non-greedy matching strips each tag separately, so "<p>Text</p>"
                            // becomes "Text".
                            customizeConsentTextView.setText(responseText.replaceAll("<.*?>","")); // Remove all HTML tags.
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A failed request only closes the spinner; no error is shown to the user.
                if (progress_spinner != null) {
                    if (progress_spinner.isShowing()) {
                        if (!isFinishing()) {
                            progress_spinner.dismiss();
                        }
                    }
                }

            }
        });

        //Add request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsObjRequest);
    }

    /**
     * Saves true, the same value the age screen saves for users at or above the minimum age.
     */
    private void accept() {
        // Load the main app.
        GDPRHelper.savePrivacyString(true, this);
        GDPRHelper.continueToHomeScreen(false, true, false, this);
    }

    /**
     * Saves false, then continues exactly as accept does.
     */
    private void dontSellMyPersonalInfo() {
        // Load the main app.
        GDPRHelper.savePrivacyString(false, this);
        GDPRHelper.continueToHomeScreen(false, true, false, this);
    }

}
