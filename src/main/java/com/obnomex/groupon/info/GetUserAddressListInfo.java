package com.obnomex.groupon.info;

import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;
import com.obnomex.groupon.item.AddressItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户的收货地址列表。chooseImg 为 true 时(选择地址)各行显示选中标记，aid 为当前选中的地址。
 */
public class GetUserAddressListInfo implements Info {

    private String code = "";
    private String errmsg = "获取地址列表失败，请检查网络";

    private boolean chooseImg = false;
    private String aid = "";
    private ArrayList<AddressItem> list = new ArrayList<AddressItem>();

    public void setChooseImg(boolean chooseImg) {
        this.chooseImg = chooseImg;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    @Override
    public String requestUrl() {
        return ConstString.grouponIP + Api_android.GetUserAddressList;
    }

    @Override
    public JSONObject requestParams() {
        code = "";
        errmsg = "获取地址列表失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        ArrayList<AddressItem> items = new ArrayList<AddressItem>();
        JSONArray array = json.optJSONArray("result");
        if ("0".equals(code) && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                AddressItem item = new AddressItem();
                item.setAid(obj.optString("aid", ""));
                item.setName(obj.optString("name", ""));
                item.setPhone(obj.optString("phone", ""));
                item.setProvince(obj.optString("province", ""));
                item.setCity(obj.optString("city", ""));
                item.setArea(obj.optString("area", ""));
                item.setAddress(obj.optString("address", ""));
                item.setIsdefault(obj.optString("isdefault", "0"));
                item.setChooseImg(chooseImg);
                item.setChosen(aid != null && aid.equals(item.getAid()));
                items.add(item);
            }
        }
        list = items;
    }

    public ArrayList<AddressItem> getList() {
        return list;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return errmsg;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray array) {
    }
}
