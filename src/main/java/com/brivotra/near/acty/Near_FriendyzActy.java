/*
 * A one-field form that sends a text message through a NearFriendyz_Abst request, in one of two
 * modes chosen by the isyzh intent extra: "0" for friend verification and "1" for editing a
 * signature. The title bar's submit button calls queryData, which reads the EditText on a worker
 * thread and sends the request. The reply is then handled on the UI thread through mHandler. The
 * inherited bRunning flag, guarded by lock, keeps a second tap from sending a duplicate request
 * while one is running.
 */
package com.brivotra.near.acty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotra.app.BaseActivity;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.near.info.NearFriendyz_Abst;
import com.brivotra.utils.JsonErroMsg;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

/*
 * 添加好友 （填写验证信息）
 */
public class Near_FriendyzActy extends BaseActivity {
	private EditText yzhmsg;
	private TextView yzhtsh;
	private TopBarCommonView titlebar;
	private String isyzh = "";
	private NearFriendyz_Abst myAbst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_friendsyz);
		isyzh = getIntent().getStringExtra("isyzh");
		myAbst = new NearFriendyz_Abst(isyzh);
		initTitleBar();
		initView();
		initViewData();
	}

	private void initTitleBar() {
		titlebar = (TopBarCommonView) findViewById(R.id.titlebar);
		// Only "0" and "1" attach a submit listener; any other value, including null when the
		// extra is absent, leaves the button without a handler from this class.
		if ("0".equals(isyzh)) {
			titlebar.top_title.setText("好友验证");
			titlebar.tv_submit.setText("发送");
			titlebar.tv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					queryData();
				}
			});
		} else if ("1".equals(isyzh)) {
			titlebar.top_title.setText("修改签名");
			titlebar.tv_submit.setText("保存");
			titlebar.tv_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					queryData();
				}
			});
		}
	}

	@Override
	public void initView() {
		yzhmsg = (EditText) findViewById(R.id.yzhmsg);
		yzhtsh = (TextView) findViewById(R.id.yzhtsh);

	}

	@Override
	public void initData() {

	}

	@Override
	public void initViewData() {
		// In mode "1" the yzhtsh view is hidden.
		if ("1".equals(isyzh)) {
			yzhtsh.setVisibility(View.GONE);
		}
	}

	public void queryData() {
		synchronized (lock) {
			if (bRunning) {
				return;
			}
			bRunning = true;
		}
		pd = new ProgressDialog(context);
		pd.setMessage("服务器响应中...");
		// The dialog cannot be dismissed by the user and stays up until the reply runnable cancels
		// it.
		pd.setCancelable(false);
		pd.show();
		try {

			new Thread(new Runnable() {
				public void run() {
					myAbstList.add(myAbst);
					String message = yzhmsg.getText().toString();
					// The message is read at send time, so the request carries whatever was typed
					// when the thread ran.
					myAbst.setMessage(message);
					HttpConnect.postStringRequest(myAbst);
					mHandler.post(new Runnable() {
						public void run() {
							try {
								synchronized (lock) {
									// The flag is cleared before the reply is checked, so a
									// rejected reply still lets the user send again.
									bRunning = false;
								}
								if (null != pd) {
									pd.cancel();
								}
									JsonErroMsg myJsonErro = new JsonErroMsg(context, noData_View); // 判斷請求結果json
									if (!myJsonErro.checkJson(myAbst)) {
										return;
									}
								// 填写验证信息页面处理
								if (!StringUtils.isList(myAbstList)) {
									myAbstList.remove(myAbst);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();

		} catch (Exception ex) {
			ex.printStackTrace();
			synchronized (lock) {
				bRunning = false;
			}
		}
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {
	}
}
