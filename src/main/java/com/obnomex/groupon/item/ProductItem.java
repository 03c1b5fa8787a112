/*
 * Holds one product for R.layout.item_groupon_product. GetProductInfoInfo.parseProduct fills it
 * both for list entries and for the detail request. ProductItemView shows its icon, name, prices
 * and sold count.
 */
package com.obnomex.groupon.item;

import com.cyvimex.xjjbbs.R;
import com.mp.item.Item;

/**
 * 团购商品
 */
public class ProductItem extends Item {

    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until set, and parseProduct also gives 0 when the id key is missing.
     */
    private int id;
    private String name = "";
    private String icon = "";
    /**
     * Prices are kept as text. ProductItemView only adds a currency sign, so no rounding or number
     * formatting happens anywhere in this path.
     */
    private String price = "";
    private String market_price = "";
    /**
     * Starts empty here, but parseProduct fills it with "0" when the key is missing.
     */
    private String sold = "";
    /** 商品详情(HTML或文字) */
    private String content = "";

    @Override
    public int getItemLayoutId() {
        return R.layout.item_groupon_product;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getSold() {
        return sold;
    }

    public void setSold(String sold) {
        this.sold = sold;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
