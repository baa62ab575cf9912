/*
 * Base class for the Robolectric tests. Each test sends AsyncTask work to a paused executor, so
 * background work runs only when settle drains it, and points the draws URL at a port that refuses
 * connections. The helpers seed the draw file and the first-run flag, launch MainActivity, follow
 * the intent that a click starts into a built screen, and read text, toasts and grid rows. Tests
 * call writeDraws before launchMain so that the launch reads those draws.
 */
package gr.jalronex.jokerwinner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * Starts the app's screens as Android would, and runs their background tasks to the end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Five draws, oldest first; the Thursdays and Sundays of early January 2025. */
    static final String[] DRAWS = {
            "3,12,23,31,45,7,02012025",
            "1,2,4,6,8,20,05012025",
            "35,40,42,43,44,13,09012025",
            "36,40,42,43,44,2,12012025",
            "5,12,14,30,44,11,16012025"};

    /**
     * The application context that the screens under test also use, so preferences and files
     * written here are the ones the app reads.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Tasks queued on this executor wait until runAll is called, so each test decides when
     * background work happens.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void hostTheApp() {
        // The executor is set again before each test, before any activity can create an AsyncTask.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // No test may reach the public service: port 1 on this machine refuses.
        setDrawsUrl("http://127.0.0.1:1/draws/");
    }

    void setDrawsUrl(String url) {
        // commit writes synchronously, so the setting is already in place when the next activity
        // is built.
        app.getSharedPreferences(MainActivity.JokerPrefs, Context.MODE_PRIVATE).edit()
                .putString(MainActivity.DrawsUrlPr, url).commit();
    }

    /** The draw file as a user's earlier runs left it: written, and the first run done. */
    void writeDraws(String... lines) throws Exception {
        // MODE_PRIVATE replaces any existing file instead of appending to it.
        try (FileOutputStream out = app.openFileOutput("jokerklir.xml", Context.MODE_PRIVATE)) {
            // Each line ends with CRLF, including the last one. For example, five draws give five
            // lines, and storedDraws reads them back as five strings without the terminators.
            out.write((String.join("\r\n", lines) + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // With the first-run flag at "0", launch keeps this file.
        // firstLaunchCopiesTheBundledDrawFileOnce shows that without the flag the bundled file is
        // copied in instead.
        app.getSharedPreferences(MainActivity.JokerPrefs, Context.MODE_PRIVATE).edit()
                .putString(MainActivity.FirstRunPr, "0").commit();
    }

    List<String> storedDraws() throws Exception {
        return Files.readAllLines(app.getFileStreamPath("jokerklir.xml").toPath());
    }

    MainActivity launchMain() {
        // setup runs the full create, start and resume sequence. settle then finishes whatever
        // work those lifecycle steps queued.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** Runs background tasks and what they post to the main thread until nothing is left. */
    void settle() {
        // Idling the main looper can queue new background tasks, and running those tasks posts
        // more work back to the main thread. The loop repeats until a pass of runAll runs nothing.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an options menu item and runs the screen it starts, with the intent it was given. */
    <T extends Activity> T openFromMenu(Activity from, int itemId, Class<T> screen) {
        // Work already posted to the main thread runs first, so the menu is in place before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(from).clickMenuItem(itemId);
        return startedFrom(from, screen);
    }

    <T extends Activity> T startedFrom(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so it gets the same extras, such as
        // maxJokerDraws, that the clicking screen sent.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return started;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A grid row as its adapter draws it: the texts of its TextViews, joined by "|". */
    static String row(Activity activity, int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        // Passing null as convertView makes the adapter inflate a fresh row, which is read here
        // without being attached to the grid.
        return texts(grid.getAdapter().getView(position, null, grid));
    }

    static int rowCount(Activity activity, int gridId) {
        return ((GridView) activity.findViewById(gridId)).getAdapter().getCount();
    }

    /**
     * Every leaf view must be a TextView or a ViewGroup, because any other view fails the cast.
     * Empty texts still add a segment. For example, a row of number, count, empty bar, gap and
     * empty bar reads "1|1||3 (1)|".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            joined.append(i == 0 ? "" : "|").append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return joined.toString();
    }
}
