/*
 * Walks the app from its launcher activity to the main screen under Robolectric, recording each
 * screen on the way. Each next activity is taken from the application's queue of started intents
 * and built with that intent. Consent screens are tapped through once their Continue button is
 * fully shown. Each screen call appends to one report and bumps one counter that numbers both the
 * report lines and the PNG files. The report is written only once MainActivity's list has rows.
 */
package com.quarotor.branded;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.quarotor.branded.activity.GDPRActivity;
import com.quarotor.branded.activity.InitialActivity;
import com.quarotor.branded.activity.MainActivity;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (run by local/start.sh, not part of the tests): the launcher activity under Robolectric with the
 * manifest's BrandedApplication, against the local servers, going on as a new user would until the home screen shows.
 * Each screen reached is printed and saved as a PNG in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartRun {
    /**
     * Relative path, so it resolves against the working directory the run starts in.
     */
    static final Path SCREENS = Path.of("target/screens");
    /**
     * Shared by every screen call and written once at the end, so a run that throws leaves no
     * report file.
     */
    private final StringBuilder report = new StringBuilder();
    private int count;

    @Test
    public void run() throws Exception {
        // Must exist before the first PNG is opened for writing.
        Files.createDirectories(SCREENS);
        // the manifest's provider, which Robolectric does not start
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.quarotor.irock935.lifecycle-process");
        Activity activity = Robolectric.buildActivity(InitialActivity.class).setup().get();
        screen(activity);
        while (!(activity instanceof MainActivity)) {
            Activity current = activity;
            if (current instanceof GDPRActivity) {
                View continueButton = current.findViewById(R.id.continueButton);
                // A fully opaque button is taken as ready to tap; a finishing activity means it
                // moved on without a tap, which the check below skips.
                waitUntil(() -> continueButton.getAlpha() == 1f || current.isFinishing());
                if (!current.isFinishing()) {
                    screen(current);
                    report.append("   (taps Continue)\n");
                    continueButton.performClick();
                }
            }
            activity = next(current);
            // Consent screens are captured above, after their wait, and MainActivity after its
            // list loads, so neither is captured here too early.
            if (!(activity instanceof GDPRActivity || activity instanceof MainActivity)) {
                screen(activity);
            }
        }
        MainActivity main = (MainActivity) activity;
        // Waits until the main list holds at least one row before the final capture.
        waitUntil(() -> main.findViewById(R.id.listView) != null && ((android.widget.ListView) main.findViewById(R.id.listView)).getCount() > 0);
        idle(Duration.ofSeconds(2));
        screen(main);
        Files.writeString(SCREENS.resolve("screens.txt"), report);
    }

    /** The activity the current one starts, once it does. */
    private Activity next(Activity current) throws IOException {
        // One-element array so the lambda can keep the intent it found.
        Intent[] started = new Intent[1];
        // The assignment sits inside the condition, so the first non-null intent is both the
        // loop's stop and the value kept.
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            // asSubclass throws ClassCastException if the named component is not an Activity.
            Class<? extends Activity> type = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the started intent, so its action and extras reach the new activity.
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void screen(Activity activity) throws IOException {
        idle(Duration.ofMillis(500));
        View root = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        // Pre-increment: the first screen is numbered 01 and shares that number with its PNG.
        report.append(String.format("%02d %s", ++count, name));
        if (activity instanceof FragmentActivity) {
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                report.append(" / ").append(fragment.getClass().getSimpleName());
                name += "-" + fragment.getClass().getSimpleName();
            }
        }
        if (activity instanceof MainActivity && ((MainActivity) activity).titleTV.getText().length() > 0) {
            report.append(" \"").append(((MainActivity) activity).titleTV.getText()).append("\"");
        }
        // A screen already finishing is marked, as its contents may be about to change.
        report.append(activity.isFinishing() ? " (finished)" : "").append('\n');
        // Blank texts are skipped and line breaks become " / ", keeping one report line per text.
        for (String text : AppTest.texts(root)) {
            if (!text.trim().isEmpty()) {
                report.append("   | ").append(text.replace("\n", " / ")).append('\n');
            }
        }
        // a web view's page does not draw here: its text is reported
        for (WebView webView : webViews(root, new ArrayList<WebView>())) {
            if (shadowOf(webView).getLastLoadDataWithBaseURL() != null) {
                String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
                // (?s) lets the head's match span lines; then tags become spaces and whitespace
                // runs collapse, e.g. "<p>Hi</p>\n<b>there</b>" gives "Hi there".
                page = page.replaceAll("(?s)<head>.*</head>", "").replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
                report.append("   | [web] ").append(page).append('\n');
            }
        }
        // A zero-sized window is skipped, since Bitmap.createBitmap rejects a zero width or
        // height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            Path png = SCREENS.resolve(String.format("%02d-%s.png", count, name));
            try (FileOutputStream out = new FileOutputStream(png.toFile())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            report.append("   -> ").append(png).append('\n');
        }
    }

    /**
     * Descends only through visible groups and does not search inside a found WebView.
     */
    private static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView && view.getVisibility() == View.VISIBLE) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static void idle(Duration duration) {
        // Advances looper time and wall time together in 10 ms steps, e.g. 500 ms runs 50 steps,
        // so work on other threads can finish too.
        for (long t = 0; t < duration.toMillis(); t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
    }

    /**
     * Thirty seconds of wall-clock time; the condition is tested before each step, so a true
     * condition costs no idling.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("the app did not go on");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
