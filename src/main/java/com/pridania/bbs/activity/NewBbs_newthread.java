/*
 * Posting screen with three start modes chosen by intent extras. epid means edit a post whose
 * content must be fetched first; newsthread_content means edit with the content already supplied;
 * otherwise it writes a new thread in fid. Every mode then fetches the forum's category list into
 * the spinner, behind a fixed "no category" entry at index 0. submit validates the fields and
 * builds either an edit request or a new-thread request with the picked images. It sends the
 * request on a background thread and returns the result to the main thread through handler, while
 * lock and bRunning block a second submit.
 */
package com.pridania.bbs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.Tools.UtilTool.Util;
import com.pridaLio.HttpApi;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.Post_classification;
import com.pridania.bbs.info.Bbs_EditpostInfo;
import com.pridania.bbs.info.Bbs_list_down_Info;
import com.pridania.bbs.info.EditInfo;
import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.view.TitleBar;
import com.brivotra.activity.piclist.SelectImgActivity;
import com.brivotra.info.SendWfx_Abst;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myhttp.MyHttpAbst;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发帖：在版块fid发新主题；带efid/etid/epid时编辑该帖子（先读取原帖）。
 * 带newsthread_content等extra（Bbs_newthread）时直接用传入的原帖内容编辑。
 * 成功后setResult(RESULT_OK)并关闭。
 */
public class NewBbs_newthread extends BaseActy {

	private TitleBar titleBar;
	private Spinner typeSpinner;
	private EditText subjectEdit;
	private EditText messageEdit;

	/**
	 * Forum id; it is 0 when the extra is missing or not a number.
	 */
	private int fid;
	/** 编辑时的主题ID、帖子ID，新帖为null */
	private String tid;
	private String pid;
	/** 编辑时："1"为主题帖（一楼），需要标题 */
	private String frist;
	/**
	 * True in both edit modes. It hides the image button and decides which request submit builds
	 * and whether a subject is required.
	 */
	private boolean isEdit = false;
	/** 编辑时原帖的分类，分类列表到达后选中 */
	private int editTypeid = 0;

