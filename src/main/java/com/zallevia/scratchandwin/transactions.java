/*
 * Defines the _transaction SQLite table through column-name constants and a CREATE TABLE
 * statement, and models one row as a value with private fields and getters only. The
 * gettransaction factory sets those fields, stamping the current day, month and year next to the
 * given amount and shared value.
 */
package com.zallevia.scratchandwin;

import java.util.Calendar;
import java.util.Date;

public class transactions {

    public static final String TABLE_NAME = "_transaction";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_DD = "_DATE";
    public static final String COLUMN_MM = "_MONTH";
    public static final String COLUMN_YY = "_YEAR";
    public static final String COLUMN_Shared = "Shared";
    public static final String COLUMN_Amount = "Amount";

    private int DD,MM,YY,Amount;
    private int id;
    private int Shared;

    /**
     * Because of IF NOT EXISTS, the statement can run against a database that already has the
     * table; SQLite assigns the AUTOINCREMENT id itself.
     */
    public static final String CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                    + COLUMN_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_DD + " INTEGER ,"
                    + COLUMN_MM + " INTEGER ,"
                    + COLUMN_YY  + " INTEGER ,"
                    + COLUMN_Shared  + " INTEGER ,"
                    + COLUMN_Amount  + " INTEGER )";

    /**
     * Calendar.MONTH counts from zero, so in the third month MM is 2. The id field is not set here
     * and reads 0 on the object returned.
     */
    public static transactions gettransaction(int amount,int shared){
        transactions _transaction = new transactions();

        Date date = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        _transaction.DD = cal.get(Calendar.DAY_OF_MONTH);
        _transaction.MM = cal.get(Calendar.MONTH);
        _transaction.YY = cal.get(Calendar.YEAR);

        _transaction.Amount = amount;
        _transaction.Shared = shared;

        return _transaction;
    }
    public int getId()
    {
        return id;
    }
    public int getDD(){
        return  DD;
    }
    public int getMM(){
        return MM;
    }
    public int getYY(){
        return  YY;
    }
    public int getAmount(){
        return  Amount;
    }
    public int getShared(){
        return Shared;
    }
}
