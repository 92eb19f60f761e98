/*
 * Shows a birth-date form with age consent text fetched from the server, then records a privacy
 * choice from the computed age. onCreate shows the spinner, wires the close and submit buttons,
 * starts the download and sets up the date picker. The picker writes the chosen date into the
 * shared myCalendar, and updateLabel and setAge both read it from there. submit reads the age
 * field, which stays 0 until a date has been picked, and then passes the result to GDPRHelper
 * before moving on to the home screen.
 */
package com.quarotor.branded.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.GDPRHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GDPRAgeActivity extends AppCompatActivity {

    /**
     * Inclusive threshold: an age of 16 saves true and 15 saves false.
     */
    private static final int minimumAge = 16;

    // URL for the consent text.
    private static final String consentURL = "/rest/carbon/uri/gdpr/verifyage/";

    private ImageButton closeButton;
    private TextView ageConsentTextView;
    private EditText birthdayEditText;
    private Button submitButton;

    /**
     * Holds the chosen birth date. It starts at the current moment, so the first picker opens on
     * today.
     */
    private final Calendar myCalendar = Calendar.getInstance();
    /**
     * submit treats 0 as "no date entered"; setAge overwrites it on every date pick.
     */
    private int age = 0;

    private Dialog progress_spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gdpr_age);

        // Set up and show the main loading indicator.
        progress_spinner = Utility.LoadingSpinner(this);
        // downloadConsentText calls show again; only the request callbacks dismiss the spinner.
        progress_spinner.show();

        // UI
        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ageConsentTextView = findViewById(R.id.ageConsentTextView);
        birthdayEditText = findViewById(R.id.birthdayEditText);
        submitButton = findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // Download consent text
        downloadConsentText();

        // Birthday picker
        setupBirthdayPicker();

    }

    private void downloadConsentText() {

        progress_spinner.show();

        // Create a JSON request object and send the request through the request queue.
        String url = Utility.buildBaseUrl(this) + consentURL;
        // GET with no body. Volley delivers both callbacks on the main thread, so they may touch
        // views directly.
        BrandedJsonObjectRequest jsObjRequest = new BrandedJsonObjectRequest(this, Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Skips view and dialog work once the activity is closing, for example after the
                // close button.
                if (!isFinishing()) {
                    if (progress_spinner != null && progress_spinner.isShowing()) {
                        progress_spinner.dismiss();
                    }

                    try {
                        // A missing key anywhere along this path throws JSONException, which is
                        // caught below and leaves the layout's text in place.
                        if (response.getJSONObject("widgets").getJSONObject("carbonwidget/gdprWidget-1").getJSONObject("dataDetails").getJSONObject("1").getJSONArray("podContent").getJSONObject(0).getJSONObject("data").getString("text") != null) {
                            String responseText = response.getJSONObject("widgets").getJSONObject("carbonwidget/gdprWidget-1").getJSONObject("dataDetails").getJSONObject("1").getJSONArray("podContent").getJSONObject(0).getJSONObject("data").getString("text");
                            // The non-greedy pattern removes each tag on its own, so "<b>Hi</b>
                            // there" becomes "Hi there".
                            ageConsentTextView.setText(responseText.replaceAll("<.*?>","")); // Remove all HTML tags.
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On error only the spinner is closed, and the text view keeps its layout text.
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

    private void setupBirthdayPicker() {

        // Set date picker to default
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, like Calendar.MONTH, so the value is stored
                // unchanged.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
                // Both calls read myCalendar, so they must come after the three set calls.
                setAge();
            }
        };

        birthdayEditText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens on the current myCalendar value: today at first, then the last picked
                // date.
                new DatePickerDialog(GDPRAgeActivity.this, dateSetListener, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

    }

    private void updateLabel() {
        // For example, 5 March 2008 is shown as "03/05/08".
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy", Locale.US);
        birthdayEditText.setText(sdf.format(myCalendar.getTime()));
    }

    private void setAge() {
        Calendar today = Calendar.getInstance();
        // Takes the difference in years, then subtracts one if this year's birthday by day-of-year
        // is still ahead. Example: today is day 100 of 2024 and the birth date is day 150 of 2000,
        // so 24 − 1 = 23.
        age = today.get(Calendar.YEAR) - myCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < myCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
    }

    private void submit() {
        if (age == 0) {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setMessage("You must enter your birth date")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {

            // Either branch saves a flag, and then both continue to the home screen.
            if (age >= minimumAge) {
                GDPRHelper.savePrivacyString(true, this);
            } else {
                GDPRHelper.savePrivacyString(false, this);
            }

            GDPRHelper.continueToHomeScreen(false, true, false, this);
        }
    }

}