	private Bbs_list_down_Info typeInfo;
	private EditInfo editInfo;
	/** 分类，第0项为"不选分类"（id 0） */
	private List<Post_classification> types = new ArrayList<Post_classification>();
	private ArrayAdapter<String> typeAdapter;
	private List<String> typeNames = new ArrayList<String>();
	/**
	 * Assigned on the worker thread and read in the Runnable that the worker posts afterwards to
	 * the main thread.
	 */
	private MyHttpAbst sendAbst;
	/** 发新帖时选择的图片（SelectImgActivity） */
	private ArrayList<String> paths = new ArrayList<String>();
	private Button imgBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_newthread);
		titleBar = (TitleBar) findViewById(R.id.bbs_newthread_titlebar);
		titleBar.setDrawableLeftBack();
		titleBar.backTV.setOnClickListener(this);
		titleBar.setRightText("发表");
		titleBar.rightTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		typeSpinner = (Spinner) findViewById(R.id.bbs_newthread_type);
		subjectEdit = (EditText) findViewById(R.id.bbs_newthread_subject);
		messageEdit = (EditText) findViewById(R.id.bbs_newthread_message);
		imgBtn = (Button) findViewById(R.id.bbs_newthread_img);
		imgBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(NewBbs_newthread.this, SelectImgActivity.class), 1);
			}
		});

		// The category reply only removes entries from index 1 onward, so this entry with id 0
		// always stays first.
		Post_classification none = new Post_classification();
		none.setId(0);
		none.setName("不选分类");
		types.add(none);
		typeNames.add(none.getName());
		typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeNames);
		typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(typeAdapter);

		Intent intent = getIntent();
		if (intent.hasExtra("epid")) {
			// 帖子页面的编辑：先读取原帖
			isEdit = true;
			titleBar.titleTV.setText("编辑帖子");
			// In this mode the forum id arrives as a string; an unparseable value gives 0.
			fid = parseInt(intent.getStringExtra("efid"));
			tid = intent.getStringExtra("etid");
			pid = intent.getStringExtra("epid");
			DialogUtil.getInstance().getDialog(this).show();
			editInfo = new EditInfo(intent.getStringExtra("efid"), tid, pid,
					AppApplication.getUserItem().getAuth());
			// The fetched post arrives as what 2 and the category list below as what 1, in either
			// order. Both branches call selectType, so the spinner ends on the post's category
			// whichever reply comes last.
			HttpApi.getInstance().doActionWithMsg(editInfo, handler, 2);
		} else if (intent.hasExtra("newsthread_content")) {
			// 已读取的原帖
			isEdit = true;
			titleBar.titleTV.setText("编辑帖子");
			fid = intent.getIntExtra("fid", 0);
			// tid arrives as an int in this mode and is stored as its decimal string; a missing
			// extra becomes "0".
			tid = String.valueOf(intent.getIntExtra("tid", 0));
			pid = intent.getStringExtra("pid");
			frist = intent.getStringExtra("frist");
			editTypeid = intent.getIntExtra("typeid", 0);
			subjectEdit.setText(intent.getStringExtra("subject"));
			messageEdit.setText(intent.getStringExtra("newsthread_content"));
		} else {
			titleBar.titleTV.setText("发帖");
			fid = intent.getIntExtra("fid", 0);
		}
		// Images can only be attached to a new thread.
		imgBtn.setVisibility(isEdit ? View.GONE : View.VISIBLE);
		typeInfo = new Bbs_list_down_Info(fid);
		HttpApi.getInstance().doActionWithMsg(typeInfo, handler, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// The picked list replaces any earlier selection rather than adding to it; the button
			// then shows its size, for example 3 after picking three images.
			paths = data.getStringArrayListExtra("paths");
			imgBtn.setText("添加图片(" + paths.size() + ")");
		}
	}

	/**
	 * Returns 0 for null or non-numeric text instead of throwing.
	 */
	private static int parseInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return 0;
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 分类列表
				// An error or an empty list leaves the spinner as it was. With a good list,
				// entries after index 0 are removed first, so a repeated reply does not duplicate
				// categories.
				if (typeInfo.errcode == 0 && typeInfo.getArraypost().size() > 0) {
					while (types.size() > 1) {
						types.remove(1);
						typeNames.remove(1);
					}
					for (Post_classification pc : typeInfo.getArraypost()) {
						types.add(pc);
						typeNames.add(pc.getName());
					}
					typeAdapter.notifyDataSetChanged();
					// Made visible only once real categories have arrived.
					typeSpinner.setVisibility(View.VISIBLE);
					selectType();
				}
				break;
			case 2:// 原帖
				DialogUtil.getInstance().dismiss();
				if (editInfo.errcode == 0) {
					// frist from the fetched post decides whether submit requires a subject.
					frist = editInfo.getFrist();
					editTypeid = parseInt(editInfo.getTypeid());
					subjectEdit.setText(editInfo.getSubject());
					messageEdit.setText(editInfo.getMessage());
					selectType();
				} else {
					toastMy.toshow(TextUtils.isEmpty(editInfo.errmsg) ? "亲！请求出错！" : editInfo.errmsg);
				}
				break;
			default:
				break;
			}
		}
	};

	private void selectType() {
		for (int i = 0; i < types.size(); i++) {
			// Picks the first entry whose id equals editTypeid, for example index 2 for id 5 in
			// categories with ids [0, 3, 5]. With no match, the current selection is kept.
			if (types.get(i).getId() == editTypeid) {
				typeSpinner.setSelection(i);
				return;
			}
		}
	}

	/**
	 * 发表
	 */
	private void submit() {
		// Without an auth token, the login screen opens instead and nothing is sent.
		if (TextUtils.isEmpty(AppApplication.getUserItem().getAuth())) {
			startActivity(new Intent(this, View_info_login.class));
			return;
		}
		final String subject = subjectEdit.getText().toString().trim();
		final String message = messageEdit.getText().toString().trim();
		// A new thread, or an edit of a post whose frist is "1", needs a subject. An edited post
		// with any other frist may leave it empty.
		boolean needSubject = !isEdit || "1".equals(frist);
		if (needSubject && TextUtils.isEmpty(subject)) {
			toastMy.toshow("亲！标题不能为空！");
			return;
		}
		if (TextUtils.isEmpty(message)) {
			toastMy.toshow("亲！内容不能为空！");
			return;
		}
		synchronized (lock) {
			if (bRunning) {
				return;
			}
			bRunning = true;
		}
		// A position outside the list, such as -1 when nothing is selected, falls back to category
		// id 0.
		int pos = typeSpinner.getSelectedItemPosition();
		final String typeid = String.valueOf(pos >= 0 && pos < types.size() ? types.get(pos).getId() : 0);
		Util.hiddenKeyBoardForced(messageEdit);
		DialogUtil.getInstance().getDialog(this).show();
		// postStringRequest runs on this background thread. handler.post brings the outcome back,
		// so views and toasts are touched only on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (isEdit) {
					sendAbst = new Bbs_EditpostInfo(String.valueOf(fid), tid, pid, typeid, subject, message);
				} else {
					sendAbst = new SendWfx_Abst(String.valueOf(fid), typeid, subject, message, paths);
				}
				HttpConnect.postStringRequest(sendAbst);
				handler.post(new Runnable() {

					@Override
					public void run() {
						synchronized (lock) {
							bRunning = false;
						}
						DialogUtil.getInstance().dismiss();
						// Any erroCode other than 0 keeps the screen open with its text for
						// another try; bRunning was already cleared above.
						if (sendAbst.erroCode != 0) {
							toastMy.toshow(TextUtils.isEmpty(sendAbst.errMsg) ? "亲！请求出错！" : sendAbst.errMsg);
						} else {
							toastMy.toshow(TextUtils.isEmpty(sendAbst.errMsg) ? (isEdit ? "编辑成功" : "发帖成功")
									: sendAbst.errMsg);
							// Clears the picker's shared static selection, so the next post starts
							// with no images chosen.
							SelectImgActivity.arraySelect.clear();
							setResult(RESULT_OK);
							finish();
						}
					}
				});
			}
		}).start();
	}
}
