/*
 * Plain holder for one advertisement entry: an id, a name, an image, a source, a title, a type
 * name, a free-form JSON object of type data and a welcome flag. The thread view adapter reads the
 * title of the first entry and shows it under floor one.
 */
package com.pridania.bbs.bean;

import org.json.JSONObject;

/**
 * 广告
 */
public class AvertBean {

    private int ad_id;
    private String ad_name;
    private String image;
    private String source;
    private String title;
    private String typename;
    /**
     * Kept as a raw JSONObject; this class never looks inside it.
     */
    private JSONObject typedata;
    private boolean welcome;

    public AvertBean() {
        super();
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public JSONObject getTypedata() {
        return typedata;
    }

    public void setTypedata(JSONObject typedata) {
        this.typedata = typedata;
    }

    public boolean isWelcome() {
        return welcome;
    }
}
