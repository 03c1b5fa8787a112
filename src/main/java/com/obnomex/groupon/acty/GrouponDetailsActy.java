/*
 * Reads the product id from the extra "id", using 0 when it is missing, and requests that product
 * with a loading dialog shown. The reply comes back to the handler as message 18. On result "0"
 * with a product, the handler fills the icon, name, prices, sold count and HTML description;
 * otherwise it shows the server's message. Buy does nothing until a product has loaded. It sends a
 * user with no auth token to the login screen, and otherwise passes the product to
 * SubmitOrderActy.
 */
package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.GetProductInfoInfo;
import com.obnomex.groupon.item.ProductItem;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

/**
 * 团购详情(extra id)，可立即购买
 */
public class GrouponDetailsActy extends BaseActy {

    private TitleBar titleBar;
    private ImageView iconIV;
    private TextView nameTV;
    private TextView priceTV;
    private TextView marketPriceTV;
    private TextView soldTV;
    private TextView contentTV;
    private ImageLoader imageLoader = new ImageLoader();

    private GetProductInfoInfo productInfo;
    /**
     * The message code HttpApi sends back when this request is done; handleMessage matches it.
     */
    private final int GET_DETAILS_OK = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_groupon_details);
        productInfo = new GetProductInfoInfo(getIntent().getIntExtra("id", 0));

        titleBar = (TitleBar) findViewById(R.id.agd_tb_titleBar);
        titleBar.setTitleText("团购详情");
        titleBar.setDrawableLeftBack();
        // The back view's clicks go to onClick, which first passes them to BaseActy.
        titleBar.backTV.setOnClickListener(this);
        iconIV = (ImageView) findViewById(R.id.agd_iv_icon);
        nameTV = (TextView) findViewById(R.id.agd_tv_name);
        priceTV = (TextView) findViewById(R.id.agd_tv_price);
        marketPriceTV = (TextView) findViewById(R.id.agd_tv_market_price);
        soldTV = (TextView) findViewById(R.id.agd_tv_sold);
        contentTV = (TextView) findViewById(R.id.agd_tv_content);
        findViewById(R.id.agd_btn_buy).setOnClickListener(this);

        ProgressDialogUtil.startProgressBar(this, "正在加载...");
        HttpApi.getInstance().doActionWithMsg(productInfo, mHandler, GET_DETAILS_OK, "GBK");
    }

    /**
     * Built on the main thread when the activity is created, so its messages are handled there and
     * can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is stopped for every message, before the switch, so it closes even when
            // the reply is a failure.
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_DETAILS_OK:
                ProductItem item = productInfo.getProduct();
                // Both checks are needed: a "0" result with no parsed product counts as a failure
                // and shows the message.
                if ("0".equals(productInfo.requestResult()) && item != null) {
                    imageLoader.DisplayImage(item.getIcon(), iconIV, R.drawable.img_default_bbs);
                    nameTV.setText(item.getName());
                    priceTV.setText("￥" + item.getPrice());
                    marketPriceTV.setText("原价：￥" + item.getMarket_price());
                    soldTV.setText("已售" + item.getSold());
                    // The description is HTML, so fromHtml turns its tags into styled text instead
                    // of showing them raw.
                    contentTV.setText(Html.fromHtml(item.getContent()));
                } else {
                    CustomToast.showToast(GrouponDetailsActy.this, productInfo.getMessage());
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.agd_btn_buy) {
            // A tap before the details arrive, or after they failed, is ignored.
            if (productInfo.getProduct() == null) {
                return;
            }
            // An empty auth token counts as logged out; the return keeps the order screen from
            // opening.
            if (TextUtils.isEmpty(AppApplication.getUserItem().getAuth())) {
                startActivity(new Intent(this, View_info_login.class));
                return;
            }
            Intent intent = new Intent(this, SubmitOrderActy.class);
            intent.putExtra("product", productInfo.getProduct());
            startActivity(intent);
        }
    }
}
