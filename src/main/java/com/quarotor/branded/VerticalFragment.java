/*
 * Shows one page of station content (a "vertical") as a list, for the home screen or any other
 * page that a subclass names through isHome, requestUrl and title before calling
 * super.onCreateView. onCreateView builds the views and the adapter, sets up ads unless they are
 * hidden, and then calls loadData. loadData shows a cached copy from CarbonHelper when there is
 * one, and otherwise calls downloadVertical, which is also what pull-to-refresh calls. The Volley
 * response is parsed into the cache, and showVertical then hands it to the adapter. The Realm
 * instance lives from onAttach to onDestroy, and a null mAdapter tells the late callbacks that the
 * view is already gone.
 */
package com.quarotor.branded;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.adapter.VerticalAdapter;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.DeepLinkButton;
import com.quarotor.branded.model.OnAir;
import com.quarotor.branded.model.OnDeepLinkButtonDownloadCompleteListener;
import com.quarotor.branded.model.Vertical;
import com.quarotor.branded.model.VolleySingleton;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.json.JSONObject;

public class VerticalFragment extends BrandedMobileAdFragment {

    // set by the subclasses before calling super.onCreateView
    protected boolean isHome = false;
    /**
     * The page url: the cache key for CarbonHelper.getVertical and parseVertical, and also the
     * address that is downloaded.
     */
    protected String requestUrl = null;
    /**
     * When this is non-empty it overrides the page's own title; the home screen ignores it.
     */
    protected String title = null;

    /**
     * Opened in onAttach and closed in onDestroy. The OnAir and DeepLinkButton results come from
     * this instance and are only usable while it is open.
     */
    private Realm realm;
    private View parentView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Shown only for downloads that are not started by pull-to-refresh, because the refresh layout
     * has its own indicator.
     */
    private Dialog progress_spinner;

    /**
     * Set to null in onDestroyView, so the request callbacks that arrive later check it before
     * they touch the list.
     */
    private VerticalAdapter mAdapter;
    /**
     * The page being shown. It stays null while nothing is shown, and the error listener relies on
     * that to decide whether a dialog is needed.
     */
    private Vertical vertical;
    /**
     * Queried only on the home screen; on other screens the adapter receives null here.
     */
    private RealmResults<DeepLinkButton> deepLinkButtons;

    /**
     * Reset for each new view, so every freshly inflated list gets one internal ads header.
     */
    private boolean internalAdsHeaderLoaded = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getDefaultInstance opens an instance that must be closed; onDestroy does that.
        realm = Realm.getDefaultInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parentView = inflater.inflate(R.layout.fragment_vertical, container, false);

        // These fields are not declared in this class, so they come from the superclass. They are
        // set before the ad and listen-live setup below runs.
        listenLiveView = parentView.findViewById(R.id.listenLiveView);
        anchoredUnitView = parentView.findViewById(R.id.anchoredUnitView);
        listView = parentView.findViewById(R.id.listView);

