/*
 * Keeps the app's local SQLite data in three tables: one user name, reward transactions stamped
 * with day, month and year, and payout ids. Reads open the database and close only their cursor,
 * while inserts and deletePreviousData also close the database afterwards. NumberGenerator is
 * static and touches no table; it picks a reward amount from the clock and the caller's income
 * figure. The two today counts compare against Calendar's zero-based MONTH, so a row matches only
 * if insertTransation stored its month the same way.
 */
package com.zallevia.scratchandwin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "Scratch_n_earn_db_2";
    /**
     * Raising this number makes onUpgrade run, which drops all three tables, so the stored name,
     * transactions and payout ids are all lost.
     */
    private static final int DATABASE_VERSION = 11;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns a reward amount. If the current second is a multiple of 10 (0, 10 … 50), the result
     * is 0 whatever the input. Otherwise a new user gets 1–4. Income 0–100 gets 1–7, 101–199 gets
     * 1–3, 200–299 gets 1–5, 300–399 gets 1–4, 400–499 gets 1–3, 500–599 gets 1–2 and 600–699 gets
     * 1. Negative income and 700 or more match no range and return 0.
     */
    public static int NumberGenerator(boolean NewUser,int income){
        // A new Random is made on each call, and nextInt(n)+1 gives 1 to n inclusive.
        Random r = new Random();
        Date currentDate = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        int Seconds=cal.get(Calendar.SECOND);

        // Example: at 12:00:30 Seconds is 30 and 30 % 10 is 0, so the method returns 0 before
        // NewUser or income are looked at.
        if((Seconds%10)==0){
            return 0;
        }else if(NewUser){
            // NewUser is tested before any income range, so a new user's income has no effect.
            return  r.nextInt(4) + 1;
        }else if((income >= 0) && (income <= 100)){
            return  r.nextInt(7)+1;
        }else if((income > 100)   && ( income < 200)){
            return  r.nextInt(3)+1;
        }else if((income  >= 200)  && ( income < 300)){
            return  r.nextInt(5)+1;
        }else if((income   >= 300) && ( income < 400)){
            return  r.nextInt(4)+1;
        }else if((income >= 400)   && ( income < 500)){
            return  r.nextInt(3)+1;
        }else if((income  >= 500)  && ( income < 600)){
            return  r.nextInt(2)+1;
        }else if((income  >= 600) && (income  < 700)){
            // nextInt(1) can only return 0, so this branch always yields exactly 1.
            return  r.nextInt(1)+1;
        }else{
            return  0;
        }

    }

    /**
     * Only the first row of the cursor is read, so extra insertUser rows are ignored; an empty
     * table gives an empty string.
     */
    public String getName() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("userMaster", new String[]{"_Name"}, null, null, null, null, null);
        StringBuffer name = new StringBuffer();
        if (cursor.moveToNext()) {
            name.append(cursor.getString(cursor.getColumnIndex("_Name")));
        }
        cursor.close();
        return name.toString();
    }


    /**
     * Adds Amount over every row, whatever its date or Shared value; an empty table gives 0.
     */
    public int getTotalBalance() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("_transaction", new String[]{"Amount"}, null, null, null, null, null);
        int balance = 0;
        while (cursor.moveToNext()) {
            balance += cursor.getInt(cursor.getColumnIndex("Amount"));
        }
        cursor.close();
        return balance;
    }

    /**
     * Ids come back as strings in query order; PayOutTRansactions uses an empty list to show its
     * "none yet" toast.
     */
    public ArrayList<String> getAllPayOutTransactions() {
        ArrayList<String> PayOut = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("_PayOutransaction", new String[]{"Id"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            PayOut.add(cursor.getString(cursor.getColumnIndex("Id")));
        }
        cursor.close();
        return PayOut;
    }

    /**
     * Only transaction rows go, so getTotalBalance then returns 0, while userMaster and the payout
     * ids stay.
     */
    public void deletePreviousData() {
        SQLiteDatabase db = this.getWritableDatabase();
        String TableDelete = "delete from _transaction";
        db.execSQL(TableDelete);
        db.close();
    }

    public int getTodaysRowCount() {
        Date currentDate = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        SQLiteDatabase database = this.getReadableDatabase();
        // The date is inlined as plain integers. Example: on 5 March 2024 the filter is
        // _YEAR=2024, _DATE=5 and _MONTH=2, since Calendar.MONTH counts from 0.
        Cursor cursor = database.rawQuery("SELECT  * FROM _transaction where _YEAR=" + cal.get(Calendar.YEAR) + "    and _DATE=" + cal.get(Calendar.DATE) + "    and _MONTH=" + cal.get(Calendar.MONTH) + "    and Shared=0", null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int getTodaysRowCountActual() {
        Date currentDate = Calendar.getInstance().getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        SQLiteDatabase database = this.getReadableDatabase();
        // Same date filter without the Shared=0 test, so this count is never smaller than
        // getTodaysRowCount.
        Cursor cursor = database.rawQuery("SELECT  * FROM _transaction where _YEAR=" + cal.get(Calendar.YEAR) + "    and _DATE=" + cal.get(Calendar.DATE) + "    and _MONTH=" + cal.get(Calendar.MONTH), null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call onCreate again safely. _PayOutransaction has no key,
        // so the same id can be stored and listed twice.
        String UserMaster = "CREATE TABLE IF NOT EXISTS userMaster(id INTEGER PRIMARY KEY AUTOINCREMENT,_Name TEXT)";
        String _transaction = "CREATE TABLE IF NOT EXISTS _transaction (id INTEGER PRIMARY KEY AUTOINCREMENT,_DATE INTEGER ,_MONTH INTEGER ,_YEAR INTEGER ,Shared INTEGER ,Amount INTEGER )";
        String _PayOutransaction = "CREATE TABLE IF NOT EXISTS _PayOutransaction (Id INTEGER )";

        db.execSQL(UserMaster);
        db.execSQL(_transaction);
        db.execSQL(_PayOutransaction);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not looked at: every upgrade drops all tables and rebuilds
        // them empty.
        String UserMaster = "DROP TABLE IF EXISTS userMaster";
        String _transaction = "DROP TABLE IF EXISTS _transaction";
        String _PayOutransaction = "DROP TABLE IF EXISTS _PayOutransaction";
        db.execSQL(UserMaster);
        db.execSQL(_transaction);
        db.execSQL(_PayOutransaction);

        onCreate(db);
    }



    /**
     * amount is stored as passed, while the date columns and Shared come from the transactions
     * object built from it. The result is insert's row id, or -1 if the insert fails.
     */
    public long insertTransation(int amount,int mShared)
    {
        transactions temp= transactions.gettransaction(amount,mShared);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Amount",amount);
        values.put("_DATE",temp.getDD());
        values.put("_MONTH",temp.getMM());
        values.put("_YEAR",temp.getYY());
        values.put("Shared",temp.getShared());
        long id = db.insert("_transaction", null, values);
        db.close();
        return id;
    }

    /**
     * Each call adds another row, but getName only ever reads the first.
     */
    public long insertUser(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("_Name", name);
        long id = db.insert("userMaster", null, values);
        db.close();
        return id;
    }

    public void insertPayout(String id) {
        payouts.getPayout(id);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id string goes into an INTEGER column; SQLite stores numeric text as an integer, and
        // getAllPayOutTransactions reads it back as a string.
        values.put("Id", id);

        db.insert("_PayOutransaction", null, values);
        db.close();
    }

}
