/*
 * Shows a contact screen that reads phone, email, social and address data from the default Realm
 * and binds it to buttons that dial, open links, compose mail or open a map. The Realm opened in
 * onAttach is shared by loadData and the call button, and it is closed in onDestroy. onCreateView
 * binds the views, and onResume then fills them through loadData. The phoneNum, email, facebook
 * and twitter fields are read by the click handlers at tap time, so they act on whatever loadData
 * last stored.
 */
package com.quarotor.branded;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.Contact;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.SiteInfo;
import com.quarotor.branded.model.Social;

import io.realm.Realm;
import io.realm.RealmResults;

public class ContactUsFragment extends BrandedFragment {

    /**
     * Passed as the screen class when onResume logs the screen view to analytics.
     */
    private static final String analyticsScreenClass = "Contact Us Screen";

    private Button callUsButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button emailButton;
    private Button phoneButton;

    private TextView phoneHeaderTextView;
    private TextView addressHeaderTextView;
    private TextView addressTextView;

    private View parentView;

    private Realm realm;

    private RealmResults<Contact> contactInfo;
    private RealmResults<SiteInfo> siteInfo;
    private RealmResults<Social> socialInfo;

    /**
     * These defaults stay empty until loadData finds rows in all three tables, so a tap before
     * then acts on empty strings.
     */
    private String phoneNum = "";
    private String email = "";
    private String facebook = "";
    private String twitter = "";

    public ContactUsFragment()
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // This instance is balanced by the close in onDestroy and is shared by every query and by
        // the call button.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_contact_us, container, false);

        listenLiveView = parentView.findViewById(R.id.listenLiveView);

        //All buttons
        callUsButton = (Button) parentView.findViewById(R.id.callUsButton);

        callUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler passes the fragment's Realm, while goFacebook and goTwitter pass
                // null.
                Utility.deepLink("app://call", "", (MainActivity) getActivity(), realm);
            }
        });

        facebookButton = (Button) parentView.findViewById(R.id.facebookButton);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goFacebook();
            }
        });

        twitterButton = (Button) parentView.findViewById(R.id.twitterButton);

        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTwitter();
            }
        });

        emailButton = (Button) parentView.findViewById(R.id.emailButton);

        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                email();
            }
        });

        phoneButton = (Button) parentView.findViewById(R.id.phoneButton);

        phoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callUs();
            }
        });

        //All Textviews
        phoneHeaderTextView = (TextView) parentView.findViewById(R.id.phoneHeaderTextView);
        addressHeaderTextView = (TextView) parentView.findViewById(R.id.addressHeaderTextView);
        addressTextView = (TextView) parentView.findViewById(R.id.addressTextView);

        addressTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMaps();
            }
        });

        // The views are only bound here; their text and visibility are set in onResume through
        // loadData.
        return parentView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        ((MainActivity) getActivity()).changeTitle("Contact Us");
        // Reloading on every resume means rows changed while the screen was paused appear when it
        // returns.
        loadData();

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.COMMUNICATION, analyticsScreenClass, null, null,null, getActivity());
    }

    private void loadData()
    {
        siteInfo = realm.where(SiteInfo.class).findAll();
        contactInfo = realm.where(Contact.class).findAll();
        socialInfo = realm.where(Social.class).findAll();
        // onAirInfo is also checked below to decide whether the generic call button stays visible.
        onAirInfo = realm.where(OnAir.class).findAll();

        setupListenLive();

        // All three tables must have rows, or nothing is updated. In that case the views keep
        // their current state and the fields keep values from an earlier resume, or their empty
        // defaults.
        if (siteInfo != null && siteInfo.size() > 0 && contactInfo != null && contactInfo.size() > 0 && socialInfo != null && socialInfo.size() > 0)
        {
            // Only the first row of each table is used.
            Contact contact = contactInfo.first();
            SiteInfo info = siteInfo.first();
            Social social = socialInfo.first();

            phoneNum = contact.getPhone();
            email = contact.getEmail();
            facebook = social.getFacebook();
            twitter = "https://twitter.com/" + social.getTwitterHandle();

            // Any address under 10 characters counts as missing. For example, "Main St" has 7
            // characters, so both address views are hidden. No branch here makes them visible
            // again.
            if(contact.getAddress().isEmpty() || (contact.getAddress().length() < 10))
            {
                addressHeaderTextView.setVisibility(View.GONE);
                addressTextView.setVisibility(View.GONE);
            }
            else
            {
                // The legal name goes on the first line and the address on the second, and
                // openMaps later uses this whole text as its search query.
                addressTextView.setText(info.getLegalName() + "\n" + contact.getAddress());
            }

            if(phoneNum.isEmpty())
            {
                phoneHeaderTextView.setVisibility(View.GONE);
                phoneButton.setVisibility(View.GONE);
            }
            else
            {
                phoneButton.setText(phoneNum);
            }

            // The generic call button is hidden only when there is no phone number and also no
            // on-air rows.
            if(phoneNum.isEmpty() && (onAirInfo.size() == 0))
            {
                callUsButton.setVisibility(View.GONE);
            }
        }
    }

    private void callUs()
    {
        // The permission request (code 5) runs asynchronously, so on a first tap the check below
        // usually still fails and the method returns. Only a later tap, after the user grants the
        // permission, places the call.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    5);
        }

        // Devices without the telephony feature get an alert dialog instead of a call attempt.
        if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
        {
            String formattedPhoneNum = phoneNum.replace("/[^0-9]/g", "");

            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
            {
                return;
            }

            // ACTION_CALL starts the call directly, without the dialer's confirmation, which is
            // why CALL_PHONE must be granted first.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + formattedPhoneNum));
            startActivity(intent);
        }
        else
        {
            new AlertDialog.Builder(getActivity())
                .setTitle("Call")
                .setMessage("Your device does not support calling functionality")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null).show();
        }
    }

    private void goFacebook()
    {
        // "?external=yes" is appended to the stored page URL. If loadData never filled facebook,
        // the link is only that suffix.
        Utility.deepLink(facebook + "?external=yes", "", (MainActivity) getActivity(),null);
    }

    private void goTwitter()
    {
        Utility.deepLink(twitter + "?external=yes", "", (MainActivity) getActivity(),null);
    }

    private void email()
    {
        // The recipient, subject and title are passed through the fragment's arguments. With an
        // app name "App", the subject becomes "App: Android Contact".
        SendEmailFragment fragment = new SendEmailFragment();

        Bundle args = new Bundle();

        args.putString("to", email);
        args.putString("subject", getResources().getString(R.string.app_name) + ": Android Contact");
        args.putString("title", "Contact Us");

        fragment.setArguments(args);

        ((MainActivity) getActivity()).changeFragment(fragment);
    }

    private void openMaps()
    {
        // The geo:0,0 form with q searches for the address text. Because the intent is pinned to
        // the Google Maps package, resolveActivity returns null when Maps is missing, and the
        // toast is shown instead.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + addressTextView.getText());
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");

        if(mapIntent.resolveActivity(getActivity().getPackageManager()) != null){
            startActivity(mapIntent);
        } else {
            Toast.makeText(getActivity(), "Google Maps is not installed", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Only the root view reference is cleared, and the button and text view fields still point
        // at the old views.
        parentView = null;

        System.gc();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // This closes the Realm opened in onAttach, after which the RealmResults queried from it
        // can no longer be read.
        realm.close();
    }

    /**
     * super is not called, so nothing is written into outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
