/*
 * Tests the redeem screen and the list of all payouts under Robolectric. A PayoutServer is started
 * before each test and stopped after it, so the app's background payout requests get answers.
 * Balances come from rows written through DatabaseHelper. Screens are reached by tapping buttons
 * and idling the main looper past the full-screen ad. Results of background requests are waited
 * for with await. The checks read toasts, dialog state, list rows, the balance and the stored
 * payout ids.
 */
package com.zallevia.scratchandwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import payoutserver.PayoutServer;

/**
 * Redeem and All PayOuts, against the payout server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PayoutTest {
    /**
     * Exact text of the toast shown when the balance does not allow a payout.
     */
    private static final String FIRST_PAYOUT = "पहली बार आपका बॅलेन्स 1000 Rupee होने के बाद आप अपने बॅलेन्स को ट्रान्स्फर करवा सकते है ! और उसके बाद रोजाना बॅलेन्स ट्रान्स्फर करवा सकते है.";
    /**
     * Exact text of the toast shown for the two payout buttons that are not offered.
     */
    private static final String NOT_AVAILABLE = "यह पर्याय अभी के लिये उपलब्ध नही है, कृपया दुसरा विकल्प इस्तेमाल करें !";
    /**
     * A fresh helper per test, since Robolectric resets the application between tests.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    /**
     * A new server per test, so the id it returns for the first payout is 1 each time, as the "ID
     * = 1" checks expect.
     */
    private final PayoutServer server = new PayoutServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, while the app's background requests run.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds. Each round sleeps so the background
        // request can advance, then idles the looper so that results posted to the main thread are
        // delivered. The last assert fails the test on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Taps the button and opens the screen that the app starts once its full-screen ad has closed.
     */
    private static <T extends Activity> T follow(Activity from, int button, Class<T> expected) {
        from.findViewById(button).performClick();
        // The idle lets the full-screen ad's callback start the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the activity's own shadow, because the start comes from that activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void send(AlertDialog dialog, String number) {
        // Pending main-thread work runs before the input is filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(number);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void belowTenThousandEveryPayoutButtonGivesTheFirstPayoutToast() {
        // 9999 is one below the 10000 the PayTm test shows is enough, so all three buttons refuse
        // and no dialog opens.
        db.insertTransation(9999, 0);
        redeem screen = Robolectric.buildActivity(redeem.class).setup().get();
        for (int button : new int[]{R.id.imageButton1, R.id.imageButton2, R.id.imageButton3}) {
            // Reset per button so each assertion sees only that button's toast.
            ShadowToast.reset();
            screen.findViewById(button).performClick();
            assertEquals(FIRST_PAYOUT, ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private redeem redeemTo(String number) throws InterruptedException {
        // Enough balance to pass the check; the listed payout later shows an amount of 123 for it.
        db.insertTransation(12345, 0);
        redeem screen = Robolectric.buildActivity(redeem.class).setup().get();
        screen.findViewById(R.id.imageButton1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        send(dialog, number);
        // Success is the toast carrying the id the server returned, after which the dialog must be
        // closed.
        await(() -> ShadowToast.showedToast("ID = 1"));
        assertFalse(dialog.isShowing());
        return screen;
    }

    @Test
    public void paytmPayoutChecksTheNumberThenSendsItAndStoresTheId() throws InterruptedException {
        // Exactly 10000 passes the check; the screen is reached from UserInterface's redeem
        // button.
        db.insertTransation(10000, 0);
        redeem screen = follow(Robolectric.buildActivity(UserInterface.class).setup().get(), R.id.btnReedom, redeem.class);
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.nativeads)).getChildCount());
        screen.findViewById(R.id.imageButton2).performClick();
        assertEquals(NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.imageButton3).performClick();
        assertEquals(NOT_AVAILABLE, ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.imageButton1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty number and a 9-digit number each get their own toast and leave the dialog open.
        // The 10-digit number is sent.
        send(dialog, "");
        assertEquals("कृपया आपका पे-टिएम मोबाईल नंबर एन्टर करें.\n", ShadowToast.getTextOfLatestToast());
        send(dialog, "987654321");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("आपका मोबाईल नंबर व्हॅलिड नही है"));
        assertTrue(dialog.isShowing());
        send(dialog, "9876543210");
        await(() -> ShadowToast.showedToast("ID = 1"));
        // The whole balance is moved out and the returned id is stored, so a second tap meets the
        // first-payout toast again.
        assertEquals(0, db.getTotalBalance());
        assertEquals(List.of("1"), db.getAllPayOutTransactions());
        screen.findViewById(R.id.imageButton1).performClick();
        assertEquals(FIRST_PAYOUT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allPayoutsListsEveryStoredPayoutFromTheServer() throws InterruptedException {
        Robolectric.buildActivity(PayOutTRansactions.class).setup();
        // With no stored payouts, the list screen only shows this toast.
        assertEquals("आपने अभितक एक भी पे-आऊट ट्रांजेक्शन नहीं किया है", ShadowToast.getTextOfLatestToast());
        redeem screen = redeemTo("9876543210");
        PayOutTRansactions payouts = follow(screen, R.id.btnAllTrans_, PayOutTRansactions.class);
        ListView list = payouts.findViewById(R.id.list);
        // The test waits for the adapter, which appears once the server's answers are in.
        await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        // Row texts in layout order. The message is missing because it is hidden for a payout
        // without one.
        assertEquals(List.of("Date=" + LocalDate.now(), "Amount =123", "Payment Method=PayTm", "Payment Mobile = 9876543210", "Status=Under Review"), texts(row));
    }

    @Test
    public void allPayoutsLeavesOutAPayoutTheServerDoesNotAnswerAndListsTheRest() throws InterruptedException {
        // Id 41 was never issued by this server, so the list must hold only the real payout and
        // close its progress dialog.
        db.insertPayout("41");
        redeemTo("9876543210");
        PayOutTRansactions payouts = Robolectric.buildActivity(PayOutTRansactions.class).setup().get();
        ListView list = payouts.findViewById(R.id.list);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(payouts.progress.isShowing());
    }

    private static List<String> texts(View row) {
        List<String> texts = new ArrayList<>();
        for (int id : new int[]{R.id.txtDate_, R.id.txtamount, R.id.txtpaymentType, R.id.txtmobileNumber, R.id.txtmessage, R.id.txtStatus}) {
            TextView view = row.findViewById(id);
            // Only visible views count, so a hidden message drops out.
            if (view.getVisibility() == View.VISIBLE) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void payoutRowsColourTheirStatusAndShowOnlyAGivenMessage() {
        // Status and message pairs; an empty message must hide the message view.
        String[][] statuses = {{"Paid", "Sent"}, {"Under Review", ""}, {"Rejected", "Wrong number"}, {"Processing for Payment", ""}};
        // Expected background colour and text colour per status: Paid green, Rejected red, and the
        // two pending states blue with white text.
        int[][] colours = {{Color.GREEN, Color.BLACK}, {Color.BLUE, Color.WHITE}, {Color.RED, Color.BLACK}, {Color.BLUE, Color.WHITE}};
        ArrayList<PayouttransactionDataModel> rows = new ArrayList<>();
        for (String[] status : statuses) {
            rows.add(new PayouttransactionDataModel("2026-12-18", "1", status[0], "100", "", "9876543210", "PayTm", status[1]));
        }
        PayouttransactionAdapter adapter = new PayouttransactionAdapter(rows, RuntimeEnvironment.getApplication());
        for (int i = 0; i < rows.size(); i++) {
            View row = adapter.getView(i, null, new ListView(RuntimeEnvironment.getApplication()));
            TextView status = row.findViewById(R.id.txtStatus);
            assertEquals(colours[i][0], ((ColorDrawable) status.getBackground()).getColor());
            // Only white against not white is compared, so the exact dark text colour is left
            // open.
            assertEquals(colours[i][1] == Color.WHITE, status.getCurrentTextColor() == Color.WHITE);
            assertEquals(statuses[i][1].isEmpty() ? View.GONE : View.VISIBLE, row.findViewById(R.id.txtmessage).getVisibility());
        }
    }
}
