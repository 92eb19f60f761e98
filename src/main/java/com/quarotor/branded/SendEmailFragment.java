/*
 * Collects a contact message (name, email, optional description) and sends it as a JSON POST, or
 * just confirms it, depending on Utility.isSpammer; it can also delete the current Parse account.
 * onCreateView reads the fragment arguments and pre-fills the form from the current ParseUser.
 * submit validates the form, then calls sendEmail and, when deleteAccount is set, deleteUser.
 * sendEmail shows a shared spinner; each outcome callback checks isAdded, dismisses the spinner
 * and shows a dialog. On success, completed writes the name and email back to the user and clears
 * the form.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.parse.DeleteCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseSession;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CompletionHandler;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendEmailFragment extends BrandedFragment {

    /**
     * Screen class name sent with the Firebase screen-view event on every resume.
     */
    private static final String analyticsScreenClass = "Send Email Screen";
    private View parentView;
    private EditText nameEditText;
    private EditText emailEditText;
    private EditText descriptionEditText;
    private ScrollView scrollView;
    /**
     * Created once per view in onCreateView; shown by sendEmail and dismissed only in the outcome
     * callbacks, which check isShowing first so a second dismiss is harmless.
     */
    private Dialog progress_spinner;
    private String sendEmailURL =  "https://api.branded-app.example/parse/email/general";
    /**
     * to and subject come from the arguments with no default, so either can be null.
     * JSONObject.put with a null value removes the key, so a missing "to" leaves it out of the
     * request body.
     */
    private String to = "";
    private String subject = "";
    private String navBarTitle = "";
    private String info = "";
    private String submitButtonText = "";
    /**
     * When true, submit also deletes the account, and the request subject gets the sender's email
     * and the Parse application id appended.
     */
    private boolean deleteAccount = false;
    private TextView infoTextView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        parentView = inflater.inflate(R.layout.fragment_send_email, container, false);
        infoTextView = (TextView) parentView.findViewById(R.id.infoTextView);
        TextView nameTextView = (TextView) parentView.findViewById(R.id.nameTextView);
        // Utility.fromHtml renders the trailing asterisk in red to mark the field as required.
        nameTextView.setText(Utility.fromHtml("Name" + " <font color='red'>*</font>"));
        TextView emailTextView = (TextView) parentView.findViewById(R.id.emailTextView);
        emailTextView.setText(Utility.fromHtml("Email" + " <font color='red'>*</font>"));
        nameEditText = (EditText) parentView.findViewById(R.id.nameEditText);
        emailEditText = (EditText) parentView.findViewById(R.id.emailEditText);
        descriptionEditText = (EditText) parentView.findViewById(R.id.descriptionEditText);
        Button submitButton = (Button) parentView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new Button.OnClickListener() {

            @Override
            public void onClick(View v) {
                submit();
            }
        });

        scrollView = (ScrollView) parentView.findViewById(R.id.scrolllView);

        // Pre-fills from the logged-in user; each field stays empty when there is no user or its
        // value is null.
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null) {
            if (user.getString("name") != null) {
                nameEditText.setText(user.getString("name"));
            }

            if (user.getString("emailAddress") != null) {
                emailEditText.setText(user.getString("emailAddress"));
            }
        }

        progress_spinner = Utility.LoadingSpinner(getActivity());

        // Without arguments, every field keeps its initial value, so navBarTitle stays "" instead
        // of the "Send Email" default used when arguments exist but lack a title.
        if (getArguments() != null) {
            to = getArguments().getString("to");
            subject = getArguments().getString("subject");
            navBarTitle = getArguments().getString("title", "Send Email");
            info = getArguments().getString("info", "");
            submitButtonText = getArguments().getString("submitButtonText", "");
            deleteAccount = getArguments().getBoolean("deleteAccount", false);
        }

        //Change navbar title
        MainActivity mainActivity = (MainActivity) getActivity();
        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        mainActivity.changeTitle(navBarTitle);

        // The info text view is made visible and filled only when info is non-empty. Both the
        // argument default and the field's initial value are "", so info is never null here.
        if (!info.isEmpty()) {
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setText(info);
        }

        // The button keeps its layout text unless a non-empty label was passed.
        if (!submitButtonText.isEmpty()) {
            submitButton.setText(submitButtonText);
        }

        System.out.println("To: " + to + " and Subject: " + subject);

        return parentView;
    }

    @Override
    public void onSaveInstanceState(Bundle _outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen records another screen view.
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.COMMUNICATION, analyticsScreenClass, null, null, null, getActivity());
        // Puts focus on the scroll view each time the fragment resumes.
        scrollView.requestFocus();
    }

    /*
     * Validates the name and email fields and shows an alert to the user if one of them is
     * invalid. Otherwise sends the email and, if requested, deletes the account.
     */
    private void submit() {
        // The name is only checked for emptiness; a name of just spaces passes.
        if (nameEditText.getText().toString().isEmpty()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("Name can't be empty!")
                    .setMessage("Please type in a name.")
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        } else if (!Utility.isValidEmail(emailEditText.getText().toString())) {
            // Email format is judged by Utility.isValidEmail. As with the name check, failing
            // shows an alert and stops; nothing is sent.
            new AlertDialog.Builder(getActivity())
                    .setTitle("Email is invalid!")
                    .setMessage("Please type in a valid email.")
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.cancel();
                                }
                            }).setIcon(android.R.drawable.ic_dialog_alert)
                    .show();

        } else {
            // sendEmail returns as soon as the spam check has started, so deleteUser begins right
            // away. The deletion does not wait for the email outcome.
            sendEmail();
            if (deleteAccount) {
                deleteUser();
            }
        }
    }

    /**
     * Does nothing without a logged-in user. The delete callback ignores e, so the logout, session
     * deletion and installation cleanup run even if the delete failed.
     */
    private void deleteUser() {
        if (ParseUser.getCurrentUser() != null) {
            ParseUser.getCurrentUser().deleteInBackground(new DeleteCallback() {
                @Override
                public void done(ParseException e) {
                    // Logout and the session lookup both run in the background. The session is
                    // deleted only if the lookup returns a non-null session.
                    ParseUser.logOutInBackground();
                    ParseSession.getCurrentSessionInBackground(new GetCallback<ParseSession>() {
                        @Override
                        public void done(final ParseSession session, ParseException e) {
                            if (session != null) {
                                session.deleteInBackground();
                            }
                        }
                    });

                    // Removes the emailAddress and user keys from this device's installation and
                    // saves it in the background.
                    if (ParseInstallation.getCurrentInstallation() != null) {
                        ParseInstallation.getCurrentInstallation().remove("emailAddress");
                        ParseInstallation.getCurrentInstallation().remove("user");
                        ParseInstallation.getCurrentInstallation().saveInBackground();
                    }

                }
            });
        }
    }

    private void sendEmail() {

        // Shown before the asynchronous spam check. Only the callbacks dismiss it.
        progress_spinner.show();

        // onSuccess only shows the confirmation and clears the form. onFailure builds the request
        // and posts it, so the network call happens only on that path.
        Utility.isSpammer(new CompletionHandler() {
            @Override
            public void onSuccess() {
                // Callbacks can arrive after the fragment is detached, when getActivity would be
                // null. The isAdded check skips all UI work in that case.
                if (isAdded()) {
                    if (progress_spinner != null && progress_spinner.isShowing()) {
                        progress_spinner.dismiss();
                    }

                    // Shows the confirmation without sending the request
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.send_email_confirmation_title) + "!")
                            .setMessage(getString(R.string.send_email_confirmation_message))
                            .setPositiveButton(android.R.string.ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.cancel();
                                        }
                                    }).show();

                    // Clears the form, just as completed does after a real send.
                    nameEditText.setText("");
                    emailEditText.setText("");
                    descriptionEditText.setText("");
                }
            }

            @Override
            public void onFailure() {
                if (isAdded()) {
                    try {
                        // This object gathers the Android version and device running on the user's phone,
                        // current logged in user session token, installation id and other details.
                        // It is sent along with the email.
                        String appVersionStr = Utility.getApplicationVersionName(getActivity());
                        // Declared final so the anonymous StringRequest's getBody can capture it.
                        final String mRequestBody;

                        JSONObject deviceInfo = new JSONObject();
                        deviceInfo.put("appVersion", appVersionStr);
                        deviceInfo.put("coreVersion", "faa842ac0");
                        deviceInfo.put("androidVersion", Build.VERSION.RELEASE);
                        deviceInfo.put("device", Build.MANUFACTURER + " " + Build.MODEL);
                        // Three booleans report notification permission, location availability and
                        // Wi-Fi state as computed by Utility.
                        deviceInfo.put("notifications", NotificationManagerCompat.from(getActivity()).areNotificationsEnabled());
                        deviceInfo.put("locationServices", Utility.isLocationServicesAvailable(getActivity()));
                        deviceInfo.put("wifi", Utility.isWifiAvailable(getActivity()));

                        // Falls back to "" when there is no installation or its objectId is still
                        // null, so the key is always present.
                        deviceInfo.put("installationObjectId", (ParseInstallation.getCurrentInstallation() != null && ParseInstallation.getCurrentInstallation().getObjectId() != null) ? ParseInstallation.getCurrentInstallation().getObjectId() : "");

                        ParseUser user = ParseUser.getCurrentUser();
                        // sessionToken is added only when a user is logged in and has a token;
                        // otherwise the key is absent.
                        if (user != null && user.getSessionToken() != null) {
                            deviceInfo.put("sessionToken", user.getSessionToken());
                        }

                        if (deleteAccount) {
                            String parseServerApplicationId = getResources().getString(R.string.parse_server_application_id);
                            subject += " - " + emailEditText.getText().toString() + " (" + parseServerApplicationId + ")";
                        }


                        // The message fields are read from the edit texts here, before any
                        // callback clears them.
                        JSONObject jsonBody = new JSONObject();
                        jsonBody.put("to", to);
                        jsonBody.put("email", emailEditText.getText().toString());
                        jsonBody.put("subject", subject);
                        jsonBody.put("name", nameEditText.getText().toString());
                        jsonBody.put("message", descriptionEditText.getText().toString());
                        jsonBody.put("deviceInfo", deviceInfo);
                        // Serialized once; getBody encodes this same string however many times
                        // Volley calls it.
                        mRequestBody = jsonBody.toString();

                        // Each send creates a new request queue from the activity context.
                        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

                        StringRequest stringRequest = new StringRequest(Request.Method.POST, sendEmailURL,
                                new Response.Listener<String>()
                                {
                                    @Override
                                    public void onResponse(String response) {
                                        // response
                                        if (isAdded()) {
                                            if (progress_spinner != null && progress_spinner.isShowing()) {
                                                progress_spinner.dismiss();
                                            }
                                            // Any 2xx response counts as success; the response
                                            // body is not read.
                                            completed();
                                        }

                                    }
                                },
                                new Response.ErrorListener()
                                {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // error
                                        if (isAdded()) {
                                            if (progress_spinner != null && progress_spinner.isShowing()) {
                                                progress_spinner.dismiss();
                                            }
                                            // Every Volley error, network or HTTP status, shows
                                            // the same generic retry message. The detail only goes
                                            // to VolleyLog.
                                            showAlert("Please try again");
                                            VolleyLog.d("DataMap", "Error: " + error.getMessage());
                                        }
                                    }
                                }
                        ) {

                            @Override
                            public String getBodyContentType() {
                                // Tells the server the body is UTF-8 JSON, matching the encoding
                                // used in getBody.
                                return "application/json; charset=utf-8";
                            }

                            @Override
                            public byte[] getBody() throws AuthFailureError {
                                try {
                                    // Encodes as UTF-8. On UnsupportedEncodingException it logs
                                    // and returns null, so the request carries no body.
                                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                                } catch (UnsupportedEncodingException uee) {
                                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                                    return null;
                                }
                            }

                            @Override
                            public Map<String, String> getHeaders() {
                                Map<String, String>  params = new HashMap<String, String>();
                                // The only header sent: the Parse application id read from string
                                // resources.
                                params.put("x-parse-application-id", getResources().getString(R.string.parse_server_application_id));
                                return params;
                            }
                        };

                        // Add the request to the RequestQueue.
                        requestQueue.add(stringRequest);

                    } catch (JSONException e) {
                        // A JSONException skips building and queuing the request, and the stack
                        // trace is only printed.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Runs only after a successful POST. It saves the entered name and email to the current user,
     * calls the CarbonHelper subscription, shows the confirmation, and clears the form.
     */
    private void completed() {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            // Must read the fields before they are cleared below, or empty strings would be saved
            // to the user.
            currentUser.put("name", nameEditText.getText().toString());
            currentUser.put("emailAddress", emailEditText.getText().toString());
            // Saved in the background; the confirmation dialog does not wait for the save.
            currentUser.saveInBackground();
            CarbonHelper.subscribeUserToSailthru(getActivity());
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.send_email_confirmation_title))
                .setMessage(getString(R.string.send_email_confirmation_message))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).show();

        nameEditText.setText("");
        emailEditText.setText("");
        descriptionEditText.setText("");
    }

    private void showAlert(String message) {
        // Builds the dialog with create() and sets its parts on it, so the single neutral OK
        // button only dismisses it.
        AlertDialog mAlertDialog = new AlertDialog.Builder(
                getActivity()).create();
        mAlertDialog.setTitle("Error");
        mAlertDialog.setMessage(message);

        mAlertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        mAlertDialog.show(); // Showing Alert Message
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view reference so the fragment does not keep the destroyed view alive.
        // The edit text, scroll view and spinner fields still hold their objects until
        // onCreateView replaces them.
        parentView = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
