package com.obnomex.game.info;

import com.obnomex.game.item.GCCategoryBean;
import com.pridaLio.Api_android;

import java.util.ArrayList;

/**
 * 应用分类列表 (GetAppCategoryList)。categoryBeans is the list the grid adapter holds; it is
 * cleared and refilled in place. A failed answer empties the grid, so the screen shows its load-failed view.
 */
public class GCCategoryInfo extends GCListInfo<GCCategoryBean> {

    /**
     * This is the same object as list. show() clears and refills it, so the adapter's reference
     * stays valid.
     */
    public ArrayList<GCCategoryBean> categoryBeans = list;

    public GCCategoryInfo() {
        super(Api_android.api_GetAppCategoryList, "获取应用分类失败", GCCategoryBean.class);
    }
}
