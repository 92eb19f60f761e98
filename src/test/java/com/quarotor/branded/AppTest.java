package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import bolts.Task;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.parse.ParseTestAccess;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import com.quarotor.branded.helper.Utility;
import io.realm.Realm;
import io.realm.RealmObject;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The app as the manifest starts it (BrandedApplication) against the local servers: each test puts its own data into the
 * Parse Server (REST, master key) and into the content server's folder, and starts from an empty Realm.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PARSE = "https://parse.broadcast.example/parse/";
    static final Path CONTENT = Path.of(System.getProperty("content.root", "local/run/content"));
    static final Path RECEIVED = Path.of(System.getProperty("received.root", "local/run/received"));
    // a 1x1 PNG, as a photo from the library
    static final byte[] PHOTO = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    protected BrandedApplication app;

    @Before
    public void freshServers() throws Exception {
        app = (BrandedApplication) RuntimeEnvironment.getApplication();
        startProcessLifecycle();
        ParseTestAccess.fastRetries();
        deleteTree(CONTENT);
        deleteTree(RECEIVED);
        JSONArray classes = new JSONObject(parseRequest("GET", "schemas", null)).getJSONArray("results");
        for (int i = 0; i < classes.length(); i++) {
            String name = classes.getJSONObject(i).getString("className");
            if (!name.startsWith("_")) {
                parseRequest("DELETE", "purge/" + name, null);
            }
        }
    }

    @After
    public void stopApp() throws InterruptedException {
        // let Parse calls still on their way finish here, not in the next test's app
        ThreadPoolExecutor parseCalls = (ThreadPoolExecutor) Task.BACKGROUND_EXECUTOR;
        long deadline = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while ((parseCalls.getActiveCount() > 0 || !parseCalls.getQueue().isEmpty()) && System.currentTimeMillis() < deadline);
        shadowOf(Looper.getMainLooper()).idle();
        ParseTestAccess.destroy();
        Realm.deleteRealm(null);
    }

    /**
     * The host's part that Robolectric leaves out: a new process starts the manifest's ProcessLifecycleOwnerInitializer.
     * ProcessLifecycleOwner is a singleton that Robolectric keeps from test to test: first it is set back to what a new
     * process has (no activity seen).
     */
    private static void startProcessLifecycle() throws ReflectiveOperationException {
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        Object[] fresh = {"mStartedCounter", 0, "mResumedCounter", 0, "mPauseSent", true, "mStopSent", true,
                "mRegistry", new LifecycleRegistry(owner)};
        for (int i = 0; i < fresh.length; i += 2) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField((String) fresh[i]);
            field.setAccessible(true);
            field.set(owner, fresh[i + 1]);
        }
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.quarotor.irock935.lifecycle-process");
    }

    // --- data ---

    /** Inserts rows (JSON objects) into a Parse class, as the station's staff would. */
    protected static void parseRows(String className, String... rows) throws IOException {
        for (String row : rows) {
            parseRequest("POST", "classes/" + className, row);
        }
    }

    static String parseRequest(String method, String path, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(PARSE + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "irock935");
        c.setRequestProperty("X-Parse-Master-Key", "localmaster");
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (status >= 400 && !path.startsWith("purge/")) {
                throw new IOException(method + " " + path + ": " + status + " " + answer);
            }
            return answer;
        }
    }

    /** Signs the app in as a user who made an account earlier, with these fields (a JSON object). */
    protected static ParseUser signIn(String fields) throws Exception {
        JSONObject user = new JSONObject(fields);
        user.put("username", "listener" + System.nanoTime());
        user.put("password", "secret");
        parseRequest("POST", "users", user.toString());
        return ParseUser.become(new JSONObject(parseRequest("POST", "login", user.toString())).getString("sessionToken"));
    }

    /** Ends every session on the server, as a sign-out elsewhere or an expiry does: the app's next call is refused. */
    protected static void endSessions() throws Exception {
        JSONArray sessions = new JSONObject(parseRequest("GET", "sessions", null)).getJSONArray("results");
        for (int i = 0; i < sessions.length(); i++) {
            parseRequest("DELETE", "sessions/" + sessions.getJSONObject(i).getString("objectId"), null);
        }
    }

    /** The rows of a Parse class that match a query (JSON "where"), read with the master key. */
    protected static List<JSONObject> parseQuery(String className, String where) throws Exception {
        JSONArray results = new JSONObject(parseRequest("GET", "classes/" + className + "?where="
                + URLEncoder.encode(where, StandardCharsets.UTF_8), null)).getJSONArray("results");
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            rows.add(results.getJSONObject(i));
        }
        return rows;
    }

    /** The account's row (_User) as the Parse Server has it. */
    protected static JSONObject userRow(String objectId) {
        try {
            return new JSONObject(parseRequest("GET", "users/" + objectId, null));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A file of the content server: host + path ("www.station.example/app-homepage/" means its index.json). */
    protected static Path content(String hostPath, String body) throws IOException {
        Path file = CONTENT.resolve(hostPath.endsWith("/") ? hostPath + "index.json" : hostPath);
        Files.createDirectories(file.getParent());
        Files.writeString(file, body);
        return file;
    }

    /** A content file from the test's resources (src/test/resources/content/...). */
    protected static Path contentResource(String hostPath, String resource) throws IOException {
        try (InputStream in = AppTest.class.getResourceAsStream("/content/" + resource)) {
            return content(hostPath, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** What the app POSTed to a content host path, oldest first. */
    protected static List<JSONObject> received(String hostPath) {
        List<JSONObject> bodies = new ArrayList<>();
        try {
            for (int n = 1; Files.exists(RECEIVED.resolve(hostPath).resolve(n + ".json")); n++) {
                bodies.add(new JSONObject(Files.readString(RECEIVED.resolve(hostPath).resolve(n + ".json"))));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return bodies;
    }

    static void deleteTree(Path root) throws IOException {
        if (Files.exists(root)) {
            try (Stream<Path> paths = Files.walk(root)) {
                for (Path p : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                    Files.delete(p);
                }
            }
        }
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
    }

    /** How many objects of a class the app keeps in its Realm. */
    protected static int stored(Class<? extends RealmObject> type) {
        Realm realm = Realm.getDefaultInstance();
        int count = realm.where(type).findAll().size();
        realm.close();
        return count;
    }

    // --- running the app ---

    /** Runs the main looper until the condition holds: answers from the servers arrive on it from other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            // the app's clock runs with the real one: frames are drawn, timers fire
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity the app started, created and resumed as the system would. */
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** Taps a text the way a user would: on the nearest view around it that reacts to taps. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners()) {
            assertTrue("nothing around " + text + " reacts to a tap", view.getParent() instanceof View && view != root);
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen in the app's fragment host. */
    protected static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Follows a link the way the app's menu rows, cards and pushes do. */
    protected static void open(MainActivity main, String url) {
        open(main, url, "");
    }

    protected static void open(MainActivity main, String url, String title) {
        Realm realm = Realm.getDefaultInstance();
        Utility.deepLink(url, title, main, realm);
        realm.close();
    }

    /** Opens the navigation drawer and lists its rows, each as its texts joined with "|". */
    protected static List<String> drawerRows(MainActivity main) {
        main.mNavigationDrawerFragment.mDrawerLayout.openDrawer(GravityCompat.START);
        slideDrawer(main, true);
        return rows((ListView) main.findViewById(R.id.drawerListView));
    }

    /** Taps a row of the navigation drawer and waits for the drawer to close. */
    protected static void tapDrawerRow(MainActivity main, int position) {
        tapRow((ListView) main.findViewById(R.id.drawerListView), position);
        slideDrawer(main, false);
    }

    private static void slideDrawer(MainActivity main, boolean open) {
        DrawerLayout drawerLayout = main.mNavigationDrawerFragment.mDrawerLayout;
        // the slide runs frame by frame, as drawing the layout would run it
        waitUntil(open ? "the drawer" : "the drawer to close", () -> {
            drawerLayout.computeScroll();
            return drawerLayout.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    /** The list of the screen in the app's fragment host. */
    protected static ListView list(MainActivity main) {
        return screen(main).getView().findViewById(R.id.listView);
    }

    /** A list's rows, each as its texts joined with "|". */
    protected static List<String> rows(ListView list) {
        return rows(list.getAdapter(), list);
    }

    protected static List<String> rows(StickyListHeadersListView list) {
        return rows(list.getAdapter(), list.getWrappedList());
    }

    private static List<String> rows(ListAdapter adapter, ListView parent) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(String.join("|", texts(adapter.getView(i, null, parent))));
        }
        return rows;
    }

    /** Taps a list's row as a user would. */
    protected static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static void tapRow(StickyListHeadersListView list, int position) {
        ListView wrapped = list.getWrappedList();
        wrapped.performItemClick(list.getAdapter().getView(position, null, wrapped), position, position);
    }

    /** Answers the picker the app started with PHOTO, as chosen from the library; returns the picker's intent. */
    protected static Intent pickPhoto(MainActivity main) throws IOException {
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "amp.png");
        Files.write(photo.toPath(), PHOTO);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return picker.intent;
    }

    /** The texts of the app's latest dialog while it shows. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : List.of();
    }

    /** Picks an item of the app's latest list dialog, as a tap would. */
    protected static void choose(String item) {
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no " + item + " in the dialog");
    }

    /** Every text shown in a view tree. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
