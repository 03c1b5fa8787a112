/*
 * Lazily created single access point to the app database. Every call asks AppApplication's
 * SQLHelper for the writable database, then runs raw SQL, inserts rows, deletes app download rows
 * by name or reads account rows into UserItem objects.
 */
package com.pridania.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridania.app.AppApplication;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.usecenter.item.UserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库操作（account表等）
 */
public class DBUtil {

    private static DBUtil instance;

    private DBUtil() {
    }

    public static synchronized DBUtil getInstance(Context context) {
        if (instance == null) {
            instance = new DBUtil();
        }
        return instance;
    }

    private SQLiteDatabase getDb() {
        // SQLiteOpenHelper caches the open database, so repeated calls reuse one connection rather
        // than reopening the file.
        return AppApplication.getSQLHelper().getWritableDatabase();
    }

    public void updateData(String sql) {
        getDb().execSQL(sql);
    }

    public void deleteData(String sql) {
        getDb().execSQL(sql);
    }

    public void insertDataToTable(String table, ContentValues values) {
        getDb().insert(table, null, values);
    }

    /** 删除应用下载记录 */
    public void deleteApp(GuessGameItem item) {
        if (item != null) {
            // Deletes every row with that name, not just one; a null item deletes nothing.
            getDb().delete(AppModel.TABLE_APP, "name=?", new String[]{item.getName()});
        }
    }

    /** 查询帐号，没有数据时返回null */
    public List<UserItem> selectAccountData(String sql) {
        // list stays null until the first row arrives, so zero rows return null, not an empty
        // list. The query must select the uid, status, name, password, avatar, auth and ttauth
        // columns.
        List<UserItem> list = null;
        Cursor cursor = getDb().rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                if (list == null) {
                    list = new ArrayList<UserItem>();
                }
                UserItem item = new UserItem();
                item.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                item.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                item.setUserName(cursor.getString(cursor.getColumnIndex("name")));
                item.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                item.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
                item.setAuth(cursor.getString(cursor.getColumnIndex("auth")));
                item.setTtauth(cursor.getString(cursor.getColumnIndex("ttauth")));
                list.add(item);
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
