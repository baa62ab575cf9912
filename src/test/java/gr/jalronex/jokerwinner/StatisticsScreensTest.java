/*
 * Opens each statistics screen from the main menu over the five draws and compares its grid rows
 * with figures worked out by hand. The helpers cell, emfColour and emfBarWidth inflate one row and
 * read a single view from it, for its colour or bar width. From oldest to newest, the draws have
 * sums 114, 21, 204, 205 and 105, jokers 7, 20, 13, 2 and 11, and spreads 42, 7, 9, 8 and 39.
 */
package gr.jalronex.jokerwinner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/**
 * Jobs 4 to 14: each screen opened from the main screen's menu on the five draws of AppTestBase,
 * its rows checked against figures worked out by hand. A row reads label|appearances|gap|longest
 * gap, where a gap counts the draws since the last hit.
 */
public class StatisticsScreensTest extends AppTestBase {

    MainActivity main;

    @Before
    public void launchOnFiveDraws() throws Exception {
        writeDraws(DRAWS);
        main = launchMain();
    }

    static TextView cell(Activity screen, int position, int viewId) {
        GridView grid = screen.findViewById(R.id.gridView1);
        // getAdapter().getView is called with a null convertView, so each call inflates a new row.
        return grid.getAdapter().getView(position, null, grid).findViewById(viewId);
    }

    static int emfColour(Activity screen, int position) {
        return cell(screen, position, R.id.txtVEmf).getCurrentTextColor();
    }

    static int emfBarWidth(Activity screen, int position) {
        return cell(screen, position, R.id.txtVEmfB).getMaxWidth();
    }

    @Test
    public void drawListShowsEachDrawNewestFirst() {
        Activity screen = openFromMenu(main, R.id.action_JokerKlirwseis, KlirwseisActivity.class);

        assertEquals(5, rowCount(screen, R.id.gridView1));
        // The first row holds the newest draw. Its columns are id, date, numbers and joker,
        // small-large, odd-even, inside-outside and sum.
        assertEquals("5|16/01/2025|5,12,14,30,44  11|3-2|1-4|2-3|105", row(screen, R.id.gridView1, 0));
        assertEquals("1|02/01/2025|3,12,23,31,45  7|2-3|4-1|2-3|114", row(screen, R.id.gridView1, 4));
    }

    /** Opened from the results screen's menu, the list holds every draw the main screen holds. */
    @Test
    public void drawListFromTheResultsScreenHoldsEveryDraw() throws Exception {
        // The 2501 identical lines mean the row count alone shows that no draw was dropped or
        // merged as a duplicate.
        String[] draws = new String[2501];
        Arrays.fill(draws, DRAWS[0]);
        writeDraws(draws);
        main = launchMain();
        main.findViewById(R.id.btjoker_lastdraw_results).performClick();
        Activity results = startedFrom(main, ResultActivity.class);

        Activity screen = openFromMenu(results, R.id.action_JokerKlirwseis, KlirwseisActivity.class);

        assertEquals(2501, rowCount(screen, R.id.gridView1));
    }

    @Test
    public void appearancesAndGapsOfEachNumber() {
        Activity screen = openFromMenu(main, R.id.action_JokerEmfanKath, EmfActivity.class);

        assertEquals(45, rowCount(screen, R.id.gridView1));
        // Number, appearances, its bar, the gap now (the gap a hit ended), its bar.
        assertEquals("1|1||3 (1)|", row(screen, R.id.gridView1, 0));
        assertEquals("9|0||5 (0)|", row(screen, R.id.gridView1, 8));
        assertEquals("12|2||0 (3)|", row(screen, R.id.gridView1, 11));
        assertEquals("44|3||0 (0)|", row(screen, R.id.gridView1, 43));
        // Number 44, with 3 appearances, is the most drawn and is shown in green.
        assertEquals(Color.rgb(59, 249, 59), emfColour(screen, 43));
        // The most drawn number's bar fills its room and no more.
        assertEquals((int) (EmfActivity.screenWidth / 2 * 0.65), emfBarWidth(screen, 43));
    }

