/*
 * Lists every life module in one grid. The request result refills the activity's own list in
 * onResult, and a tap passes the tapped module and its index to ADSUtil.jump.
 */
package com.pridania.focus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Tools.UtilTool.ADSUtil;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.bbs.bean.Mods;
import com.pridania.focus.adapter.MyFristAdapter;
import com.pridania.focus.info.GetlifemodsInfo;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多：显示全部生活功能块，点击按功能块的 code 跳转
 */
public class MoreMods extends FocusActy {

    private GridView gridView;
    private GetlifemodsInfo modsInfo;
    private List<Mods> list = new ArrayList<Mods>();
    private MyFristAdapter.ModsGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_more_mods);
        setTitleBar(R.id.amm_tb_titleBar, "更多");
        gridView = (GridView) findViewById(R.id.amm_gv_mods);
        adapter = new MyFristAdapter.ModsGridAdapter(this, list, new ImageLoader());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With one grid for all modules, position is already the module's index in the
                // full list; for example, the eleventh cell passes 10.
                ADSUtil.jump(MoreMods.this, list.get(position), position);
            }
        });

        modsInfo = new GetlifemodsInfo();
        request(modsInfo);
    }

    @Override
    void onResult() {
        // Refilled in place because the click listener reads this same list by position, so it
        // must match what the grid shows.
        list.clear();
        list.addAll(modsInfo.getList());
        adapter.notifyDataSetChanged();
    }
}
