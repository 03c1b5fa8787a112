/*
 * Shows the user's saved addresses so one can be picked for an order, with links to add a new
 * address or to manage the list. requestData sends the list request through HttpApi, and mHandler
 * fills the adapter and shows exactly one of the list, the no-data view or the failure view.
 * Tapping a row returns that AddressItem to the caller under UPDATE_ADDRESS_OK. After the first
 * reply, each onResume requests the list again, so changes made in the add or manage screens
 * appear.
 */
package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.GetUserAddressListInfo;
import com.obnomex.groupon.item.AddressItem;
import com.obnomex.usecenter.acty.AddressListActy;
import com.obnomex.usecenter.acty.AddressNewActy;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;
import com.mp.adapter.ItemAdapter;

import java.util.ArrayList;

/**
 * 选择收获地址
 */
public class ChooseAddressActy extends BaseActy implements
		AdapterView.OnItemClickListener {
	public static final int UPDATE_ADDRESS_OK = 274;
	private TitleBar titleBar;
	private ListView listView;
	private ItemAdapter itemAdapter;
	private TextView addAddressTV;
	private LoadNODataView loadNODataView;
	private LoadFailedView loadFailedView;
	private String aid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_address_choose);
		// getStringExtra yields null when the caller sends no aid, replacing the empty default;
		// the value is forwarded with the request.
		aid=getIntent().getStringExtra("aid");
		findViews();
		requestData();
	}

	private void requestData() {
		ProgressDialogUtil.startProgressBar(this, "正在获取地址列表....");
		getUserAddressListInfo.setChooseImg(true);
		getUserAddressListInfo.setAid(aid);
		HttpApi.getInstance().doActionWithMsg(getUserAddressListInfo, mHandler,
				GET_ADDRESS_OK, "GBK");
	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.aac_tb_titleBar);
		titleBar.titleTV.setText("地址列表");
		titleBar.rightTV.setVisibility(View.VISIBLE);
		titleBar.rightTV.setText("管理");
		titleBar.rightTV.setOnClickListener(this);
		titleBar.backTV.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.aac_lv_listview);
		itemAdapter = new ItemAdapter(this);
		listView.setAdapter(itemAdapter);
		listView.setOnItemClickListener(this);
		addAddressTV = (TextView) findViewById(R.id.aac_tv_address_add);
		addAddressTV.setOnClickListener(this);
		loadFailedView = (LoadFailedView) findViewById(R.id.aac_lfv_loadfailed);
		loadNODataView = (LoadNODataView) findViewById(R.id.aac_lnv_loadnodata);
		loadFailedView.setVisibility(View.GONE);
		loadNODataView.setVisibility(View.GONE);
	}

	private GetUserAddressListInfo getUserAddressListInfo = new GetUserAddressListInfo();
	private final int GET_ADDRESS_OK = 18;

	private ArrayList<AddressItem> list = new ArrayList<AddressItem>();
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog started in requestData is stopped for any message, before the
			// code is checked.
			ProgressDialogUtil.stopProgressBar();
			switch (msg.what) {
			case GET_ADDRESS_OK:
				System.out.println("获取地址回调");
				// Cleared only when a reply arrives, so an onResume before the first reply does
				// not send a second request.
				isFirstRequest = false;
				if ("0".equals(getUserAddressListInfo.getCode())) {
					// list is replaced by the reply's list, which onItemClick indexes by row
					// position, so the adapter must hold the same items in the same order.
					list = getUserAddressListInfo.getList();
					if (list != null && list.size() > 0) {
						itemAdapter.clear();
						itemAdapter.addItems(list);
						itemAdapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
						loadNODataView.setVisibility(View.GONE);
						loadFailedView.setVisibility(View.GONE);
					} else {
						listView.setVisibility(View.GONE);
						loadNODataView.setVisibility(View.VISIBLE);
						loadFailedView.setVisibility(View.GONE);
					}
				} else {
					listView.setVisibility(View.GONE);
					loadNODataView.setVisibility(View.GONE);
					loadFailedView.setVisibility(View.VISIBLE);
					CustomToast.showToast(ChooseAddressActy.this,
							getUserAddressListInfo.getMessage());
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.aac_tv_address_add:
			Intent intent = new Intent(this, AddressNewActy.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		// The right title item set up in findViews leads here only if its view has the id
		// tb_tv_right.
		case R.id.tb_tv_right:
			Intent intent1 = new Intent(this, AddressListActy.class);
			startActivity(intent1);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		XYLog.i("ChooseAddressActy", "onItemClick ==> position::::::::::::::"
				+ position);
		Intent intent = new Intent(this, SubmitOrderActy.class);
		AddressItem curAddressItem = list.get(position);
		intent.putExtra("item", curAddressItem);
		// setResult does not open SubmitOrderActy; the intent only carries the chosen item back to
		// the activity that started this one.
		setResult(UPDATE_ADDRESS_OK, intent);
		finish();
	}

	private boolean isFirstRequest = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirstRequest) {
			System.out.println("获取地址回调前");
			requestData();
		}
	}
}
