/*
 * Requests the ad list for one ad position and parses the reply into ad beans, up to 16
 * "hotlifemods" entries and an optional notice id and title. Callers set positionId, and
 * optionally fid, tid, device fields and latlng, before requestParams builds the body.
 * responseData empties the previous results, then refills them. For the two looping positions, the
 * ad list is padded with copies of its last and first ads so a pager can wrap around.
 * requestResult returns whatever was passed to setRequestResult, not the parsed reply.
 */
package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.bean.Mods;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AvertInfo implements Info {

    private String responseString;
    private String result;
    private List<Mods> hotlifemods = new ArrayList<Mods>();
    /**
     * Stays -1 until a reply carrying code is parsed; 0 means the lists below were filled.
     */
    private int code = -1;
    private String id;
    private String title;
    private String tid;
    private String fid;
    private String device_version;
    private String device_name;
    private String latlng;
    /**
     * Sent as positionid and compared with the two looping position constants to decide the
     * padding; defaults to 0.
     */
    private int positionId;

    private List<AvertBean> list = new ArrayList<AvertBean>();
    //viewpage的第一个和最后一个view的bean
    private AvertBean firstBean;
    /**
     * Set while parsing to the first and last ads. They are not reset, but the padding step reads
     * them only when the list is non-empty, which means this reply set them.
     */
    private AvertBean lastBean;

    public List<Mods> getHotlifemods() {
        return hotlifemods;
    }

    public void setHotlifemods(List<Mods> hotlifemods) {
        this.hotlifemods = hotlifemods;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String requestUrl() {
        return ConstString.CommonIP + "getAdvertList";
    }

    @Override
    public JSONObject requestParams() {
        // Whatever was added before an exception is still returned, so the body may be short if a
        // put or a Util call throws.
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj.put("positionid", positionId);
            obj.put("platform", "android");
            //添加MAC地址
            obj.put("mac_address", Util.getMacAddress());
            //添加手机的IMEI
            obj.put("uniqueid", Util.getIMEI());
            // Each optional field is sent only when non-null and non-empty, so unset values are
            // left out rather than sent blank.
            if (!TextUtils.isEmpty(fid)) {
                obj.put("fid", fid);
            }
            if (!TextUtils.isEmpty(tid)) {
                obj.put("tid", tid);
            }
            if (!TextUtils.isEmpty(device_name)) {
                obj.put("device_name", device_name);
            }
            if (!TextUtils.isEmpty(device_version)) {
                obj.put("device_version", device_version);
            }
            if (!TextUtils.isEmpty(latlng)) {
                obj.put("latlng", latlng);
            }
            XYLog.i("json", "===advertrequestparams: " + obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * The ad list, hotlifemods and the notice are cleared on every response, so a repeated
     * response replaces them.
     */
    @Override
    public void responseData(JSONObject jsonObject) {
        this.responseString = jsonObject.toString();
        list.clear();
        hotlifemods.clear();
        id = null;
        title = null;
        try {
            // getInt throws when code is absent; parsing then stops with the lists already
            // emptied.
            code = jsonObject.getInt("code");
            if (code == 0) {
                // optJSONObject gives null for a missing or non-object notice, so the notice is
                // optional; inside it, optString yields "" for a missing tid or title.
                if (jsonObject.optJSONObject("notice") != null) {
                    JSONObject object_notice = jsonObject.optJSONObject("notice");
                    id = object_notice.optString("tid");
                    title = object_notice.optString("title");
                }

                if (jsonObject.has("hotlifemods")) {
                    JSONArray array = jsonObject.getJSONArray("hotlifemods");
                    for (int i = 0; i < array.length(); i++) {
                    		//focus  最多16个视图
                    		if (i == 16) {
                    			// Stopping at index 16 keeps indices 0 to 15, so a 20-entry array
                    			// yields 16 Mods.
                    			XYLog.e("FOCUS ERROR", "FOCUS CAT 数量超出16个");
                    			break;
                    		}
                        Mods mods = new Mods();
                        // These reads use getString, so a missing key throws and ends the whole
                        // parse, including the ad list read after this loop.
                        mods.setCode(array.optJSONObject(i).getString("code"));
                        mods.setName(array.optJSONObject(i).getString("name"));
                        mods.setIcon(array.optJSONObject(i).getString("icon"));
                        mods.setData(array.optJSONObject(i).getString("data"));
                        mods.setRequiredlogin(array.optJSONObject(i).getString("requiredlogin"));
                        hotlifemods.add(mods);
                    }

                }
                // result is required: getJSONArray throws when it is absent, leaving the ad list
                // empty.
                JSONArray object = jsonObject.getJSONArray("result");
                for (int i = 0; i < object.length(); i++) {
                    XYLog.i("URL", i + "------------------" + object.getJSONObject(i).optString("image"));
                    AvertBean avertBean = new AvertBean();
                    // Ad fields use opt readers, so a missing field becomes "", 0 or null instead
                    // of stopping the parse.
                    avertBean.setImage(object.getJSONObject(i).optString("image"));
                    avertBean.setAd_id(object.getJSONObject(i).optInt("ad_id"));
                    avertBean.setAd_name(object.getJSONObject(i).optString("ad_name"));
                    // Source is always set empty; it is not read from the reply.
                    avertBean.setSource("");
                    avertBean.setTypename(object.getJSONObject(i).optString("typename"));
                    avertBean.setTypedata(object.getJSONObject(i).optJSONObject("typedata"));
                    avertBean.setTitle(object.getJSONObject(i).optString("title"));

                    list.add(avertBean);
                    // With a single ad, i is both 0 and length-1, so firstBean and lastBean are
                    // the same bean.
                    if (i == 0) {
                        //第一个view
                        firstBean = avertBean;
                    }
                    if (i == object.length() - 1) {
                        //最后一个View
                        lastBean = avertBean;
                    }
                }
//               focus循环滚动
                if ((positionId == ConstString.AD_POSITIOPN_ID_APP || positionId == ConstString.AD_POSITIOPN_ID_FOCUS)
                        && !list.isEmpty()) {
                    // For ads A,B,C the list becomes C,A,B,C,A; with one ad A it becomes A,A,A.
                    // Callers must allow for these two extra entries.
                    list.add(0, lastBean);
                    list.add(list.size(), firstBean);
                }

                for (int j = 0; j < list.size(); j++) {
                    XYLog.i("url", list.get(j).getImage());
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String requestResult() {
        // Only logs responseString; the returned value is null until setRequestResult is called.
        XYLog.i("url", "msg" + responseString);
        return this.result;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public void setRequestResult(String result) {
        this.result = result;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getDevice_version() {
        return device_version;
    }

    public void setDevice_version(String device_version) {
        this.device_version = device_version;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getLatlng() {
        return latlng;
    }

    public void setLatlng(String latlng) {
        this.latlng = latlng;
    }

    @Override
    public void getFromDb(JSONArray jsonObject) {

    }

    /**
     * Returns the live list, which the next responseData clears and refills, padding included.
     */
    public List<AvertBean> getList() {
        return list;
    }

    public void setList(List<AvertBean> list) {
        this.list = list;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public int getPositionId() {
        return positionId;
    }

    public void setPositionId(int positionId) {
        this.positionId = positionId;
    }
}
