/*
 * Tests the main screen on its own and as the hub of the shared menu. Cases cover copying the
 * bundled draw file on first launch and keeping it later, the latest draw with its figures and the
 * three draws before it, About's version text, and Exit. A final case builds every screen and
 * clicks every menu item in it. checkMenu reads each started intent right after its click, because
 * getNextStartedActivity removes the intent it returns.
 */
package gr.jalronex.jokerwinner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class MainActivityTest extends AppTestBase {

    @Test
    public void firstLaunchCopiesTheBundledDrawFileOnce() throws Exception {
        // The path is relative to the working directory, so the test runs from the module root.
        byte[] bundled = Files.readAllBytes(Paths.get("src/main/assets/jokerklir.xml"));

        // No writeDraws call is made and the first-run flag is unset, so this launch copies the
        // bundled asset.
        MainActivity main = launchMain();

        assertArrayEquals(bundled, Files.readAllBytes(app.getFileStreamPath("jokerklir.xml").toPath()));
        // The draw count label equals the number of stored lines.
        assertEquals(String.valueOf(storedDraws().size()), text(main, R.id.tvjoker_lastdraw_aa_data));

        // Later launches keep the stored file, with the draws added to it since.
        try (FileOutputStream out = app.openFileOutput("jokerklir.xml", Context.MODE_APPEND)) {
            out.write((DRAWS[4] + "\r\n").getBytes());
        }
        assertEquals(String.valueOf(storedDraws().size()), text(launchMain(), R.id.tvjoker_lastdraw_aa_data));
        // The file grows by the draw's characters plus 2 for CRLF. The draw is ASCII, so each
        // character is one byte.
        assertEquals(bundled.length + DRAWS[4].length() + 2, app.getFileStreamPath("jokerklir.xml").length());
    }

    @Test
    public void mainScreenShowsTheLatestDrawAndTheThreeBefore() throws Exception {
        writeDraws(DRAWS);

        MainActivity main = launchMain();

        // The latest draw 5,12,14,30,44 has only 5 odd (1-4), three small numbers (3-2), a sum of
        // 105 and a spread of 44 - 5 = 39. Its date 16012025 is a Thursday.
        assertEquals("5", text(main, R.id.tvjoker_lastdraw_aa_data));
        assertEquals("Πέμπτη 16/1/2025", text(main, R.id.tvjoker_lastdraw_date_data));
        assertEquals("5,12,14,30,44  11", text(main, R.id.joker_lastdraw_numbers_data));
        assertEquals("1-4", text(main, R.id.joker_lastdraw_mona_data));
        assertEquals("3-2", text(main, R.id.joker_lastdraw_mikra_data));
        assertEquals("105", text(main, R.id.joker_lastdraw_athroisma_data));
        assertEquals("2-3", text(main, R.id.joker_lastdraw_esoekso_data));
        assertEquals("39", text(main, R.id.joker_lastdraw_eurosstilis_data));
        assertEquals("4 - 12/01/2025 - 36,40,42,43,44  2", text(main, R.id.joker_Minus1Draw));
        assertEquals("3 - 09/01/2025 - 35,40,42,43,44  13", text(main, R.id.joker_Minus2Draw));
        assertEquals("2 - 05/01/2025 - 1,2,4,6,8  20", text(main, R.id.joker_Minus3Draw));
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        writeDraws(DRAWS);

        AboutActivity about = openFromMenu(launchMain(), R.id.action_About, AboutActivity.class);

        assertEquals("Έκδοση 1.2.6", text(about, R.id.txtVAboutVersion));
    }

    @Test
    public void exitFinishesTheApp() throws Exception {
        writeDraws(DRAWS);
        MainActivity main = launchMain();

        // Posted work runs first so the options menu exists before the click.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.action_Exit);

        assertTrue(main.isFinishing());
    }

    /** Every item opens its screen from every screen; a screen's own item opens nothing. */
    @Test
    public void everyMenuItemWorksFromEveryScreen() throws Exception {
        writeDraws(DRAWS);
        Map<Integer, Class<? extends Activity>> items = new LinkedHashMap<>();
        items.put(R.id.action_JokerKlirwseis, KlirwseisActivity.class);
        items.put(R.id.action_JokerEmfanKath, EmfActivity.class);
        items.put(R.id.action_JokerMonaZyga, MonaZygaActivity.class);
        items.put(R.id.action_JokerMikraMegala, MikraMegalaActivity.class);
        items.put(R.id.action_JokerLigontes, LigontesActivity.class);
        items.put(R.id.action_JokerPedades, PedadesActivity.class);
        items.put(R.id.action_JokerEnniades, EnniadesActivity.class);
        items.put(R.id.action_JokerAthroisma, AthroismaActivity.class);
        items.put(R.id.action_JokerJoker, JokerActivity.class);
        items.put(R.id.action_JokerEsoEkso, EsoEksoActivity.class);
        items.put(R.id.action_JokerEurosStilis, EurosStilisActivity.class);
        items.put(R.id.action_JokerDeltia, DeltiaActivity.class);
        items.put(R.id.action_About, AboutActivity.class);

        for (Class<? extends Activity> screen : items.values()) {
            // Each screen gets the same maxJokerDraws of 3000 that openScreen passes.
            checkMenu(Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("maxJokerDraws", 3000))
                    .setup().get(), items);
        }
        // ResultActivity and MainActivity are built without extras and must still serve the whole
        // menu.
        checkMenu(Robolectric.buildActivity(ResultActivity.class).setup().get(), items);
        checkMenu(Robolectric.buildActivity(MainActivity.class).setup().get(), items);
    }

    private void checkMenu(Activity from, Map<Integer, Class<? extends Activity>> items) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Map.Entry<Integer, Class<? extends Activity>> item : items.entrySet()) {
            shadowOf(from).clickMenuItem(item.getKey());
            Intent started = shadowOf(from).getNextStartedActivity();
            // A screen's own item must start nothing, so the next started intent is null.
            if (item.getValue() == from.getClass()) {
                assertNull(from.getClass().getSimpleName(), started);
            } else {
                assertNotNull(from.getClass().getSimpleName() + " " + item.getValue().getSimpleName(), started);
                assertEquals(from.getClass().getSimpleName(), item.getValue().getName(), started.getComponent().getClassName());
                // Only the statistics and ticket screens must receive a positive draw count; About
                // is not checked for one.
                if (item.getValue() != AboutActivity.class) {
                    assertTrue(from.getClass().getSimpleName(), started.getIntExtra("maxJokerDraws", 0) > 0);
                }
            }
        }
        // Exit is clicked last because it finishes the screen, after every other item has been
        // tried.
        assertFalse(from.isFinishing());
        shadowOf(from).clickMenuItem(R.id.action_Exit);
        assertTrue(from.getClass().getSimpleName(), from.isFinishing());
    }
}
