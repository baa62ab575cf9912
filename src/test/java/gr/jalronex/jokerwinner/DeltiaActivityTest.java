/*
 * Tests the ticket screen over the five draws. Tapping a number or joker cell toggles it, and the
 * test checks the summary fields: count, lines, cost and shares. It also checks the check button,
 * which either refuses with a toast or opens a dialog whose item picks the last draw or all draws.
 * tap, pickSevenAndTwo, pressCheck and check each build on the one before.
 */
package gr.jalronex.jokerwinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * Job 15: the ticket screen, opened from the main screen's menu on the five draws of AppTestBase.
 */
public class DeltiaActivityTest extends AppTestBase {

    DeltiaActivity ticket;

    @Before
    public void openTheTicket() throws Exception {
        writeDraws(DRAWS);
        ticket = openFromMenu(launchMain(), R.id.action_JokerDeltia, DeltiaActivity.class);
    }

    void tap(int... ids) {
        for (int id : ids) {
            ticket.findViewById(id).performClick();
        }
    }

    /** Numbers 1, 2, 4, 12, 40, 42, 44 and jokers 2 and 7. */
    void pickSevenAndTwo() {
        tap(R.id.txtV01, R.id.txtV02, R.id.txtV04, R.id.txtV12, R.id.txtV40, R.id.txtV42, R.id.txtV44,
                R.id.txtVT02, R.id.txtVT07);
    }

    /** The check button, the layout's only Button. */
    void pressCheck() {
        ArrayList<View> buttons = new ArrayList<>();
        // The search starts at the content root and matches the button's label text. The first
        // view found is taken as the check button.
        ticket.findViewById(android.R.id.content).findViewsWithText(buttons, ticket.getString(R.string.btnCheck),
                View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }

    void check(int choice) {
        pressCheck();
        // Item 0 checks against the last draw and item 1 checks against all draws, as the two
        // tests below show.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(choice);
    }

    @Test
    public void tapsSelectAndDeselectAndShowTheTicket() {
        pickSevenAndTwo();

        // Seven numbers give C(7,5) = 21 columns, and two jokers double them to 42 lines. The cost
        // of 21.0 is 0.5 per line. Four of the seven numbers (1, 2, 4, 12) are small, giving
        // 57%/43%. Only 1 is odd, so 1/7 gives 14%.
        assertEquals("7", text(ticket, R.id.txtVUpSelectedData));
        assertEquals("2", text(ticket, R.id.txtVDownSelectedData));
        assertEquals("42", text(ticket, R.id.txtVStilesSelectedData));
        assertEquals("21.0", text(ticket, R.id.txtVCostSelectedData));
        assertEquals("57% - 43%", text(ticket, R.id.txtVMikMegSelectedData));
        assertEquals("14% - 86%", text(ticket, R.id.txtVMonZygSelectedData));
        assertEquals(ticket.getColor(R.color.colorArithSelected), ((TextView) ticket.findViewById(R.id.txtV44)).getCurrentTextColor());

        tap(R.id.txtV44);

        // After removing 44, six numbers give C(6,5) = 6 columns and 12 lines with the two jokers,
        // at a cost of 6.0.
        assertEquals("6", text(ticket, R.id.txtVUpSelectedData));
        assertEquals("12", text(ticket, R.id.txtVStilesSelectedData));
        assertEquals("6.0", text(ticket, R.id.txtVCostSelectedData));
        assertEquals(ticket.getColor(R.color.colorArithNotSelected), ((TextView) ticket.findViewById(R.id.txtV44)).getCurrentTextColor());
    }

    @Test
    public void checkRefusesFewerThanFiveNumbersOrNoJoker() {
        String refusal = "Διαλέξτε τουλάχιστον 5 αριθμούς κι ένα Τζόκερ";
        tap(R.id.txtV01, R.id.txtV02, R.id.txtV03, R.id.txtV04, R.id.txtVT01);

        pressCheck();
        assertEquals(refusal, latestToast());

        // Tapping 5 adds a fifth number, but tapping joker 1 again deselects it. The ticket is
        // still refused, and no dialog has opened at any point.
        tap(R.id.txtV05, R.id.txtVT01);
        pressCheck();
        assertEquals(refusal, latestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void checkAgainstTheLastDraw() {
        pickSevenAndTwo();

        check(0);

        // The last draw, 5,12,14,30,44 and joker 11: 12 and 44, no joker.
        assertEquals("Επιτυχίες: 2 + 0", latestToast());
    }

    @Test
    public void checkAgainstAllDraws() {
        pickSevenAndTwo();

        check(1);

        // Draw by draw: 12 + joker 7, then 1,2,4, then 40,42,44, then 40,42,44 + joker 2, then 12,44.
        assertEquals("Επιτυχίες: 5+1: 0, 5: 0, 4+1: 0, 4: 0, 3+1: 1, 3: 2, 2+1: 0, 1+1: 1", latestToast());
    }
}
