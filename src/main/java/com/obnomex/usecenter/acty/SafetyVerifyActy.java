/*
 * Second login step for an account that must answer a security question. The name, password and
 * optional QQ openid arrive in the launching intent. The user picks a question from
 * ConstString.safetyQuestions and types an answer. The title bar's right button sends loginInfo,
 * marked as a verified second attempt, through HttpApi. mHandler handles the reply: on success it
 * shows the sliding-menu content and finishes any open login pages and this one; otherwise it
 * shows the server message.
 */
package com.obnomex.usecenter.acty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.view.DrawerView;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.LoginInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.MyListViewPopupView;
import com.obnomex.usecenter.view.TitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.cyvimex.xjjbbs.R;

/**
 * 用途：登录安全验证问题
 */
public class SafetyVerifyActy extends BaseActy {
	
	private final String TAG = "SafetyVerifyActy";
	private Context ctx;
	
	private TitleBar titleBar;
	private TextView questionTV;
	private EditText answerET;
	
	/**
	 * Stays 0 until a question is picked, then holds the list position plus one; the first
	 * question gives 1.
	 */
	private int questionid;
	
	private String name;
	private String psd;
	
	private LoginInfo loginInfo;
	private final int LOGIN_OK = 18;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_safety_verify);
		ctx = this;
		loginInfo = new LoginInfo(ctx);
		
		name = getIntent().getStringExtra("name");
		psd = getIntent().getStringExtra("psd");
		// getStringExtra returns null when the launcher put no openid.
		loginInfo.qq_openid = getIntent().getStringExtra("qq_openid");
		
		findViews();
	}
	
	private void findViews() {
		titleBar = (TitleBar)findViewById(R.id.asv_tb_titleBar);
		titleBar.setTitleText("验证问题");
		titleBar.setDrawableLeftBack();
		titleBar.backTV.setOnClickListener(this);
		titleBar.setRightText("完成");
		titleBar.rightTV.setOnClickListener(this);
		
		questionTV = (TextView)findViewById(R.id.asv_tv_question);
		answerET = (EditText)findViewById(R.id.asv_et_answer);
		
		findViewById(R.id.asv_ll_question).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.asv_ll_question:
			
			MyListViewPopupView questionPopupView = new MyListViewPopupView(ctx,
					"请选择问题", ConstString.safetyQuestions,
					new MyListViewPopupView.OnDlgItemOnClickListener() {
						@Override
						public void onDlgItemOnClick(int position, String itemStr) {
							XYLog.i(TAG, "position::::::::::" + position);
							questionTV.setText(itemStr);
							// Questions are numbered from 1 in the request, while list positions
							// start at 0.
							questionid = position + 1;
						}
					});
			questionPopupView.show();
			break;
		case R.id.tb_tv_right:
			
			startLogin(name, psd);
			break;
		}
	}
	
	private void startLogin(String name,String psd){
		
		ProgressDialogUtil.startProgressBar(this, "正在登录，请稍后...");
		
		// All fields are set on loginInfo before the request is sent, because the request is built
		// from this object.
		loginInfo.setTimes(2); //第二次登录
		loginInfo.setHasVerify(true); //已经验证过了
		loginInfo.setQuestioned(questionid);
		loginInfo.setAnswer(answerET.getText().toString());
		loginInfo.setParam(name, psd);
		HttpApi.getInstance().doActionWithMsg(loginInfo, mHandler, LOGIN_OK);
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress bar is stopped for any message, whatever the outcome.
			ProgressDialogUtil.stopProgressBar();
			super.handleMessage(msg);
			switch (msg.what) {
			case LOGIN_OK:
				if ("0".equals(loginInfo.requestResult())) { //登录成功
					XYLog.i(TAG, "登录成功啦~~~~~~");
					
					SlidingMenu slidingMenu = DrawerView.getSlidingMenu(SafetyVerifyActy.this);
					slidingMenu.showContent();
					// These static references point to the login pages; they are null-checked
					// because either page may not be open.
					if (View_info_login.view_info_login != null) {
						View_info_login.view_info_login.finish();
					}
					if (View_info_login_Other.view_info_login != null) {
						View_info_login_Other.view_info_login.finish();
					}
					
					finish();
				}else{
					CustomToast.showToast(ctx, loginInfo.getMessage());
				}
				break;
			default:
				break;
			}

		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
}
