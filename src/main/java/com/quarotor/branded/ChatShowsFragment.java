/*
 * Lets the user pick which show their chat messages go to, using a single-choice AlertDialog
 * opened from this DialogFragment. After the view is created, loadShowData sets the current pick
 * from SharedPreferences or the on-air record in Realm. It then either refreshes the show schedule
 * from the content server or goes straight to displayShows. downloadShows replaces the stored
 * OnAirSchedule rows with the server's list before calling displayShows, so the dialog always
 * reads its rows from Realm. A pick is stored under showNameKey and logged to Firebase Analytics,
 * and closing the dialog notifies the registered close listener, while one Realm instance is used
 * from onAttach to onDestroy.
 */
package com.quarotor.branded;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.MyDialogCloseListener;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.OnAirSchedule;
import com.quarotor.branded.model.VolleySingleton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatShowsFragment extends DialogFragment {

    /**
     * Set through DismissListener and may stay null, so each use checks for null first.
     */
    private MyDialogCloseListener closeListener;
    /**
     * Preference key holding the name of the show the user picked.
     */
    public static final String showNameKey = "chatShowName";
    /**
     * Preference key holding the epoch milliseconds of the last schedule download attempt, used to
     * limit how often the schedule is fetched.
     */
    public static final String showNameCacheKey = "chatShowNameCacheTime";

    /**
     * Always the first row of the dialog, and the fallback pick when nothing is stored and no show
     * is on air.
     */
    public static final String defaultShowName = "General Message";

    private String selectedShow;

    private Dialog progress_spinner;

    private View parentView;

    /**
     * Rebuilt in loadShowData with defaultShowName first; displayShows appends the chat-enabled
     * show names after it, so its indices line up with the dialog rows.
     */
    private List<String> shows = new ArrayList<>();

    private Realm realm;

    private RealmResults<OnAirSchedule> onAirSchedule;

    private SharedPreferences prefs;

    //Times in seconds
    private int contentCacheTimeInSeconds = 150;

    public ChatShowsFragment()
    {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened here and closed in onDestroy; every query and transaction in this class uses this
        // one instance.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_chat_shows, container, false);
        prefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);

        progress_spinner = Utility.LoadingSpinner(getActivity());

        // Posting defers loading until after onCreateView returns, so the dialog and any network
        // request start only once the view exists.
        parentView.post(new Runnable() {
            public void run() {
                loadShowData();
            }
        });

        return parentView;
    }

    public void DismissListener(MyDialogCloseListener eventListener) {
        closeListener = eventListener;
    }

    private void loadShowData()
    {
        //Fetch list of shows
        onAirSchedule = realm.where(OnAirSchedule.class).equalTo("enableAppChat", true).sort("name")
                .findAll();

        //Fetch current selection
        if (prefs.contains(showNameKey)) {
            selectedShow  = prefs.getString(showNameKey, "");
        }
        else
        {
            RealmResults<OnAir> onAirInfo = realm.where(OnAir.class).findAll();

            if(onAirInfo != null && onAirInfo.size() > 0)
            {
                selectedShow = onAirInfo.first().getName();
            }
            else
            {
                selectedShow = defaultShowName;
            }
        }

        shows = new ArrayList<>();

        shows.add(defaultShowName);

        //Fetch list of shows from the content server
        if(Utility.isOnline(getActivity()))
        {
            SharedPreferences prefs = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);

            if (prefs.contains(showNameCacheKey))
            {
                Date cacheDate = new Date(prefs.getLong(showNameCacheKey, 0));
                Date currentDate = new Date();

                // The absolute difference also counts a stored time in the future as elapsed.
                // Example: a stamp written 200000 ms ago gives 200 seconds, above 150, so the
                // schedule is downloaded; 100000 ms gives 100, and the stored schedule is shown
                // unless it is empty.
                long diffContent = Math.abs(cacheDate.getTime() - currentDate.getTime());

                long contentElapsedSeconds = (diffContent / 1000);

                if(contentElapsedSeconds > contentCacheTimeInSeconds || onAirSchedule.size() == 0)
                {
                    // The timestamp is written before the request is sent, so a failed download
                    // still holds off the next attempt for the cache period.
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putLong(showNameCacheKey, new Date().getTime());
                    edit.commit();

                    downloadShows();
                }
                else
                {
                    displayShows();
                }
            }
            else
            {
                // No stored timestamp means no download has been recorded yet, so the schedule is
                // always fetched.
                SharedPreferences.Editor edit = prefs.edit();
                edit.putLong(showNameCacheKey, new Date().getTime());
                edit.commit();

                downloadShows();
            }
        }
        else
        {
            // Offline, the dialog shows whatever schedule Realm already holds, which may be only
            // the default entry.
            displayShows();
        }
    }

    private void downloadShows()
    {
        // Each callback below dismisses the spinner, but only while the fragment is still added.
        progress_spinner.show();

        Date now = new Date();
        long timestamp = now.getTime();

        String baseURL = Utility.buildBaseUrl(getActivity());

        // Appending the current milliseconds makes each request URL distinct, in the form baseURL
        // + "/shows/?" + millis.
        String url = baseURL + "/shows/?" + timestamp;

        final BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                // Responses can arrive after the fragment is detached; this check keeps the
                // spinner, Realm writes and dialog building from running without an activity.
                if(isAdded())
                {
                    progress_spinner.dismiss();

                    try
                    {
                        if (response.has("widgets"))
                        {
                            final JSONObject widgets = response.getJSONObject("widgets");

                            if(widgets.has("carbonwidget/showsForTheDay-1"))
                            {
                                final JSONObject data = widgets.getJSONObject("carbonwidget/showsForTheDay-1");

                                if (data.has("data"))
                                {
                                    JSONArray arr = data.getJSONArray("data");

                                    // The old schedule is wiped in its own transaction before any
                                    // row is added, so after the loop Realm holds exactly the
                                    // server entries that had details.
                                    realm.beginTransaction();
                                    realm.where(OnAirSchedule.class).findAll().deleteAllFromRealm();
                                    realm.commitTransaction();

                                    // Each id in data is looked up in dataDetails; ids without
                                    // details are skipped, and each created row is committed in
                                    // its own transaction.
                                    for (int i = 0; i < arr.length(); i++)
                                    {
                                        String key  = arr.getString(i);

                                        if(data.has("dataDetails"))
                                        {
                                            JSONObject details = data.getJSONObject("dataDetails");

                                            if (details.has(key)) {
                                                JSONObject info = details.getJSONObject(key);

                                                realm.beginTransaction();

                                                final OnAirSchedule onAirInfo = realm.createObject(OnAirSchedule.class);

                                                if(info.has("title"))
                                                {
                                                    onAirInfo.setName(info.getString("title"));
                                                }
                                                if(info.has("startTime"))
                                                {
                                                    onAirInfo.setTime(info.getString("startTime"));
                                                }
                                                if(info.has("thumbnail"))
                                                {
                                                    onAirInfo.setThumbnail(CarbonHelper.parseCarbonURL(info.getString("thumbnail"), getActivity()));
                                                }
                                                if(info.has("url"))
                                                {
                                                    onAirInfo.setUrl(info.getString("url"));
                                                }
                                                // Both flags become true only for the exact string
                                                // "1"; any other value leaves the row's default.
                                                if (info.has("enableAppChat") && info.getString("enableAppChat").equals("1")) {
                                                    onAirInfo.setEnableAppChat(true);
                                                }
                                                if (info.has("disableAppChatAutoreply") && info.getString("disableAppChatAutoreply").equals("1")) {
                                                    onAirInfo.setDisableAppChatAutoreply(true);
                                                }

                                                realm.commitTransaction();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Runs even when the widget block is absent, and updates the on-air record
                        // that displayShows labels with (ON AIR).
                        CarbonHelper.parseOnAirInfo(response,  realm);

                        displayShows();
                    }
                    catch(JSONException e)
                    {
                        System.out.println(e);
                    }
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // On failure the dialog is still shown from the schedule already in Realm.
                VolleyLog.e("Error: ", error.getMessage());
                if(isAdded())
                {
                    progress_spinner.dismiss();
                    displayShows();
                }
            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void displayShows()
    {
        //Fetch list of shows
        onAirSchedule = realm.where(OnAirSchedule.class).equalTo("enableAppChat", true).sort("name")
                .findAll();


        for(int i = 0; i < onAirSchedule.size(); i++)
        {
            OnAirSchedule show = onAirSchedule.get(i);
            shows.add(show.getName());
        }

        final AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

        String chatTitle = getString(R.string.select_show);

        if(getResources().getBoolean(R.bool.national_app)){
            chatTitle = getString(R.string.select_chat);
        }

        alert.setTitle(chatTitle);

        String[] temp = new String[shows.size()];
        temp = shows.toArray(temp);

        final String[] showLabels = temp;

        // Only the first label equal to the on-air show's name is marked; the labels are a
        // separate array, so shows keeps the plain names.
        RealmResults<OnAir> onAirInfo = realm.where(OnAir.class).findAll();

        if(onAirInfo != null && onAirInfo.size() > 0)
        {
            OnAir info = onAirInfo.first();

            for(int i=0; i < showLabels.length; i++)
            {
                String name = showLabels[i];

                if(name.equals(info.getName()))
                {
                    name += " (ON AIR)";

                    showLabels[i] = name;

                    break;
                }
            }
        }

        // indexOf gives -1 when the pick is not listed, which leaves every row unchecked. The
        // one-element array lets the click listener write it.
        final int[] checkedItem = {shows.indexOf(selectedShow)};

        alert.setSingleChoiceItems(showLabels, checkedItem[0],
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        System.out.println(showLabels[which]);

                        checkedItem[0] = which;

                        // Rebuilt from shows instead of the marked labels, so the saved name never
                        // carries the (ON AIR) suffix.
                        String[] temp = new String[shows.size()];
                        temp = shows.toArray(temp);

                        final String[] showLabels = temp;

                        String show = showLabels[checkedItem[0]];

                        saveShow(show);

                        // Cancelling the AlertDialog also runs the cancel and dismiss listeners
                        // below, which notify closeListener; dismissAllowingStateLoss removes this
                        // fragment even after its state has been saved.
                        dialog.cancel();
                        dismissAllowingStateLoss();
                    }
                });

        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (closeListener != null) {
                    closeListener.handleDialogClose(null);
                }
                dialog.cancel();
                dismissAllowingStateLoss();
            }
        });

        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (closeListener != null) {
                    closeListener.handleDialogClose(null);
                }
                dialog.cancel();
                dismissAllowingStateLoss();
            }
        });

        alert.create().show();
    }

    private void saveShow(String name)
    {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(showNameKey, name);
        // apply updates the in-memory preferences at once and writes to disk later, so getShowName
        // below already sees the new value.
        edit.apply();

        // Because the key was just written, this returns the saved name; the Realm fallback
        // applies only when the key is absent.
        String chatShow = getShowName();

        Bundle params = new Bundle();
        params.putString("action", "channel selection");
        // The show name is passed to Utility.truncate with 97 before being sent as the
        // chat_channel parameter.
        params.putString("chat_channel", Utility.truncate(chatShow, 97));

        FirebaseAnalytics.getInstance(requireActivity()).logEvent("live_chat", params);
    }

    private String getShowName()
    {
        String name = "";
        if (prefs.contains(showNameKey)) {
            name  = prefs.getString(showNameKey, "");
        }
        else
        {
            RealmResults<OnAir> onAirInfo = realm.where(OnAir.class).findAll();

            // Unlike loadShowData, the on-air show is used here only when it has chat enabled.
            if(onAirInfo != null && onAirInfo.size() > 0 && onAirInfo.first().isEnableAppChat())
            {
                name = onAirInfo.first().getName();
            }
            else
            {
                name = defaultShowName;
            }
        }

        return name;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the instance opened in onAttach.
        realm.close();
    }
}
