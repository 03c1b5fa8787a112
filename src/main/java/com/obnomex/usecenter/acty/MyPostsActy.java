/*
 * Lists the user's own threads or replies, switched by two tabs above the list, and opens a tapped
 * entry in Bbs_viewthread. Both tabs reuse one UserListInfo: requestData highlights the chosen
 * tab, sets that type on the info and sends a new request through ListActy. row() reads the info's
 * type to choose what the second line shows.
 */
package com.obnomex.usecenter.acty;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridania.bbs.activity.Bbs_viewthread;
import com.obnomex.usecenter.info.UserListInfo;
import com.cyvimex.xjjbbs.R;

import java.util.HashMap;

/**
 * 用途：我的帖子(我的主题 / 我的回复)，点击打开帖子
 */
public class MyPostsActy extends ListActy<HashMap<String, String>> implements AdapterView.OnItemClickListener {

    private TextView threadTV;
    private TextView replyTV;

    private UserListInfo listInfo = new UserListInfo(UserListInfo.TYPE_THREAD);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentList("我的帖子", true);
        // Makes the shared layout's tab bar visible for this screen.
        findViewById(R.id.ual_ll_tabs).setVisibility(View.VISIBLE);
        threadTV = (TextView) findViewById(R.id.ual_tv_tab1);
        replyTV = (TextView) findViewById(R.id.ual_tv_tab2);
        threadTV.setText("我的主题");
        replyTV.setText("我的回复");
        threadTV.setOnClickListener(this);
        replyTV.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        requestData(UserListInfo.TYPE_THREAD);
    }

    private void requestData(int type) {
        // The selected tab is drawn in RGB(0x2d, 0x8f, 0xe3) and the other tab in grey.
        threadTV.setTextColor(type == UserListInfo.TYPE_THREAD ? Color.rgb(0x2d, 0x8f, 0xe3) : Color.GRAY);
        replyTV.setTextColor(type == UserListInfo.TYPE_REPLY ? Color.rgb(0x2d, 0x8f, 0xe3) : Color.GRAY);
        listInfo.setType(type);
        requestList(listInfo, "正在加载...", null);
    }

    @Override
    protected HashMap<String, String> row(HashMap<String, String> item) {
        HashMap<String, String> show = new HashMap<String, String>();
        show.put("title", item.get("subject"));
        // row() runs in the handler when a reply arrives, so it uses the type set by the latest
        // requestData. Replies show message and date; threads show the reply count, the view count
        // and the date, for example counts 3 and 40 followed by the dateline.
        if (listInfo.getType() == UserListInfo.TYPE_REPLY) {
            show.put("info", item.get("message") + "  " + item.get("dateline"));
        } else {
            show.put("info", "回复 " + item.get("replies") + "  查看 "
                    + item.get("views") + "  " + item.get("dateline"));
        }
        return show;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.ual_tv_tab1:
            requestData(UserListInfo.TYPE_THREAD);
            break;
        case R.id.ual_tv_tab2:
            requestData(UserListInfo.TYPE_REPLY);
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> item = list.get(position);
        Intent intent = new Intent(this, Bbs_viewthread.class);
        try {
            // Reads the "tid" key; a missing or non-numeric value makes parseInt throw, and the
            // tap does nothing.
            intent.putExtra("tid", Integer.parseInt(item.get("tid")));
        } catch (NumberFormatException e) {
            return;
        }
        intent.putExtra("name", item.get("subject"));
        startActivity(intent);
    }
}
