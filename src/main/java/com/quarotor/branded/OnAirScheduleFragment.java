/*
 * Shows a day-by-day on-air show schedule with a scrollable bar of seven day buttons above a list
 * of shows. onCreateView wires each button to showDay with an index from 0 (Monday) to 6 (Sunday)
 * that lines up with buttonArray and dayOfWeekArray, then selects today. onResume and showDay call
 * loadData, which shows that day's OnAirSchedule rows cached in Realm and, when online, calls
 * downloadData if the download timestamp stored in SharedPreferences is stale or nothing is
 * cached. downloadData replaces the day's rows in Realm with the server's list and refreshes the
 * adapter. The Realm instance is opened in onAttach and closed in onDestroy.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.core.text.HtmlCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.OnAirScheduleAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.OnAirSchedule;
import com.quarotor.branded.model.VolleySingleton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnAirScheduleFragment extends BrandedFragment {

    /**
     * Every query and write in this fragment goes through this instance; onDestroy sets it to
     * null, and the download response checks for that before touching it.
     */
    private Realm realm;
    private OnAirScheduleAdapter mAdapter;
    /**
     * Live results for the selected day; the item click handler indexes into it by list position,
     * so the adapter must be given this same results set.
     */
    private RealmResults<OnAirSchedule> onAirSchedule;
    private Dialog progress_spinner;
    public static final String onAirScheduleEndpoint = "/shows/";
    private View parentView;
    private Button mondayButton, tuesdayButton, wednesdayButton, thursdayButton, fridayButton, saturdayButton, sundayButton;
    private ArrayList<Button> buttonArray = new ArrayList<>();
    private ArrayList<String> dayOfWeekArray = new ArrayList<>();
    /**
     * Cache window in seconds: loadData downloads again once the stored timestamp is more than
     * this old, e.g. 151 seconds triggers a download and 150 does not.
     */
    int contentCacheTimeInSeconds = 150;

    /**
     * SharedPreferences key holding the last download time; onCreateView sets it to
     * "onAirSchedule" plus the day name, e.g. "onAirSchedulemonday".
     */
    private String onAirScheduleString = "onAirSchedule";
    /**
     * Lowercase English day name that selects which rows are shown and fetched; it stays empty
     * until onCreateView fills in today, and it is kept when the view is recreated.
     */
    private String dayOfWeek = "";
    private ListView listView;
    private final static String analyticsScreenClass = "On Air Schedule Screen";
    private ImageButton backButton, forwardButton;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Last horizontal offset seen by updateArrows, so the arrow check runs only when that offset
     * has actually changed.
     */
    private int currentScrollX = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Opened on attach so it exists before onCreateView and onResume run their queries;
        // onDestroy closes it.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_on_air_schedule, container, false);
        listenLiveView = (FrameLayout) parentView.findViewById(R.id.listenLiveView);
        progress_spinner = Utility.LoadingSpinner(getActivity());

        listView = parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long rowid) {

                        // RealmResults supports get by position; the guard skips taps that arrive
                        // before any results set has been loaded.
                        if (onAirSchedule != null && onAirSchedule.get(position) != null) {
                            OnAirSchedule onAirScheduleTemp = onAirSchedule.get(position);
                            String baseUrl;

                            // isValid is false once a row has been deleted from Realm, which
                            // downloadData does to the whole day before inserting fresh rows.
                            if (onAirScheduleTemp != null && onAirScheduleTemp.isValid()) {
                                baseUrl = Utility.buildBaseUrl(getActivity());

                                String channelUrl = onAirScheduleTemp.getUrl();
                                //Add target control query here
                                String query = channelUrl + "?target=vertical";
                                // For a show url "/show/abc" the deep link target is the base url
                                // followed by "/show/abc?target=vertical".
                                Utility.deepLink(baseUrl + query, onAirScheduleTemp.getName(), (MainActivity) getActivity(), realm);
                            }
                        }
                    }
                }
        );

        mAdapter = new OnAirScheduleAdapter(getActivity());
        listView.setAdapter(mAdapter);

        backButton = parentView.findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollLeft();
            }
        });

        forwardButton = parentView.findViewById(R.id.forwardButton);
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollRight();
            }
        });

        // Each day button passes its own index to showDay; the index must match the button's place
        // in buttonArray and the day's place in dayOfWeekArray.
        mondayButton = parentView.findViewById(R.id.mondayButton);
        mondayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDay(0);
            }
        });

        tuesdayButton = parentView.findViewById(R.id.tuesdayButton);
        tuesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDay(1);
            }
        });

        wednesdayButton = parentView.findViewById(R.id.wednesdayButton);
        wednesdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDay(2);
            }
        });

        thursdayButton = parentView.findViewById(R.id.thursdayButton);
        thursdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDay(3);
            }
        });

        fridayButton = parentView.findViewById(R.id.fridayButton);
        fridayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDay(4);
            }
        });

        saturdayButton = parentView.findViewById(R.id.saturdayButton);
        saturdayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDay(5);
            }
        });

        sundayButton = parentView.findViewById(R.id.sundayButton);
        sundayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDay(6);
            }
        });

        // Both lists are fields, so they are cleared first; otherwise a recreated view would
        // append a second set of seven entries.
        buttonArray.clear();
        buttonArray.add(mondayButton);
        buttonArray.add(tuesdayButton);
        buttonArray.add(wednesdayButton);
        buttonArray.add(thursdayButton);
        buttonArray.add(fridayButton);
        buttonArray.add(saturdayButton);
        buttonArray.add(sundayButton);

        dayOfWeekArray.clear();
        dayOfWeekArray.add("monday");
        dayOfWeekArray.add("tuesday");
        dayOfWeekArray.add("wednesday");
        dayOfWeekArray.add("thursday");
        dayOfWeekArray.add("friday");
        dayOfWeekArray.add("saturday");
        dayOfWeekArray.add("sunday");

        // Today is chosen only on the first view; after that the day the user last picked is kept.
        if(dayOfWeek.isEmpty()) {
            // The "EEEE" pattern with Locale.ENGLISH yields the full day name, e.g. "Wednesday",
            // which lowercases to "wednesday" to match dayOfWeekArray.
            dayOfWeek = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(System.currentTimeMillis()).toLowerCase();
        }
        onAirScheduleString = "onAirSchedule"+ dayOfWeek;
        // The English formatter yields one of the seven names in dayOfWeekArray, so this index
        // falls between 0 and 6.
        int index = dayOfWeekArray.indexOf(dayOfWeek);

        Button temp = buttonArray.get(index);
        // Marks the selected day in black; showDay later greys all buttons before marking the new
        // one.
        temp.setTextColor(getResources().getColor(android.R.color.black));

        horizontalScrollView = parentView.findViewById(R.id.horizontalScrollView);
        if (horizontalScrollView != null) {
            // The tree observer reports scrolls anywhere in the view tree, so updateArrows
            // compares offsets to react only to the day bar.
            horizontalScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    updateArrows();
                }
            });
        }

        // The 100 ms delay lets the scroll view be laid out before canScrollHorizontally is asked;
        // direction 1 means content lies to the right and -1 to the left, so at the left edge only
        // forward shows, at the right edge only back, in between both, and when all days fit
        // neither.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (horizontalScrollView.canScrollHorizontally(1) && !horizontalScrollView.canScrollHorizontally(-1)) {
                    //show only forward
                    backButton.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.VISIBLE);
                } else if (horizontalScrollView.canScrollHorizontally(-1) && !horizontalScrollView.canScrollHorizontally(1)) {
                    //show only back
                    backButton.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.GONE);
                } else if (horizontalScrollView.canScrollHorizontally(1) && horizontalScrollView.canScrollHorizontally(-1)) {
                    //show both
                    backButton.setVisibility(View.VISIBLE);
                    forwardButton.setVisibility(View.VISIBLE);
                } else {
                    //show nothing
                    backButton.setVisibility(View.GONE);
                    forwardButton.setVisibility(View.GONE);
                }
            }
        }, 100);

        return parentView;
    }

    // Shows or hides the scroll arrows once the horizontal scroll position has changed
    private void updateArrows() {
        int scrollX = horizontalScrollView.getScrollX(); //for horizontalScrollView
        int scrollY = horizontalScrollView.getScrollY(); //for verticalScrollView

        // Skips scroll events that did not move the day bar horizontally, such as scrolling the
        // list.
        if (scrollX != currentScrollX) {
            // The edges are checked 200 ms after the change, which gives a smoothScrollBy started
            // by an arrow time to move before the visibility table below is applied.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (horizontalScrollView.canScrollHorizontally(1) && !horizontalScrollView.canScrollHorizontally(-1)) {
                        //show only forward
                        backButton.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.VISIBLE);
                    } else if (horizontalScrollView.canScrollHorizontally(-1) && !horizontalScrollView.canScrollHorizontally(1)) {
                        //show only back
                        backButton.setVisibility(View.VISIBLE);
                        forwardButton.setVisibility(View.GONE);
                    } else if (horizontalScrollView.canScrollHorizontally(1) && horizontalScrollView.canScrollHorizontally(-1)) {
                        //show both
                        backButton.setVisibility(View.VISIBLE);
                        forwardButton.setVisibility(View.VISIBLE);
                    } else {
                        //show nothing
                        backButton.setVisibility(View.GONE);
                        forwardButton.setVisibility(View.GONE);
                    }
                }
            }, 200);

            // Recorded right away, so further events at the same offset are ignored while the
            // delayed check is pending.
            currentScrollX = scrollX;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).changeTitle("On Air");
        // Runs on every resume, so coming back to the screen reuses the cache or downloads again
        // once it is older than contentCacheTimeInSeconds.
        loadData();

        //Analytic
        Analytics firebaseAnalytics = Analytics.getInstance(getActivity());
        firebaseAnalytics.trackFirebaseScreenViewEvent(Analytics.ScreenType.LISTEN, analyticsScreenClass, null, null, null, getActivity());
    }

    private void scrollLeft() {
        if (buttonArray.size() > 0) {
            Button temp = buttonArray.get(0);
            int buttonWidth = temp.getWidth();
            // The step is the Monday button's width, so one tap moves the bar by one button, e.g.
            // 200 pixels for a 200-pixel button.
            int customScroll = buttonWidth;
            horizontalScrollView.smoothScrollBy(-customScroll, 0);
        }
    }

    private void scrollRight() {
        if (buttonArray.size() > 0) {
            Button temp = buttonArray.get(0);
            int buttonWidth = temp.getWidth();
            int customScroll = buttonWidth;
            horizontalScrollView.smoothScrollBy(customScroll, 0);
        }
    }

    private void showDay(int position) {
        // All buttons are greyed first so that only the chosen one ends up black.
        for (int i = 0; i < buttonArray.size(); i++)
        {
            Button temp = buttonArray.get(i);
            temp.setTextColor(Color.parseColor("#b6b6b6"));
        }
        Button temp = buttonArray.get(position);
        temp.setTextColor(getResources().getColor(android.R.color.black));
        // The new day name drives the Realm query and the download URL in loadData.
        dayOfWeek = dayOfWeekArray.get(position);
        loadData();
    }

	private void loadData() {
        // Reads every OnAir row into the inherited onAirInfo field.
        onAirInfo = realm.where(OnAir.class).findAll();

        //Load the cached schedule for the selected day
        onAirSchedule = realm.where(OnAirSchedule.class).equalTo("day", dayOfWeek).findAll();
        // Cached rows are shown at once, even when a download follows.
        if (mAdapter != null && onAirSchedule != null) {
            mAdapter.setData(onAirSchedule);
            mAdapter.notifyDataSetChanged();
        }

        //Only download again once the cache time has passed or nothing is cached
        if(Utility.isOnline(getActivity())) {
            SharedPreferences settings = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
            // The key exists only after a download has been started for it before.
            if (settings.contains(onAirScheduleString)) {
                long epoch = settings.getLong(onAirScheduleString, 0);
                Date date = new Date(epoch);
                Date curDate = new Date();

                // The millisecond difference is made absolute and divided by 1000 before
                // comparing; e.g. a timestamp stored 151 seconds ago gives 151 > 150 and
                // downloads. An empty cache for the day forces a download regardless of age.
                if (Math.abs(date.getTime() - curDate.getTime()) / 1000 > contentCacheTimeInSeconds || onAirSchedule.size() == 0) {
                    // 150 seconds (2.5 minutes) have passed. Content needs to be downloaded again.
                    SharedPreferences.Editor editor = settings.edit();
                    // The timestamp is written before the request is sent, so another loadData
                    // within 150 seconds does not send a second request unless the day has no
                    // cached rows.
                    editor.putLong(onAirScheduleString, new Date().getTime());
                    editor.commit();

                    downloadData();
                } else {
                    //Less than 2.5 minutes has passed. No content download necessary
                    if (mAdapter != null && onAirSchedule != null) {
                        mAdapter.setData(onAirSchedule);
                        mAdapter.notifyDataSetChanged();
                    }

                    // The cached path also runs setupListenLive, as the download paths do when
                    // they finish.
                    setupListenLive();
                }
            } else {
                //this code will run if onAirSchedule has not yet been saved to preferences
                SharedPreferences.Editor editor = settings.edit();
                // First visit for this key: it records the time and always downloads.
                editor.putLong(onAirScheduleString, new Date().getTime());
                editor.commit();

                downloadData();
            }
        }else{
            // Offline, only the cached rows are shown and nothing is fetched.
            if (mAdapter != null && onAirSchedule != null) {
                mAdapter.setData(onAirSchedule);
                mAdapter.notifyDataSetChanged();
            }

            setupListenLive();
        }
	}

    private void downloadData() {
        // The spinner is dismissed in both the response and the error listeners.
        progress_spinner.show();

        String url;
        String baseUrl;

        baseUrl = Utility.buildBaseUrl(getActivity());
        url = baseUrl + "/shows/" + dayOfWeek;
        // Appending the current time in milliseconds makes every request URL different, so a
        // cached HTTP response is not reused.
        url = url + "?" + (new Date()).getTime();
        // The day is captured now because the user may pick another day before the response
        // arrives; deleting and tagging rows uses this captured value.
        final String requestDay = dayOfWeek;

        // Creating volley request obj
        BrandedJsonObjectRequest req = new BrandedJsonObjectRequest(getActivity(),
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            public void onResponse(JSONObject jsonObject) {
                // After onDestroy the field is null and the whole response is skipped, including
                // dismissing the spinner.
                if (realm != null) {
                    try {
                        if (jsonObject.has("widgets")) {
                            JSONObject widgetsJsonObject = jsonObject.getJSONObject("widgets");

                            // The schedule sits at widgets, then "carbonwidget/showsForTheDay-1":
                            // "data" is an array of ids and "dataDetails" is an object keyed by
                            // those ids.
                            if (widgetsJsonObject.has("carbonwidget/showsForTheDay-1")) {
                                JSONObject showsForDayJson = widgetsJsonObject.getJSONObject("carbonwidget/showsForTheDay-1");

                                if (showsForDayJson.has("data")) {
                                    JSONArray dataArray = showsForDayJson.getJSONArray("data");

                                    // The day's old rows are removed in their own transaction only
                                    // once a "data" array is present; if it is missing, the cached
                                    // rows stay.
                                    realm.beginTransaction();
                                    realm.where(OnAirSchedule.class).equalTo("day", requestDay).findAll().deleteAllFromRealm();
                                    realm.commitTransaction();

                                    // Ids with no entry in dataDetails are skipped, so the number
                                    // of rows stored can be lower than the length of "data".
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        String item = dataArray.getString(i);

                                        if (showsForDayJson.has("dataDetails")) {
                                            JSONObject dataDetailsJSON = showsForDayJson.getJSONObject("dataDetails");

                                            if (dataDetailsJSON.has(item)) {
                                                JSONObject scheduleJSON = dataDetailsJSON.getJSONObject(item);

                                                // Each show is written in its own transaction;
                                                // fields missing from its JSON keep their defaults.
                                                realm.beginTransaction();

                                                OnAirSchedule onAirScheduleTemp = realm.createObject(OnAirSchedule.class);

                                                if (scheduleJSON.has("title")) {
                                                    onAirScheduleTemp.setName(scheduleJSON.getString("title"));
                                                }

                                                if (scheduleJSON.has("startTime")) {
                                                    onAirScheduleTemp.setTime(scheduleJSON.getString("startTime"));
                                                }

                                                if (scheduleJSON.has("thumbnail")) {
                                                    String newImageURL = CarbonHelper.parseCarbonURL(scheduleJSON.getString("thumbnail"), getActivity());
                                                    onAirScheduleTemp.setThumbnail(newImageURL);
                                                }

                                                if (scheduleJSON.has("url")) {
                                                    onAirScheduleTemp.setUrl(scheduleJSON.getString("url"));
                                                }

                                                if (scheduleJSON.has("description")) {
                                                    // Parses the HTML description and keeps only its
                                                    // text, dropping the tags.
                                                    Spanned description = HtmlCompat.fromHtml(scheduleJSON.getString("description"), HtmlCompat.FROM_HTML_MODE_LEGACY);
                                                    String descriptionNoHtml = description.toString();
                                                    onAirScheduleTemp.setShowDescription(descriptionNoHtml);
                                                }

                                                // Both chat flags are set only when the value reads
                                                // exactly "1"; any other value leaves the default.
                                                if (scheduleJSON.has("enableAppChat") && scheduleJSON.getString("enableAppChat").equals("1")) {
                                                    onAirScheduleTemp.setEnableAppChat(true);
                                                }

                                                if (scheduleJSON.has("disableAppChatAutoreply") && scheduleJSON.getString("disableAppChatAutoreply").equals("1")) {
                                                    onAirScheduleTemp.setDisableAppChatAutoreply(true);
                                                }

                                                // Rows are tagged with the captured request day,
                                                // which is what the delete step and later queries
                                                // match on.
                                                onAirScheduleTemp.setDay(requestDay);

                                                realm.commitTransaction();
                                            }
                                        }
                                    }

                                    onAirSchedule = realm.where(OnAirSchedule.class).equalTo("day", dayOfWeek).findAll();
                                }
                            }
                        }

                        // On-air info is taken from the full response even when the schedule
                        // section is absent.
                        onAirInfo = CarbonHelper.parseOnAirInfo(jsonObject, realm);

                        if (mAdapter != null) {
                            mAdapter.setData(onAirSchedule);
                            mAdapter.notifyDataSetChanged();
                        }

                        setupListenLive();
                    } catch (JSONException e) {
                        e.printStackTrace();

                        // On a JSON error the adapter gets whatever results set the fragment
                        // already holds.
                        if (mAdapter != null && onAirSchedule != null) {
                            mAdapter.setData(onAirSchedule);
                            mAdapter.notifyDataSetChanged();
                        }

                        setupListenLive();
                    }

                    progress_spinner.dismiss();
                }
            }
        }, new Response.ErrorListener() {

            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());

                // On a network error the cached rows are shown as in the offline path.
                if (mAdapter != null && onAirSchedule != null) {
                    mAdapter.setData(onAirSchedule);
                    mAdapter.notifyDataSetChanged();
                }

                setupListenLive();

                System.out.println(error);

                //Dismiss progress dialog
                progress_spinner.dismiss();
            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(req);
    }

    /**
     * Nothing is written to the bundle, so the selected day is kept only in this fragment
     * instance's field.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //Unbinding drawables and setting view references to null
        Utility.unbindDrawables(listView);
        // Clearing the listener and view references stops the fragment holding the destroyed view;
        // with mAdapter null, loadData and the download listeners skip adapter updates until
        // onCreateView builds a new one.
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        mAdapter = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the instance opened in onAttach; setting it to null makes a late download
        // response skip its Realm work.
        realm.close();
        realm = null;
    }
}
