/*
 * Shows one ordered product as a row: an icon, name, quantity, total price and up to four optional
 * attribute lines, all inflated from a layout into this RelativeLayout. Both constructors run
 * init, which looks up the child views and hides every attribute line. Callers then use setInfos
 * for the fixed fields, and hasAttr1 to hasAttr4, or hasAttrs for all four at once, to show only
 * the attributes that exist.
 */
package com.obnomex.groupon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.cyvimex.xjjbbs.R;

/**
 * 订单商品信息视图
 */
public class OrderProductInfoView extends RelativeLayout {
	/**
	 * Child views are found in init and stay null until it has run, so every setter depends on
	 * init having been called first.
	 */
	private ImageView iconIV;
	private TextView nameTV;
	private TextView attr1TV;
	private TextView attr2TV;
	private TextView attr3TV;
	private TextView attr4TV;
	private TextView numTV;
	private TextView priceTV;
	
	/** 图片加载器 */
	private ImageLoader imageLoader;
	
	public OrderProductInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public OrderProductInfoView(Context context) {
		super(context);
		init(context);
	}

	public void init(Context context) {
		// Inflating with this as the root attaches the layout's views directly under this view, so
		// the returned view is this layout and the lookups below search its children.
		View view = LayoutInflater.from(context).inflate(R.layout.item_order_product_info, this);
		iconIV = (ImageView) view.findViewById(R.id.iopi_iv_icon);
		nameTV = (TextView) view.findViewById(R.id.iopi_tv_name);
		attr1TV = (TextView) view.findViewById(R.id.iopi_tv_attr1);
		attr2TV = (TextView) view.findViewById(R.id.iopi_tv_attr2);
		attr3TV = (TextView) view.findViewById(R.id.iopi_tv_attr3);
		attr4TV = (TextView) view.findViewById(R.id.iopi_tv_attr4);
		numTV = (TextView) view.findViewById(R.id.iopi_tv_num);
		priceTV = (TextView) view.findViewById(R.id.iopi_tv_price);
		
		// 默认属性全不显示
		attr1TV.setVisibility(View.GONE);
		attr2TV.setVisibility(View.GONE);
		attr3TV.setVisibility(View.GONE);
		attr4TV.setVisibility(View.GONE);
		
		imageLoader = new ImageLoader();
	}
	
	/** 属性1 */
	public void hasAttr1(boolean boo, String text) {
		// When boo is false the text argument is ignored and any earlier text is left in place
		// behind the hidden line.
		if(boo) {
			attr1TV.setVisibility(View.VISIBLE);
			attr1TV.setText(text);
		} else {
			attr1TV.setVisibility(View.GONE);
		}
	}
	
	/** 属性2
	 * @param boo 如果属性2不存在，将不显示
	 * @param text 显示文字
	 */
	public void hasAttr2(boolean boo, String text) {
		if(boo) {
			attr2TV.setVisibility(View.VISIBLE);
			attr2TV.setText(text);
		} else {
			attr2TV.setVisibility(View.GONE);
		}
	}
	
	/** 属性3 */
	public void hasAttr3(boolean boo, String text) {
		if(boo) {
			attr3TV.setVisibility(View.VISIBLE);
			attr3TV.setText(text);
		} else {
			attr3TV.setVisibility(View.GONE);
		}
	}
	
	/** 属性4 */
	public void hasAttr4(boolean boo, String text) {
		if(boo) {
			attr4TV.setVisibility(View.VISIBLE);
			attr4TV.setText(text);
		} else {
			attr4TV.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置订单的属性
	 */
	public void hasAttrs(boolean hasAttr1, String attr1Text, boolean hasAttr2, String attr2Text, 
			boolean hasAttr3, String attr3Text, boolean hasAttr4, String attr4Text) {
		hasAttr1(hasAttr1, attr1Text);
		hasAttr2(hasAttr2, attr2Text);
		hasAttr3(hasAttr3, attr3Text);
		hasAttr4(hasAttr4, attr4Text);
	}
	
	/**
	 * 显示图片及各项信息
	 * @param iconUrl 图片路径
	 * @param name 商品名字
	 * @param num 数量
	 * @param price 总计
	 */
	public void setInfos(String iconUrl, String name, String num, 
			String price) {
		imageLoader.DisplayImage(iconUrl, iconIV, R.drawable.img_default_bbs);
		// Null or empty values become an empty string rather than a bare label, so num "3" shows
		// 数量：3 while a null num leaves the quantity line blank; price follows the same rule with
		// its own label and currency sign.
		nameTV.setText(TextUtils.isEmpty(name) ? "" : name);
		numTV.setText(TextUtils.isEmpty(num) ? "" : "数量：" + num);
		priceTV.setText(TextUtils.isEmpty(price) ? "" : "总价：￥" + price);
	}
}
