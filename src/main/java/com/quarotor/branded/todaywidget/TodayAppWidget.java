package com.quarotor.branded.todaywidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.quarotor.branded.R;
import com.quarotor.branded.activity.MainActivity;

/**
 * Implementation of App Widget functionality.
 */
public class TodayAppWidget extends AppWidgetProvider {

    public static final String DEEP_LINK = "todaywidget.DEEP_LINK";
    public static final String DEEP_LINK_ACTION = "todaywidget.DEEP_LINK_ACTION";

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() != null && intent.getAction().equals(DEEP_LINK_ACTION) &&
                intent.getStringExtra(DEEP_LINK) != null) {

            // pending intent from today widget
            Intent deepLinkIntent = new Intent(context, MainActivity.class);
            Bundle extra = intent.getExtras();

            if (extra != null) {
                deepLinkIntent.setAction(DEEP_LINK_ACTION);
                deepLinkIntent.putExtras(extra);
            }

            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // launch the activity with the data
            context.startActivity(deepLinkIntent);
        }

        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for(int appWidgetId : appWidgetIds) {

            // Set up the intent that starts the TodayAppWidgetService, which will
            // provide the views for this collection.
            Intent intent = new Intent(context, TodayAppWidgetService.class);
            // Add the app widget ID to the intent extras.
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));

            // Instantiate the RemoteViews object for the app widget layout.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.today_app_widget);

            // Set up the RemoteViews object to use a RemoteViews adapter.
            // This adapter connects to a RemoteViewsService through the specified intent.
            // This is how you populate the data.
            rv.setRemoteAdapter(R.id.list_view, intent);

            // The empty view is displayed when the collection has no items. It should be a sibling
            // of the collection view.
            rv.setEmptyView(R.id.list_view, R.id.empty_view);

            // To listen for deep-link item click
            Intent clickIntent = new Intent(context, TodayAppWidget.class);
            clickIntent.setAction(DEEP_LINK_ACTION);
            clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));


            // This section makes it possible for items to have individualized behavior.
            // It does this by setting up a pending intent template. Individuals items set a
            // fill-in Intent to create unique behavior on an item-by-item basis.
            PendingIntent clickPendingIntentTemplate = PendingIntent
                    .getBroadcast(context, 0, clickIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            rv.setPendingIntentTemplate(R.id.list_view, clickPendingIntentTemplate);

            // Tell the AppWidgetManager to perform an update on the current app widget.
            appWidgetManager.updateAppWidget(appWidgetId, rv);

            // Instruct the widget manager to reload the list data.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_view);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
