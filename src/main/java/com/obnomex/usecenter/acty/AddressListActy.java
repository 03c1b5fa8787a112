package com.obnomex.usecenter.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.AddressDelInfo;
import com.obnomex.groupon.info.GetUserAddressListInfo;
import com.obnomex.groupon.item.AddressItem;
import com.obnomex.groupon.view.MyDialog;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

/**
 * 用途：收货地址管理(新增、编辑、删除)
 */
public class AddressListActy extends BaseActy implements ItemAdapter.OnViewClickListener {

    private TitleBar titleBar;
    private ListView listView;
    private TextView emptyTV;
    private ItemAdapter itemAdapter;

    private GetUserAddressListInfo addressListInfo = new GetUserAddressListInfo();
    private AddressDelInfo addressDelInfo = new AddressDelInfo();
    private final int GET_ADDRESS_OK = 18;
    private final int DEL_ADDRESS_OK = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_uc_list);
        titleBar = (TitleBar) findViewById(R.id.ual_tb_titleBar);
        titleBar.setTitleText("地址管理");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        titleBar.setRightText("新增");
        titleBar.rightTV.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.ual_lv_list);
        emptyTV = (TextView) findViewById(R.id.ual_tv_empty);
        itemAdapter = new ItemAdapter(this);
        itemAdapter.setOnViewClickListener(this);
        listView.setAdapter(itemAdapter);
    }

    /** 每次回到页面都重新加载(新增或编辑之后) */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void requestData() {
        ProgressDialogUtil.startProgressBar(this, "正在获取地址列表....");
        addressListInfo.setChooseImg(false);
        HttpApi.getInstance().doActionWithMsg(addressListInfo, mHandler, GET_ADDRESS_OK, "GBK");
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_ADDRESS_OK:
                itemAdapter.clear();
                if ("0".equals(addressListInfo.getCode())) {
                    itemAdapter.addItems(addressListInfo.getList());
                } else {
                    CustomToast.showToast(AddressListActy.this, addressListInfo.getMessage());
                }
                itemAdapter.notifyDataSetChanged();
                emptyTV.setVisibility(itemAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            case DEL_ADDRESS_OK:
                CustomToast.showToast(AddressListActy.this, addressDelInfo.getMessage());
                if ("0".equals(addressDelInfo.requestResult())) {
                    requestData();
                }
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tb_tv_right) {
            Intent intent = new Intent(this, AddressNewActy.class);
            intent.putExtra("type", 0);
            startActivity(intent);
        }
    }

    @Override
    public void onViewClick(View view, int position) {
        final AddressItem item = (AddressItem) itemAdapter.getItem(position);
        switch (view.getId()) {
        case R.id.iad_tv_edit:
            Intent intent = new Intent(this, AddressNewActy.class);
            intent.putExtra("type", 1);
            intent.putExtra("item", item);
            startActivity(intent);
            break;
        case R.id.iad_tv_delete:
            final MyDialog myDialog = new MyDialog(this, "删除地址", "确定删除这个收货地址吗？", "删除", "取消");
            myDialog.setOnClickListener(R.id.ds_btn_okBtn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    ProgressDialogUtil.startProgressBar(AddressListActy.this, "正在删除...");
                    addressDelInfo.setAid(item.getAid());
                    HttpApi.getInstance().doActionWithMsg(addressDelInfo, mHandler, DEL_ADDRESS_OK,
                            "GBK");
                }
            });
            myDialog.setOnClickListener(R.id.ds_btn_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
            break;
        }
    }
}
