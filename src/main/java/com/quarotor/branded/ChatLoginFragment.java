/*
 * Collects a nickname, city and optional phone for the current Parse user, then hands on to the
 * chat screen. onResume fills the fields from the user and sends anyone not signed in to account
 * creation. It opens the chat at once when nickname and city are both already non-empty, logging a
 * "live_chat" connect event. Otherwise the login button checks the required fields, saves them to
 * the user in the background and opens the chat. A "deepLinkShowName" argument is passed through
 * to ChatFragment.
 */
package com.quarotor.branded;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;

public class ChatLoginFragment extends Fragment {
    private EditText nicknameEditText;
    private EditText cityEditText;
    private EditText phoneEditText;
    private Button loginButton;
    private View parentView;
    /**
     * Null unless the arguments carry a show name; openChat forwards it to ChatFragment.
     */
    private String deepLinkShowName = null;

    private static final String analyticsScreenClass = "Chat Login Screen";

    public ChatLoginFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_chat_login, container, false);

        nicknameEditText = (EditText) parentView.findViewById(R.id.nicknameEditText);
        cityEditText = (EditText) parentView.findViewById(R.id.cityEditText);
        phoneEditText = (EditText) parentView.findViewById(R.id.phoneEditText);
        loginButton = (Button) parentView.findViewById(R.id.loginButton);
        loginButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // A red asterisk is added to the nickname and city hints only, matching the two fields
        // that login requires.
        nicknameEditText.setHint(Html.fromHtml(nicknameEditText.getHint().toString() + " <font color='#ff0000'>*</font>"));
        cityEditText.setHint(Html.fromHtml(cityEditText.getHint().toString() + " <font color='#ff0000'>*</span>"));

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("deepLinkShowName")) {
                deepLinkShowName = args.getString("deepLinkShowName");
            }
        }

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            if (currentUser.getString("nickname") != null) {
                nicknameEditText.setText(currentUser.getString("nickname"));
            }

            if (currentUser.getString("city") != null) {
                cityEditText.setText(currentUser.getString("city"));
            }

            if (currentUser.getString("phone") != null) {
                phoneEditText.setText(currentUser.getString("phone"));
            }

            // Runs on every resume for a signed-in user, before the completeness check below.
            CarbonHelper.subscribeUserToSailthru(getActivity());
        }

        // With no user, account creation replaces this screen, and the chat block below is skipped
        // because currentUser is null.
        if (ParseUser.getCurrentUser() == null) {

            AccountCreateFragment accountCreateFragment = new AccountCreateFragment();
            ((MainActivity) getActivity()).changeFragment(accountCreateFragment);
        }

        if (currentUser != null) {
            // Both stored values must be present and non-empty. Then the form is never used, and a
            // user with a complete profile goes straight to chat.
            if ((currentUser.has("nickname") && !currentUser.getString("nickname").isEmpty())
                    && ((currentUser.has("city") && !currentUser.getString("city").isEmpty()))) {
                // Report to GA
                Bundle bundle = new Bundle();
                bundle.putString("action", "connect");

                FirebaseAnalytics.getInstance(getActivity()).logEvent("live_chat", bundle);

                openChat();
            }

        }

        ((MainActivity) getActivity()).changeTitle("Send Message");

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.AUTH, analyticsScreenClass, null, null, null, getActivity());

    }

    private void login() {
        // Only nickname and city are required; an empty phone is saved as an empty string.
        if (nicknameEditText.getText().toString().isEmpty() || cityEditText.getText().toString().isEmpty()) {

            generateAlert("Please fill out all required fields");
        }
        else {
            ParseUser currentUser = ParseUser.getCurrentUser();
            if (currentUser != null) {
                currentUser.put("nickname", nicknameEditText.getText().toString());
                currentUser.put("city", cityEditText.getText().toString());
                currentUser.put("phone", phoneEditText.getText().toString());
                // The chat opens without waiting for this save to finish.
                currentUser.saveInBackground();

                // Report to GA
                if (currentUser.getString("emailAddress") != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "connect");

                    FirebaseAnalytics.getInstance(getActivity()).logEvent("live_chat", bundle);
                }
            }

            // Runs even when there is no current user, in which case nothing was saved.
            openChat();
        }
    }

    // The chat takes this screen's place (this screen hands on to the chat whenever it shows): back from the chat
    // leaves both.
    private void openChat() {
        ChatFragment chatFragment = new ChatFragment();
        if (deepLinkShowName != null) {
            Bundle b = new Bundle();
            b.putString("deepLinkShowName", deepLinkShowName);
            chatFragment.setArguments(b);
        }
        getActivity().getSupportFragmentManager().popBackStack();
        ((MainActivity) getActivity()).changeFragment(chatFragment);
    }

    private void generateAlert(String message) {
        // The alert has only an OK button with no listener, so the form stays open for correction.
        new AlertDialog.Builder(getActivity())
                .setTitle("Error")
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        parentView = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
