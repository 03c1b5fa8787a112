/*
 * Requests the app center's topic blocks. topicBeans is the same object as list, so each answer
 * refills it in place.
 */
package com.obnomex.game.info;

import com.obnomex.game.item.GCTopicBean;
import com.pridaLio.Api_android;

import java.util.ArrayList;

/**
 * 应用中心的专题区块 (GetAppCenter)。
 */
public class GCTopicInfo extends GCListInfo<GCTopicBean> {

    public ArrayList<GCTopicBean> topicBeans = list;

    public GCTopicInfo() {
        super(Api_android.api_GetAppCenter, "获取专题失败", GCTopicBean.class);
    }
}
