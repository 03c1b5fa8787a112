/*
 * Reply screen. It reads the thread id and an optional quoted post id from the launching intent
 * into static fields. When send is tapped, it posts the text together with the current user's
 * auth. The base activity's lock and bRunning block a second send until replyHandler gets the
 * answer. The answer either returns the text to the caller, accepts it pending review, or shows an
 * error.
 */
package com.pridania.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.Tools.UtilTool.Util;
import com.pridaLio.HttpApi;
import com.pridania.app.AppApplication;
import com.pridania.bbs.info.NewreplyInfo;
import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

/**
 * 回帖：回复主题tid（pid不为空时引用该楼）。回复成功后把回复内容以extra "content"返回给帖子页面
 */
public class DelActivity extends BaseActy {

	/** 回复的主题ID */
	public static String tidString;
	/** 引用的回帖ID */
	public static String pid;

	private TitleBar titleBar;
	private EditText replyEdit;
	private NewreplyInfo replyInfo;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_reply);
		tidString = getIntent().getStringExtra("tid");
		pid = getIntent().getStringExtra("pid");
		titleBar = (TitleBar) findViewById(R.id.bbs_reply_titlebar);
		titleBar.titleTV.setText("回复");
		titleBar.setDrawableLeftBack();
		titleBar.backTV.setOnClickListener(this);
		titleBar.setRightText("发送");
		titleBar.rightTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				send();
			}
		});
		replyEdit = (EditText) findViewById(R.id.bbs_reply_edit);
	}

	/**
	 * 发送回复
	 */
	private void send() {
		content = replyEdit.getText().toString();
		if (TextUtils.isEmpty(content.trim())) {
			toastMy.toshow("亲！回复内容不能为空！");
			return;
		}
		// Only one send at a time: bRunning stays true until replyHandler clears it.
		synchronized (lock) {
			if (bRunning) {
				return;
			}
			bRunning = true;
		}
		Util.hiddenKeyBoardForced(replyEdit);
		DialogUtil.getInstance().getDialog(this).show();
		replyInfo = new NewreplyInfo(tidString, pid, content, AppApplication.getUserItem().getAuth());
		// replyHandler treats only what 0 as a completed request; it reads the outcome from
		// replyInfo.
		HttpApi.getInstance().doActionWithMsg(replyInfo, replyHandler, 0);
	}

	Handler replyHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (lock) {
				// A message that arrives when no send is running is ignored, so repeated callbacks
				// do nothing.
				if (!bRunning) {
					return;
				}
				bRunning = false;
			}
			DialogUtil.getInstance().dismiss();
			// A plain success needs both a response string and errcode 0. Errcode 888 is the
			// moderated case. Every other result stays on this screen so the text can be sent
			// again.
			if (msg.what == 0 && replyInfo.getResponseString() != null && replyInfo.errcode == 0) {
				toastMy.toshow("回复成功");
				Intent data = new Intent();
				data.putExtra("content", content);
				// 帖子页面在RESULT_CANCELED时把content显示到页面上
				setResult(RESULT_CANCELED, data);
				finish();
			} else if (msg.what == 0 && replyInfo.errcode == 888) {
				// 回复已提交，需审核后显示
				toastMy.toshow(TextUtils.isEmpty(replyInfo.errmsg) ? "回复成功，请等待审核" : replyInfo.errmsg);
				finish();
			} else {
				// The server's message is shown only when the request completed (what 0) and
				// errmsg is non-empty; otherwise a generic failure text is shown.
				toastMy.toshow(msg.what == 0 && !TextUtils.isEmpty(replyInfo.errmsg) ? replyInfo.errmsg
						: "亲！回复失败！");
			}
		}
	};
}
