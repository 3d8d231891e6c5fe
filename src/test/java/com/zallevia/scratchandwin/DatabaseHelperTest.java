/*
 * Checks DatabaseHelper's prize draw and its counts of today's cards under Robolectric. drawAt
 * times each draw to a wall-clock second whose last digit is zero, or to one whose last digit is
 * not, and it drops draws that straddle a second. The band test makes many draws per income,
 * checks that each prize is in range and that the top prize is reached. The count test mixes
 * today's plain and shared rows with a row dated yesterday.
 */
package com.zallevia.scratchandwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalTime;
import java.util.Calendar;

/**
 * The prize draw and the counts of today's cards.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    /**
     * Draws for the income at a second whose last digit is as asked, or returns -1 when the second
     * changed during the draw.
     */
    private static int drawAt(boolean tenthSecond, int income) throws InterruptedException {
        // Polls every 20 ms until the current second is of the requested kind.
        while ((LocalTime.now().getSecond() % 10 == 0) != tenthSecond) {
            Thread.sleep(20);
        }
        int second = LocalTime.now().getSecond();
        int prize = DatabaseHelper.NumberGenerator(false, income);
        // A draw whose second ticked over is reported as -1, since the tests treat the outcome as
        // tied to the second it ran in.
        return LocalTime.now().getSecond() == second ? prize : -1;
    }

    @Test
    public void eachIncomeBandDrawsUpToItsTopPrize() throws InterruptedException {
        // Each pair is an income and its top prize. For example, income 150 falls between 101 and
        // 199 and must draw 1 to 3. A top of 0, as at 700 and at -1, means every draw must be
        // exactly 0.
        int[][] bandTops = {{0, 7}, {100, 7}, {101, 3}, {199, 3}, {200, 5}, {299, 5}, {300, 4}, {400, 3}, {500, 2}, {600, 1}, {699, 1}, {700, 0}, {-1, 0}};
        for (int[] band : bandTops) {
            int highest = 0;
            for (int draw = 0; draw < 200; draw++) {
                int prize = drawAt(false, band[0]);
                if (prize >= 0) {
                    assertTrue("income " + band[0] + " drew " + prize, band[1] == 0 ? prize == 0 : prize >= 1 && prize <= band[1]);
                    highest = Math.max(highest, prize);
                }
            }
            // Equality, not just a bound, so a band that never reaches its top prize in 200 draws
            // also fails.
            assertEquals("income " + band[0], band[1], highest);
        }
    }

    @Test
    public void everyTenthSecondDrawsNothing() throws InterruptedException {
        int prize;
        do {
            // Retries until one draw completes inside a second ending in 0.
            prize = drawAt(true, 50);
        } while (prize < 0);
        assertEquals(0, prize);
    }

    @Test
    public void todaysCountsLeaveOutOtherDaysAndTheSecondOnlyLeavesOutSharedCards() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The second argument 1 marks the row as shared. getTodaysRowCount counts only the plain
        // row, getTodaysRowCountActual counts both, and neither counts yesterday's row.
        db.insertTransation(3, 0);
        db.insertTransation(4, 1);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        ContentValues old = new ContentValues();
        // Inserted directly with yesterday's day, month and year, because rows added through
        // insertTransation count as today's.
        old.put("_DATE", yesterday.get(Calendar.DATE));
        old.put("_MONTH", yesterday.get(Calendar.MONTH));
        old.put("_YEAR", yesterday.get(Calendar.YEAR));
        old.put("Shared", 0);
        old.put("Amount", 5);
        db.getWritableDatabase().insert("_transaction", null, old);
        assertEquals(1, db.getTodaysRowCount());
        assertEquals(2, db.getTodaysRowCountActual());
        // The balance sums all rows whatever their day: 3 + 4 + 5 = 12.
        assertEquals(12, db.getTotalBalance());
        db.deletePreviousData();
        // Zero afterwards means deletePreviousData removed today's rows as well as yesterday's.
        assertEquals(0, db.getTotalBalance());
    }
}
