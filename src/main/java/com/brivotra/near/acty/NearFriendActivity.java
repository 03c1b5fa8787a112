/*
 * Screen listing nearby users fetched from the server, with an alphabet strip that jumps the list
 * to the first name starting with the touched letter. onCreate applies the skin theme and layout,
 * then calls initAll and queryData. queryData runs the request on a worker thread and posts the
 * outcome to mHandler on the UI thread, which either shows the error or binds the names to the
 * adapter and reveals the letter strip. A floating letter overlay added to the window in initView
 * is hidden one second after the last letter touch when the stored scroll state is idle.
 */
package com.brivotra.near.acty;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.pridania.app.AppApplication;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.brivotra.app.BaseActivity;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.near.adapter.NearFriendAdapter;
import com.brivotra.near.bean.GetFriendBean;
import com.brivotra.near.info.NearGetFriend;
import com.brivotra.utils.StringUtils;
import com.brivotra.utils.Toast_Dialog_My;
import com.brivotra.view.MyLetterListView;
import com.cyvimex.xjjbbs.R;

import java.util.List;

/***
 * 
 * 附近的人
 * 
 * 
 */

public class NearFriendActivity extends BaseActivity implements OnScrollListener {
	private ListView list_contacts;
	
	private NearFriendAdapter adapter;
	private MyLetterListView myLetterListView01;
	private TextView txtOverlay;
	private WindowManager windowManager;
	private Handler handler;
	private DisapearThread disapearThread;
	/**
	 * Last state passed to onScrollStateChanged; it starts at 0, which equals SCROLL_STATE_IDLE,
	 * so the overlay can hide before any scroll event arrives.
	 */
	private int scrollState;

	private NearGetFriend myInfo;
	/**
	 * Stays null until a successful request binds its result.
	 */
	private List<GetFriendBean> names;
	private Object lock = new Object();
	public Toast_Dialog_My toastMy;
	public Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views pick up the chosen skin.
		setTheme(new SkinSettingManager(this).getCurrentSkinRes());
		setContentView(R.layout.near_friend);
		initAll();
		queryData();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		// The overlay lives in the window manager, not in the activity's layout, so it has to be
		// taken off explicitly before the activity is destroyed.
		windowManager.removeView(txtOverlay);
		super.onDestroy();
	}

	public void queryData() {
		try {
			new Thread(new Runnable() {

				public void run() {
					// Built on the worker thread from the logged-in user's id and auth; the UI
					// runnable then reads erroCode, errMsg and getNames from this same object.
					myInfo = new NearGetFriend(AppApplication.getUserItem().getUid(),
							AppApplication.getUserItem().getAuth()); // 获取好友列表
					HttpConnect.postStringRequest(myInfo);
					// Results return through mHandler, created on the UI thread with the activity,
					// because the adapter and views may only be touched there.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							// The shared progress dialog is dismissed whether the request
							// succeeded or failed.
							DialogUtil.getInstance().dismiss();
							try {
								// erroCode 1 marks a failure and any other value is treated as
								// success; a blank errMsg falls back to a fixed message.
								if (1 == myInfo.erroCode) {
									toastMy = new Toast_Dialog_My(
											NearFriendActivity.this);
									toastMy.toshow(StringUtils.isEmpty(myInfo.errMsg) ? "亲！请求出错！"
											: myInfo.errMsg);
								} else {
									
									Log.i("ccc", myInfo.getNames().size()+"====");
									names = myInfo.getNames();
									adapter = new NearFriendAdapter(NearFriendActivity.this,names);
									list_contacts.setAdapter(adapter);
									myLetterListView01.setVisibility(View.VISIBLE);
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
		}
	}

	@Override
	public void initView() {
		myTopBar = (TopBarCommonView) findViewById(R.id.myTopBar_friend);
		myTopBar.tv_submit.setText("添加");
		txtOverlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.contacts_popup, null);
		txtOverlay.setVisibility(View.INVISIBLE);
		// Not touchable and not focusable, so the floating letter never takes input from the list
		// beneath it; translucent so it can sit over the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		// Removed again in onDestroy.
		windowManager.addView(txtOverlay, lp);
		handler = new Handler();
		disapearThread = new DisapearThread();
		myTopBar.tv_submit.setVisibility(View.VISIBLE);

		list_contacts = (ListView) findViewById(R.id.list_contacts);
		myLetterListView01 = (MyLetterListView) findViewById(R.id.myLetterListView01);
		myLetterListView01
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
		myLetterListView01.setOnResizeListener(new MyLetterListView.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {

			}
		});
	}

	@Override
	public void initData() {

	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {

	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(final String s) {

			txtOverlay.setText(s);
			txtOverlay.setVisibility(View.VISIBLE);
			handler.removeCallbacks(disapearThread);
			// Each touch cancels the pending hide and restarts the one-second timer, so the
			// overlay stays up while the finger moves along the strip.
			handler.postDelayed(disapearThread, 1000);
			// The list only jumps when some name starts with the letter; a letter with no match
			// leaves it where it is.
			int position = indexOfInitial(names, s);
			if (position != -1)
				list_contacts.setSelection(position);
		}
	}

	private class DisapearThread implements Runnable {

		@Override
		public void run() {
			// Hides only when the list is idle; otherwise the overlay stays until
			// onScrollStateChanged schedules the hide again.
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				txtOverlay.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * A linear scan. It returns the index of the first user whose name starts with s, ignoring
	 * case, or -1 if none does. An empty username throws on charAt(0).
	 */
	public static int indexOfInitial(List<GetFriendBean> list, String s) {
		// For names Amy, bob, Ben and s "B", index 0 fails and index 1 matches ignoring case, so 1
		// is returned even though Ben also starts with B.
		for (int i = 0; i < list.size(); i++) {
			String name = list.get(i).getUsername(); 
			// 刚好找到
			if (s.equalsIgnoreCase(name.charAt(0) + "")) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		// Entering idle restarts the one-second hide timer, so an overlay kept up during scrolling
		// disappears a second after the list stops.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			handler.removeCallbacks(disapearThread);
			handler.postDelayed(disapearThread, 1000);
		}
	}
}