    @Test
    public void oddEven() {
        Activity screen = openFromMenu(main, R.id.action_JokerMonaZyga, MonaZygaActivity.class);

        assertEquals(6, rowCount(screen, R.id.gridView1));
        // The per-draw odd-even splits are 4-1, 1-4, 2-3, 1-4 and 1-4. 1-4 appears three times
        // with a longest gap of 1. 5-0 never appears, so its gap is all 5 draws.
        assertEquals("5-0|0|5|5", row(screen, R.id.gridView1, 0));
        assertEquals("4-1|1|4|4", row(screen, R.id.gridView1, 1));
        assertEquals("2-3|1|2|2", row(screen, R.id.gridView1, 3));
        assertEquals("1-4|3|0|1", row(screen, R.id.gridView1, 4));
        // The most drawn split green, the least drawn red, the rest black.
        assertEquals(Color.rgb(59, 249, 59), emfColour(screen, 4));
        assertEquals(Color.RED, emfColour(screen, 0));
        assertEquals(Color.BLACK, emfColour(screen, 1));
    }

    /** Opened with no room for draws, as with no count given, the screens count none. */
    @Test
    public void oddEvenAndLastDigitsWithNoRoomForDraws() {
        Activity oddEven = Robolectric.buildActivity(MonaZygaActivity.class).setup().get();
        Activity digits = Robolectric.buildActivity(LigontesActivity.class).setup().get();
        settle();

        // With five draws stored, the counts are still zero because these screens were opened with
        // no draw count.
        assertEquals("1-4|0|0|0", row(oddEven, R.id.gridView1, 4));
        assertEquals("4|0|0|0", row(digits, R.id.gridView1, 4));
    }

    @Test
    public void smallLarge() {
        Activity screen = openFromMenu(main, R.id.action_JokerMikraMegala, MikraMegalaActivity.class);

        assertEquals(6, rowCount(screen, R.id.gridView1));
        // Draw 2 is all small, giving 5-0 with a gap of 3. Draws 3 and 4 are 0-5, leaving a gap of
        // 1 and a longest gap of 2. Only the latest draw is 3-2, after a gap of 4.
        assertEquals("5-0|1|3|3", row(screen, R.id.gridView1, 0));
        assertEquals("3-2|1|0|4", row(screen, R.id.gridView1, 2));
        assertEquals("0-5|2|1|2", row(screen, R.id.gridView1, 5));
    }

    @Test
    public void lastDigits() {
        Activity screen = openFromMenu(main, R.id.action_JokerLigontes, LigontesActivity.class);

        assertEquals(10, rowCount(screen, R.id.gridView1));
        // Digit 0 comes from 40, 40 and 30 in draws 3 to 5. Digit 4 comes from 4, 44, 44, 14 and
        // 44. Both had only the gap before draw 2 or 3.
        assertEquals("0|3|0|2", row(screen, R.id.gridView1, 0));
        // 14 and 44 in one draw count twice.
        assertEquals("4|5|0|1", row(screen, R.id.gridView1, 4));
        assertEquals("7|0|5|5", row(screen, R.id.gridView1, 7));
    }

    @Test
    public void groupsOfFive() {
        Activity screen = openFromMenu(main, R.id.action_JokerPedades, PedadesActivity.class);

        assertEquals(9, rowCount(screen, R.id.gridView1));
        // Group 1-5 gets 1, 2 and 4 from draw 2, 3 from draw 1 and 5 from draw 5, for 5
        // appearances. Group 41-45 gets 1 + 3 + 3 + 1 = 8.
        assertEquals("1-5|5|0|2", row(screen, R.id.gridView1, 0));
        assertEquals("26-30|1|0|4", row(screen, R.id.gridView1, 5));
        assertEquals("41-45|8|0|1", row(screen, R.id.gridView1, 8));
    }

    @Test
    public void groupsOfNine() {
        Activity screen = openFromMenu(main, R.id.action_JokerEnniades, EnniadesActivity.class);

        assertEquals(5, rowCount(screen, R.id.gridView1));
        // Group 1-9 gets 1 + 5 + 1 = 7 appearances. Group 37-45 gets 1 + 4 + 4 + 1 = 10. Group
        // 19-27 gets only 23 from draw 1, which makes it the fewest and shows it in red.
        assertEquals("1-9|7|0|2", row(screen, R.id.gridView1, 0));
        assertEquals("19-27|1|4|4", row(screen, R.id.gridView1, 2));
        assertEquals("37-45|10|0|1", row(screen, R.id.gridView1, 4));
        assertEquals(Color.RED, emfColour(screen, 2));
    }

