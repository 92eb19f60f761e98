/*
 * Signs a user in to an enterprise account by posting the typed username, password and an app
 * identifier as JSON to the configured auth server, then links the result to a Parse user. On
 * success the returned tokens are stored through EnterpriseAccountHelper, the credentials are
 * offered to the platform credential store for autofill, and parseLogin either updates the
 * signed-in Parse user and finishes, or logs in anonymously and swaps in the profile fragment. A
 * 401 reply is read as plain text to choose between a bad-credentials and a disabled-account
 * message, and that choice also tags the support email subject. Saved credentials are fetched on
 * every resume to prefill the fields, and the back button does nothing, so only a login moves the
 * user on.
 */
package com.quarotor.branded.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.quarotor.branded.AccountProfileFragment;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.EnterpriseAccountHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.VolleySingleton;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseAccountLoginActivity extends AppCompatActivity {
    private EditText userEditText;
    private EditText passwordEditText;
    private Button loginButton;
    private Button requestLoginCredentialsButton;
    /**
     * Created in onResume, so it is null until the first resume; both retrieveCredentials and
     * storeCredentialsForAutoFill call through it and depend on that having happened.
     */
    private CredentialsClient mCredentialsClient;
    /**
     * Request code passed to the confirmation UI that the credential store raises when saving
     * needs the user's approval.
     */
    private static final int RC_SAVE = 2523;
    /**
     * Shown when a login starts; it is dismissed on a request error or after the anonymous Parse
     * login, while the signed-in-user path finishes the activity instead.
     */
    private Dialog progress_spinner;
    private static final String supportSubject = "Acme Insider: Login Assistance";
    private static final String supportEmail =  "support@company.example";
    private TextView errorTextView;
    /**
     * True means the last 401 was a plain bad-credentials failure, false means the server reported
     * the account disabled; it starts true and selects both the on-screen error text and the
     * support email subject.
     */
    private boolean authFail = true;
    private RelativeLayout logoView;
    private static final String analyticsScreenClass = "Enterprise Account Login Screen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; tablets keep free rotation.
        if (!getResources().getBoolean(R.bool.isTablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_enterprise_account_login);

        /* bind views */
        userEditText = (EditText) findViewById(R.id.userEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
            }
        });

        requestLoginCredentialsButton = (Button) findViewById(R.id.requestLoginCredentialsButton);
        requestLoginCredentialsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                requestLoginCredentials();
            }
        });

        progress_spinner = Utility.LoadingSpinner(this);
        errorTextView = findViewById(R.id.errorTextView);
        logoView = findViewById(R.id.logoView);
        /* size the logo area to 3/4 of the screen width */
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // This is the screen width in dp, not a height: a 1080 px wide screen at density 2.625
        // gives about 411.4 dp, three quarters of that truncates to 308 dp, and applyDimension
        // turns it back into about 808 px for the logo area height.
        float dpHeight = metrics.widthPixels / this.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = logoView.getLayoutParams();
        if (params != null) {
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) ((dpHeight * 3 / 4)), getResources().getDisplayMetrics());
            logoView.setLayoutParams(params);
        }
    }

    /**
     * Asks the credential store for a saved password credential and, on success, hands it to
     * onCredentialRetrieved to prefill the form; a failed request is only logged and the fields
     * stay as they are.
     */
    private void retrieveCredentials() {
        // Request saved password credentials.
        CredentialRequest request = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .build();

        mCredentialsClient.request(request).addOnCompleteListener(
                new OnCompleteListener<CredentialRequestResponse>() {
                    @Override
                    public void onComplete(Task<CredentialRequestResponse> task) {
                        if (task.isSuccessful()) {
                            onCredentialRetrieved(task.getResult().getCredential());
                            return;
                        }

                        System.out.println("COULDNT RETRIEVE CREDENTIALS");
                    }
                });
    }

    /**
     * A null account type marks a password credential rather than a federated sign-in, so only
     * password credentials fill the username and password fields.
     */
    private void onCredentialRetrieved(Credential credential) {
        String accountType = credential.getAccountType();
        if (accountType == null) {
            // Fill the login fields with information from the Credential.
            userEditText.setText(credential.getId());
            passwordEditText.setText(credential.getPassword());
        }
    }

    /**
     * Builds the JSON body from the current field text and posts it to the auth URL resource plus
     * /auth/login; when that URL resource is empty no request is sent.
     */
    private void login() {
        resetLoginError();

        JSONObject loginJSON = new JSONObject();
        try {
            loginJSON.put("username", userEditText.getText().toString());
            loginJSON.put("password", passwordEditText.getText().toString());
            loginJSON.put("app", getString(R.string.enterprise_app_login));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progress_spinner.show();
        if (!getString(R.string.enterprise_app_auth_url).isEmpty()) {
            JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, getString(R.string.enterprise_app_auth_url) + "/auth/login", loginJSON, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    System.out.println("LOGIN SUCCESSFUL: " + response);
                    /* Save JSON to defaults in Enterprise Account Helper */
                    EnterpriseAccountHelper.saveEnterpriseTokens(EnterpriseAccountLoginActivity.this, response);
                    // A successful login clears any disabled-account flag previously stored on the
                    // installation.
                    EnterpriseAccountHelper.saveDisabledAccountToInstallation(false);
                    /* Store credentials for autofill */
                    storeCredentialsForAutoFill();
                    /* create/login with parse object */
                    parseLogin(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    System.out.println("LOGIN ERROR: " + error);
                    progress_spinner.dismiss();
                    // Only a 401 that carries a network response counts as an authentication
                    // failure; other status codes, timeouts and connection errors fall through to
                    // the generic alert.
                    if (error.networkResponse != null && (401 == error.networkResponse.statusCode)) {
                        String json = null;
                        String errorMsg;
                        try {
                            // The body is decoded with the charset named in the response headers,
                            // which Volley's HttpHeaderParser defaults to ISO-8859-1 when none is
                            // given.
                            json = new String(
                                    error.networkResponse.data,
                                    HttpHeaderParser.parseCharset(error.networkResponse.headers));
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        if (json != null) {
                            errorMsg = json;
                            // The body is compared as raw text, not parsed as JSON: exactly
                            // "Account Disabled" sets authFail false and flags the installation,
                            // exactly "Unauthorized" sets it true, and any other text keeps the
                            // previous value but still shows the error.
                            if(errorMsg.equals("Unauthorized"))
                                authFail = true;
                            else if(errorMsg.equals("Account Disabled")) {
                                authFail = false;
                                EnterpriseAccountHelper.saveDisabledAccountToInstallation(true);
                            }
                            showLoginError();
                        }
                    } else {
                        generateAlert("Unable to log in. Please try again.");
                    }
                }
            });
            // Queued on the app-wide Volley queue, whose listeners run on the main thread, so the
            // callbacks above can touch views directly.
            VolleySingleton.getInstance(this).addToRequestQueue(loginRequest);
        }
    }

    /**
     * Picks the message from authFail: true shows the generic failure string, false shows the
     * disabled-account string.
     */
    private void showLoginError() {
        String error = getString(R.string.enterprise_auth_fail);
        if(!authFail)
            error = getString(R.string.enterprise_auth_account_disabled);
        errorTextView.setText(error);
        errorTextView.setVisibility(View.VISIBLE);
    }
    private void resetLoginError() {
        errorTextView.setVisibility(View.GONE);
    }

    /**
     * Saves the username and password as they stand in the fields when the success response
     * arrives. If the store demands confirmation, a resolution UI is started with RC_SAVE; any
     * other failure is only logged and never blocks the login flow.
     */
    private void storeCredentialsForAutoFill() {
        Credential credential = new Credential.Builder(userEditText.getText().toString()).setPassword(passwordEditText.getText().toString()).build();
        mCredentialsClient.save(credential).addOnCompleteListener(
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            System.out.println("CREDENTIALS SAVED!");
                            return;
                        }

                        Exception e = task.getException();
                        if (e instanceof ResolvableApiException) {
                            // Saving needs user confirmation; show the resolution UI.
                            ResolvableApiException rae = (ResolvableApiException) e;
                            try {
                                rae.startResolutionForResult(EnterpriseAccountLoginActivity.this, RC_SAVE);
                            } catch (IntentSender.SendIntentException exception) {
                                // Could not resolve the request
                                System.out.println("CREDENTIALS SAVE FAILED: " + e);
                            }
                        } else {
                            System.out.println("CREDENTIALS SAVE FAILED: " + e);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With a Parse user already signed in, its profile fields are updated, a login analytics event
     * is logged, the stored request is replayed and the activity finishes. Without one, an
     * anonymous Parse login runs first: on failure its message appears in an alert and the user
     * stays here; on success the same updates happen, but the profile fragment replaces the
     * content view instead of finishing.
     */
    private void parseLogin(JSONObject response) {
        /* Try to find current parse user */
        ParseUser currentUser = ParseUser.getCurrentUser();
        if(currentUser != null) {
            /* account already exists: update name/email address if provided and dismiss activity */
            saveParseUserData(currentUser, response);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
            /* Track Login */
            FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
            reloadRequest();
            finish();
        } else {
            ParseAnonymousUtils.logIn(new com.parse.LogInCallback() {
                @Override
                public void done(ParseUser user, ParseException e) {
                    progress_spinner.dismiss();
                    if (e != null) {
                        Log.d("Branded", "Anonymous login failed.");
                        generateAlert(e.getMessage());
                    } else {
                        Log.d("Branded", "Anonymous user logged in.");
                        if(user != null) {
                            saveParseUserData(user, response);
                        }
                        /* Track Login */
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.METHOD, "email");
                        FirebaseAnalytics.getInstance(EnterpriseAccountLoginActivity.this).logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
                        reloadRequest();
                        /* Replace the current android.R.id.content fragment with the AccountProfileFragment */
                        AccountProfileFragment accountProfileFragment = new AccountProfileFragment();
                        // Replacing android.R.id.content covers the whole login layout, so the
                        // activity stays open showing AccountProfileFragment.
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, accountProfileFragment).commit();
                    }
                }
            });
        }
    }

    /**
     * Copies email and full name from response.user in the server reply into the Parse user; the
     * name is set only when both parts exist, so firstName "X" and lastName "Y" store "X Y".
     * Missing keys are skipped, yet the user is still saved in the background and the installation
     * data refreshed.
     */
    private void saveParseUserData(ParseUser user, JSONObject response) {
        if(response.has("response")) {
            try {
                JSONObject jsonResponse = response.getJSONObject("response");
                if(jsonResponse.has("user")) {
                    JSONObject jsonUser = jsonResponse.getJSONObject("user");
                    if(jsonUser.has("email")) {
                        //set user email
                        user.put("emailAddress", jsonUser.getString("email"));
                    }
                    if(jsonUser.has("firstName") && jsonUser.has("lastName")) {
                        //set name
                        user.put("name", jsonUser.getString("firstName") + " " + jsonUser.getString("lastName"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        user.saveInBackground();

        BrandedApplication.getContext().saveUserDataToInstallation();
    }

    /**
     * Sends again the request the application holds as its original request, if one is stored, now
     * that login tokens exist.
     */
    private void reloadRequest() {
        if(BrandedApplication.getContext().getOriginalRequest() != null) {
            VolleySingleton.getInstance(this).addToRequestQueue(BrandedApplication.getContext().getOriginalRequest());
        }
    }

    /**
     * Opens an email chooser addressed to the support address; when the last failure was a
     * disabled account, the subject gets a " - Account Disabled" suffix.
     */
    private void requestLoginCredentials() {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{supportEmail});
        String subject = supportSubject;
        if(!authFail) {
            subject += " - Account Disabled";
        }
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // The message/rfc822 type limits the chooser to apps that handle email.
        emailIntent.setType("message/rfc822");

        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
    }

    //Create alert dialog to show error
    private void generateAlert(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Error")
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Marks the app as being on the enterprise login screen until onPause clears the flag.
        BrandedApplication.getContext().setOnEnterpriseLoginScreen(true);
        Analytics.getInstance(this).trackFirebaseScreenViewEvent(Analytics.ScreenType.AUTH, analyticsScreenClass, null, null, null, this);
        /* Check for Autofill Credentials */
        mCredentialsClient = Credentials.getClient(this);
        retrieveCredentials();
    }

    @Override
    public void onBackPressed() {
        //do nothing - prevent users from being able to back out of login screen
    }

    @Override
    public void onPause() {
        super.onPause();
        BrandedApplication.getContext().setOnEnterpriseLoginScreen(false);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
