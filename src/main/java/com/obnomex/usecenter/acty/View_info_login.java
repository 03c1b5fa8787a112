/*
 * Signs the user in by username and password through LoginInfo sent with HttpApi, or through the
 * Tencent QQ SDK. The password result comes back to mHandler as a LOGIN_OK message on the main
 * thread. There, "0" shows the drawer content, broadcasts a refresh and closes the screen, "-499"
 * opens SafetyVerifyActy, and any other result shows the server message. The QQ path gets an
 * openid, then posts it to the server on a worker thread guarded by bRunning. If the server knows
 * the account, the screen closes; otherwise updateUserInfo fetches the QQ nickname and opens
 * View_info_login_Other for binding.
 */
package com.obnomex.usecenter.acty;

import android.app.ProgressDialog;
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

import com.google.gson.Gson;
import com.pridaLio.HttpApi;
import com.pridania.app.AppApplication;
import com.pridania.view.DrawerView;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.LoginInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.brivotra.entity.QQBean;
import com.brivotra.entity.QQInfo;
import com.brivotra.info.QQLogin_Abst;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * 信息 ,登录页面
 *
 */
public class View_info_login extends BaseActy{

	private final String TAG = "View_info_login";

	private TitleBar titleBar;
	
	/**
	 * 用户名,密码
	 */
	private EditText usenameET;
	private EditText psdET;
	private Button loginBtn;
	
	/**
	 * One request object, reused for every password attempt; the handler reads its requestResult
	 * and getMessage after the reply arrives.
	 */
	private LoginInfo loginInfo;
	
	private Context mContext;
	
	/**
	 * 登陆成功
	 */
	private final int LOGIN_OK = 18;
	
	/**
	 * Prefill values from the "loginName" and "password" extras; they are null when the extras are
	 * absent, hence the isEmpty checks in findViews.
	 */
	private String loginName = "";
	private String loginPsd = "";
	
	/**
	 * Static reference to the latest created instance, set in onCreate so other code can reach
	 * this screen.
	 */
	public static 	View_info_login view_info_login;
	
