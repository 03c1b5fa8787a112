/*
 * Lists the user's favourite threads in rows mode, requested once in onCreate, and opens a tapped
 * thread in Bbs_viewthread.
 */
package com.obnomex.usecenter.acty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pridania.bbs.activity.Bbs_viewthread;
import com.obnomex.usecenter.info.UserListInfo;

import java.util.HashMap;

/**
 * 用途：我的收藏(收藏的帖子)，点击打开帖子
 */
public class MyCollectActy extends ListActy<HashMap<String, String>> implements AdapterView.OnItemClickListener {

    private UserListInfo listInfo = new UserListInfo(UserListInfo.TYPE_FAVORITE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentList("我的收藏", true);
        listView.setOnItemClickListener(this);
        requestList(listInfo, "正在加载...", null);
    }

    @Override
    protected HashMap<String, String> row(HashMap<String, String> item) {
        HashMap<String, String> show = new HashMap<String, String>();
        show.put("title", item.get("title"));
        // The second line is a fixed prefix plus the dateline value as received; a missing key
        // gives the text "null".
        show.put("info", "收藏于 " + item.get("dateline"));
        return show;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> item = list.get(position);
        Intent intent = new Intent(this, Bbs_viewthread.class);
        // The thread id comes from the "id" key. If it is missing or not a number, parseInt throws
        // NumberFormatException and the tap is ignored.
        try {
            intent.putExtra("tid", Integer.parseInt(item.get("id")));
        } catch (NumberFormatException e) {
            return;
        }
        intent.putExtra("name", item.get("title"));
        startActivity(intent);
    }
}
