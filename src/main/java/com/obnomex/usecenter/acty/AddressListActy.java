/*
 * Shows the user's delivery addresses in a ListActy list and lets them add, edit or delete one.
 * The list is fetched again in every onResume, so coming back from AddressNewActy after a save
 * shows the change. Add and edit both open AddressNewActy, with type 0, or with type 1 plus the
 * chosen item. Delete asks for confirmation first, then sends the request, and its handler reloads
 * the list when the server reports success.
 */
package com.obnomex.usecenter.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.pridaLio.HttpApi;
import com.obnomex.groupon.info.AddressDelInfo;
import com.obnomex.groupon.info.GetUserAddressListInfo;
import com.obnomex.groupon.item.AddressItem;
import com.obnomex.groupon.view.MyDialog;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

/**
 * 用途：收货地址管理(新增、编辑、删除)
 */
public class AddressListActy extends ListActy<AddressItem> implements ItemAdapter.OnViewClickListener {

    private GetUserAddressListInfo addressListInfo = new GetUserAddressListInfo();
    private AddressDelInfo addressDelInfo = new AddressDelInfo();
    /**
     * Code the delete reply carries back to mHandler; ListActy's list reply goes to its own
     * handler, so the two replies never meet in one handleMessage.
     */
    private final int DEL_ADDRESS_OK = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentList("地址管理", false);
        titleBar.setRightText("新增");
        titleBar.rightTV.setOnClickListener(this);
        // Sends taps on the edit and delete views inside each row to onViewClick; itemAdapter
        // exists here because setContentList was called with rows false.
        itemAdapter.setOnViewClickListener(this);
    }

    /** 每次回到页面都重新加载(新增或编辑之后) */
    @Override
    protected void onResume() {
        super.onResume();
        requestData();
    }

    private void requestData() {
        addressListInfo.setChooseImg(false);
        requestList(addressListInfo, "正在获取地址列表....", "GBK");
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Closes the progress bar opened in the delete dialog before anything else, whatever
            // the result.
            ProgressDialogUtil.stopProgressBar();
            if (msg.what == DEL_ADDRESS_OK) {
                CustomToast.showToast(AddressListActy.this, addressDelInfo.getMessage());
                // A result of "0" counts as success and only then is the list reloaded; otherwise
                // just the server message is shown.
                if ("0".equals(addressDelInfo.requestResult())) {
                    requestData();
                }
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
        // The item is read before the switch so the delete callback can capture it as final and
        // use its aid after the dialog closes.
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
