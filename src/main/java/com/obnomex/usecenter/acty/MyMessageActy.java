/*
 * Lists the user's private messages in rows mode and shows a tapped one in a dialog, with the
 * author as the title and the message as the body. The list is requested once in onCreate.
 */
package com.obnomex.usecenter.acty;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnomex.usecenter.info.UserListInfo;

import java.util.HashMap;

/**
 * 用途：我的消息(站内信)，点击查看消息
 */
public class MyMessageActy extends ListActy<HashMap<String, String>> {

    private UserListInfo listInfo = new UserListInfo(UserListInfo.TYPE_PM);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentList("我的消息", true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions in list match the SimpleAdapter rows, because the handler builds one
                // row per item in order.
                HashMap<String, String> item = list.get(position);
                new AlertDialog.Builder(MyMessageActy.this).setTitle(item.get("author"))
                        .setMessage(item.get("message")).setPositiveButton("确定", null).show();
            }
        });
        requestList(listInfo, "正在加载...", null);
    }

    @Override
    protected HashMap<String, String> row(HashMap<String, String> item) {
        HashMap<String, String> show = new HashMap<String, String>();
        // The title joins author and message with a full-width colon, and the date goes on the
        // second line.
        show.put("title", item.get("author") + "：" + item.get("message"));
        show.put("info", item.get("dateline"));
        return show;
    }
}
