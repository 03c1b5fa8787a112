/*
 * Wallpaper grid screen that uses its own conv_pic_acty layout and loads ConvGetPicInfo pages into
 * a ConvPicAdapter of thumbnails. A tap opens ImageViewPagerActivity with every loaded wallpaper,
 * so the user can swipe between the full-size images.
 */
package com.obnomex.convinient.activity;

import android.content.Intent;
import android.widget.BaseAdapter;

import com.brivotra.activity.ImageViewPagerActivity;
import com.brivotra.entity.ImagePageBean;
import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.Info.ConvGetPicInfo;
import com.obnomex.convinient.Info.ConvListInfo;
import com.obnomex.convinient.adapter.ConvPicAdapter;
import com.obnomex.convinient.beans.ConvPicBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸精选：壁纸缩略图网格，点击全屏查看大图（可左右滑动）
 */
public class ConvPicActivity extends ConvBaseListActivity<ConvPicBean> {

    @Override
    protected int getLayoutId() {
        return R.layout.conv_pic_acty;
    }

    @Override
    protected String getTitleText() {
        return "壁纸精选";
    }

    @Override
    protected ConvListInfo<ConvPicBean> newInfo(int page) {
        return new ConvGetPicInfo(page);
    }

    @Override
    protected BaseAdapter newAdapter(List<ConvPicBean> list) {
        return new ConvPicAdapter(this, list);
    }

    @Override
    protected void onItemClick(ConvPicBean bean, int position) {
        // Builds one page per loaded item, in list order, from the full-size image URL rather than
        // the thumb, so each page index equals the list position.
        ArrayList<ImagePageBean> ibs = new ArrayList<ImagePageBean>();
        for (int i = 0; i < list.size(); i++) {
            ImagePageBean ib = new ImagePageBean();
            ib.setImgUrl(list.get(i).getImage());
            ibs.add(ib);
        }
        Intent intent = new Intent(this, ImageViewPagerActivity.class);
        intent.putExtra("ibs", ibs);
        // select is the starting page. Because the pages mirror the list order, tapping the third
        // cell (position 2) opens the pager on the third image.
        intent.putExtra("select", position);
        startActivity(intent);
    }
}
