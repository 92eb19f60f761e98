/*
 * Shows the signed-in Parse user's profile in editable fields and saves changes back to that user.
 * onCreateView inflates the layout, binds the fields, fills them from the user's stored strings,
 * and wires the update button and the market autocomplete. update checks the input, writes the
 * fields onto the user, saves in the background, then leaves the screen in a way that depends on
 * the hosting activity. The market field is made visible, loaded, required and saved only when the
 * enterprise_app_login string resource is non-empty. onResume sets the title and logs a screen
 * view.
 */
package com.quarotor.branded;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.parse.ParseUser;
import com.quarotor.branded.activity.EnterpriseAccountLoginActivity;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;

public class AccountProfileFragment extends Fragment {
    /**
     * Screen class name passed to the analytics screen-view event in onResume.
     */
    private static final String analyticsScreenClass = "Account Profile Screen";
    private EditText emailEditText, nameEditText, nicknameEditText, cityEditText, zipEditText, phoneEditText;
    private AutoCompleteTextView marketEditText;
    private View parentView;
    private Button updateButton;

    /**
     * Fixed suggestion list for the market autocomplete, offered in this order.
     */
    private static final String[] marketData = {
            "Abilene", "Albany", "Amarillo", "Atlantic City", "Augusta", "Bangor", "Battle Creek",
            "Berkshire", "Billings", "Binghamton", "Bismarck", "Boise", "Bozeman", "Buffalo",
            "Casper", "Cedar Rapids", "Cheyenne", "Danbury", "Dubuque", "Duluth", "El Paso",
            "Evansville", "Evansville-Owensboro", "Faribault", "Flint", "Ft Collins", "Grand Junction",
            "Grand Rapids", "Kalamazoo", "Killeen-Temple", "Lafayette", "Lake Charles", "Lansing",
            "Laramie", "Lawton", "Lubbock", "Lufkin", "Midland-Odessa", "Missoula", "New Bedford",
            "Oneonta", "Portland", "Portsmouth", "Poughkeepsie", "Presque Isle", "Princeton",
            "Quad Cities", "Quincy_Hannibal", "Rochester", "Rockford", "San Angelo", "Sedalia",
            "Shelby", "Shore", "Shreveport", "Sioux Falls", "St Cloud", "Texarkana", "Trenton",
            "Tri-Cities", "Tuscaloosa", "Twin Falls", "Tyler", "Utica", "Victoria", "Waterloo", "Wichita Falls",
            "Yakima",

            "Analytic Owl", "Corporate", "IGNITE", "Live Events", "National", "Programming",
            "Townsquare Commerce", "TSI"
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        super.onCreateView(inflater, viewGroup, savedInstance);
        parentView = inflater.inflate(R.layout.fragment_account_profile, viewGroup, false);

        emailEditText = parentView.findViewById(R.id.emailEditText);
        nameEditText = parentView.findViewById(R.id.nameEditText);
        marketEditText = parentView.findViewById(R.id.marketEditText);

        // The same non-empty check on enterprise_app_login also decides whether the market is
        // loaded, required and saved.
        if(!getString(R.string.enterprise_app_login).isEmpty()) {
            marketEditText.setVisibility(View.VISIBLE);
        }

        nicknameEditText = parentView.findViewById(R.id.nicknameEditText);
        cityEditText = parentView.findViewById(R.id.cityEditText);
        zipEditText = parentView.findViewById(R.id.zipEditText);
        phoneEditText = parentView.findViewById(R.id.phoneEditText);

        updateButton = parentView.findViewById(R.id.updateButton);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });

        // Each field is filled only when its stored value is non-null, so missing values leave the
        // layout's own text in place. With no current user, every field keeps that text.
        ParseUser currentUser = ParseUser.getCurrentUser();
        if(currentUser != null) {
            if(currentUser.getString("emailAddress") != null) {
                emailEditText.setText(currentUser.getString("emailAddress"));
            }
            if(currentUser.getString("name") != null) {
                nameEditText.setText(currentUser.getString("name"));
            }
            if(!getString(R.string.enterprise_app_login).isEmpty()) {
                if(currentUser.getString("market") != null) {
                    marketEditText.setText(currentUser.getString("market"));
                }
            }

            if(currentUser.getString("nickname") != null) {
                nicknameEditText.setText(currentUser.getString("nickname"));
            }
            if(currentUser.getString("city") != null) {
                cityEditText.setText(currentUser.getString("city"));
            }
            if(currentUser.getString("zip") != null) {
                zipEditText.setText(currentUser.getString("zip"));
            }
            if(currentUser.getString("phone") != null) {
                phoneEditText.setText(currentUser.getString("phone"));
            }
        }

        // The adapter is built here but attached to the market field only when the field gains
        // focus.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.select_dialog_singlechoice, marketData);
        // With a threshold of 1, typing a single character is enough to filter the suggestions.
        marketEditText.setThreshold(1);
        marketEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                // On focus, the adapter is attached and focus moves at once to the parent view, so
                // the field does not keep focus. A later tap on the field therefore gains focus
                // again, and the dropdown reopens each time.
                if (focused) {
                    marketEditText.setAdapter(adapter);
                    ((ViewGroup)marketEditText.getParent()).setFocusableInTouchMode(true);
                    ((ViewGroup)marketEditText.getParent()).requestFocus();
                    marketEditText.showDropDown();
                }
            }
        });

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).changeTitle("Account Profile");
        }

        //track event
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.USER, analyticsScreenClass, null, null, null, getActivity());
    }

    /**
     * Checks run in order (email, name, then market in enterprise mode), and only the first
     * failure is shown. For example, a valid email with an empty name shows "Name can't be empty!"
     * and saves nothing.
     */
    private void update() {
        if(!Utility.isValidEmail(emailEditText.getText().toString())) {
            generateAlert("Email is invalid!");
        } else if(nameEditText.getText().toString().isEmpty()) {
            generateAlert("Name can't be empty!");
        } else if(marketEditText.getText().toString().isEmpty() && !getString(R.string.enterprise_app_login).isEmpty()) {
            generateAlert("Market can't be empty!");
        } else {
            // If no user is signed in, nothing is saved and no message appears.
            ParseUser currentUser = ParseUser.getCurrentUser();
            if(currentUser != null) {
                currentUser.put("emailAddress", emailEditText.getText().toString());
                currentUser.put("name", nameEditText.getText().toString());
                // Outside enterprise mode the stored market is left untouched. The optional fields
                // below are always written, so cleared fields are stored as empty strings.
                if(!getString(R.string.enterprise_app_login).isEmpty()) {
                    currentUser.put("market", marketEditText.getText().toString());
                }
                currentUser.put("nickname", nicknameEditText.getText().toString());
                currentUser.put("city", cityEditText.getText().toString());
                currentUser.put("zip", zipEditText.getText().toString());
                currentUser.put("phone", phoneEditText.getText().toString());
                // The callback can run after the fragment has left its activity; returning when
                // getActivity is null avoids building a dialog or popping with no host. On
                // success, MainActivity pops this screen off the back stack,
                // EnterpriseAccountLoginActivity finishes, and any other host stays on this
                // screen.
                currentUser.saveInBackground(e -> {
                    if(getActivity() == null) {
                        return;
                    }
                    if(e != null) {
                        generateAlert(e.getMessage());
                    } else if(getActivity() instanceof MainActivity) {
                        if(getFragmentManager() != null) {
                            getFragmentManager().popBackStack();
                        }
                    } else if(getActivity() instanceof EnterpriseAccountLoginActivity) {
                        getActivity().finish();
                    }
                });

                ((BrandedApplication)BrandedApplication.getContext()).saveUserDataToInstallation();
                // This call, and the installation sync just before it, run right after the save
                // starts without waiting for its result, so they act on the locally set values
                // even if the save later fails.
                CarbonHelper.subscribeUserToSailthru(getActivity());
            }
        }
    }

    /**
     * Shows a modal error dialog whose OK button only dismisses it. It needs an attached activity,
     * which is why the save callback checks getActivity first.
     */
    private void generateAlert(String message) {
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle("Error")
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Empty body without a super call, so nothing is written to the bundle here.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view reference once the view is gone. The field references above still
        // point at the old views until onCreateView runs again. System.gc only requests a
        // collection.
        parentView = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
