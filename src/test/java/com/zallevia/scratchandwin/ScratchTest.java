/*
 * Tests the scratch screen, UserInterface, under Robolectric. Each test writes today's used cards
 * through DatabaseHelper and may seed the "data" preferences, then opens the screen. It drags
 * across the newest card with synthetic touch events and reads back labels, toasts, the card views
 * and the database counts. Ten used cards reach the limit. A scratch with five left sets a
 * four-hour lock kept as myDate, and flag records that the lock has run out. A share returning OK
 * adds one card.
 */
package com.zallevia.scratchandwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The scratch screen: the card, the next card, the daily limit with its lock, and share cards.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
    /**
     * The screen's own preferences file: myDate holds the lock time and flag turns true once the
     * lock has run out.
     */
    private final SharedPreferences data = RuntimeEnvironment.getApplication().getSharedPreferences("data", Context.MODE_PRIVATE);
    private UserInterface screen;

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private UserInterface open(int cardsUsedToday) {
        for (int i = 0; i < cardsUsedToday; i++) {
            // Each used card is a 1-rupee plain row dated today.
            db.insertTransation(1, 0);
        }
        screen = Robolectric.buildActivity(UserInterface.class).setup().get();
        return screen;
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private View newestCard() {
        LinearLayout cards = screen.findViewById(R.id.lenTxt);
        // New cards are appended, so the last child is the current one.
        return cards.getChildAt(cards.getChildCount() - 1);
    }

    private int shownPrize() {
        // Keeps only the digits, so "You Won 5 ₹" gives 5; the no-win text gives 0.
        return text(R.id.txtearnRs).equals("Better Luck Next time") ? 0 : Integer.parseInt(text(R.id.txtearnRs).replaceAll("\\D", ""));
    }

    /**
     * Drags a finger across the newest card once for each height given.
     */
    private void scratch(float... heights) {
        View card = newestCard();
        // All events share one timestamp; each height is one full stroke from the left edge to the
        // right edge at that y.
        long time = SystemClock.uptimeMillis();
        for (float y : heights) {
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
    }

    private void getNextCard() {
        screen.findViewById(R.id.btnGet).performClick();
        // One second covers the loading delay after Get.
        idleFor(1000);
    }

    @Test
    public void opensWithBalancePrizeCouponsLeftAndACard() {
        // A 7-rupee row first, so the balance label has a known value.
        db.insertTransation(7, 0);
        open(0);
        assertEquals("Welcome Back ", ShadowToast.getTextOfLatestToast());
        assertEquals("₹ 7", text(R.id.txtBalance));
        assertTrue(text(R.id.txtearnRs).matches("You Won [1-7] ₹|Better Luck Next time"));
        assertTrue(text(R.id.txtDayremaining).endsWith(" 9"));
        assertTrue(newestCard() instanceof in.myinnos.androidscratchcard.ScratchCard);
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void scratchingPastAThirdRecordsTheShownPrize() {
        open(0);
        int prize = shownPrize();
        // A stroke at 40 alone does not clear the card. Adding one at 120 hides the card and saves
        // one row worth the prize shown before scratching.
        scratch(40);
        assertEquals(View.VISIBLE, newestCard().getVisibility());
        assertEquals(0, db.getTodaysRowCount());
        scratch(120);
        assertEquals(View.GONE, newestCard().getVisibility());
        assertEquals(1, db.getTodaysRowCount());
        assertEquals(prize, db.getTotalBalance());
        getNextCard();
        // The balance label is checked after the next card arrives.
        assertEquals("₹ " + prize, text(R.id.txtBalance));
    }

    @Test
    public void getShowsLoadingThenANewCardAndEveryThirdTapAnAdFirst() {
        open(0);
        LinearLayout cards = screen.findViewById(R.id.lenTxt);
        for (int tap = 1; tap <= 2; tap++) {
            screen.findViewById(R.id.btnGet).performClick();
            assertEquals("Loading...", text(R.id.txtearnRs));
            assertEquals(View.GONE, screen.findViewById(R.id.btnGet).getVisibility());
            idleFor(1000);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btnGet).getVisibility());
            assertEquals(tap + 1, cards.getChildCount());
        }
        // The third tap runs a full-screen ad first: Loading appears only after the looper idles,
        // and the new card arrives one second later.
        screen.findViewById(R.id.btnGet).performClick();
        assertNotEquals("Loading...", text(R.id.txtearnRs));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Loading...", text(R.id.txtearnRs));
        assertEquals(3, cards.getChildCount());
        idleFor(1000);
        assertEquals(4, cards.getChildCount());
    }

    @Test
    public void withFiveCardsLeftAScratchSetsAFourHourLockThatBlocksScratches() {
        // Five used leaves five. This scratch is still recorded, sets the lock and shows a
        // countdown of three to four hours.
        open(5);
        scratch(40, 120);
        assertEquals(5, db.getTodaysRowCountActual());
        assertTrue(data.getString("myDate", "").length() > 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtcounter).getVisibility());
        idleFor(1000);
        assertTrue(text(R.id.txtcounter).matches("0[34] : \\d\\d : \\d\\d"));
        getNextCard();
        // While locked, a scratch records nothing and the screen shows Limit Over with an Ok
        // button.
        scratch(40, 120);
        assertEquals("Limit Over", text(R.id.txtearnRs));
        assertEquals("Ok", text(R.id.btnGet));
        assertEquals(5, db.getTodaysRowCountActual());
        // After four hours, flag is set and the countdown hides.
        idleFor(Duration.ofHours(4).toMillis());
        assertTrue(data.getBoolean("flag", false));
        assertEquals(View.GONE, screen.findViewById(R.id.txtcounter).getVisibility());
    }

    @Test
    public void onceTheLockHasRunOutAReopenedScreenRecordsTheScratchAtFiveLeft() {
        // With flag already true, the lock is not set again, so the scratch is saved as the sixth
        // row and no countdown shows.
        data.edit().putBoolean("flag", true).commit();
        open(5);
        scratch(40, 120);
        assertEquals(6, db.getTodaysRowCountActual());
        assertEquals(View.GONE, screen.findViewById(R.id.txtcounter).getVisibility());
    }

    @Test
    public void aLockThatRanOutWhileTheScreenWasClosedIsNotSetAgain() {
        // A stored lock time that has passed is kept unchanged, and the scratch is recorded.
        data.edit().putString("myDate", "2026/01/01 10:00:00").commit();
        open(5);
        scratch(40, 120);
        assertEquals(6, db.getTodaysRowCountActual());
        assertEquals("2026/01/01 10:00:00", data.getString("myDate", ""));
    }

    @Test
    public void withNoCardsLeftAScratchGivesTheLimitToastAndRecordsNothing() {
        // All ten used: the scratch shows the limit toast and saves nothing.
        open(10);
        scratch(40, 120);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("आपके आजकी स्क्रॅच कार्ड की लिमिट समाप्त हो गई है."));
        assertEquals("Limit Over", text(R.id.txtearnRs));
        assertEquals(10, db.getTodaysRowCountActual());
    }

    @Test
    public void aShareThatReturnsOkAddsACardThatIsSavedAsShared() {
        open(10);
        screen.findViewById(R.id.btnShare).performClick();
        // The share starts a SEND intent for result with request code 1, whose text ends in the
        // app's store id.
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, share.requestCode);
        assertEquals(Intent.ACTION_SEND, share.intent.getAction());
        assertTrue(share.intent.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + BuildConfig.APPLICATION_ID));
        // An OK result adds one card. It is saved as shared, so getTodaysRowCount stays at 10
        // while getTodaysRowCountActual reaches 11.
        shadowOf(screen).receiveResult(share.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("अभिनंदन!"));
        assertTrue(text(R.id.txtDayremaining).endsWith(" 1"));
        scratch(40, 120);
        assertEquals(10, db.getTodaysRowCount());
        assertEquals(11, db.getTodaysRowCountActual());
        getNextCard();
        assertTrue(text(R.id.txtDayremaining).endsWith(" 0"));
    }

    @Test
    public void anOkResultForAnotherRequestOnlyAsksForAShare() {
        open(10);
        // Request code 2 with OK only shows the ask-to-share toast and adds no card.
        screen.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals("प्लिज शेअर किजिए", ShadowToast.getTextOfLatestToast());
        assertTrue(text(R.id.txtDayremaining).endsWith(" 0"));
    }
}
