/*
 * Starts the app in Robolectric with native graphics on a fixed 360dp by 640dp xhdpi screen. It
 * prints every visible text and saves a PNG after launch and after each click named in the click
 * property. A click on a view id presses that view; any other name is tried as a menu item. If the
 * click starts a screen, that screen is built from the intent and becomes the one later clicks act
 * on.
 */
package gr.jalronex.jokerwinner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The host's part, not a test: starts the app at its launcher activity as Android would, prints
 * what the screen shows and writes it as a PNG under target/. Run by the README's start command:
 * -DdrawsUrl=... sets the app's DrawsUrl setting first, and -Dclick=id1,id2 clicks those buttons
 * or options menu items in turn, following any screen a click starts, with a print and a PNG
 * after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // With no drawsUrl property, the app keeps whatever DrawsUrl is already stored.
        String drawsUrl = System.getProperty("drawsUrl", "");
        if (!drawsUrl.isEmpty()) {
            RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.JokerPrefs, 0).edit()
                    .putString(MainActivity.DrawsUrlPr, drawsUrl).commit();
        }
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(shown, "main");

        int clicks = 0;
        // Splitting an empty property gives one empty name, which the isEmpty check skips, so only
        // the launch screen is shown.
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.isEmpty()) continue;
            // The toast is cleared so the one printed belongs to this click, or null if the click
            // showed none.
            ShadowToast.reset();
            Activity clickedIn = shown;
            // getIdentifier returns 0 for an unknown name. No view has that id, so the name is
            // then tried as a menu item.
            int id = clickedIn.getResources().getIdentifier(name, "id", clickedIn.getPackageName());
            if (clickedIn.findViewById(id) != null) {
                clickedIn.findViewById(id).performClick();
            } else {
                shadowOf(clickedIn).clickMenuItem(id);
            }
            settle(clickedIn);
            Intent started = shadowOf(clickedIn).getNextStartedActivity();
            if (started != null) {
                // The earlier screen stays built, but from now on clicks and screenshots use the
                // started one.
                shown = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                settle(shown);
            }
            System.out.println("clicked " + name + "; toast: " + ShadowToast.getTextOfLatestToast());
            show(shown, ++clicks + "-" + name);
        }
    }

    /** Runs the main looper until the screen's background work has hidden its progress header. */
    static void settle(Activity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.linlaHeaderProgress);
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (progress.getVisibility() == View.GONE) break;
        }
    }

    static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        View root = activity.getWindow().getDecorView();
        print(root);
        // At xhdpi, 1dp is 2 pixels, so the 360dp by 640dp screen is drawn into a bitmap of about
        // 720 by 1280.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream fails.
        String file = "target/start-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    static void print(View view) {
        // A view that is invisible or gone is skipped along with everything inside it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views with no id, where getId is -1, print as "-".
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-";
            System.out.println(id + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