        // pull down to reload the page
        refreshLayout = parentView.findViewById(R.id.refreshLayout);
        // downloadVertical sees isRefreshing() as true on this path and so skips the spinner
        // dialog.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                downloadVertical();
            }
        });

        //create loading spinner dialog
        progress_spinner = Utility.LoadingSpinner(getActivity());

        mAdapter = new VerticalAdapter(getActivity(), this, isHome);
        listView.setAdapter(mAdapter);

        // A recreated view has a new list without a header, so the flag must start false again.
        internalAdsHeaderLoaded = false;

        if (!BrandedApplication.getContext().isAdsHidden()) {
            loadAnchoredUnit(parentView, dfpPathSuffix, new ArrayList<String>(), new ArrayList<String>());
            // every mpAdRefresh-th screen shows the mobile prestitial
            loadMobilePrestitial(realm, Utility.buildDFPPath("prestitial", getActivity()));
        } else {
            anchoredUnitView.setVisibility(View.GONE);
        }

        // Runs last because a cache hit calls showVertical right away, and that needs mAdapter and
        // listView to exist.
        loadData();

        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen restores its title in MainActivity, which other screens
        // change.
        updateTitle();
    }

    private void loadData() {
        onAirInfo = realm.where(OnAir.class).findAll();
        setupListenLive();

        if (isHome) {
            downloadDeepLinkButtons();
        }

        // use the cached page if it is still fresh
        CarbonHelper.deleteExpiredVerticals();
        Vertical cachedVertical = CarbonHelper.getVertical(requestUrl);

        if (cachedVertical != null) {
            showVertical(cachedVertical);
        } else {
            downloadVertical();
        }
    }

    private void downloadVertical() {
        // When offline no request is sent: the refresh indicator stops and the user sees a dialog.
        if (!Utility.isOnline(getActivity())) {
            refreshLayout.setRefreshing(false);
            showLoadError("No Internet Connection");
            return;
        }

        if (!refreshLayout.isRefreshing()) {
            progress_spinner.show();
        }

        System.out.println("downloading " + requestUrl);

        BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(getActivity(), Request.Method.GET, requestUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A response that arrives after the fragment is detached is dropped,
                        // because getActivity() would be null by then.
                        if (!isAdded()) {
                            return;
                        }
                        hideProgress();

                        // drop the shown copy of this page: parseVertical replaces the cached one
                        vertical = null;
                        // The adapter gets null so that it stops drawing the cached object that
                        // parseVertical is about to replace. The check covers a view that was
                        // destroyed while the fragment stayed added.
                        if (mAdapter != null) {
                            mAdapter.setData(null, deepLinkButtons);
                            mAdapter.notifyDataSetChanged();
                        }

                        // the home page also carries the app's global data (site info, stream, menu...)
                        Vertical downloadedVertical = CarbonHelper.parseVertical(response, requestUrl, isHome, getActivity());

                        if (mAdapter == null) {
                            // the view was destroyed meanwhile
                            return;
                        }

                        // Read again after parsing, because parsing the home page can rewrite the
                        // on-air data.
                        onAirInfo = realm.where(OnAir.class).findAll();
                        setupListenLive();

                        // There are three outcomes: a parsed page is listed; a null result on an
                        // ordinary page replaces this screen with the web screen for the same url;
                        // a null result on home shows a dialog, since home cannot be replaced.
                        if (downloadedVertical != null) {
                            showVertical(downloadedVertical);
                        } else if (!isHome) {
                            // not a page this screen can list: show it on the web screen
                            Utility.closeScreenAndOpenWebScreen(requestUrl, (MainActivity) getActivity(), false);
                        } else {
                            showLoadError("This page could not be loaded. Pull down to try again.");
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (!isAdded()) {
                            return;
                        }
                        hideProgress();
                        VolleyLog.e("Error: ", error.getMessage());
                        System.out.println(error);

                        // keep showing what we have; tell the user only when there is nothing to show
                        if (vertical == null && mAdapter != null) {
                            showLoadError("This page could not be loaded. Pull down to try again.");
                        }
                    }
                });

        // Volley delivers both listeners on the main thread, so they can touch views directly.
        VolleySingleton.getInstance(getActivity()).addToRequestQueue(request);
    }

    /**
     * Precondition: mAdapter is non-null. The two callers guarantee this, one by running after the
     * adapter is created and the other by its null check.
     */
    private void showVertical(Vertical data) {
        vertical = data;

        mAdapter.setData(vertical, deepLinkButtons);
        mAdapter.notifyDataSetChanged();

        updateTitle();

        // internal ads header on top of the list, once per view
        if (!internalAdsHeaderLoaded && !BrandedApplication.getContext().isAdsHidden()) {
            String internalAdsHeaderUrl = vertical.getInternalAdsHeaderUrl();
            if (internalAdsHeaderUrl != null && !internalAdsHeaderUrl.isEmpty()) {
                // The flag is set before the request starts, so a later refresh does not add a
                // second header even if this one fails.
                internalAdsHeaderLoaded = true;
                CarbonHelper.getInternalAdsHeader(internalAdsHeaderUrl, listView, getActivity(), this);
            }
        }
    }

    private void downloadDeepLinkButtons() {
        // The stored buttons are queried first so the list can show them at once; the download
        // callback queries again after the import.
        deepLinkButtons = realm.where(DeepLinkButton.class).equalTo("isHomeButton", true).sort("order").findAll();

        DeepLinkButton.downloadAndImportDeepLinkButtons(new OnDeepLinkButtonDownloadCompleteListener() {
            @Override
            public void onDeepLinkButtonDownloadComplete() {
                if (isAdded() && mAdapter != null) {
                    deepLinkButtons = realm.where(DeepLinkButton.class).equalTo("isHomeButton", true).sort("order").findAll();
                    mAdapter.setData(vertical, deepLinkButtons);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void updateTitle() {
        if (isAdded()) {
            if (isHome) {
                // the home screen shows the logo
                ((MainActivity) getActivity()).changeTitle(null);
            } else {
                String screenTitle = title;
                // Fallback order: the title field, then the page's title while its Realm object is
                // still valid, otherwise null or empty is passed on. For example, an empty title
                // with a loaded page titled "News" gives "News".
                if ((screenTitle == null || screenTitle.isEmpty()) && vertical != null && vertical.isValid()) {
                    screenTitle = vertical.getTitle();
                }
                ((MainActivity) getActivity()).changeTitle(screenTitle);
            }
        }
    }

    private void showLoadError(String message) {
        if (isAdded()) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Error");
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    private void hideProgress() {
        // Dismissing is skipped once the activity is gone or finishing.
        if (progress_spinner != null && getActivity() != null && !getActivity().isFinishing()) {
            progress_spinner.dismiss();
        }
        // refreshLayout is null after onDestroyView, and the error callbacks can still reach this
        // method.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs before refreshLayout is set to null so that both indicators stop.
        hideProgress();
        Utility.unbindDrawables(listView);
        parentView = null;
        refreshLayout = null;
        listView = null;
        // Pending download callbacks test this null to know the view is gone.
        mAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onAttach; deepLinkButtons and onAirInfo can no longer be
        // read after this.
        realm.close();
    }
}
