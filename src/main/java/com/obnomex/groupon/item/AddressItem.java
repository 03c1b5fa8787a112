/*
 * Holds one delivery address as a list Item drawn with R.layout.item_address. Besides the text
 * fields, it carries two display flags, chooseImg and chosen. GetUserAddressListInfo sets both
 * flags, and AddressItemView reads them to pick between selection mode and edit/delete mode.
 */
package com.obnomex.groupon.item;

import com.cyvimex.xjjbbs.R;
import com.mp.item.Item;

/**
 * 收货地址
 */
public class AddressItem extends Item {

    private static final long serialVersionUID = 1L;

    /**
     * Text fields start empty rather than null, so an item that is never filled still shows blank
     * text.
     */
    private String aid = "";
    private String name = "";
    private String phone = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String address = "";
    /** "1" 为默认地址 */
    private String isdefault = "0";
    /** 是否显示选中标记(选择地址时) */
    private boolean chooseImg = false;
    /** 是否为当前选中的地址 */
    private boolean chosen = false;

    @Override
    public int getItemLayoutId() {
        return R.layout.item_address;
    }

    /** 省市区加详细地址 */
    public String getFullAddress() {
        // The four parts are joined with no separator: parts "A", "B", "C", "D" give "ABCD". A
        // part set to null appears as the text "null".
        return province + city + area + address;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    /**
     * Only the exact string "1" makes AddressItemView show the default tag. "0", empty or null
     * hide it.
     */
    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }

    public boolean isChooseImg() {
        return chooseImg;
    }

    public void setChooseImg(boolean chooseImg) {
        this.chooseImg = chooseImg;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
