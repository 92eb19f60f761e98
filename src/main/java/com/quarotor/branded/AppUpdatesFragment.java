/*
 * Shows the app version, the time this version was first started, the Android version and, once
 * known, the latest published version, and lets the user check for an update. loadData rebuilds
 * the rows list, which a SimpleAdapter binds by the keys title and value. checkForUpdates sends a
 * Volley request to the force update URL. On success it stores the latest version, rebuilds the
 * rows, and shows a dialog that offers the update only when the installed version compares lower
 * and the device meets the minimum OS level.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.VolleySingleton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdatesFragment extends Fragment {

    private static final String analyticsScreenClass = "App Updates Screen";

    private View parentView;
    private ListView listView;
    private Button checkForUpdatesButton;
    /**
     * Created once per view; shown while the request runs and dismissed by both response paths.
     */
    private Dialog progress_spinner;

    /**
     * Empty until loadData reads the package info, and still empty if that lookup fails.
     */
    private String currentAppVersion = "";
    /**
     * Null until a check succeeds; kept on the fragment so a rebuilt view still lists it.
     */
    private String latestAppVersion = null;
    /**
     * Shared by reference with the SimpleAdapter, so loadData edits it in place rather than
     * replacing it.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_app_updates, container, false);

        progress_spinner = Utility.LoadingSpinner(getActivity());

        checkForUpdatesButton = parentView.findViewById(R.id.checkForUpdatesButton);
        checkForUpdatesButton.setText("Check for Updates");
        checkForUpdatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForUpdates();
            }
        });

        listView = parentView.findViewById(R.id.listView);
        // Each row map's title and value entries go to the title and value text views of the row
        // layout.
        mAdapter = new SimpleAdapter(getActivity(), rows, R.layout.list_row_app_updates,
                new String[]{"title", "value"}, new int[]{R.id.titleTextView, R.id.valueTextView});
        listView.setAdapter(mAdapter);

        loadData();

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("App Updates");
        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.SETTINGS, analyticsScreenClass, null, null, null, getActivity());
    }

    private void loadData() {
        // Cleared first so repeated calls, such as the one after each successful check, do not
        // duplicate rows.
        rows.clear();

        // Stays 0 if the package lookup fails; the row then reads as an empty version name
        // followed by (0).
        int versionCode = 0;
        try {
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            currentAppVersion = pInfo.versionName;
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        addRow("Current Version", currentAppVersion + " (" + versionCode + ")");

        // the application stores when each version was first started
        SharedPreferences prefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
        // The key is the version name and the stored value is epoch milliseconds; the row is left
        // out when no time was stored for this version or the name is null.
        if (currentAppVersion != null && prefs.contains(currentAppVersion)) {
            Date installed = new Date(prefs.getLong(currentAppVersion, 0));
            addRow("Installed", DateFormat.getDateInstance(DateFormat.MEDIUM).format(installed));
        }

        // Example: on API level 33 the value is the release name followed by (API 33).
        addRow("Android Version", Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");

        if (latestAppVersion != null) {
            addRow("Latest Version", latestAppVersion);
        }

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one row with the two keys the adapter maps to text views.
     */
    private void addRow(String title, String value) {
        Map<String, String> row = new HashMap<>();
        row.put("title", title);
        row.put("value", value);
        rows.add(row);
    }

    private void checkForUpdates() {
        // Offline devices get a message at once, and no spinner or request is started.
        if (!Utility.isOnline(getActivity())) {
            showMessage("No Internet Connection", "Connect to the internet to check for updates.", false);
            return;
        }

        progress_spinner.show();

        BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, getString(R.string.force_update_url), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The response can arrive after the fragment is detached, when getActivity
                        // is null; returning first leaves the UI alone.
                        if (!isAdded()) {
                            return;
                        }
                        progress_spinner.dismiss();

                        try {
                            // A response without data.version, or a JSONException, falls through
                            // to the generic error dialog below.
                            if (response.has("data") && response.getJSONObject("data").has("version")) {
                                JSONObject dataObject = response.getJSONObject("data");
                                latestAppVersion = dataObject.getString("version");

                                // a newer version only counts if this device's Android version can run it
                                boolean osSupported = true;
                                if (dataObject.has("minOSVersion")) {
                                    // The device counts as supported when versionCompare ranks
                                    // minOSVersion at or below the current SDK level as text; with
                                    // no minOSVersion field it stays supported.
                                    osSupported = Utility.versionCompare(dataObject.getString("minOSVersion"), String.valueOf(Build.VERSION.SDK_INT)) <= 0;
                                }

                                // Rebuilt before the dialog so the list already shows the Latest
                                // Version row.
                                loadData();

                                // A negative result from versionCompare means the installed
                                // version is older; the update is offered only when that holds and
                                // the OS check passed.
                                if (Utility.versionCompare(currentAppVersion, latestAppVersion) < 0 && osSupported) {
                                    showMessage("New Update", "Version " + latestAppVersion + " is available.", true);
                                } else {
                                    showMessage("No Updates", "You have the latest version of the app.", false);
                                }
                                // Skips the error dialog below once a result dialog is shown.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        showMessage("Error", "Unable to check for updates. Please try again later.", false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) {
                            return;
                        }
                        progress_spinner.dismiss();
                        // Same detach guard and spinner handling as the success path, then the
                        // generic error dialog.
                        System.out.println(error);
                        showMessage("Error", "Unable to check for updates. Please try again later.", false);
                    }
                });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * With offerUpdate the dialog has Update and Not Now buttons, otherwise a single OK; Not Now
     * and OK only close it.
     */
    private void showMessage(String title, String message, boolean offerUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message);
        if (offerUpdate) {
            builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opening the download link is left to MainFragment.openDownloadLink.
                    MainFragment.openDownloadLink(getActivity());
                }
            });
            builder.setNegativeButton("Not Now", null);
        } else {
            builder.setNeutralButton("OK", null);
        }
        builder.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter and clearing the view fields lets the views be released while the
        // fragment is kept.
        listView.setAdapter(null);
        parentView = null;
        listView = null;
        checkForUpdatesButton = null;
        mAdapter = null;
    }

    /**
     * Writes nothing to outState and does not call the superclass.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
