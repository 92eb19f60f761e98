/*
 * Runs the scavenger hunt sign-up form. It collects name, phone and zip code, plus a birthday when
 * the stored ScavengerHuntSettings turn on an age gate, and requires the terms box to be checked.
 * onCreateView wires the views, reads settings from Realm and prefills fields from the current
 * Parse user. playNow validates in a fixed order and, on success, saves a ScavengerHuntUser object
 * in the background. The save callback stores the new objectId in SharedPreferences, then
 * validateTimeSlot either moves on to the challenges screen or goes back, depending on whether now
 * lies between the settings' start and end dates.
 */
package com.quarotor.branded;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ScavengerHuntSettings;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SignUpScavengerHuntFragment extends Fragment {

    // constants
    private static final String analyticsScreenClass = "Scavenger Hunt Sign Up Screen";
    // view
    private View parentView;
    // interface elements
    private EditText fullNameTextField;
    private EditText phoneTextField;
    private EditText zipcodeTextField;
    private EditText birthdayTextField;
    private CheckBox termsCheckBox;
    private Button playNowButton;
    private Button termsButton;
    private ProgressBar progressBar;
    private TextView titleTextView;
    private SimpleDateFormat birthdayDateFormatter;
    private DatePickerDialog birthdayPickerDialog;
    /**
     * Starts as the current moment and is replaced only when a date is picked, so until then
     * getAge returns 0 (same year, month and day as today).
     */
    private Calendar birthday;
    private Realm realm;
    private Dialog progress_spinner;
    // misc
    MainActivity parentActivity = null;
    /**
     * Defaults apply when no ScavengerHuntSettings row exists: no age gate and a limit of 21.
     * getAgeRestrictionSettings can only switch the gate on, when the stored flag equals 1, and
     * overwrites the limit from the first row.
     */
    private boolean ageGate = false;
    private int ageRestriction = 21;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // FULL_SENSOR lets this screen follow the sensor into all four orientations, reverse ones
        // included.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        parentView = inflater.inflate(R.layout.signup_scavenger_hunt, container, false);
        parentActivity = (MainActivity) getActivity();
        parentActivity.changeTitle("Scavenger Hunt");

        // Only the first stored settings row is used; an empty navbar title keeps the default
        // title set just above.
        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (settings != null) {
            if (!settings.getNavbarTitle().isEmpty()) {
                parentActivity.changeTitle(settings.getNavbarTitle());
            }
        }

        // setup the interface elements
        titleTextView = parentView.findViewById(R.id.titleTextView);
        fullNameTextField = parentView.findViewById(R.id.fullNameTextField);
        phoneTextField = parentView.findViewById(R.id.phoneTextField);
        zipcodeTextField = parentView.findViewById(R.id.zipcodeTextField);
        birthdayTextField = parentView.findViewById(R.id.birthdayTextField);
        // TYPE_NULL keeps the soft keyboard from opening, so the field is filled only through the
        // date picker.
        birthdayTextField.setInputType(InputType.TYPE_NULL);
        birthdayTextField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthdayPickerDialog.show();
            }
        });

        // setup date picker dialog
        final Calendar today = Calendar.getInstance();
        // The picker opens on today's date. Its listener builds a fresh Calendar from now and sets
        // year, month and day, so the time of day carries over from the moment of picking; month
        // arrives zero-based, as Calendar.set expects.
        birthdayPickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                birthday = Calendar.getInstance();
                birthday.set(year, month, day);
                birthdayTextField.setText(birthdayDateFormatter.format(birthday.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        
        termsCheckBox = (CheckBox) parentView.findViewById(R.id.checkBox);
        // Created after the picker but before any date can be chosen, so onDateSet always finds it
        // set.
        birthdayDateFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        birthday = Calendar.getInstance();

        playNowButton = parentView.findViewById(R.id.playNowButton);
        playNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playNow();
            }
        });

        termsButton = parentView.findViewById(R.id.termsButton);
        termsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewTerms();
            }
        });

        // fonts
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto_Thin.ttf");
        Typeface font_condensed = Typeface.createFromAsset(getActivity().getAssets(), "fonts/RobotoCondensed_Regular.ttf");
        
        titleTextView.setTypeface(font);
        termsButton.setTypeface(font);
        playNowButton.setTypeface(font_condensed);

        progressBar = (ProgressBar) parentView.findViewById(R.id.progressBar);

        // setup the navbar button
        int drawableID = getActivity().getResources().getIdentifier("faqs", "drawable", getActivity().getPackageName());
        ((MainActivity) getActivity()).imageButton.setImageResource(drawableID);

        ((MainActivity) getActivity()).imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFAQs();
            }
        });

        // progress indicator
        progress_spinner = Utility.LoadingSpinner(getActivity());
        
        // Must run after birthdayTextField is found, because it may make that field visible.
        getAgeRestrictionSettings();

        // prepopulate the form with current user info (if present)
        ParseUser currentUser = ParseUser.getCurrentUser();
        // Only non-null user fields are copied; the rest keep whatever the layout provides.
        if (currentUser != null) {
            if (currentUser.getString("name") != null) {
                fullNameTextField.setText(currentUser.getString("name"));
            }
            if (currentUser.getString("phone") != null) {
                phoneTextField.setText(currentUser.getString("phone"));
            }
            if (currentUser.getString("zip") != null) {
                zipcodeTextField.setText(currentUser.getString("zip"));
            }
        }
        return parentView;
    }

    private void getAgeRestrictionSettings() {
        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();
        if (settings != null) {
            if (settings.getAgeGate() == 1) {
                ageGate = true;
                birthdayTextField.setVisibility(View.VISIBLE);
            }
            ageRestriction = settings.getAgeRestriction();
        }
    }

    private void playNow() {
        // disable UI elements
        playNowButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // validate the fields
        int age = getAge(birthday.getTime());
        if (fullNameTextField.getText().toString().trim().isEmpty() || phoneTextField.getText().toString().trim().isEmpty() ||
                zipcodeTextField.getText().toString().trim().isEmpty()) {

            showAlert("Error", "You must fill in all fields");

            // enable UI elements
            progressBar.setVisibility(View.GONE);
            playNowButton.setEnabled(true);

        } else if (ageGate && (birthdayTextField.getText().toString().trim().isEmpty() || age < ageRestriction)) {
            showAlert("Error", "We're sorry you must be " + ageRestriction + " years or older to participate.");

            // enable UI elements
            progressBar.setVisibility(View.GONE);
            playNowButton.setEnabled(true);

        } else if (!termsCheckBox.isChecked()) {

            showAlert("Error", "You must agree to the terms");

            // enable UI elements
            progressBar.setVisibility(View.GONE);
            playNowButton.setEnabled(true);

        } else {
            final ParseObject scavengerHuntUser = new ParseObject("ScavengerHuntUser");
            ParseUser currentUser = ParseUser.getCurrentUser();
            // Without a logged-in user the ScavengerHuntUser object is saved with no user pointer,
            // no profile update and no CarbonHelper subscription call.
            if (currentUser != null) {
                currentUser.put("name", fullNameTextField.getText().toString());
                currentUser.put("phone", phoneTextField.getText().toString());
                currentUser.put("zip", zipcodeTextField.getText().toString());
                // The profile save is not awaited; the entry below is saved independently of its
                // result.
                currentUser.saveInBackground();
                scavengerHuntUser.put("user", currentUser);
                CarbonHelper.subscribeUserToSailthru(getActivity());
            }

            scavengerHuntUser.saveInBackground(new SaveCallback() {
                public void done(ParseException e) {
                    // Guards every later use of getActivity, since the save can finish after the
                    // fragment is detached; in that case the result is dropped without feedback.
                    if (isAdded()) {
                        if (e == null) {
                            // enable UI elements
                            progressBar.setVisibility(View.GONE);
                            playNowButton.setEnabled(true);

                            // store the objectId in the SharedPreferences
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("com.quarotor", Context.MODE_PRIVATE).edit();
                            editor.putString("scavengerHuntUser", scavengerHuntUser.getObjectId());
                            // commit writes synchronously, so the id is stored before
                            // validateTimeSlot may navigate away.
                            editor.commit();

                            // check if activity is within the time frame before entering
                            validateTimeSlot();

                            // setup notifications
                            Utility.setupScavengerHuntNotifications(getActivity());

                        } else {

                            showAlert("Error", "Unable to save. Try again.");

                            // enable UI elements
                            progressBar.setVisibility(View.GONE);
                            playNowButton.setEnabled(true);

                        }
                    }
                }
            });
           
        }
    }
    
    /**
     * Takes the year difference, then subtracts one if the birthday is judged not yet reached this
     * year. The first test subtracts when the birth day-of-year is more than 3 past today's or the
     * birth month is later. For example, a year difference of 21 with birth day-of-year 170 and
     * today 160 gives 20. Otherwise a same-month birthday later in the month also subtracts: birth
     * day 12 against today 10 gives 20. Day-of-year numbers from different years are compared, so
     * a leap year shifts them by one after February.
     */
    public int getAge(Date birthDate) {

        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTime(birthDate);
        int todayYear = today.get(Calendar.YEAR);
        int bDateYear = birthCal.get(Calendar.YEAR);
        int todayDayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int bDateDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);

        int todayMonth = today.get(Calendar.MONTH);
        int bDateMonth = birthCal.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int bDateDay = birthCal.get(Calendar.DAY_OF_MONTH);
        int age = todayYear - bDateYear;

        //compensate for not yet done birthday or day
        if ((bDateDayOfYear - todayDayOfYear) > 3 || bDateMonth > todayMonth) { //add 3 days tolerance
            age--;
        } else if (bDateMonth == todayMonth && bDateDay > todayDay) {
            age--;
        }
        return age;
    }
    
    private void viewTerms() {
        ScavengerHuntTermsFragment fragment = new ScavengerHuntTermsFragment();
        parentActivity.changeFragment(fragment);
    }

    private void validateTimeSlot() {

        ScavengerHuntSettings settings = realm.where(ScavengerHuntSettings.class).findFirst();

        // With no settings row, neither branch runs and the form stays on screen.
        if (settings != null) {
            Utility.hideKeyboard(getActivity());
            // Entry is allowed only strictly between start and end. Exactly on either boundary, or
            // outside it, the user is sent back instead.
            if (new Date().getTime() > settings.getStartDate().getTime() && new Date().getTime() < settings.getEndDate().getTime()) {
                goToChallenges();
            } else {
                // go back
                parentActivity.onBackPressed();
            }
        }

    }

    private void goToChallenges() {
        ScavengerHuntChallengesFragment fragment = new ScavengerHuntChallengesFragment();
        parentActivity.changeFragment(fragment);
    }

    private void showAlert(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    private void showFAQs() {
        Utility.showFAQs(getActivity(), "ScavengerHuntFAQs", "Contest FAQs", progress_spinner);
    }

    @Override
    public void onResume() {
        super.onResume();
        
        ((MainActivity) getActivity()).imageButton.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).secondaryImageButton.setVisibility(View.GONE);

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.AUTH, analyticsScreenClass, null, null, null, getActivity());
    }

    @Override
    public void onPause() {
        // Hides the shared navbar button on leaving, so it does not stay visible with this
        // screen's FAQ handler attached.
        super.onPause();

        ((MainActivity) getActivity()).imageButton.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // null all other things
        parentView = null;
        // viewTerms, validateTimeSlot and goToChallenges go through parentActivity, so they cannot
        // run after this point.
        parentActivity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with getDefaultInstance in onAttach.
        realm.close();
    }

}
