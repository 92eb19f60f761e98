/*
 * Shows the settings menu as a list of text rows and turns each tapped row into an action. An
 * action either swaps in another fragment through MainActivity, opens a deep link, or logs out.
 * The row titles come from loadSettingsArray. It runs once when the view is built and again on
 * every resume through loadData, so the account row and the optional Logout row follow the current
 * Parse login state. A Realm instance is opened on attach, handed to some deep links, and closed
 * on destroy; view references are dropped in onDestroyView.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.EnterpriseAccountHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.CompletionHandler;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsFragment extends Fragment {

    // constants
    private static final String analyticsScreenClass = "Settings Screen";
    public static final String privacyEndpoint = "/privacy";
    public static final String termsEndpoint = "/terms";
    public static final String deactivateEndpoint = "/privacy/preferences";

    // view
    private View parentView;

    private ListView listView;
    private ArrayAdapter mAdapter;
    private Realm realm;
    private boolean nationalApp = false;
    private Dialog progress_spinner;

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Opened here and closed in onDestroy, so the instance outlives view recreation;
        // onItemClick passes it to the sleep timer and feedback deep links.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // inflate view
        parentView = inflater.inflate(R.layout.fragment_settings, container, false);

        nationalApp = getResources().getBoolean(R.bool.national_app);

        // listview
        listView = parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the list built in loadSettingsArray: 0 is the
                // alarm clock, 4 the account row and 10 Logout, which exists only for a logged-in
                // user when an enterprise login is configured. Reordering that list means
                // renumbering these branches to match.
                if (position == 0) {
                    AlarmListFragment fragment = new AlarmListFragment();
                    ((MainActivity) getActivity()).changeFragment(fragment);
                } else if (position == 1) {
                    Utility.deepLink("app://sleeptimer", "", (MainActivity) getActivity(), realm);
                } else if (position == 2) {
                    AlertsSettingsFragment fragment = new AlertsSettingsFragment();
                    ((MainActivity) getActivity()).changeFragment(fragment);
                } else if (position == 3) {
                    WeatherSettingsFragment fragment = new WeatherSettingsFragment();
                    ((MainActivity) getActivity()).changeFragment(fragment);
                } else if (position == 4) {
                    // The user is read again at tap time rather than inferred from the row title,
                    // so the choice between the profile and create screens reflects the login
                    // state right now.
                    ParseUser currentUser = ParseUser.getCurrentUser();
                    if (currentUser != null) {
                        AccountProfileFragment fragment = new AccountProfileFragment();
                        ((MainActivity) getActivity()).changeFragment(fragment);
                    } else {
                        AccountCreateFragment fragment = new AccountCreateFragment();
                        ((MainActivity) getActivity()).changeFragment(fragment);
                    }
                } else if (position == 5) {
                    SendEmailFragment fragment = new SendEmailFragment();
                    // These keys form the arguments handed to SendEmailFragment; deleteAccount is
                    // set true only for this row.
                    Bundle bundle = new Bundle();
                    bundle.putString("to", "requests@brand.example,help@brand.example");
                    bundle.putString("subject", "ACME Privacy Policy App User Removal");
                    bundle.putString("title", "Delete Your Account");
                    bundle.putString("info", getString(R.string.delete_account_info));
                    bundle.putString("submitButtonText", "SUBMIT REQUEST");
                    bundle.putBoolean("deleteAccount", true);
                    fragment.setArguments(bundle);
                    ((MainActivity) getActivity()).changeFragment(fragment);
                } else if (position == 6) {
                    // The privacy and terms rows build their URL from the base URL plus a path
                    // with source=external, and pass null where the other deep links pass realm.
                    Utility.deepLink(Utility.buildBaseUrl(getActivity()) + "/privacy?source=external", "Privacy Policy", (MainActivity) getActivity(), null);
                } else if (position == 7) {
                    Utility.deepLink(Utility.buildBaseUrl(getActivity()) + "/terms?source=external", "Terms of Service", (MainActivity) getActivity(), null);
                } else if (position == 8) {
                    AppUpdatesFragment fragment = new AppUpdatesFragment();
                    ((MainActivity) getActivity()).changeFragment(fragment);
                } else if (position == 9) {
                    Utility.deepLink("app://feedback", "", (MainActivity) getActivity(), realm);
                } else if (position == 10) {
                    logout();
                }
            }
        });

        // progress indicator
        progress_spinner = Utility.LoadingSpinner(getActivity());

        // populate the listview
        mAdapter = new ArrayAdapter(getActivity(), R.layout.list_row_settings, R.id.titleTextView, loadSettingsArray());
        listView.setAdapter(mAdapter);

        return parentView;
    }


    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).changeTitle("Settings");
        loadData();
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SETTINGS, analyticsScreenClass, null, null, null, getActivity());
    }

    private ArrayList<String> loadSettingsArray() {
        // load the contents of the screen
        // check user
        String accountCellTitle = "Create Account";
        ParseUser currentUser = ParseUser.getCurrentUser();
        // An empty enterprise_app_login string means no enterprise login is configured, which
        // keeps the Logout row out of the list.
        boolean hasEnterpriseLogin = !getString(R.string.enterprise_app_login).isEmpty();
        if (currentUser != null) {
            accountCellTitle = "Update Account Profile";
        }

        // Ten fixed rows at indexes 0 to 9; only index 4 changes, reading "Update Account Profile"
        // when a user is logged in and "Create Account" otherwise.
        ArrayList<String> items = new ArrayList<>(Arrays.asList("Alarm Clock", "Sleep Timer", "Alert Settings", "Weather Settings", accountCellTitle, "Delete Your Account", "Privacy Policy", "Terms and Conditions", "App Updates", "Report an Issue"));

        if (hasEnterpriseLogin && currentUser != null) {
            items.add("Logout");
        }

        return items;
    }

    /**
     * Called from onResume so that coming back from the account screens updates the titles;
     * clearing first keeps the list from growing by ten or eleven rows on each resume.
     */
    private void loadData() {
        mAdapter.clear();
        mAdapter.addAll(loadSettingsArray());
        mAdapter.notifyDataSetChanged();
    }

    private void logout() {
        // Shown before the asynchronous call and dismissed in whichever callback arrives.
        progress_spinner.show();
        EnterpriseAccountHelper.logout(getActivity(), new CompletionHandler() {
            @Override
            public void onSuccess() {
                // Both outcomes end on the login screen. The isAdded check skips dismissal and
                // navigation when the fragment was detached before the callback arrived, since
                // getActivity would then be null.
                if (isAdded()) {
                    progress_spinner.dismiss();
                    EnterpriseAccountHelper.showLoginScreen(getActivity(), 0, null, null, null, null);
                }
            }

            @Override
            public void onFailure() {
                if (isAdded()) {
                    progress_spinner.dismiss();
                    EnterpriseAccountHelper.showLoginScreen(getActivity(), 0, null, null, null, null);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // clear listview items
        listView.setAdapter(null);
        listView.setOnItemClickListener(null);

        // null all other things
        parentView = null;
        listView = null;
        mAdapter = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with getDefaultInstance in onAttach.
        realm.close();
    }

}
