/*
 * Shows two grids of forum channels: the user's subscribed channels and the others, both loaded
 * from ChannelManage when the screen is created. A tap in either grid removes that channel from
 * its list and puts it in the other list, then saveChannel rewrites the whole table and refreshes
 * both grids. Both adapters wrap the two list fields directly, so every change is made on those
 * lists and then followed by notifyDataSetChanged. A forum index request sent at startup answers
 * through mHandler, which adds any forum found in neither list to the others and saves again.
 */
package com.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.obnomex.BaseActy;
import com.obnomex.convinient.adapter.ConvBaseAdapter;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.HttpApi;
import com.pridania.app.AppApplication;
import com.pridania.bbs.info.Bbs_index_Info;
import com.pridania.bean.ChannelItem;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理：点“我的频道”里的频道移到“更多频道”，点“更多频道”里的频道加入“我的频道”，每次移动后保存。
 * 更多频道来自数据库和论坛版块列表。
 */
public class ChannelActivity extends BaseActy {

    private TitleBar titleBar;
    private GridView userGridView;
    private GridView otherGridView;
    /**
     * The adapters hold these exact list objects, so the lists are filled with addAll and never
     * reassigned.
     */
    private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
    private ArrayList<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
    private ChannelAdapter userAdapter;
    private ChannelAdapter otherAdapter;
    private Bbs_index_Info bbsIndexInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_channel);
        titleBar = (TitleBar) findViewById(R.id.ach_tb_titleBar);
        titleBar.setTitleText("频道管理");
        titleBar.backTV.setOnClickListener(this);
        userGridView = (GridView) findViewById(R.id.ach_gv_user);
        otherGridView = (GridView) findViewById(R.id.ach_gv_other);

        ChannelManage manage = ChannelManage.getManage(AppApplication.getSQLHelper());
        userChannelList.addAll(manage.getUserChannel());
        otherChannelList.addAll(manage.getOtherChannel());

        userAdapter = new ChannelAdapter(userChannelList);
        otherAdapter = new ChannelAdapter(otherChannelList);
        userGridView.setAdapter(userAdapter);
        otherGridView.setAdapter(otherAdapter);

        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The removed channel goes to index 0 of the other list so it shows first there,
                // while the other grid's handler appends to the end of the user's list.
                ChannelItem item = userChannelList.remove(position);
                otherChannelList.add(0, item);
                // saveChannel also calls notifyDataSetChanged, and that call is what redraws both
                // grids after the move.
                saveChannel();
            }
        });
        otherGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelItem item = otherChannelList.remove(position);
                userChannelList.add(item);
                saveChannel();
            }
        });

        // 论坛版块列表里用户还没有订阅的版块
        bbsIndexInfo = new Bbs_index_Info();
        // The reply comes back as message 0 on mHandler, and bbsIndexInfo is kept in a field so
        // the handler can read the forum list from the same object.
        HttpApi.getInstance().doActionWithMsg(bbsIndexInfo, mHandler, 0);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 0, the code passed with the request, is handled.
            if (msg.what != 0) {
                return;
            }
            List<ChannelItem> forums = bbsIndexInfo.getChannelItems();
            boolean changed = false;
            for (int i = 0; i < forums.size(); i++) {
                ChannelItem forum = forums.get(i);
                // A forum is added only when its id is in neither list, so forums the user has
                // already placed are never duplicated. For example, if id 5 is subscribed and id 7
                // is new, only 7 is appended to the others.
                if (!contains(userChannelList, forum.getId()) && !contains(otherChannelList, forum.getId())) {
                    otherChannelList.add(forum);
                    changed = true;
                }
            }
            // Nothing is written when every forum was already known, which avoids a full table
            // rewrite.
            if (changed) {
                saveChannel();
            }
        }
    };

    /**
     * A linear search by id that returns false for an empty list.
     */
    private boolean contains(List<ChannelItem> list, int id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存两组频道并刷新界面
     */
    private void saveChannel() {
        // The table is emptied first because save only inserts rows, one per channel, with orderId
        // taken from the list position.
        ChannelManage manage = ChannelManage.getManage(AppApplication.getSQLHelper());
        manage.deleteAllChannel();
        manage.saveUserChannel(userChannelList);
        manage.saveOtherChannel(otherChannelList);
        userAdapter.notifyDataSetChanged();
        otherAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Drops a forum reply that is still pending so handleMessage cannot run after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each cell is the channel_item layout and shows only the channel's name.
     */
    private class ChannelAdapter extends ConvBaseAdapter<ChannelItem> {

        ChannelAdapter(List<ChannelItem> list) {
            super(ChannelActivity.this, list, R.layout.channel_item);
        }

        @Override
        protected void bindView(ChannelItem item, View view) {
            TextView name = (TextView) view.findViewById(R.id.ci_tv_name);
            name.setText(item.getName());
        }
    }
}
