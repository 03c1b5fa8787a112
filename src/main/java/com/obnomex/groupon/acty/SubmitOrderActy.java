/*
 * Shows the product passed in the "product" extra along with a quantity field. The total is worked
 * out again on every edit. The user's phone is loaded from the server to fill the phone line. The
 * address and the phone are chosen in ChooseAddressActy and BindMobileActy, which hand their
 * choice back through onActivityResult. Submit checks quantity, address and phone in that order,
 * then posts the order with a progress dialog. On success it opens MyGrouponActy and closes this
 * screen.
 */
package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.GrouponUserInfo;
import com.obnomex.groupon.info.PostOrderInfo;
import com.obnomex.groupon.item.AddressItem;
import com.obnomex.groupon.item.ProductItem;
import com.obnomex.groupon.view.OrderProductInfoView;
import com.obnomex.usecenter.acty.MyGrouponActy;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

import java.math.BigDecimal;

/**
 * 提交订单(extra product)：数量、收货地址(ChooseAddressActy)、手机号(BindMobileActy)、附言
 */
public class SubmitOrderActy extends BaseActy {

    /**
     * These request codes are passed to the child screens, but onActivityResult tells the results
     * apart by result code.
     */
    private final int REQUEST_ADDRESS = 1;
    private final int REQUEST_PHONE = 2;

    private TitleBar titleBar;
    private OrderProductInfoView productInfoView;
    private EditText numET;
    private TextView addressTV;
    private TextView phoneTV;
    private EditText postscriptET;

    private ProductItem product;
    private AddressItem addressItem;
    /**
     * An empty string means no phone yet. It decides both the phone line's text and whether submit
     * is allowed.
     */
    private String phone = "";

    private GrouponUserInfo userInfo = new GrouponUserInfo();
    private PostOrderInfo postOrderInfo = new PostOrderInfo();
    /**
     * The two codes differ, so one handler can tell the user-info reply from the order reply.
     */
    private final int GET_USER_OK = 18;
    private final int POST_ORDER_OK = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_submit_order);
        product = (ProductItem) getIntent().getSerializableExtra("product");
        // Without the extra, an empty product is used so the getters below still have an object to
        // call.
        if (product == null) {
            product = new ProductItem();
        }

        titleBar = (TitleBar) findViewById(R.id.aso_tb_titleBar);
        titleBar.setTitleText("提交订单");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        productInfoView = (OrderProductInfoView) findViewById(R.id.aso_opiv_product);
        numET = (EditText) findViewById(R.id.aso_et_num);
        addressTV = (TextView) findViewById(R.id.aso_tv_address);
        phoneTV = (TextView) findViewById(R.id.aso_tv_phone);
        postscriptET = (EditText) findViewById(R.id.aso_et_postscript);
        addressTV.setOnClickListener(this);
        phoneTV.setOnClickListener(this);
        findViewById(R.id.aso_btn_submit).setOnClickListener(this);

        // Only afterTextChanged does work: every edit to the quantity redraws the product line and
        // the total.
        numET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showProduct();
            }
        });
        showProduct();
        showPhone();

        HttpApi.getInstance().doActionWithMsg(userInfo, mHandler, GET_USER_OK, "GBK");
    }

    /**
     * Empty or non-numeric text, or a number too big for an int, gives 0; "-3" parses to -3. Both
     * fail the submit check of at least 1.
     */
    private int getNum() {
        try {
            return Integer.parseInt(numET.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 商品信息和总价 */
    private void showProduct() {
        String total = "";
        try {
            // BigDecimal keeps the decimal exact: a price of 12.5 and a quantity of 3 give "37.5".
            // Any failure, such as a price that is not a number, leaves the total blank.
            total = new BigDecimal(product.getPrice()).multiply(new BigDecimal(getNum()))
                    .toPlainString();
        } catch (Exception e) {
            total = "";
        }
        // The count shown comes from getNum, so text that cannot be read as a number shows as 0.
        productInfoView.setInfos(product.getIcon(), product.getName(), String.valueOf(getNum()),
                total);
    }

    private void showPhone() {
        if (TextUtils.isEmpty(phone)) {
            phoneTV.setText("绑定手机号");
        } else {
            phoneTV.setText("手机号：" + phone + "（点击更换）");
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case GET_USER_OK:
                // The server's phone is used only if the user has not already picked one, so a
                // number bound before the reply comes is not overwritten. A failed reply is
                // ignored.
                if ("0".equals(userInfo.requestResult()) && TextUtils.isEmpty(phone)) {
                    phone = userInfo.getPhone();
                    showPhone();
                }
                break;
            case POST_ORDER_OK:
                // The progress dialog is started only for the order post, so it is stopped only
                // here.
                ProgressDialogUtil.stopProgressBar();
                if ("0".equals(postOrderInfo.requestResult())) {
                    CustomToast.showToast(SubmitOrderActy.this, "下单成功");
                    startActivity(new Intent(SubmitOrderActy.this, MyGrouponActy.class));
                    finish();
                } else {
                    CustomToast.showToast(SubmitOrderActy.this, postOrderInfo.getMessage());
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.aso_tv_address:
            Intent intent = new Intent(this, ChooseAddressActy.class);
            // Passes the current address id, or null before an address has been chosen.
            intent.putExtra("aid", addressItem == null ? null : addressItem.getAid());
            startActivityForResult(intent, REQUEST_ADDRESS);
            break;
        case R.id.aso_tv_phone:
            Intent intent1 = new Intent(this, BindMobileActy.class);
            // isChange is true when a phone is already known.
            intent1.putExtra("isChange", !TextUtils.isEmpty(phone));
            intent1.putExtra("phone", phone);
            startActivityForResult(intent1, REQUEST_PHONE);
            break;
        case R.id.aso_btn_submit:
            // The first check that fails shows its message, and the order is not sent.
            if (getNum() < 1) {
                CustomToast.showToast(this, "购买数量不能小于1");
            } else if (addressItem == null) {
                CustomToast.showToast(this, "请选择收货地址");
            } else if (TextUtils.isEmpty(phone)) {
                CustomToast.showToast(this, "请先绑定手机号");
            } else {
                ProgressDialogUtil.startProgressBar(this, "正在提交订单...");
                // The quantity is read again from the field, so the order uses the text shown at
                // the moment of submit.
                postOrderInfo.setParams(product.getId(), getNum(), addressItem.getAid(), phone,
                        postscriptET.getText().toString());
                HttpApi.getInstance().doActionWithMsg(postOrderInfo, mHandler, POST_ORDER_OK, "GBK");
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with no data, as after a plain back press, changes nothing.
        if (data == null) {
            return;
        }
        // The result code alone chooses the branch, so these two codes must differ.
        if (resultCode == ChooseAddressActy.UPDATE_ADDRESS_OK) {
            addressItem = (AddressItem) data.getSerializableExtra("item");
            if (addressItem != null) {
                addressTV.setText(addressItem.getName() + "  " + addressItem.getPhone() + "\n"
                        + addressItem.getFullAddress());
            }
        } else if (resultCode == BindMobileActy.UPDATE_PHONE_OK) {
            // A missing "phone" extra makes phone null. showPhone treats null as empty, so the
            // prompt to bind comes back and submit is blocked.
            phone = data.getStringExtra("phone");
            showPhone();
        }
    }
}
