package com.pridania.focus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.Tools.UtilTool.ADSUtil;
import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.HttpApi;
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
public class MoreMods extends BaseActy {

    private TitleBar titleBar;
    private GridView gridView;
    private GetlifemodsInfo modsInfo;
    private List<Mods> list = new ArrayList<Mods>();
    private MyFristAdapter.ModsGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_more_mods);
        titleBar = (TitleBar) findViewById(R.id.amm_tb_titleBar);
        titleBar.setTitleText("更多");
        titleBar.backTV.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.amm_gv_mods);
        adapter = new MyFristAdapter.ModsGridAdapter(this, list, new ImageLoader());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ADSUtil.jump(MoreMods.this, list.get(position), position);
            }
        });

        modsInfo = new GetlifemodsInfo();
        DialogUtil.getInstance().getDialog(this).show();
        HttpApi.getInstance().doActionWithMsg(modsInfo, mHandler, 0);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                return;
            }
            DialogUtil.getInstance().dismiss();
            if ("0".equals(modsInfo.requestResult())) {
                list.clear();
                list.addAll(modsInfo.getList());
                adapter.notifyDataSetChanged();
            } else {
                CustomToast.showToast(MoreMods.this, modsInfo.getMessage());
            }
        }
    };

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        DialogUtil.getInstance().dismiss();
        super.onDestroy();
    }
}
