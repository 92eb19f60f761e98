/*
 * Shows a name-sorted list of topics stored in the local Realm database, and refreshes it from the
 * server's topics-list endpoint. loadData runs on every resume: it shows the cached rows first,
 * then downloads only when online and either the last-download time saved in shared preferences is
 * over 150 seconds old or the local table is empty; swipe-to-refresh always calls downloadData.
 * downloadData replaces every CategoryTopic row with the response's "sections" and rebinds the
 * adapter. Tapping a row builds a category or tag URL from the base URL, topic type and slug, and
 * opens CategoryFragment with it. Realm is opened in onAttach and closed in onDestroy.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.CategoryTopicsAdapter;
import com.quarotor.branded.helper.Analytics;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.CategoryTopic;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.VolleySingleton;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTopicsFragment extends BrandedFragment {

    private CategoryTopicsAdapter mAdapter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Dialog progress_spinner;
    private View parentView;
    private ListView listView;

    private Realm realm;
    private RealmResults<CategoryTopic> categoryTopics;

    /**
     * Cache lifetime in seconds. For example, if the last download was 200 s ago, then 200 > 150,
     * so loadData downloads again.
     */
    int contentCacheTimeInSeconds = 150;
    /**
     * Shared-preferences key that holds the millisecond time of the last download attempt.
     */
    private String categoryTopicsString = "categoryTopics";

    private static final String analyticsScreenClass = "Category Topics Screen";

    /**
     * Path appended to the base URL; downloadData also adds the current day as a query string.
     */
    private final String categoryTopicsEndpoint = "/topics-list/";

    public CategoryTopicsFragment() {

        super();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The response handler checks isClosed because a response can arrive after onDestroy has
        // closed this instance.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_category_topics, container, false);

        listenLiveView = (FrameLayout) parentView.findViewById(R.id.listenLiveView);

        // SwipeRefreshLayout
        mSwipeRefreshLayout = parentView.findViewById(R.id.activity_main_swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Downloads without the cache check in loadData and without updating the stored
                // timestamp.
                downloadData();
            }
        });

        //create loading spinner dialog
        progress_spinner = Utility.LoadingSpinner(getActivity());

        listView = (ListView) parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // position indexes the same sorted results last handed to the adapter, so the
                // tapped row maps to this object.
                if (categoryTopics != null && categoryTopics.get(position) != null) {

                    CategoryTopic categoryTopic = categoryTopics.get(position);

                    // isValid is false once the object has been deleted from Realm, as happens
                    // when a download replaces all rows while the old list is still shown.
                    if (categoryTopic.isValid()) {

                        CategoryFragment categoryFragment = new CategoryFragment();

                        Bundle b = new Bundle();
                        // Stays empty for any other type value, which gives a URL with an empty
                        // segment, "<base>//<slug>/".
                        String topicType = "";
                        if (categoryTopic.getTopicType() == CategoryTopic.TopicType.CATEGORY.ordinal()) {
                            topicType = "category";
                        }
                        else if (categoryTopic.getTopicType() == CategoryTopic.TopicType.TAGS.ordinal()) {
                            topicType = "tags";
                        }

                        // For a category with slug "news" this gives "<base>/category/news/"; the
                        // check below adds a trailing slash only when the slug does not already
                        // end in one.
                        String requestURLString = Utility.buildBaseUrl(getActivity()) + "/" + topicType + "/" + categoryTopic.getSlug();
                        if (!requestURLString.endsWith("/")) {
                            requestURLString += "/";
                        }

                        b.putString("requestURLString", requestURLString);
                        // Html.fromHtml turns any HTML entities in the stored name into plain text
                        // for the title.
                        b.putString("title", Html.fromHtml(categoryTopic.getName()).toString());
                        categoryFragment.setArguments(b);

                        ((MainActivity) getActivity()).changeFragment(categoryFragment);
                    }
                }
            }
        });

        mAdapter = new CategoryTopicsAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setEmptyView(parentView.findViewById(R.id.emptyElement));



        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Topics");

        // Because this runs on each resume, coming back to the screen checks the cache age again.
        loadData();

        Analytics.getInstance(getActivity()).trackFirebaseScreenViewEvent(Analytics.ScreenType.ARCHIVE, analyticsScreenClass, null, null, null, getActivity());
    }

    private void loadData() {

        // Fills the inherited onAirInfo field from Realm before the list is bound.
        onAirInfo = realm.where(OnAir.class).findAll();
        categoryTopics = realm.where(CategoryTopic.class).findAll();
        // The download handler applies the same ascending name sort, so the order stays the same
        // after a refresh.
        categoryTopics = categoryTopics.sort(new String[]{"name"}, new Sort[]{Sort.ASCENDING});

        // Cached rows are shown at once, so the list is filled while any download runs.
        if (mAdapter != null && categoryTopics != null) {
            mAdapter.setData(categoryTopics);
            mAdapter.notifyDataSetChanged();
        }

        if (Utility.isOnline(getActivity())) {

            // Read in when the topics were last downloaded
            SharedPreferences settings = getActivity().getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);

            // On first use there is no stored time, so record now and download.
            if (!settings.contains(categoryTopicsString)) {

                SharedPreferences.Editor editor = settings.edit();
                editor.putLong(categoryTopicsString, new Date().getTime());
                editor.commit();  // apply will do it in the background

                downloadData();
            }
            else {

                Date oldDate = new Date(settings.getLong(categoryTopicsString, 0));
                Date nowDate = new Date();

                // Math.abs also treats a clock moved backwards as elapsed time. For example,
                // stored 1,000,000 ms and now 1,100,000 ms gives 100 s, which is within 150, so
                // the cache is kept.
                long timeDiff = Math.abs(oldDate.getTime() - nowDate.getTime()) / 1000;

                // An empty local table forces a download even inside the cache window.
                if ((timeDiff <= contentCacheTimeInSeconds) && (categoryTopics.size() != 0)) {

                    if (mAdapter != null && categoryTopics != null) {
                        mAdapter.setData(categoryTopics);
                        mAdapter.notifyDataSetChanged();
                    }

                    setupListenLive();
                }
                else {
                    // The time is stored before the request runs, so after a failed download any
                    // resume within 150 s with a non-empty table keeps the cache.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putLong(categoryTopicsString, new Date().getTime());
                    editor.commit();  // apply will do it in the background

                    downloadData();
                }
            }
        }
        else {
            //offline
            if (mAdapter != null && categoryTopics != null) {
                mAdapter.setData(categoryTopics);
                mAdapter.notifyDataSetChanged();
            }

            // When offline only the cached rows are shown and nothing is downloaded.
            setupListenLive();
        }
    }

    private void downloadData() {

        // Both the success and the error listener dismiss the spinner.
        progress_spinner.show();

        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        Date d = new Date();

        // The query adds the day as dd-MM-yyyy, so the URL is the same within a day and changes on
        // the next day.
        String url = Utility.buildBaseUrl(getActivity()) + categoryTopicsEndpoint + "?" + f.format(d);

        BrandedJsonObjectRequest req = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, url,
                null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                // Returning here also skips stopping the refresh indicator and dismissing the
                // spinner.
                if (realm == null || realm.isClosed()) {
                    return;
                }

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                try {

                    // Without "sections" the local rows stay untouched and only the adapter is
                    // rebound.
                    if (response.has("sections")) {

                        JSONArray sectionsJSON = response.getJSONArray("sections");

                        // Deleting happens in its own transaction before any insert. If parsing
                        // fails part-way, the table then holds only the sections parsed so far.
                        realm.beginTransaction();
                        RealmResults<CategoryTopic> localCategoryTopics = realm.where(CategoryTopic.class).findAll();
                        localCategoryTopics.deleteAllFromRealm();
                        realm.commitTransaction();

                        for (int i = 0; i < sectionsJSON.length(); i++) {

                            JSONObject sectionJSONObj = sectionsJSON.getJSONObject(i);

                            // Each section has its own transaction. A JSONException inside it
                            // leaves that transaction open, which the catch block cancels.
                            realm.beginTransaction();
                            CategoryTopic categoryTopic = realm.createObject(CategoryTopic.class);

                            if (sectionJSONObj.has("name")) {
                                categoryTopic.setName(sectionJSONObj.getString("name"));
                            }

                            if (sectionJSONObj.has("slug")) {
                                categoryTopic.setSlug(sectionJSONObj.getString("slug"));
                            }

                            if (sectionJSONObj.has("count")) {
                                categoryTopic.setCount(sectionJSONObj.getInt("count"));
                            }

                            // Any taxonomy other than "category" or "post_tag" leaves the topic
                            // type unset by this code.
                            if (sectionJSONObj.has("taxonomy")) {
                                String taxonomy = sectionJSONObj.getString("taxonomy");

                                if (taxonomy.equals("category") ) {
                                    categoryTopic.setTopicType(CategoryTopic.TopicType.CATEGORY.ordinal());
                                }
                                else if (taxonomy.equals("post_tag") ) {
                                    categoryTopic.setTopicType(CategoryTopic.TopicType.TAGS.ordinal());
                                }
                            }

                            realm.commitTransaction();

                            // The query runs again after every insert, and the adapter gets the
                            // result from the last pass.
                            categoryTopics = realm.where(CategoryTopic.class).findAll();
                            categoryTopics = categoryTopics.sort(new String[]{"name"}, new Sort[]{Sort.ASCENDING});
                        }
                    }

                    if (mAdapter != null) {
                        mAdapter.setData(categoryTopics);
                        mAdapter.notifyDataSetChanged();
                    }

                    setupListenLive();
                }
                catch (JSONException e) {
                    e.printStackTrace();

                    if (realm.isInTransaction()) {
                        // Discards the partly built object of the section that failed to parse;
                        // rows committed earlier remain.
                        realm.cancelTransaction();
                    }

                    if (mAdapter != null && categoryTopics != null) {
                        mAdapter.setData(categoryTopics);
                        mAdapter.notifyDataSetChanged();
                    }

                    setupListenLive();
                }

                // Reached after both a successful parse and a JSONException.
                progress_spinner.dismiss();


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                VolleyLog.e("Error: ", error.getMessage());

                if (mAdapter != null && categoryTopics != null) {
                    mAdapter.setData(categoryTopics);
                    mAdapter.notifyDataSetChanged();
                }
                setupListenLive();
                System.out.println(error);
                progress_spinner.dismiss();
            }
        });

        // Adding request to request queue
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(req);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Utility.unbindDrawables(listView);
        listView.setOnItemClickListener(null);
        parentView = null;
        listView = null;
        // With mAdapter null, loadData and the download listeners skip rebinding once the view is
        // gone.
        mAdapter = null;
        System.gc();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm instance opened in onAttach; a download response arriving later returns
        // early.
        realm.close();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {}
}
