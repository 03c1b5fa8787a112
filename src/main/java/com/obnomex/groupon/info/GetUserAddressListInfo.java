/*
 * Loads the user's saved addresses with auth() and maps each entry to an AddressItem. The two
 * setters hold view state that item copies into each item it builds. chooseImg switches
 * AddressItemView to selection mode, and aid marks the matching address as chosen.
 */
package com.obnomex.groupon.info;

import com.obnomex.groupon.item.AddressItem;
import com.obnomex.usecenter.info.CodeListInfo;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的收货地址列表。chooseImg 为 true 时(选择地址)各行显示选中标记，aid 为当前选中的地址。
 */
public class GetUserAddressListInfo extends CodeListInfo<AddressItem> {

    private boolean chooseImg = false;
    /**
     * item reads both fields at call time, so a change affects only items built afterwards.
     */
    private String aid = "";

    public GetUserAddressListInfo() {
        super("获取地址列表失败，请检查网络");
    }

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
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
    }

    @Override
    protected AddressItem item(JSONObject obj) {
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
        // Compares the stored aid with the parsed one. For example, setAid("5") marks only the
        // entry whose aid is "5", and a null aid marks none.
        item.setChosen(aid != null && aid.equals(item.getAid()));
        return item;
    }
}
