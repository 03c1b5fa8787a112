/*
 * Fetches one page of wallpapers from the wallpaper server and maps each result to a bean holding
 * a thumbnail and an image address.
 */
package com.obnomex.convinient.Info;

import com.obnomex.convinient.beans.ConvPicBean;
import com.pridaLio.ConstString;

import org.json.JSONObject;

/**
 * 壁纸精选列表，每页 ConstString.wallpaperPage 张
 */
public class ConvGetPicInfo extends ConvListInfo<ConvPicBean> {

    public ConvGetPicInfo(int page) {
        super(page);
        // The override replaces the base default before requestParams runs, so this page size is
        // the one sent.
        perpage = ConstString.wallpaperPage;
    }

    @Override
    public String requestUrl() {
        return ConstString.WallPaperIP + "GetWallpaperList";
    }

    @Override
    protected ConvPicBean parseItem(JSONObject item) {
        ConvPicBean bean = new ConvPicBean();
        bean.setThumb(item.optString("thumb"));
        bean.setImage(item.optString("image"));
        return bean;
    }
}
