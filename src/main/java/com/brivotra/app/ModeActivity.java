/*
 * A template activity with empty hooks. queryData shows a progress dialog that cannot be cancelled
 * and sends myAbst from a background thread. It then switches back through mHandler to clear the
 * running flag, close the dialog, check the JSON reply and remove the task from the pending list.
 */
package com.brivotra.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import com.brivotra.info.HuiTie_Abst;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.utils.JsonErroMsg;
import com.brivotra.utils.StringUtils;

public class ModeActivity extends BaseActivity {
	private HuiTie_Abst myAbst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initAll();
	}

	@Override
	public void initView() {

	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

	/**
	 * 提交数据
	 */
	public void queryData() {
		// The check and the set happen in one synchronized block, so two quick taps cannot both
		// start a request.
		synchronized (lock) {
			if (bRunning)
				return;
			bRunning = true;
		}
		pd = new ProgressDialog(context);
		pd.setMessage("服务器响应中...");
		pd.setCancelable(false);
		pd.show();
		try {

			new Thread(new Runnable() {
				public void run() {
					// The task is listed so that stopAllAbst in onStop can release its connection
					// if the activity stops mid-request.
					myAbstList.add(myAbst);
					HttpConnect.postStringRequest(myAbst);
					// mHandler was created with the activity on the main thread, so this runnable
					// runs on the UI thread.
					mHandler.post(new Runnable() {
						public void run() {
							try {
								synchronized (lock) {
									bRunning = false;
								}
								if (pd != null)
									pd.cancel();
								if (noData_View != null) {
									JsonErroMsg myJsonErro = new JsonErroMsg(
											context, noData_View);
									// When the check fails, the method returns early and the task
									// stays in myAbstList until stopAllAbst clears it.
									if (!myJsonErro.checkJson(myAbst))
										return;
								}
								if (!StringUtils.isList(myAbstList))
									myAbstList.remove(myAbst);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();

		} catch (Exception e) {
			e.printStackTrace();
			// Reached only if starting the thread throws. Otherwise the flag is reset in the
			// posted runnable.
			synchronized (lock) {
				bRunning = false;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