	/**
	 * Shown only during the QQ server step; it is cancelled in the erroCode 0 branch, in the
	 * catch, or by the updateUserInfo callbacks.
	 */
	private ProgressDialog pd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_view_login);
		mContext = this;
		loginName = getIntent().getStringExtra("loginName");
		loginPsd = getIntent().getStringExtra("password");
		view_info_login =this;
		loginInfo = new LoginInfo(this);
		findViews();
	}
	
	private void findViews(){
		
		titleBar = (TitleBar)findViewById(R.id.ivl_tb_titleBar);
		titleBar.setDrawableLeftClose();
		titleBar.setTitleText("用户登录");
		// The back view routes into this class's onClick.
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
		findViewById(R.id.ivl_ll_loginByWechat).setOnClickListener(this);
		findViewById(R.id.ivl_ll_loginBySina).setOnClickListener(this);
		findViewById(R.id.ivl_ll_loginByQQ).setOnClickListener(this);
		findViewById(R.id.ivl_tv_registerIfNo).setOnClickListener(this);
		((TextView)findViewById(R.id.ivl_tv_registerIfNo)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		
		// The qqLogin view has its own listener and bypasses onClick.
		findViewById(R.id.qqLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				qqlogin();
			}
		});

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivl_btn_login:
			// Both values are trimmed, so input made only of whitespace counts as empty in
			// startLogin.
			startLogin(usenameET.getText().toString().trim(),psdET.getText().toString().trim());
			break;
		case R.id.ivl_tv_registerIfNo:
			startActivity(new Intent(this,View_phone_register1.class));//手机注册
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
		// Both fields must be non-empty; otherwise only a toast is shown and no request is sent.
		if(!TextUtils.isEmpty(userName)&&!TextUtils.isEmpty(psd)){
			ProgressDialogUtil.startProgressBar(this, "正在登录，请稍后...");
			loginInfo.setTimes(times);
			loginInfo.setParam(userName,psd);
			// The reply is delivered to mHandler as a message whose what is LOGIN_OK, where the
			// progress bar is stopped.
			HttpApi.getInstance().doActionWithMsg(loginInfo, mHandler,LOGIN_OK);
		}else{
			CustomToast.showToast(this,"用户名和密码不能为空！");
		}
	}
	
	//登陆关联QQ start
	private QQLogin_Abst qqLogin_Abst;
	/**
	 * Holds the SDK object that fetches the QQ nickname in updateUserInfo.
	 */
	private UserInfo mInfo;
	
	/**
	 * Attempt count passed to loginInfo; it is 1 in all the code shown.
	 */
	private int times = 1;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	/**
	 * Handles the password login reply, and also serves qqLoginToServer and updateUserInfo as a
	 * way to post work back to the UI thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			
			// The progress bar is stopped before the switch, so it closes whatever the result.
			ProgressDialogUtil.stopProgressBar();	
			super.handleMessage(msg);
			switch (msg.what) {
			
			//用户登录
			case LOGIN_OK:
				if ("0".equals(loginInfo.requestResult())) {
					
					// 显示根界面
					SlidingMenu menu = DrawerView.getSlidingMenu(View_info_login.this);
					// On success, the drawer's content pane is shown before this screen closes.
					menu.showContent();
					// 发送登录后刷新的广播
					Intent intent = new Intent();
					// Broadcast so that other screens reload their data after login.
					intent.setAction("broad_update_WFX");
					AppApplication.getMyContext().sendBroadcast(intent);
				
					finish();
				} else if ("-499".equals(loginInfo.requestResult())) {
						// For "-499", the trimmed credentials are passed to the verification
						// screen, and this screen stays open.
						Intent intent = new Intent(mContext, SafetyVerifyActy.class);

						intent.putExtra("name", usenameET.getText().toString().trim()); // 把userName传递过去。
						intent.putExtra("psd", psdET.getText().toString().trim());
						startActivity(intent);
				}
				else {
					// Any other result code shows the server's message.
					CustomToast.showToast(mContext, loginInfo.getMessage());
				}
				break;
			}
		};
	};
	
	public void qqlogin(){
		// The Tencent instance is created once and kept on AppApplication for reuse.
		if (AppApplication.mTencent == null) {
			AppApplication.mTencent = Tencent.createInstance(getApplicationContext().getResources().getString(R.string.QQ_APP_ID),
					getApplicationContext());
		}

		// qqcancel is called before every QQ login attempt.
		AppApplication.getInstance().qqcancel();

		// A new QQ login starts only when there is no valid session; otherwise a dialog says QQ is
		// already logged in.
		if (!AppApplication.mTencent.isSessionValid()) {
			AppApplication.mTencent.loginWithOEM(View_info_login.this, "all", new IUiListener() {

				@Override
				public void onError(UiError arg0) {
					LogTools.printLog("---onError-" + arg0.toString());
					LogTools.printLog("登陆失败");

				}

				@Override
				public void onComplete(Object arg0) {
					try {
						Gson gson = new Gson();
						// The SDK result is parsed as JSON into QQBean; a non-empty openid is
						// required to go on.
						QQBean qqBean = gson.fromJson(arg0.toString(), QQBean.class);
						if (qqBean != null && !StringUtils.isEmpty(qqBean.getOpenid())) {
							qqLoginToServer(qqBean.getOpenid());
						}else {
							toastMy.toshow("QQ登陆出错");
						}
						
						LogTools.printLog("---successe-");
						LogTools.printLog("登陆成功");

					} catch (Exception e) {
						e.printStackTrace();
						LogTools.printLog("登陆失败:" + e.toString());
					}
				}

				@Override
				public void onCancel() {
					LogTools.printLog("取消登陆");
				}
			}, "10000144", "10000144", "xxxx");
		} else {
			toastMy.toDialog("QQ已登录");
			LogTools.printLog("QQ已登录");
		}
	}
	
	/**
	 * The bRunning check under lock makes a second call return at once while a request is in
	 * flight; the flag is cleared on the UI thread after the request, or in the outer catch.
	 */
	public void qqLoginToServer(final String qq_openid) {
		try {
			synchronized (lock) {
				if (bRunning == true) {
					return;
				}
				bRunning = true;
			}

			pd = new ProgressDialog(View_info_login.this);
			pd.setMessage("服务器响应中,请稍后...");

			// The dialog cannot be dismissed by the user; only the paths that cancel pd close it.
			pd.setCancelable(false);
			pd.show();

			new Thread(new Runnable() {

				@Override
				public void run() {
					// The request is built and sent off the UI thread, and its erroCode is read
					// only after postStringRequest returns.
					qqLogin_Abst = new QQLogin_Abst(qq_openid);
					HttpConnect.postStringRequest(qqLogin_Abst);
					// The result is handled through mHandler so that the dialog, the drawer and
					// finish run on the UI thread.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {

								synchronized (lock) {
									// The flag is cleared before the result is checked, so a new
									// attempt can start even if what follows throws.
									bRunning = false;
								}
								
								// erroCode 0 means the openid is already registered, so login is
								// complete.
								if(qqLogin_Abst.erroCode == 0){
									//已注册,登陆成功,刷新数据
									if(pd != null)
									pd.cancel();
									
									// 显示根界面
									SlidingMenu menu = DrawerView.getSlidingMenu(View_info_login.this);
									menu.showContent();
									finish();
								}else {
									//未注册
									updateUserInfo(qq_openid);
								}
								
							} catch (Exception e) {
								if(pd != null)
									pd.cancel();
								e.printStackTrace();
							}
						}
					});

				}

			}).start();

		} catch (Exception ex) {
			ex.printStackTrace();
			// Clears the flag when setting up the dialog or the thread throws, so later attempts
			// are not blocked.
			synchronized (lock) {
				bRunning = false;
			}
		}
	}
	/*
	 * 处理该QQ用户未注册的情况：获取QQ昵称，
	 * 跳转到第三方绑定界面。
	 */
	private void updateUserInfo(final String qq_openid) {
		// The nickname is fetched only with a valid Tencent session, because UserInfo is built
		// from its token.
		if (AppApplication.mTencent != null && AppApplication.mTencent.isSessionValid()) {
			mInfo = new UserInfo(View_info_login.this, AppApplication.mTencent.getQQToken());
			mInfo.getUserInfo(new IUiListener() {

				@Override
				public void onError(UiError arg0) {
					if (pd != null)
					pd.cancel();
				}

				@Override
				public void onComplete(Object arg0) {
					if (pd != null)
					pd.cancel();
					// A null result only closes the dialog, with no navigation.
					if (arg0 != null) {
						Gson gson = new Gson();
						final QQInfo qqInfo = gson.fromJson(arg0.toString(), QQInfo.class);
						LogTools.printLog("xmf", "argo is:" + arg0.toString());
						
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(View_info_login.this,View_info_login_Other.class);
								// The openid and nickname go to the binding screen, which links
								// them to an app account.
								intent.putExtra("qq_openid", qq_openid);
								intent.putExtra("qq_name", qqInfo.getNickname());//QQ昵称
								startActivity(intent);
								finish();
							}
						});
					}
				}

				@Override
				public void onCancel() {
					if (pd != null)
					pd.cancel();
				}
			});
		}
	}
	//登陆关联QQ end
	
	
}
