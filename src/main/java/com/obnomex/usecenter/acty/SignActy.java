/*
 * Daily sign-in page. The sign button sends signInfo through HttpApiNormal. When mHandler gets
 * result "0", it renders the returned HTML in the WebView with JavaScript enabled; any other
 * result shows the server message as a toast.
 */
package com.obnomex.usecenter.acty;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.pridaLio.HttpApiNormal;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.SignInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.cyvimex.xjjbbs.R;

/**
 * 用途：签到
 */
public class SignActy extends BaseActy {

	private SignInfo signInfo = new SignInfo();
	private final int SIGN_OK = 18;

	private Button signBtn;
	/**
	 * Stays blank until a sign-in succeeds, then shows the HTML the server returned.
	 */
	private WebView mWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_sign);

		findViews();
	}

	private void findViews() {

		signBtn = (Button) findViewById(R.id.bp2_btn_sign);
		signBtn.setOnClickListener(this);

		mWebView = (WebView) findViewById(R.id.sign_webView1);

		findViewById(R.id.bp2_tv_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bp2_tv_back:

			finish();
			break;
		case R.id.bp2_btn_sign:
			// Each tap sends a new request, and its reply reaches mHandler with what set to
			// SIGN_OK.
			HttpApiNormal.getInstance().doActionWithMsg(signInfo, mHandler,
					SIGN_OK);
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case SIGN_OK:
				if ("0".equals(signInfo.requestResult())) { // 签到成功

					// The WebView settings are applied only on success, just before the content is
					// loaded.
					WebSettings webSetting = mWebView.getSettings();
					webSetting.setJavaScriptEnabled(true);

					String content = signInfo.getResult();
					XYLog.i("sign", "result print =" + content);
					webSetting.setDefaultTextEncodingName("utf-8");
					// A null encoding means the content is passed as plain text rather than
					// base64; the charset is given in the MIME type.
					mWebView.loadData(content, "text/html; charset=UTF-8", null);
				} else {
					
					CustomToast.showToast(AppApplication.getMyContext(), signInfo.getMessage());
				}
				break;
			default:
				break;
			}
		};
	};
}