    @Test
    public void sumRangesAndTheirEdges() {
        Activity screen = openFromMenu(main, R.id.action_JokerAthroisma, AthroismaActivity.class);

        assertEquals(20, rowCount(screen, R.id.gridView1));
        // Sum 21 from draw 2 falls in 15-24, and nothing has hit that range since, a gap of 3.
        assertEquals("15-24|1|3|3", row(screen, R.id.gridView1, 0));
        // 105 and 114 both fall in 105-114, 204 in 195-204 and 205 in the next range.
        assertEquals("105-114|2|0|3", row(screen, R.id.gridView1, 9));
        assertEquals("195-204|1|2|2", row(screen, R.id.gridView1, 18));
        assertEquals("205-215|1|1|3", row(screen, R.id.gridView1, 19));
    }

    @Test
    public void jokerNumbersAndKinds() {
        Activity screen = openFromMenu(main, R.id.action_JokerJoker, JokerActivity.class);

        assertEquals(20, rowCount(screen, R.id.gridView1));
        // Joker 2 hit only in draw 4, which ended a gap of 3; the latest draw since makes its gap
        // 1. Joker 7 hit in draw 1 and has been missing for 4 draws.
        assertEquals("2|1|1 (3)|3", row(screen, R.id.gridView1, 1));
        assertEquals("5|0|5 (0)|5", row(screen, R.id.gridView1, 4));
        assertEquals("7|1|4 (0)|4", row(screen, R.id.gridView1, 6));
        // Jokers 7 and 2 are small, and 20, 13 and 11 are large. 7, 13 and 11 are odd. Odd-small
        // is only 7, in draw 1, so its gap is 4. Even-large is only 20, in draw 2, so its gap is
        // 3. Row 0 is the header.
        String[] kinds = {"|ΕΜΦΑΝΙΣΕΙΣ|ΚΑΘΥΣΤΕΡΗΣΕΙΣ", "Μικρός 1-10|2|1", "Μεγάλος 11-20|3|0", "Μονός|3|0", "Ζυγός|2|1",
                "Μονός-Μικρός|1|4", "Ζυγός-Μικρός|1|1", "Μονός-Μεγάλος|2|0", "Ζυγός-Μεγάλος|1|3"};
        assertEquals(kinds.length, rowCount(screen, R.id.monozygo));
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], row(screen, R.id.monozygo, i));
        }
    }

    @Test
    public void insideOutside() {
        Activity screen = openFromMenu(main, R.id.action_JokerEsoEkso, EsoEksoActivity.class);

        assertEquals(6, rowCount(screen, R.id.gridView1));
        // Split 2-3 matches draws 1 and 5 and split 0-5 matches draws 3 and 4, which gives their
        // gaps of 0 and 1. Split 3-2 never appears.
        assertEquals("3-2|0|5|5", row(screen, R.id.gridView1, 2));
        assertEquals("2-3|2|0|3", row(screen, R.id.gridView1, 3));
        assertEquals("0-5|2|1|2", row(screen, R.id.gridView1, 5));
    }

    @Test
    public void spreads() {
        Activity screen = openFromMenu(main, R.id.action_JokerEurosStilis, EurosStilisActivity.class);

        assertEquals(41, rowCount(screen, R.id.gridView1));
        // Row 0 is spread 4 and row 38 is spread 42. Spread 7 is from draw 2 (gap 3) and spread 42
        // is from draw 1 (gap 4).
        assertEquals("4|0||5|", row(screen, R.id.gridView1, 0));
        assertEquals("7|1||3|", row(screen, R.id.gridView1, 3));
        assertEquals("42|1||4|", row(screen, R.id.gridView1, 38));
        // Spread 42 has the most appearances, tied at 1, so its bar fills its room at this
        // screen's 0.55 factor.
        assertEquals((int) (EurosStilisActivity.screenWidth / 2 * 0.55), emfBarWidth(screen, 38));
    }
}
