/*
 * Stores forum channels in one SQLite table whose selected column splits them into subscribed (1)
 * and other (0) channels, each group ordered by orderId. getManage hands out one shared instance
 * per SQLHelper. Building the instance seeds the table with six subscribed and four other default
 * channels, unless a shared-preferences flag shows that seeding already happened. Reads go through
 * query and writes through save. Because save only inserts, callers clear the table with
 * deleteAllChannel before saving both lists, as initDefaultChannel does.
 */
package com.channel;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;
import com.pridania.bean.ChannelItem;
import com.pridania.db.SQLHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛频道管理：频道保存在数据库的 channel 表，selected 为 1 的是用户订阅的频道，0 的是其他频道。
 * 第一次使用时写入默认频道。
 */
public class ChannelManage {

    public static ChannelManage channelManage;

    /** 默认订阅的频道 */
    private static final int[] DEFAULT_USER_IDS = { 246, 355, 292, 804, 269, 376 };
    /**
     * Must be the same length as DEFAULT_USER_IDS, because the seeding loop pairs the two arrays
     * by index and uses that index as orderId.
     */
    private static final String[] DEFAULT_USER_NAMES = { "横港水区", "吃在靖江", "装修家居", "谈婚论嫁", "车迷一族", "靖江楼市" };
    /** 默认未订阅的频道 */
    private static final int[] DEFAULT_OTHER_IDS = { 377, 807, 308, 860 };
    /**
     * Paired by index with DEFAULT_OTHER_IDS in the same way.
     */
    private static final String[] DEFAULT_OTHER_NAMES = { "亲子乐园", "户外旅行", "放眼天下", "花花草草" };

    private SQLHelper sqlHelper;

    private ChannelManage(SQLHelper sqlHelper) {
        this.sqlHelper = sqlHelper;
        initDefaultChannel();
    }

    public static synchronized ChannelManage getManage(SQLHelper dbHelper) {
        // A new instance is made when none exists or a different helper is passed, and this also
        // re-runs initDefaultChannel, which returns at once after the flag is set.
        if (channelManage == null || channelManage.sqlHelper != dbHelper) {
            channelManage = new ChannelManage(dbHelper);
        }
        return channelManage;
    }

    /**
     * 用户订阅的频道，按 orderId 排序
     */
    public List<ChannelItem> getUserChannel() {
        return query(1);
    }

    /**
     * 其他（未订阅的）频道，按 orderId 排序
     */
    public List<ChannelItem> getOtherChannel() {
        return query(0);
    }

    /**
     * 保存用户订阅的频道，顺序即列表顺序
     */
    public void saveUserChannel(List<ChannelItem> userList) {
        save(userList, 1);
    }

    /**
     * 保存其他频道，顺序即列表顺序
     */
    public void saveOtherChannel(List<ChannelItem> otherList) {
        save(otherList, 0);
    }

    /**
     * 清空频道表
     */
    public void deleteAllChannel() {
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        db.delete(SQLHelper.TABLE_CHANNEL, null, null);
    }

    private List<ChannelItem> query(int selected) {
        ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        // Selects only rows whose selected value matches the argument, sorted by orderId
        // ascending. The columns are read back by position 0 to 3 in the order of this projection,
        // so the projection and the reads must change together.
        Cursor cursor = db.query(SQLHelper.TABLE_CHANNEL,
                new String[] { SQLHelper.ID, SQLHelper.NAME, SQLHelper.ORDERID, SQLHelper.SELECTED },
                SQLHelper.SELECTED + "=?", new String[] { String.valueOf(selected) },
                null, null, SQLHelper.ORDERID + " ASC");
        // The cursor is closed in finally even if reading a row throws. An empty result gives an
        // empty list.
        try {
            while (cursor.moveToNext()) {
                ChannelItem item = new ChannelItem();
                item.setId(cursor.getInt(0));
                item.setName(cursor.getString(1));
                item.setOrderId(cursor.getInt(2));
                item.setSelected(cursor.getInt(3));
                list.add(item);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private void save(List<ChannelItem> list, int selected) {
        SQLiteDatabase db = sqlHelper.getWritableDatabase();
        for (int i = 0; i < list.size(); i++) {
            ChannelItem item = list.get(i);
            // orderId is rewritten from the list position on both the item and the row, so the
            // saved order is exactly the list order. For example, a list of A, B, C saves 0, 1, 2
            // whatever their earlier values were. An empty list inserts nothing.
            item.setOrderId(i);
            item.setSelected(selected);
            ContentValues values = new ContentValues();
            values.put(SQLHelper.ID, item.getId());
            values.put(SQLHelper.NAME, item.getName());
            values.put(SQLHelper.ORDERID, i);
            values.put(SQLHelper.SELECTED, selected);
            db.insert(SQLHelper.TABLE_CHANNEL, null, values);
        }
    }

    /**
     * 第一次使用时写入默认频道
     */
    private void initDefaultChannel() {
        SharedPreferences shared = AppApplication.getApp().shared;
        // Seeding runs once, because the flag is only read here and set at the end.
        if (shared.getBoolean(ConstString.SPF.SPF_CHANNEL_INIT, false)) {
            return;
        }
        List<ChannelItem> userList = new ArrayList<ChannelItem>();
        for (int i = 0; i < DEFAULT_USER_IDS.length; i++) {
            userList.add(new ChannelItem(DEFAULT_USER_IDS[i], DEFAULT_USER_NAMES[i], i, 1));
        }
        List<ChannelItem> otherList = new ArrayList<ChannelItem>();
        for (int i = 0; i < DEFAULT_OTHER_IDS.length; i++) {
            otherList.add(new ChannelItem(DEFAULT_OTHER_IDS[i], DEFAULT_OTHER_NAMES[i], i, 0));
        }
        // Clearing first means that a run which stopped before the flag was set does not leave
        // doubled rows when it seeds again.
        deleteAllChannel();
        saveUserChannel(userList);
        saveOtherChannel(otherList);
        // commit writes the flag synchronously, and only after every default row has been
        // inserted.
        shared.edit().putBoolean(ConstString.SPF.SPF_CHANNEL_INIT, true).commit();
    }
}
