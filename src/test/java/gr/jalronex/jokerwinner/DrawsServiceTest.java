/*
 * Checks the update, results and draw-list paths against a draws server run in its own JVM. The
 * server starts once for the class, serving from its CSV file, and each test points the app's
 * DrawsUrl setting at it. JUnit runs the superclass @Before first, so this URL replaces
 * AppTestBase's refusing one. No test writes draws, so each launch copies the bundled file, and
 * the last draw held is 260.
 */
package gr.jalronex.jokerwinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.List;

/**
 * Jobs 2 and 3 against the draws stand-in (stubs/draws), started as its README command starts it,
 * with its own data file: the bundled sample's last draws (ids 39 to 41), a newer draw 42 and a
 * draw 43 not held yet.
 */
public class DrawsServiceTest extends AppTestBase {

    static Process server;
    static String url;

    @BeforeClass
    public static void startTheStandIn() throws Exception {
        // The probe socket is closed before the child binds, so the port is free at that moment.
        int port = freePort();
        // The java launcher runs the single source file directly. Both paths are relative to the
        // working directory, so the tests must run from the module root. Merging stderr means a
        // startup error also ends the readLine wait below.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/draws/DrawsServer.java",
                String.valueOf(port), "stubs/draws/draws.csv").redirectErrorStream(true).start();
        // It prints one line once it listens.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // readLine blocks until the server prints its line or its output ends.
        url = "http://127.0.0.1:" + port + "/draws/";
    }

    @AfterClass
    public static void stopTheStandIn() {
        // Ending the child process frees its port after the last test.
        server.destroy();
    }

    @Before
    public void pointTheAppAtTheStandIn() {
        setDrawsUrl(url);
    }

    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void updateAppendsTheNextDrawAndShowsIt() throws Exception {
        MainActivity main = launchMain();
        List<String> before = storedDraws();

        main.findViewById(R.id.btjoker_lastdraw_update).performClick();
        settle();

        List<String> after = storedDraws();
        // The file before the update must be an unchanged prefix of the file after it, with
        // exactly one line added.
        assertEquals(before, after.subList(0, before.size()));
        assertEquals(List.of("8,18,19,31,40,19,02072026"), after.subList(before.size(), after.size()));
        assertEquals(app.getString(R.string.joker_new_draw_ok), latestToast());
        // The new draw 8,18,19,31,40 has two odd numbers (2-3), a sum of 116 and a spread of 40 -
        // 8 = 32. Its date field 02072026 reads day, month, year, which shows as 2/7/2026.
        assertEquals("261", text(main, R.id.tvjoker_lastdraw_aa_data));
        assertEquals("Πέμπτη 2/7/2026", text(main, R.id.tvjoker_lastdraw_date_data));
        assertEquals("8,18,19,31,40  19", text(main, R.id.joker_lastdraw_numbers_data));
        assertEquals("2-3", text(main, R.id.joker_lastdraw_mona_data));
        assertEquals("3-2", text(main, R.id.joker_lastdraw_mikra_data));
        assertEquals("116", text(main, R.id.joker_lastdraw_athroisma_data));
        assertEquals("3-2", text(main, R.id.joker_lastdraw_esoekso_data));
        assertEquals("32", text(main, R.id.joker_lastdraw_eurosstilis_data));
        assertEquals("260 - 28/06/2026 - 25,29,34,35,39  5", text(main, R.id.joker_Minus1Draw));
        assertEquals("258 - 21/06/2026 - 9,19,26,35,44  11", text(main, R.id.joker_Minus3Draw));
        assertTrue(main.findViewById(R.id.btjoker_lastdraw_update).isClickable());

        // The next draw is not held yet: nothing is stored.
        main.findViewById(R.id.btjoker_lastdraw_update).performClick();
        settle();

        assertEquals(app.getString(R.string.joker_no_new_draw_found), latestToast());
        assertEquals(after, storedDraws());
        assertEquals("261", text(main, R.id.tvjoker_lastdraw_aa_data));
        assertTrue(main.findViewById(R.id.btjoker_lastdraw_update).isClickable());
    }

    @Test
    public void updateWithNoServiceShowsTheErrorAndFreesTheButton() throws Exception {
        // freePort closes its socket before returning, so nothing listens on that port. The
        // connection is refused, and the error toast and an unchanged file must follow.
        setDrawsUrl("http://127.0.0.1:" + freePort() + "/draws/");
        MainActivity main = launchMain();
        List<String> before = storedDraws();

        main.findViewById(R.id.btjoker_lastdraw_update).performClick();
        settle();

        assertEquals(app.getString(R.string.joker_new_draw_error), latestToast());
        assertTrue(main.findViewById(R.id.btjoker_lastdraw_update).isClickable());
        assertEquals(before, storedDraws());
    }

    @Test
    public void resultsShowTheLatestDrawsPrizeTable() throws Exception {
        MainActivity main = launchMain();
        main.findViewById(R.id.btjoker_lastdraw_results).performClick();

        ResultActivity results = startedFrom(main, ResultActivity.class);

        assertEquals("260", text(results, R.id.textView36));
        assertEquals("28/06/2026", text(results, R.id.textView38));
        assertEquals("7921392", text(results, R.id.textView39));
        assertEquals("1320232", text(results, R.id.textView40));
        // Each category: dividend, winners, distributed + jackpot.
        String[][] categories = {
                {"0", "0", "2728727.66"}, {"50000", "3", "150000.00"}, {"2500", "10", "25000.00"},
                {"50", "98", "4900.00"}, {"50", "171", "8550.00"}, {"2", "3171", "6342.00"},
                {"1.5", "3050", "4575.00"}, {"1.5", "77675", "116512.50"}};
        int[][] views = {
                {R.id.textView49, R.id.textView48, R.id.textView47}, {R.id.textView53, R.id.textView52, R.id.textView51},
                {R.id.textView57, R.id.textView56, R.id.textView55}, {R.id.textView61, R.id.textView60, R.id.textView59},
                {R.id.textView65, R.id.textView64, R.id.textView63}, {R.id.textView69, R.id.textView68, R.id.textView67},
                {R.id.textView73, R.id.textView72, R.id.textView71}, {R.id.textView77, R.id.textView76, R.id.textView75}};
        // The winners column times the dividend gives the distributed amount. For example, 3 ×
        // 50000 = 150000.00 and 77675 × 1.5 = 116512.50. Category 1 has no winners, so its figure
        // is only the jackpot.
        for (int c = 0; c < 8; c++) {
            for (int v = 0; v < 3; v++) {
                assertEquals("category " + (c + 1), categories[c][v], text(results, views[c][v]));
            }
        }
    }

    @Test
    public void aRowOfTheDrawListOpensThatDrawsResults() throws Exception {
        KlirwseisActivity list = openFromMenu(launchMain(), R.id.action_JokerKlirwseis, KlirwseisActivity.class);
        GridView grid = list.findViewById(R.id.gridView1);

        // The list is newest first, so position 1 is draw 259, the one before the latest.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);

        ResultActivity results = startedFrom(list, ResultActivity.class);
        assertEquals("259", text(results, R.id.textView36));
        assertEquals("25/06/2026", text(results, R.id.textView38));
        assertEquals("4855185", text(results, R.id.textView39));
    }
}
