/*
 * Holds one app's download record as a list Item whose row layout is item_download_app_options.
 * Every string field starts as an empty string and progress starts at 0, so a record with no data
 * still returns non-null values. Size, price, price_format, version and updataContent have getters
 * only, so nothing in this class changes them after the object is filled. The other fields also
 * have setters, which other code uses to fill or update them.
 */
package com.obnomex.game.item;

import com.cyvimex.xjjbbs.R;
import com.google.gson.annotations.SerializedName;
import com.mp.item.Item;

/**
 * 一个应用 (游戏) 的下载条目: 应用列表、专题、猜你喜欢、下载管理和更新检查都使用它。
 * The APK is saved as name + ".apk". progress, sizeM and localVersionCode are local values set by
 * AppModel and the download manager screen, not sent by the server.
 */
public class GuessGameItem extends Item {

    private static final long serialVersionUID = 1L;

    private String pid = "";
    private String name = "";
    private String icon = "";
    private String url = "";
    private String package_name = "";
    private String size = "";
    private String price = "";
    private String price_format = "";
    private String version = "";
    /**
     * The JSON key is spelled "updata_content", so Gson needs this mapping to fill the field;
     * every other field takes the key of its own name.
     */
    @SerializedName("updata_content")
    private String updataContent = "";
    /**
     * Stored as a string, not a number, and empty until a setter fills it.
     */
    private String localVersionCode = "";
    /**
     * A plain int that starts at 0; nothing here limits its range.
     */
    private int progress;
    private String sizeM = "";

    @Override
    public int getItemLayoutId() {
        return R.layout.item_download_app_options;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getSize() {
        return size;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_format() {
        return price_format;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdataContent() {
        return updataContent;
    }

    public String getLocalVersionCode() {
        return localVersionCode;
    }

    public void setLocalVersionCode(String localVersionCode) {
        this.localVersionCode = localVersionCode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getSizeM() {
        return sizeM;
    }

    public void setSizeM(String sizeM) {
        this.sizeM = sizeM;
    }
}
