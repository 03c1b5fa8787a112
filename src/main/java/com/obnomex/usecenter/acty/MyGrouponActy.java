package com.obnomex.usecenter.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.OrderListInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

/**
 * 用途：我的团购(订单列表)
 */
public class MyGrouponActy extends BaseActy {

    private TitleBar titleBar;
    private ListView listView;
    private TextView emptyTV;
    private ItemAdapter itemAdapter;

    private OrderListInfo orderListInfo = new OrderListInfo();
    private final int GET_ORDER_OK = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_uc_list);
        titleBar = (TitleBar) findViewById(R.id.ual_tb_titleBar);
        titleBar.setTitleText("我的团购");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.ual_lv_list);
        emptyTV = (TextView) findViewById(R.id.ual_tv_empty);
        itemAdapter = new ItemAdapter(this);
        listView.setAdapter(itemAdapter);

        ProgressDialogUtil.startProgressBar(this, "正在获取订单...");
        HttpApi.getInstance().doActionWithMsg(orderListInfo, mHandler, GET_ORDER_OK, "GBK");
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_ORDER_OK:
                itemAdapter.clear();
                if ("0".equals(orderListInfo.requestResult())) {
                    itemAdapter.addItems(orderListInfo.getList());
                } else {
                    CustomToast.showToast(MyGrouponActy.this, orderListInfo.getMessage());
                }
                itemAdapter.notifyDataSetChanged();
                emptyTV.setVisibility(itemAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            }
        }
    };
}
