/*
 * Creates the account and channel tables on first open. On a version upgrade it only creates
 * whichever of them is missing.
 */
package com.pridania.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库：帐号表account与论坛频道表channel
 */
public class SQLHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "jingjiang.db";
    public static final int VERSION = 1;

    public static final String TABLE_ACCOUNT = "account";
    public static final String TABLE_CHANNEL = "channel";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ACCOUNT
                + " (uid TEXT, status TEXT, name TEXT, password TEXT, avatar TEXT, auth TEXT,"
                + " ttauth TEXT, usergroup TEXT, phone TEXT, email TEXT)");
        // The AUTOINCREMENT _id is the row key. The id column holds the channel's own id and has
        // no uniqueness constraint.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID + " INTEGER, " + NAME
                + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // CREATE TABLE IF NOT EXISTS leaves existing tables and their rows unchanged and only adds
        // tables that are missing.
        onCreate(db);
    }
}
