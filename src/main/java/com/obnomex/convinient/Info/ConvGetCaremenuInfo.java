/*
 * Requests the service menu from the care server and keeps one combined list in modelBeans: local
 * entries built from the constructor's titles and images come first, then the server's entries.
 * The base class parses each reply into list, and on each successful reply responseData copies
 * those items after the local part of modelBeans.
 */
package com.obnomex.convinient.Info;

import com.obnomex.convinient.beans.ConvModelBean;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 便民服务菜单：构造时先放入本地的几项（titles 与 images 一一对应），
 * 服务器返回的项追加在同一个列表 modelBeans 的后面
 */
public class ConvGetCaremenuInfo extends ConvListInfo<ConvModelBean> {

    public List<ConvModelBean> modelBeans = new ArrayList<ConvModelBean>();
    /** 本地项的个数，服务器的项从这里开始 */
    private int localCount = 0;

    public ConvGetCaremenuInfo(String[] titles, int[] images) {
        // Page 1 is passed to the base class, but requestParams below sends only access_token.
        super(1);
        message = "获取便民服务失败，请稍后重试";
        // Stops at the shorter array, so extra titles or images are dropped. For example, 5 titles
        // and 4 images give 4 local entries.
        for (int i = 0; i < titles.length && i < images.length; i++) {
            modelBeans.add(new ConvModelBean(titles[i], images[i]));
        }
        localCount = modelBeans.size();
    }

    @Override
    public String requestUrl() {
        return ConstString.CareIP + Api_android.getCaremenuList;
    }

    @Override
    public JSONObject requestParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("access_token", Api_android.access_token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    protected ConvModelBean parseItem(JSONObject item) {
        ConvModelBean bean = new ConvModelBean();
        bean.setName(item.optString("name"));
        bean.setIcon(item.optString("icon"));
        bean.setLink(item.optString("link"));
        bean.setRequiredlogin(item.optString("requiredlogin", "0"));
        return bean;
    }

    @Override
    public void responseData(JSONObject jsonObject) {
        // The base class first clears list, then refills it with this reply's items, or leaves it
        // empty on a non-zero code.
        super.responseData(jsonObject);
        // On failure, modelBeans keeps whatever server entries the last successful reply added.
        if ("0".equals(requestResult())) {
            // 再次请求时先去掉上次追加的服务器项，再追加本次的
            modelBeans.subList(localCount, modelBeans.size()).clear();
            modelBeans.addAll(list);
        }
    }
}
