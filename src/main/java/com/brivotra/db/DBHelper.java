/*
 * Defines the SQLite schema for one database file and thin wrappers over SQLiteDatabase calls.
 * onCreate builds four tables when the file is first created: download records, per-fid passwords,
 * and the tables IM_MESSAGE and IM_RECENTLY. The insert, delete and update wrappers turn the
 * platform's row id or row count into a boolean, and callers pass in the database handle they
 * opened.
 */
package com.brivotra.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Filled lazily by getInstance; the public constructor builds separate instances that never
	 * set this field.
	 */
	private static DBHelper mInstance = null;

	private static final String DATABASE_NAME = "pengchen_db.db";
	private static final int DATABASE_VERSION = 1;
	public static final String DOWN_TBL = "down_tbl";
	public static final String BBS_PASSWORD_TBL = "bbs_password_tbl";

	public static final String TBL_SQL_DOWN = "create table if not exists  "
			+ DOWN_TBL + "(" + "  _id text primary key" + " ,taid text"
			+ ",downname text" + ",downurl text" + ",sdname text"
			+ ",allsize text" + ",nowsieze text" + ",shownum integer"
			+ ",test1 text" + ",test2 text" + ",test3 text" + ");";
	public static final String TBL_SQL_BBS_PASSWORD = "create table if not exists  "
			+ BBS_PASSWORD_TBL
			+ "("
			+ "  _id text primary key"
			+ " ,fid integer"
			+ ",password text"
			+ ",test1 text"
			+ ",test2 text"
			+ ",test3 text"
			+ ");";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DBHelper getInstance(Context context) {

		if (mInstance == null) {
			mInstance = new DBHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TBL_SQL_DOWN);
		db.execSQL(TBL_SQL_BBS_PASSWORD);

		db.execSQL("CREATE TABLE IF NOT EXISTS IM_MESSAGE (_id TEXT PRIMARY KEY, "
				+ "date INTEGER, "
				+ "msg TEXT,"
				+ "address TEXT, "
				+ "type INTEGER NOT NULL DEFAULT 0, "
				+ "owner TEXT, "
				+ "delivered INTEGER NOT NULL DEFAULT 0, "
				+ "repeat INTEGER NOT NULL DEFAULT 0);");

		// The composite key with ON CONFLICT REPLACE means inserting a row for an existing address
		// and owner pair replaces the old row instead of failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS IM_RECENTLY (address TEXT NOT NULL, date INTEGER,"
				+ "msg TEXT, "
				+ "count INTEGER NOT NULL DEFAULT 0, owner TEXT  NOT NULL,PRIMARY KEY (address, owner) ON CONFLICT REPLACE);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	// ---------------------------数据库的常规方法-----------------------------

	public boolean insert(SQLiteDatabase db, ContentValues values,
			String tableName) {
		long rev = db.insert(tableName, null, values);
		// SQLiteDatabase.insert returns -1 on failure, such as a duplicate text _id, so any
		// positive row id counts as success.
		return rev > 0 ? true : false;
	}

	public boolean delete(SQLiteDatabase db, String selection,
			String[] selectionArgs, String tableName) {
		int count = db.delete(tableName, selection, selectionArgs);
		// True only when at least one row matched; deleting nothing, for example with an unknown
		// taid, gives false.
		return count > 0 ? true : false;
	}

	/**
	 * Returns the open cursor; the caller must close it before closing the database handle.
	 */
	public Cursor query(SQLiteDatabase db, String[] projection,
			String selection, String[] selectionArgs,String sortOrder,String tableName){
		return db.query(tableName, projection, selection, selectionArgs,
				null,null,null);
	}

	public boolean update(SQLiteDatabase db, ContentValues values,
			String selection, String[] selectionArgs, String tableName) {
		int count = db.update(tableName, values,selection, selectionArgs);
		return count > 0 ? true : false;
	}

}
