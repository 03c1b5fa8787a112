/*
 * A profile-completion form that fills the info bean of a NearwshInfo_Abst and sends it to the
 * server. onCreate calls initAll and then sets up the title bar. initViewData prefills the
 * nickname and avatar from AppApplication's current user. The save button checks the form, copies
 * the fields into the bean and calls queryData. queryData runs the request on a worker thread
 * under the inherited bRunning guard and handles the reply on the UI thread through mHandler, with
 * a progress dialog the user cannot dismiss shown in the meantime.
 */
package com.brivotra.near.acty;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.brivotra.app.BaseActivity;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.near.info.NearwshInfo_Abst;
import com.brivotra.utils.JsonErroMsg;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.Calendar;

/**
 * 完善资料
 */
public class Near_wshInfoActy extends BaseActivity {
	private EditText near_nicheng;
	private EditText near_age;
	private RadioGroup near_sex;
	private EditText near_marrying;
	private EditText near_qianming;
	private ImageView pdr_riv_head;
	private TopBarCommonView titlebar;
	private ImageLoader imageLoader = new ImageLoader();
	private NearwshInfo_Abst myAbst;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_wshinfo);
		myAbst = new NearwshInfo_Abst();
		imageLoader = new ImageLoader();
		initAll();
		inittitlebar();
	}

	private void inittitlebar() {
		titlebar = (TopBarCommonView) findViewById(R.id.myTopBar);
		titlebar.top_title.setText("完善资料");
		titlebar.tv_submit.setText("保存");
		titlebar.tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A button in near_sex must be checked; with none, getCheckedRadioButtonId returns
				// -1 and no RadioButton is found.
				RadioButton radio = (RadioButton) findViewById(near_sex
						.getCheckedRadioButtonId());
				String sex = radio.getText().toString();
				String signtrue = near_qianming.getText().toString();
				String marry = near_marrying.getText().toString();
				// age is later passed to Integer.parseInt, which throws NumberFormatException on
				// non-numeric text.
				String age = near_age.getText().toString();
				// The nickname is read nowhere in this handler.
				if (StringUtils.isEmpty(signtrue)
						|| StringUtils.isEmpty(marry) || StringUtils.isEmpty(age)) {
					// Signature, marital status and age must all be non-empty before anything is
					// written to the bean.
					toastMy.toshow("请确认已完善个人信息！");
				} else {
					myAbst.getInfobean().setSightml(signtrue);
					// The birth year comes from the age typed; month and day stay at 11-24.
					myAbst.getInfobean().setBirthyear(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(age));
					myAbst.getInfobean().setBirthmonth(11);
					myAbst.getInfobean().setBirthday(24);
					myAbst.getInfobean().setAffectivestatus(marry);
					// Gender becomes 1 only when the checked button's text is exactly "男"; any
					// other text, such as "女", gives 2.
					if ("男".equals(sex)) {
						myAbst.getInfobean().setGender(1);
					} else {
						myAbst.getInfobean().setGender(2);
					}
					// queryData sends whatever the bean holds at this point, including fields set
					// by earlier saves.
					queryData();
				}
			}
		});

	}

	@Override
	public void initView() {
		near_nicheng = (EditText) findViewById(R.id.near_nicheng);
		near_age = (EditText) findViewById(R.id.near_age);
		near_sex = (RadioGroup) findViewById(R.id.near_sex);
		near_marrying = (EditText) findViewById(R.id.near_marrying);
		near_qianming = (EditText) findViewById(R.id.near_qianming);
		pdr_riv_head = (ImageView) findViewById(R.id.pdr_riv_head);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViewData() {
		// The fields are prefilled only when a current user is available; otherwise the nickname
		// and avatar keep their layout contents.
		if (AppApplication.getUserItem() != null) {
			near_nicheng.setText(AppApplication.getUserItem().getUserName());
			imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(),
					pdr_riv_head, R.drawable.default_round_head);
		}
	}

	public void queryData() {
		synchronized (lock) {
			// A save tapped while a request is running returns here without sending.
			if (bRunning) {
				return;
			}
			bRunning = true;
		}
		pd = new ProgressDialog(context);
		pd.setMessage("服务器响应中...");
		pd.setCancelable(false);
		pd.show();
		try {

			new Thread(new Runnable() {
				public void run() {
					myAbstList.add(myAbst);
					HttpConnect.postStringRequest(myAbst);
					mHandler.post(new Runnable() {
						public void run() {
							try {
								synchronized (lock) {
									// The flag is cleared before the reply is checked, so a
									// rejected save can be retried.
									bRunning = false;
								}
								if (null != pd) {
									pd.cancel();
								}
									JsonErroMsg myJsonErro = new JsonErroMsg(
											context, noData_View); // 判斷請求結果json
									if (!myJsonErro.checkJson(myAbst)) {
										return;
									}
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
			// If the worker thread cannot be started, the flag is reset so a later save is not
			// blocked.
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
