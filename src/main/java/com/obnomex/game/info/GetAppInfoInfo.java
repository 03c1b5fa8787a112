/*
 * Requests the details of the app pid and keeps them in fields for the details screen. parse reads
 * the "result" object with optString, so a missing key gives "" or the field's default.
 * Screenshots and comments are cleared and refilled on each answer, and appDetailsItem takes the
 * answered pid. A parse failure sets result to "1".
 */
package com.obnomex.game.info;

import com.obnomex.game.item.AppDetailsItem;
import com.obnomex.game.item.GameCommentItem;
import com.pridaLio.Api_android;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用详情 (GetAppInfo): 基本信息, 截图地址和最新评论。Text values are never null.
 */
public class GetAppInfoInfo extends GCBaseInfo {

    /**
     * Set by setPid before the request; also the fallback pid for appDetailsItem when the answer
     * has none.
     */
    private String pid;
    private String name = "";
    private String icon = "";
    private String url = "";
    private String packageName = "";
    private String size = "";
    private String support = "";
    private String price_format = "";
    private String description = "";
    /**
     * The "0" defaults keep the count and flag getters usable before any answer, or when a key is
     * missing.
     */
    private String commentnum = "0";
    private String share_url = "";
    private String iapflag = "0";
    private String adflag = "0";
    private String isGameCenterEnabled = "0";
    private String isChineseSupport = "0";
    /**
     * These lists and appDetailsItem stay the same objects and are refilled, so views holding them
     * see new data.
     */
    private ArrayList<String> imageList = new ArrayList<String>();
    private ArrayList<GameCommentItem> commentsList = new ArrayList<GameCommentItem>();
    private AppDetailsItem appDetailsItem = new AppDetailsItem();

    public GetAppInfoInfo() {
        super(Api_android.api_GetAppInfo, "获取应用详情失败");
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        obj.put("pid", pid);
    }

    @Override
    void parse(JSONObject jsonObject) throws JSONException {
        // getJSONObject throws when "result" is missing, which makes the base class call failed.
        JSONObject obj = jsonObject.getJSONObject("result");
        name = obj.optString("name");
        icon = obj.optString("icon");
        url = obj.optString("url");
        packageName = obj.optString("package_name");
        size = obj.optString("size");
        support = obj.optString("support");
        price_format = obj.optString("price_format");
        description = obj.optString("description");
        commentnum = obj.optString("commentnum", "0");
        share_url = obj.optString("share_url");
        iapflag = obj.optString("iapflag", "0");
        adflag = obj.optString("adflag", "0");
        isGameCenterEnabled = obj.optString("isGameCenterEnabled", "0");
        isChineseSupport = obj.optString("isChineseSupport", "0");
        imageList.clear();
        JSONArray images = obj.optJSONArray("images");
        if (images != null) {
            for (int i = 0; i < images.length(); i++) {
                imageList.add(images.optString(i));
            }
        }
        commentsList.clear();
        // Comments are mapped by Gson. A missing "comments" array leaves the list empty.
        addAll(commentsList, obj.optJSONArray("comments"), GameCommentItem.class);
        // Uses the answered pid when present, otherwise the requested one.
        appDetailsItem.setPid(obj.optString("pid", pid));
    }

    @Override
    void failed() {
        // Any exception in parse reports result "1". Fields set before the exception keep their
        // new values.
        result = "1";
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSize() {
        return size;
    }

    public String getSupport() {
        return support;
    }

    public String getPrice_format() {
        return price_format;
    }

    public String getDescription() {
        return description;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getIapflag() {
        return iapflag;
    }

    public String getAdflag() {
        return adflag;
    }

    public String getIsGameCenterEnabled() {
        return isGameCenterEnabled;
    }

    public String getIsChineseSupport() {
        return isChineseSupport;
    }

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public ArrayList<GameCommentItem> getCommentsList() {
        return commentsList;
    }

    /**
     * Returns the same object on every call; only its pid changes.
     */
    public AppDetailsItem getAppDetailsItem() {
        return appDetailsItem;
    }
}
