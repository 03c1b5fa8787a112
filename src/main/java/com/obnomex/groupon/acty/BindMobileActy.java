/*
 * Binds a phone number to the account, or replaces a bound one when the starting intent sets
 * isChange to true. In either mode the user first requests a verification code for the target
 * number and then submits it. Both requests go through HttpApi with mHandler and a message code,
 * and the handler reads the server reply back from the same request object that was sent. A bind
 * whose result code is "0" hands the new number back to the caller as a result and closes the
 * screen.
 */
package com.obnomex.groupon.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Tools.UtilTool.Util;
import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.groupon.info.BindPhoneInfo;
import com.obnomex.groupon.info.VfSendInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

/**
 * 绑定手机
 */
public class BindMobileActy extends BaseActy {
	/**
	 * Result code the caller sees when the bind succeeds; the returned intent carries the bound
	 * number as the "phone" extra.
	 */
	public static final int UPDATE_PHONE_OK = 290;
	private TitleBar titleBar;
	private EditText prePhoneET;
	private EditText phoneET;
	private EditText verifyET;
	private EditText newPhoneET;
	private Button getVerifyBtn;
	private Button sureBtn;
	private String newPhone = "";
	/**
	 * Read once in onCreate before findViews, which uses it to choose which of the two input
	 * groups is visible.
	 */
	private boolean isChange;
	private String phone = "";// 要更换的手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_bind_mobile);
		isChange = getIntent().getBooleanExtra("isChange", false);
		// Null when the caller sends no phone extra; used only to prefill the former-number field
		// in change mode.
		phone = getIntent().getStringExtra("phone");
		findViews();
		bindViews();
	}

	private void bindViews() {
		if (isChange) {
			prePhoneET.setText(phone);
		}

	}

	private void findViews() {
		titleBar = (TitleBar) findViewById(R.id.abm_tb_titleBar);
		titleBar.setTitleText("绑定手机号");
		titleBar.setDrawableLeftBack();
		titleBar.backTV.setOnClickListener(this);
		if (isChange) {
			findViewById(R.id.abm_ll_changeMobile).setVisibility(View.VISIBLE);
			findViewById(R.id.abm_ll_mobile).setVisibility(View.GONE);
		} else {
			findViewById(R.id.abm_ll_changeMobile).setVisibility(View.GONE);
			findViewById(R.id.abm_ll_mobile).setVisibility(View.VISIBLE);
		}
		prePhoneET = (EditText) findViewById(R.id.abm_et_formerMobile);
		newPhoneET = (EditText) findViewById(R.id.abm_et_lastMobile);
		phoneET = (EditText) findViewById(R.id.abm_et_mobile);
		verifyET = (EditText) findViewById(R.id.abm_et_verify);
		getVerifyBtn = (Button) findViewById(R.id.abm_btn_getVerify);
		sureBtn = (Button) findViewById(R.id.abm_btn_bind);
		getVerifyBtn.setOnClickListener(this);
		sureBtn.setOnClickListener(this);
	}

	private VfSendInfo vfSendInfo = new VfSendInfo();

	/**
	 * Codes 18 and 19 must differ, since mHandler tells the two replies apart only by msg.what.
	 */
	private final int GET_VERIFY_OK = 18;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.abm_btn_getVerify:
			if (isChange) {
				if (TextUtils.isEmpty(newPhoneET.getText().toString().trim())) {
					CustomToast.showToast(this, "还没有输入新手机号码呢~");
					return;
				}
				if (!Util.checkPhoneNum(newPhoneET.getText().toString())) {
					CustomToast.showToast(this, "请输入正确的手机号！");
					return;
				}
				// In change mode the code is sent to the new number, not the former one.
				vfSendInfo.setPhone(newPhoneET.getText().toString().trim());
			} else {
				if (TextUtils.isEmpty(phoneET.getText().toString().trim())) {
					CustomToast.showToast(this, "还没有输入手机号码呢~");
					return;
				}
				if (!Util.checkPhoneNum(phoneET.getText().toString())) {
					CustomToast.showToast(this, "请输入正确的手机号！");
					return;
				}
				newPhone = phoneET.getText().toString().trim();
				vfSendInfo.setPhone(newPhone);
			}
			HttpApi.getInstance()
					.doActionWithMsg(vfSendInfo, mHandler, GET_VERIFY_OK,
							"GBK");
			break;
		case R.id.abm_btn_bind:
			if (isChange) {
				if (TextUtils.isEmpty(prePhoneET.getText().toString().trim())) {
					CustomToast.showToast(this, "原手机号码不能为空！");
					return;
				}

				if (!Util.checkPhoneNum(prePhoneET.getText().toString())) {
					CustomToast.showToast(this, "原手机号码格式不正确！");
					return;
				}

				if (TextUtils.isEmpty(newPhoneET.getText().toString().trim())) {
					CustomToast.showToast(this, "还没有输入新手机号码呢~");
					return;
				}
				if (!Util.checkPhoneNum(newPhoneET.getText().toString())) {
					CustomToast.showToast(this, "请输入正确的手机号！");
					return;
				}
				// newPhone is set before the verification-code check below, so a submit stopped by
				// an empty code still updates it, though only a successful reply returns it.
				newPhone = newPhoneET.getText().toString().trim();
				bindPhoneInfo.setPhone(newPhone);
				bindPhoneInfo.setOld_phone(prePhoneET.getText().toString()
						.trim());
				// The act value selects the request's operation: "dorebind" together with
				// old_phone for a change, "dobind" for a first bind.
				bindPhoneInfo.setAct("dorebind");
			} else {
				if (TextUtils.isEmpty(phoneET.getText().toString().trim())) {
					CustomToast.showToast(this, "还没有输入手机号码呢~");
					return;
				}
				if (!Util.checkPhoneNum(phoneET.getText().toString())) {
					CustomToast.showToast(this, "请输入正确的手机号！");
					return;
				}
				newPhone = phoneET.getText().toString().trim();
				bindPhoneInfo.setPhone(newPhone);
				bindPhoneInfo.setAct("dobind");
			}

			if (TextUtils.isEmpty(verifyET.getText().toString().trim())) {
				CustomToast.showToast(this, "还没有输入验证码");
				return;
			}
			bindPhoneInfo.setVfcode(verifyET.getText().toString());
			HttpApi.getInstance().doActionWithMsg(bindPhoneInfo, mHandler,
					BIND_PHONE_OK, "GBK");
			break;
		}

	}

	private final int BIND_PHONE_OK = 19;
	private BindPhoneInfo bindPhoneInfo = new BindPhoneInfo();
	/**
	 * Created as an instance field while the activity is constructed on the main thread, so the
	 * no-argument Handler delivers replies there and UI calls in handleMessage are allowed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case GET_VERIFY_OK:
				CustomToast.showToast(BindMobileActy.this,
						vfSendInfo.getMessage());
				break;
			case BIND_PHONE_OK:
				CustomToast.showToast(BindMobileActy.this,
						bindPhoneInfo.getMessage());
				if ("0".equals(bindPhoneInfo.requestResult())) {
					// SubmitOrderActy is named only as the intent's target; setResult does not
					// start it, it just delivers the extras to whichever activity started this one
					// for a result.
					Intent intent = new Intent(BindMobileActy.this,
							SubmitOrderActy.class);
					intent.putExtra("phone", newPhone);
					setResult(UPDATE_PHONE_OK, intent);
					finish();
				}
				break;

			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
	}
}
