package com.quarotor.branded.todaywidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.bumptech.glide.Glide;
import com.quarotor.branded.BrandedApplication;
import com.quarotor.branded.R;
import com.quarotor.branded.helper.CarbonHelper;
import com.quarotor.branded.helper.Utility;
import com.quarotor.branded.model.ArticleSummary;
import com.quarotor.branded.model.BrandedJsonObjectRequest;
import com.quarotor.branded.model.VolleySingleton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TodayAppWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new TodayRemoteViewsFactory(getApplicationContext(), intent);
    }

    /**
     * Builds the rows of one widget's collection from the "latest" feed, refreshed in
     * onDataSetChanged.
     */
    class TodayRemoteViewsFactory implements RemoteViewsFactory {

        private static final int mCount = 5;
        private List<ArticleSummary> mWidgetItems = new ArrayList<>();
        private Context mContext;
        private int mAppWidgetId;

        public TodayRemoteViewsFactory(Context context, Intent intent) {
            mContext = context;
            // Falls back to INVALID_APPWIDGET_ID when the extra is absent. Here it is only used in
            // log output.
            mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        @Override
        public void onCreate() {
            // In onCreate() you setup any connections / cursors to your data source. Heavy lifting,
            // for example downloading or creating content etc, should be deferred to onDataSetChanged()
            // or getViewAt(). Taking more than 20 seconds in this call will result in an ANR.
            System.out.println("onCreate() is called for " + mAppWidgetId);
        }

        @Override
        public void onDestroy() {
            // In onDestroy() you should tear down anything that was setup for your data source,
            // eg. cursors, connections, etc.
            System.out.println("onDestroy() is called for " + mAppWidgetId);
            // Releases the items when the host unbinds. A later getViewAt then takes the
            // empty-list path.
            mWidgetItems.clear();
        }

        @Override
        public int getCount() {
            System.out.println("Widget size " + mWidgetItems.size());
            return mWidgetItems.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            System.out.println("getViewAt() is called for " + mAppWidgetId);

            // position will always range from 0 to getCount() - 1.
            // We construct a remote views item based on our widget item xml file, and set the
            // text based on the position.
            RemoteViews rv = new RemoteViews(mContext.getPackageName(), R.layout.today_app_widget_item);

            // With no items loaded, an empty item layout is returned rather than calling get on an
            // empty list.
            if(mWidgetItems.isEmpty()){
                return rv;
            }

            ArticleSummary item = mWidgetItems.get(position);

            // Set header
            rv.setTextViewText(R.id.widgetTitleTextView,Html.fromHtml(item.getTitle().replace("&lt;", "<").replace("&gt;", ">")));

            // Set date
            try {
                SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);
                // A summary without a date leaves the date view as laid out. The "Z" pattern needs
                // a numeric offset after the time, or the parse throws.
                Date date = item.getDate() != null ? parser.parse(item.getDate()) : null;

                if(date != null){
                    SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy h:mm a", Locale.US);
                    String dateString = formatter.format(date).toUpperCase();
                    // Set true by ArticleSummary, not here; adds the "UPDATED: " prefix.
                    if(item.isUpdatedDate()){
                        dateString = "UPDATED: "+dateString;
                    }
                    rv.setTextViewText(R.id.widgetDateTextView,dateString);
                }
            } catch (ParseException e) {
                // On a parse failure the row still shows, only without a date.
                e.printStackTrace();
            }

            // Set image
            int thumbnailSize = 512;
            try {
                // Synchronous load, as RemoteViewsService calls getViewAt off the main thread.
                // With a size of 512, the request URL ends in "?w=512&q=75". Any failure is caught
                // and the image view is left as the layout defines it.
                Bitmap myBitmap = Glide.with(BrandedApplication.getContext()).asBitmap()
                        .load(item.getThumbnail() + "?w=" + thumbnailSize + "&q=75")
                        .submit(thumbnailSize, thumbnailSize)
                        .get();

                rv.setImageViewBitmap(R.id.widgetImageView,myBitmap);
            }  catch (Exception e) {
                e.printStackTrace();
            }

            // Next, we set a fill-intent which will be used to fill-in the pending intent template
            // which is set on the collection view in TodayAppWidget.
            Bundle extras = new Bundle();
            // The launcher merges these extras into the template PendingIntent set on the
            // collection view, so each row opens its own URL.
            extras.putString(TodayAppWidget.DEEP_LINK, item.getUrl());

            Intent fillInIntent = new Intent();
            fillInIntent.putExtras(extras);

            // Make it possible to distinguish the individual on-click
            // action of a given item
            rv.setOnClickFillInIntent(R.id.widgetItem, fillInIntent);

            return rv;
        }

        @Override
        public RemoteViews getLoadingView() {
            // You can create a custom loading view (for instance when getViewAt() is slow.) If you
            // return null here, you will get the default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            // Every row uses today_app_widget_item, so one view type.
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids stay stable only while a refresh keeps the same
            // order.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void onDataSetChanged() {
            // This is triggered when you call AppWidgetManager notifyAppWidgetViewDataChanged
            // on the collection view corresponding to this factory. You can do heaving lifting in
            // here, synchronously. For example, if you need to process an image, fetch something
            // from the network, etc., it is ok to do it here, synchronously. The widget will remain
            // in its current state while work is being done here, so you don't need to worry about
            // locking up the widget.
            downloadLatestNews();
        }
        private void downloadLatestNews(){
            System.out.println("DOWNLOADED LATEST NEWS");
            String url = Utility.buildBaseUrl(BrandedApplication.getContext()) + "/latest/";

            RequestFuture<JSONObject> future = RequestFuture.newFuture();

            BrandedJsonObjectRequest request = new BrandedJsonObjectRequest(BrandedApplication.getContext(), Request.Method.GET, url, null,future,future);

            VolleySingleton.getInstance(BrandedApplication.getContext()).addToRequestQueue(request);

            try {
                // Blocks until the request finishes. This runs on the thread that calls
                // onDataSetChanged, so the widget keeps its old rows meanwhile. On interrupt or
                // request failure, mWidgetItems is left as it was.
                JSONObject response = future.get();

                try {
                    if (response.has("widgets")) {
                        JSONObject widgets = response.getJSONObject("widgets");
                        if (widgets.has("carbonwidget/latest-1")) {
                            JSONObject module = widgets.getJSONObject("carbonwidget/latest-1");
                            if (module.has("data")) {
                                // The list is cleared only once a "data" array exists. A response
                                // without the widgets module therefore keeps the previous items
                                // rather than emptying the widget.
                                mWidgetItems.clear();
                                JSONArray data = module.getJSONArray("data");
                                for (int i = 0; i < data.length(); ++i) {
                                    String key = data.getString(i);
                                    if (module.has("dataDetails")) {
                                        JSONObject dataDetails = module.getJSONObject("dataDetails");
                                        if (dataDetails.has(key)) {
                                            JSONObject item = dataDetails.getJSONObject(key);
                                            if (item.has("data")) {
                                                JSONObject d = item.getJSONObject("data");
                                                if (d.has("mainData")) {
                                                    ArticleSummary summary = new ArticleSummary();
                                                    JSONObject mainData = d.getJSONObject("mainData");
                                                    if(mainData.has("title")){
                                                        summary.setTitle(mainData.getString("title"));
                                                    }
                                                    if(mainData.has("thumbnail")){
                                                        summary.setThumbnail(CarbonHelper.parseCarbonURL(mainData.getString("thumbnail"), BrandedApplication.getContext()));
                                                    }
                                                    if(mainData.has("appUrl")){
                                                        // An "appUrl" takes precedence over "url". Both pass
                                                        // through CarbonHelper.parseCarbonURL, as the
                                                        // thumbnail does.
                                                        summary.setUrl(CarbonHelper.parseCarbonURL(mainData.getString("appUrl"), BrandedApplication.getContext()));
                                                    }else if(mainData.has("url")){
                                                        summary.setUrl(CarbonHelper.parseCarbonURL(mainData.getString("url"), BrandedApplication.getContext()));
                                                    }
                                                    if(mainData.has("postDateGmt")){
                                                        summary.setDate(mainData.getString("postDateGmt"));
                                                    }
                                                    mWidgetItems.add(summary);
                                                }
                                            }
                                        }
                                    }

                                    // Only the first five entries are shown
                                    if(i == 4){
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (InterruptedException | ExecutionException e) {
            }
        }
    }
}
