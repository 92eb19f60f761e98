/*
 * Places the Today widget with Robolectric's widget shadow and builds its list service and view
 * factory. The factory loads data on a separate thread while the main looper keeps turning. Its
 * rows are then applied into the widget's list view by hand. A tap on a row must come back as
 * MainActivity opened on the story's link. The second test feeds one story without a date.
 */
package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.todaywidget.TodayAppWidget;
import com.quarotor.branded.todaywidget.TodayAppWidgetService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The "Today" home-screen widget. */
public class TodayWidgetTest extends AppTest {

    /** Runs what the home screen has the widget's service do on a binder thread, the main looper turning meanwhile. */
    private static <T> T onBinderThread(Callable<T> call) throws Exception {
        // get rethrows a failure inside the call, wrapped in ExecutionException, so errors on the
        // other thread still fail the test.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        waitUntil("the widget's service", task::isDone);
        return task.get();
    }

    /** The home screen's part: the list's rows from the service's views, as collection items of the widget. */
    private View showRows(View widget, RemoteViewsService.RemoteViewsFactory factory) throws Exception {
        ListView list = widget.findViewById(R.id.list_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < factory.getCount(); i++) {
            int position = i;
            // Each row is built off the main thread, as the factory's getViewAt is called.
            RemoteViews row = onBinderThread(() -> factory.getViewAt(position));
            // The flag is hidden API, so it is read and set by reflection; it marks the row as a
            // list item of a widget before apply.
            int collectionChild = ReflectionHelpers.getStaticField(RemoteViews.class, "FLAG_WIDGET_IS_COLLECTION_CHILD");
            ReflectionHelpers.callInstanceMethod(row, "addFlags", ClassParameter.from(int.class, collectionChild));
            rows.add(row.apply(app, list));
        }
        // Hands out the prebuilt views and ignores convertView, so each position keeps its own
        // row.
        list.setAdapter(new BaseAdapter() {
            public int getCount() {
                return rows.size();
            }

            public Object getItem(int position) {
                return rows.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return rows.get(position);
            }
        });
        // An exact 1000 by 1000 measure and layout make the list create child views; without it
        // getChildAt returns null.
        widget.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        widget.layout(0, 0, 1000, 1000);
        return list;
    }

    @Test
    public void widgetListsTheLatestFiveStoriesAndATapOpensOneInTheApp() throws Exception {
        contentResource("www.station.example/latest/", "latest.json");

        // placed on the home screen
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(TodayAppWidget.class, R.layout.today_app_widget);
        View widget = shadowOf(widgets).getViewFor(id);
        // The bind intent carries the widget id, so the service builds the factory for this
        // widget.
        Intent bind = new Intent(app, TodayAppWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService service = Robolectric.buildService(TodayAppWidgetService.class, bind).create().get();
        RemoteViewsService.RemoteViewsFactory factory = service.onGetViewFactory(bind);
        factory.onCreate();
        // onCreate runs on the main thread and the data load off it, the order a home screen uses.
        onBinderThread(() -> {
            factory.onDataSetChanged();
            return null;
        });

        // The factory reports five rows for the served feed.
        assertEquals(5, factory.getCount());
        ListView list = (ListView) showRows(widget, factory);
        List<String> second = texts(list.getChildAt(1));
        assertEquals("Rock the Block 2027: The Full Lineup Is Here", second.get(0));
        // The second text starts with the date in month/day/year form, followed by a space.
        assertTrue(second.get(1), second.get(1).startsWith("12/10/26 "));
        assertEquals("Iron Lantern & Neon Coyotes Team Up for a Single", texts(list.getChildAt(2)).get(0));
        assertEquals("Win Tickets to See The Rust Belles", texts(list.getChildAt(4)).get(0));

        // the tap goes through the widget's receiver, which opens the app on the story's app link
        contentResource("www.station.example/rock-the-block-2027-lineup/", "article.json");
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Drains the main looper so the click's broadcast runs and queues the activity start.
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = next(MainActivity.class);
        assertEquals(TodayAppWidget.DEEP_LINK_ACTION, main.getIntent().getAction());
        waitUntil("the story", () -> screen(main) instanceof ArticleFragment);
        // The opened link is the story's URL with "?app=today" added.
        assertEquals("https://www.station.example/rock-the-block-2027-lineup/?app=today",
                screen(main).getArguments().getString("requestURLString"));
    }

    /** A latest story posted without a date is still listed in the widget: its title, no date. */
    @Test
    public void aStoryWithoutAPostDateIsStillListed() throws Exception {
        // The story's mainData has an id, title and url but no date field.
        content("www.station.example/latest/", "{\"widgets\":{\"carbonwidget/latest-1\":{\"data\":[\"41250\"],\"dataDetails\":"
                + "{\"41250\":{\"data\":{\"mainData\":{\"id\":41250,\"title\":\"Static Harbor Live at the Armory Tonight\","
                + "\"url\":\"https://www.station.example/static-harbor-live-armory/\"}}}}}}}");
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        int id = shadowOf(widgets).createWidget(TodayAppWidget.class, R.layout.today_app_widget);
        Intent bind = new Intent(app, TodayAppWidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory =
                Robolectric.buildService(TodayAppWidgetService.class, bind).create().get().onGetViewFactory(bind);
        factory.onCreate();
        onBinderThread(() -> {
            factory.onDataSetChanged();
            return null;
        });

        ListView list = (ListView) showRows(shadowOf(widgets).getViewFor(id), factory);
        // The date view is present but empty, so the row still has two texts.
        assertEquals(List.of("Static Harbor Live at the Armory Tonight", ""), texts(list.getChildAt(0)));
    }
}
