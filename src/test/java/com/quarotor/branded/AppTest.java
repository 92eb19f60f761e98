package com.quarotor.branded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import bolts.Task;
import androidx.fragment.app.Fragment;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseTestAccess;
import com.parse.ParseUser;
import com.quarotor.branded.activity.MainActivity;
import io.realm.Realm;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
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

/**
 * The app as the manifest starts it (BrandedApplication) against the local servers: each test puts its own data into the
 * Parse Server (REST, master key) and into the content server's folder, and starts from an empty Realm.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String PARSE = "https://parse.broadcast.example/parse/";
    static final Path CONTENT = Path.of(System.getProperty("content.root", "local/run/content"));
    static final Path RECEIVED = Path.of(System.getProperty("received.root", "local/run/received"));

    protected BrandedApplication app;

    @Before
    public void freshServers() throws Exception {
        app = (BrandedApplication) RuntimeEnvironment.getApplication();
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
    protected static List<JSONObject> received(String hostPath) throws Exception {
        List<JSONObject> bodies = new ArrayList<>();
        for (int n = 1; Files.exists(RECEIVED.resolve(hostPath).resolve(n + ".json")); n++) {
            bodies.add(new JSONObject(Files.readString(RECEIVED.resolve(hostPath).resolve(n + ".json"))));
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

    /** Signs this device in as the app's account screen does: an anonymous Parse user given an e-mail address. */
    protected static ParseUser signIn(String email) throws Exception {
        Task<ParseUser> login = ParseAnonymousUtils.logInInBackground();
        login.waitForCompletion();
        if (login.isFaulted()) {
            throw login.getError();
        }
        ParseUser user = login.getResult();
        user.put("emailAddress", email);
        user.save();
        return user;
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("com.quarotor.branded", Context.MODE_PRIVATE);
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
