/*
 * Collects an email address for the account screen and attaches it to a Parse user. onCreateView
 * builds the form, fills the email field from the "userText" argument and notes whether the
 * current user lacks an "emailAddress" field. That flag steers createAccount in one of two ways:
 * it either updates the existing user, or logs in anonymously and writes the email onto the new
 * user. onResume leaves the screen when a user who already has an email is present. Each network
 * call is wrapped by the progress spinner, and failures are shown through generateAlert.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.LogInCallback;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.OnSavedArticlesDownloadCompleteListener;
import com.quarotor.branded.model.OnWeatherLocationDownloadCompleteListener;
import com.quarotor.branded.model.SavedArticle;
import com.quarotor.branded.model.WeatherLocation;

public class AccountCreateFragment extends Fragment {
    /**
     * Screen class name passed to the screen-view tracking call in onResume.
     */
    private static final String analyticsScreenClass = "Account Create Screen";
    private EditText userEditText, passwordEditText, confirmPasswordEditText;
    private Button createAccountButton, loginButton;
    private ToggleButton emailUpdatesToggleButton;
    private View parentView;
    private Button termsPrivacyButton;
    private Dialog progress_spinner;
    /**
     * Set only in onCreateView, when a current user exists without an "emailAddress" field. It
     * makes createAccount update that user instead of logging in anonymously, and keeps onResume
     * from leaving the screen. It stays false when there is no current user.
     */
    private boolean userLoggedInWithoutEmail = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        super.onCreateView(inflater, viewGroup, savedInstance);
        parentView = inflater.inflate(R.layout.fragment_account_create, viewGroup, false);

        userEditText = parentView.findViewById(R.id.userEditText);
        passwordEditText = parentView.findViewById(R.id.passwordEditText);
        confirmPasswordEditText = parentView.findViewById(R.id.confirmPasswordEditText);

        createAccountButton = parentView.findViewById(R.id.createAccountButton);
        createAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createAccount();
            }
        });

        loginButton = parentView.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        emailUpdatesToggleButton = parentView.findViewById(R.id.emailUpdatesToggleButton);

        termsPrivacyButton = parentView.findViewById(R.id.termsPrivacyButton);
        termsPrivacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                termsPrivacyPolicy();
            }
        });

        Bundle bundle = getArguments();
        if(bundle != null) {
            // The default of "" means a bundle without the key clears the field rather than
            // leaving it untouched.
            String email = bundle.getString("userText", "");
            userEditText.setText(email);
        }

        // Created once per view and shown and dismissed around each save or login in
        // createAccount.
        progress_spinner = Utility.LoadingSpinner(getActivity());

        ParseUser currentUser = ParseUser.getCurrentUser();
        if(currentUser != null) {
            // Only the key's presence is checked, so a user whose stored address is empty still
            // counts as having an email.
            if(!currentUser.has("emailAddress")) {
                userLoggedInWithoutEmail = true;
            }
        }

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).changeTitle("Settings");

        //track event
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.AUTH, analyticsScreenClass, null, null, null, getActivity());

        ParseUser currentUser = ParseUser.getCurrentUser();
        // A logged-in user who already has an email has nothing to do here, so the screen backs
        // out at once. With no user, or a user lacking an email, the form stays.
        if(currentUser != null && !userLoggedInWithoutEmail) {
            getActivity().onBackPressed();
        }
    }

    private void createAccount() {
        // Validation runs before any network call, so invalid input only raises an alert and
        // nothing is saved.
        if(!Utility.isValidEmail(userEditText.getText().toString())) {
            generateAlert("Email is invalid!");
        } else {
            if(userLoggedInWithoutEmail) {
                //User is already logged in, but hasn't been given an email address yet.
                ParseUser currentUser = ParseUser.getCurrentUser();
                if(currentUser != null) {
                    currentUser.put("emailAddress", userEditText.getText().toString());
                    // Stores the toggle's checked state as a boolean field next to the address.
                    currentUser.put("emailUpdates", emailUpdatesToggleButton.isChecked());
                    progress_spinner.show();
                    currentUser.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(ParseException e) {
                            progress_spinner.dismiss();
                            // The callback can run after the fragment is detached. getActivity()
                            // then returns null, so it returns before showing an alert or
                            // navigating back. The spinner has already been dismissed by this
                            // point either way.
                            if(getActivity() == null) {
                                return;
                            }
                            if(e != null) {
                                generateAlert(e.getMessage());
                            } else {
                                getActivity().onBackPressed();
                            }
                        }
                    });

                    ((BrandedApplication)BrandedApplication.getContext()).saveUserDataToInstallation();
                    // These run as soon as saveInBackground starts, without waiting for its
                    // result. They therefore see the fields set locally before the server confirms
                    // them.
                    CarbonHelper.subscribeUserToSailthru(getActivity());
                }
            } else {
                progress_spinner.show();
                // The path for a user with no account: an anonymous login creates the Parse user,
                // and the email fields are then written onto it.
                ParseAnonymousUtils.logIn(new LogInCallback() {
                    @Override
                    public void done(ParseUser user, ParseException e) {
                        progress_spinner.dismiss();
                        if (e != null) {
                            Log.d("Branded", "Anonymous login failed.");
                            if(getActivity() != null) {
                                generateAlert(e.getMessage());
                            }
                        } else {
                            Log.d("Branded", "Anonymous user logged in.");

                            if (user != null) {
                                // Save email address
                                user.put("emailAddress", userEditText.getText().toString());
                                user.put("emailUpdates", emailUpdatesToggleButton.isChecked());
                                // Saved without a callback, so the flow goes on to the profile
                                // screen without waiting for the save to finish.
                                user.saveInBackground();
                                ((BrandedApplication)BrandedApplication.getContext()).saveUserDataToInstallation();
                                CarbonHelper.subscribeUserToSailthru(getActivity());

                            }
                            // Both the Firebase logging and the fragment change below need the
                            // hosting activity, so the callback stops here once the fragment is
                            // detached.
                            if(getActivity() == null) {
                                return;
                            }
                            //Firebase
                            Bundle params = new Bundle();
                            // Records a standard login event with the method set to "email".
                            params.putString(FirebaseAnalytics.Param.METHOD, "email");
                            FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.LOGIN, params);

                            // Unlike the update path, which goes back, a newly created account
                            // moves forward to the profile screen.
                            AccountProfileFragment accountProfileFragment = new AccountProfileFragment();
                            ((MainActivity)getActivity()).changeFragment(accountProfileFragment);
                        }
                    }
                });
            }
        }
    }

    private void syncUserData() {
        SavedArticle.downloadAndImportSavedArticles(new OnSavedArticlesDownloadCompleteListener() {
            @Override
            public void onSavedArticlesDownloadComplete() {

            }
        });

        WeatherLocation.downloadAndImportWeatherLocation(new OnWeatherLocationDownloadCompleteListener() {
            @Override
            public void onWeatherLocationDownloadComplete() {

            }
        });
    }

    /**
     * Login simply returns to the previous screen in the back stack.
     */
    private void login() {
        ((MainActivity)getActivity()).onBackPressed();
    }

    private void termsPrivacyPolicy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The order of these items sets the indexes the click handler switches on: 0 is terms, 1
        // is privacy and 2 is cancel.
        CharSequence[] items = new CharSequence[]{"Terms of Service", "Privacy Policy", "Cancel"};

        // Set the dialog items, which is a list of strings
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position of the selected item which is the identifier
                switch(which) {
                    case 0:     // Terms
                        dialog.dismiss();
                        // The link is the base URL plus a fixed path, e.g. base +
                        // "/terms?source=external". The item label is passed along as the title.
                        Utility.deepLink(Utility.buildBaseUrl(getActivity()) + "/terms?source=external", "Terms of Service", (MainActivity) getActivity(), null);
                        break;
                    case 1: // Policy
                        dialog.dismiss();
                        Utility.deepLink(Utility.buildBaseUrl(getActivity()) + "/privacy?source=external", "Privacy Policy", (MainActivity) getActivity(), null);
                        break;
                    case 2:
                        dialog.dismiss();
                        break;
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void generateAlert(String message) {
        // This needs an attached activity to build the dialog, which is why the async callbacks
        // check getActivity() before calling it. The OK button has a null listener, so tapping it
        // only dismisses the alert.
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle("Error")
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the inflated layout so the fragment does not hold on to it after
        // its view is destroyed.
        parentView = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
