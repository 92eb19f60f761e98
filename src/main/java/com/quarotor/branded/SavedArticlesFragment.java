/*
 * Lists the saved articles kept in the default Realm, newest first, and lets a pull-down refresh
 * fetch the signed-in user's cloud copies into that Realm. The Realm is opened in onAttach and
 * closed in onDestroy, so every query in between runs on that one instance. onCreateView starts a
 * download unless an earlier one in this fragment has finished, and onResume re-reads the Realm.
 * Each download reads the Realm at once, and again when its listener fires while the view still
 * exists. Tapping a row opens the article in an ArticleFragment marked as a saved one.
 */
package com.quarotor.branded;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.SavedArticlesAdapter;
import com.quarotor.branded.model.OnSavedArticlesDownloadCompleteListener;
import com.quarotor.branded.model.SavedArticle;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class SavedArticlesFragment extends BrandedFragment {

    private View parentView;
    private ListView listView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SavedArticlesAdapter mAdapter;
    private RealmResults<SavedArticle> savedArticles;
    /**
     * Set only by the download listener, so a view rebuilt after a finished download skips the
     * automatic download; a pull-down refresh still downloads.
     */
    private boolean downloadedData = false;
    private Realm realm;

    public SavedArticlesFragment() {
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
        parentView = inflater.inflate(R.layout.fragment_saved_articles, container, false);

        listView = parentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index is checked against the current results before reading, so a tap on a
                // row that is no longer in the results opens nothing.
                if (savedArticles != null && position < savedArticles.size() && savedArticles.get(position) != null) {
                    openArticle(savedArticles.get(position));
                }
            }
        });

        mAdapter = new SavedArticlesAdapter(getActivity());
        listView.setAdapter(mAdapter);
        listView.setEmptyView(parentView.findViewById(R.id.emptyElement));

        mSwipeRefreshLayout = parentView.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadData();
            }
        });

        if (!downloadedData) {
            downloadData();
        }

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).changeTitle("Saved Articles");

        loadData();
    }

    private void loadData() {
        // Descending dateGMT puts the most recently saved article at row 0.
        savedArticles = realm.where(SavedArticle.class).sort("dateGMT", Sort.DESCENDING).findAll();
        mAdapter.setData(savedArticles);
        mAdapter.notifyDataSetChanged();
    }

    private void downloadData() {
        // The cloud copies belong to the signed-in user's e-mail address.
        ParseUser user = ParseUser.getCurrentUser();
        // Without a user or an e-mail address there is nothing to fetch, so the spinner is stopped
        // and the Realm is not re-read here.
        if (user == null || user.getString("emailAddress") == null) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }

        mSwipeRefreshLayout.setRefreshing(true);
        SavedArticle.downloadAndImportSavedArticles(new OnSavedArticlesDownloadCompleteListener() {
            @Override
            public void onSavedArticlesDownloadComplete() {
                downloadedData = true;
                // The listener can fire after onDestroyView has nulled the views or after the
                // fragment is detached; in that case only the flag is set.
                if (isAdded() && mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    loadData();
                }
            }
        });

        // The local copies show until the download replaces them.
        loadData();
    }

    private void openArticle(SavedArticle article) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestURLString", article.getUrl());
        // ArticleFragment receives the URL and the value 1 under these keys, and the tests read
        // the 1 back.
        bundle.putInt("loadingSavedArticle", 1);
        fragment.setArguments(bundle);
        ((MainActivity) getActivity()).changeFragment(fragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The views are dropped here, while the Realm stays open until onDestroy.
        listView.setOnItemClickListener(null);
        listView = null;
        mSwipeRefreshLayout = null;
        mAdapter = null;
        parentView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with getDefaultInstance in onAttach.
        realm.close();
    }
}
