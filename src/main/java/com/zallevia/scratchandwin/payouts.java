/*
 * Holds the name, id column and CREATE TABLE statement for a one-column payout table, plus a small
 * value type whose id is set only through getPayout.
 */
package com.zallevia.scratchandwin;

public class payouts {
    // Table name
    public static final String TABLE_NAME = "_PayOutransaction";

    // Columns
    public static final String COLUMN_ID = "Id";

    private String id;


    public payouts() {
    }

    public static payouts getPayout(String id) {
        payouts pay = new payouts();
        pay.id  = id;
        return pay;
    }

    // Create table query
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                    COLUMN_ID + " INTEGER " +

                    ")";

    public String getId() {
        return id;
    }


}
