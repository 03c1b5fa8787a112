/*
 * Binds a ProductItem into one product row. setObject starts the icon load through this view's own
 * ImageLoader, passing R.drawable.img_default_bbs as the default image. It then writes the name,
 * the price with a ￥ sign, the market price with its label, and the sold count.
 */
package com.obnomex.groupon.itemview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.itemview.MyLinearLayout;
import com.obnomex.groupon.item.ProductItem;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;
import com.mp.item.Item;

/**
 * 团购商品一行：图片、名称、团购价、原价、已售
 */
public class ProductItemView extends MyLinearLayout {

    private ImageView iconIV;
    private TextView nameTV;
    private TextView priceTV;
    private TextView marketPriceTV;
    private TextView soldTV;
    /**
     * Each row view creates its own ImageLoader, so loaders are not shared between rows.
     */
    private ImageLoader imageLoader = new ImageLoader();

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void findViewsByIds() {
        iconIV = (ImageView) findViewById(R.id.igp_iv_icon);
        nameTV = (TextView) findViewById(R.id.igp_tv_name);
        priceTV = (TextView) findViewById(R.id.igp_tv_price);
        marketPriceTV = (TextView) findViewById(R.id.igp_tv_market_price);
        soldTV = (TextView) findViewById(R.id.igp_tv_sold);
    }

    @Override
    public void setObject(Item item, int position, ItemAdapter.OnViewClickListener onViewClickListener) {
        super.setObject(item, position, onViewClickListener);
        ProductItem productItem = (ProductItem) item;
        imageLoader.DisplayImage(productItem.getIcon(), iconIV, R.drawable.img_default_bbs);
        nameTV.setText(productItem.getName());
        // The price is shown as the item's text: "12.5" becomes "￥12.5" with no rounding, and an
        // empty price shows the sign alone.
        priceTV.setText("￥" + productItem.getPrice());
        marketPriceTV.setText("原价：￥" + productItem.getMarket_price());
        soldTV.setText("已售" + productItem.getSold());
    }
}
