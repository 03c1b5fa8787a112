/*
 * Binds a QQ account to an app account, using the qq_openid and qq_name extras this screen is
 * opened with. The user either logs in with existing credentials, and the request then also
 * carries the openid, or goes to phone registration, which gets the openid and nickname. mHandler
 * receives the LOGIN_OK reply: "0" shows the drawer content and closes, "-499" opens
 * SafetyVerifyActy with the credentials and the openid, and anything else shows the server
 * message.
 */
package com.obnomex.usecenter.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridania.view.DrawerView;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.LoginInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.cyvimex.xjjbbs.R;

/**
 * 信息 ,第三方登录页面
 *
 */
public class View_info_login_Other extends BaseActy{

	/**
	 * Log tag used by the success log in mHandler.
	 */
	private final String TAG = "View_info_login";

	private TitleBar titleBar;
	
	/**
	 * 用户名,密码
	 */
	private EditText usenameET;
	private EditText psdET;
	private Button loginBtn;
	
	private LoginInfo loginInfo;
	
	private Context mContext;
	
	/**
	 * 登陆成功
	 */
	private final int LOGIN_OK = 18;
	
	private String loginName = "";
	private String loginPsd = "";
	
	public static 	View_info_login_Other view_info_login;
	
	/**
	 * Identity from the QQ login step, read in onCreate and sent with every login or register
	 * action.
	 */
	private String qq_openid;
	private String qq_name;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_view_login_other);
		mContext = this;
		loginName = getIntent().getStringExtra("loginName");
		loginPsd = getIntent().getStringExtra("password");
		// Static reference to the latest created instance.
		view_info_login =this;
		loginInfo = new LoginInfo(this);
		qq_openid = getIntent().getStringExtra("qq_openid");
		qq_name = getIntent().getStringExtra("qq_name");
		findViews();
	}
	
	private void findViews(){
		
		titleBar = (TitleBar)findViewById(R.id.ivl_tb_titleBar);
		titleBar.setDrawableLeftClose();
		titleBar.setTitleText("第三方绑定");
		titleBar.backTV.setOnClickListener(this);
		
		usenameET = (EditText)findViewById(R.id.ivl_et_usename);
		if(!TextUtils.isEmpty(loginName))
		{
			usenameET.setText(loginName);
		}
		psdET = (EditText)findViewById(R.id.ivl_et_psd);
		if(!TextUtils.isEmpty(loginPsd))
		{
			psdET.setText(loginPsd);
		}
		loginBtn = (Button)findViewById(R.id.ivl_btn_login);
		loginBtn.setOnClickListener(this);
		findViewById(R.id.ivl_tv_registerIfNo).setOnClickListener(this);
		((TextView)findViewById(R.id.ivl_tv_registerIfNo)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivl_btn_login:
			startLogin(usenameET.getText().toString().trim(),psdET.getText().toString().trim());
			break;
		case R.id.ivl_tv_registerIfNo:
			// Registration forwards the QQ identity, then closes this screen so the user goes back
			// past it.
			Intent intent = new Intent(this,View_phone_register1.class);
			intent.putExtra("qq_openid", qq_openid);
			intent.putExtra("qq_name", qq_name);
			startActivity(intent);//手机注册
			finish();
			break;

		case R.id.tb_tv_back:
			finish();
			break;
		}
		
	}
	/**
	 * 登录
	 * @param userName
	 * @param psd
	 */
	private void startLogin(String userName,String psd){
		if(!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(psd)){
			ProgressDialogUtil.startProgressBar(this, "正在登录，请稍后...");
			loginInfo.setTimes(times);
			// The openid is set on the shared request before it is sent, so the login also binds
			// the QQ account.
			loginInfo.qq_openid = qq_openid;
			loginInfo.setParam(userName,psd);
			HttpApi.getInstance().doActionWithMsg(loginInfo, mHandler,LOGIN_OK);
		}else{
			CustomToast.showToast(this,"用户名和密码不能为空！");
		}
	}
	
	private int times = 1;
	
	/**
	 * Created with the activity, so it handles the LOGIN_OK reply on the UI thread and first stops
	 * the progress bar.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			ProgressDialogUtil.stopProgressBar();	
			super.handleMessage(msg);
			switch (msg.what) {
			
			//用户登录
			case LOGIN_OK:
				if ("0".equals(loginInfo.requestResult())) {
					XYLog.i(TAG, "登录成功啦~~~~~~");
					// 显示根界面
					SlidingMenu menu = DrawerView.getSlidingMenu(View_info_login_Other.this);
					menu.showContent();
					// On success, no refresh broadcast is sent here, unlike in View_info_login.
					finish();
				} else if ("-499".equals(loginInfo.requestResult())) {
						Intent intent = new Intent(mContext, SafetyVerifyActy.class);

						// The raw field text is passed to the verification screen together with
						// the openid, so binding can continue there.
						intent.putExtra("name", usenameET.getText().toString()); // 把userName传递过去。
						intent.putExtra("psd", psdET.getText().toString());
						intent.putExtra("qq_openid", qq_openid);
						startActivity(intent);
				}
				else {
					CustomToast.showToast(mContext, loginInfo.getMessage());
				}
				break;
			}
		};
	};
	
}
