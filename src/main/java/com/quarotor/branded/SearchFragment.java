/*
 * Site search screen. A submitted query is URL-encoded, appended to the site's search page URL and
 * fetched through the shared Volley queue. CarbonHelper parses the response into a Vertical, and
 * the article summaries of its widgets are flattened into SearchResult rows for SearchAdapter,
 * whose list also holds non-result rows. Tapping a result maps the list position back to a
 * searchResults index and deep-links its url through MainActivity. A Realm opened in onAttach
 * serves those deep links and is closed in onDestroy.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.SearchAdapter;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.SearchResult;
import com.quarotor.branded.model.Vertical;
import com.quarotor.branded.model.VolleySingleton;
import com.quarotor.branded.model.Widget;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class SearchFragment extends BrandedFragment {

    // site search page (a Carbon page like the others)
    private static final String searchEndpoint = "/?s=";

    private View parentView;
    private SearchView searchView;
    private ListView listView;
    private TextView emptyTextView;
    private SearchAdapter mAdapter;
    /**
     * Replaced by a new list on every showResults rather than cleared; the click listener reads
     * this field, so it indexes the list the adapter last received.
     */
    private ArrayList<SearchResult> searchResults = new ArrayList<>();
    /**
     * Created with each view, shown when a request starts and dismissed by both the success and
     * the error listener.
     */
    private Dialog progress_spinner;
    /**
     * Opened in onAttach and closed in onDestroy, so it lives across view recreation.
     */
    private Realm realm;

    public SearchFragment() {
        // Empty constructor required for fragment subclasses
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        parentView = inflater.inflate(R.layout.fragment_search, container, false);

        progress_spinner = Utility.LoadingSpinner(getActivity());

        searchView = parentView.findViewById(R.id.searchView);
        // Expanded from the start, so the query field shows without tapping the icon.
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                // Trimmed so that a query of only spaces is dropped by the empty check in search.
                search(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default handling; a search runs only on
                // submit.
                return false;
            }
        });

        emptyTextView = parentView.findViewById(R.id.emptyElement);

        listView = parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.getItemViewType(position) == SearchAdapter.TYPE_MAIN) {
                    // rows before this one include one ad row per BANNER_AD_FREQUENCY
                    int index = position - position / SearchAdapter.BANNER_AD_FREQUENCY;
                    // A computed index past the end of the list is ignored.
                    if (index < searchResults.size()) {
                        SearchResult result = searchResults.get(index);
                        Utility.deepLink(result.getUrl(), result.getTitle(), (MainActivity) getActivity(), realm);
                    }
                }
            }
        });

        mAdapter = new SearchAdapter(getActivity());
        // The adapter gets this same list object; showResults later gives it a new one.
        mAdapter.setData(searchResults);
        listView.setAdapter(mAdapter);
        // The empty view shows whenever the adapter has no rows; its text becomes "No results"
        // only after the first search, so before that it shows the layout's own text.
        listView.setEmptyView(emptyTextView);

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Search");
    }

    private void search(String query) {
        // No request is made for an empty query.
        if (query.isEmpty()) {
            return;
        }

        String encodedQuery;
        try {
            // Java always supports UTF-8, so the catch exists only because encode declares the
            // exception; if it ever ran, the search would be skipped silently.
            encodedQuery = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }

        // For example, the query "red sox" becomes the base URL + "/?s=red+sox", since URLEncoder
        // turns spaces into "+".
        final String url = Utility.buildBaseUrl(getActivity()) + searchEndpoint + encodedQuery;

        progress_spinner.show();

        BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can come after the fragment has left; returning first avoids touching
                // the spinner or the activity.
                if (!isAdded()) {
                    return;
                }
                progress_spinner.dismiss();

                Vertical vertical = CarbonHelper.parseVertical(response, url, false, getActivity());
                showResults(vertical);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                progress_spinner.dismiss();

                // An error is shown as an empty result set, which brings up the empty view with
                // "No results".
                showResults(null);
            }
        });

        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    private void showResults(Vertical vertical) {
        searchResults = new ArrayList<>();

        // Every story on the results page, in page order.
        if (vertical != null && vertical.getWidgets() != null) {
            for (int i = 0; i < vertical.getWidgets().size(); i++) {
                Widget widget = vertical.getWidgets().get(i);
                if (widget == null || widget.getData() == null) {
                    continue;
                }

                for (int j = 0; j < widget.getData().size(); j++) {
                    ArticleSummary summary = widget.getData().get(j);
                    // Summaries without a url or title are skipped because a tap needs both; a
                    // missing thumbnail or date is allowed.
                    if (summary == null || summary.getUrl() == null || summary.getUrl().isEmpty() || summary.getTitle() == null) {
                        continue;
                    }

                    SearchResult result = new SearchResult();
                    result.setTitle(summary.getTitle());
                    result.setSnippet(dateText(summary.getDate()));
                    result.setThumbnail(summary.getThumbnail());
                    result.setUrl(summary.getUrl());
                    searchResults.add(result);
                }
            }
        }

        // mAdapter is null after onDestroyView while the fragment can still be added, for example
        // on the back stack; a reply arriving then stops here after rebuilding the list.
        if (mAdapter == null) {
            return;
        }

        emptyTextView.setText("No results");

        mAdapter.setData(searchResults);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns TimeAgo's relative phrase in upper case; null, empty or unparseable input gives an
     * empty snippet.
     */
    private String dateText(String date) {
        if (date == null || date.isEmpty()) {
            return "";
        }

        // Same date format as the feed rows
        SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
        try {
            Date parsed = inFormat.parse(date);
            if (parsed != null) {
                return TimeAgo.using(parsed.getTime()).toUpperCase();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the adapter marks the view as gone, and showResults checks mAdapter for exactly
        // that.
        listView.setOnItemClickListener(null);
        listView = null;
        mAdapter = null;
        parentView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the getDefaultInstance in onAttach.
        realm.close();
    }
}
