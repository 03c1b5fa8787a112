/*
 * Shows one person's profile and, depending on numType, one of three action areas: send message
 * for 0, add friend for 1, or accept/reject for 2. onCreate reads numType before initAll and calls
 * changeShow after it, because changeShow needs both the value and the views found in initView.
 * The header and the chat request are filled from the person row. Without that row, the header
 * keeps its layout defaults and chat opens without an address or name. The top-bar "更多" button,
 * shown only for numType 0, opens a popup with two actions and a cancel button.
 */
package com.brivotra.near.acty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.brivotra.app.BaseActivity;
import com.brivotra.info.HuiTie_Abst;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.RoundImageView;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.near.bean.NearPersonListBean;
import com.brivotra.utils.JsonErroMsg;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

/**
 * Profile screen whose action area depends on the numType extra, read once in onCreate; a missing
 * extra counts as 0. The extra "person" is the tapped row of a list screen.
 */
public class NearPersonMsg_Acty extends BaseActivity {
	
	private HuiTie_Abst myAbst;// 通信实体
	
	/**
	 * For numType 0, 1 and 2, changeShow makes exactly one of these areas visible.
	 */
	private LinearLayout addPerson_Layout,sendMsg_Layout,jsjj_layout;	
	
	private TextView jsjj_jieshou_btn,jsjj_jujue_btn;
	
	
	private RoundImageView pdr_riv_head;
	
	private TextView near_username,near_sexage,near_publishdistance,near_publishtime;

	private FrameLayout yzxx_layout;
	private TextView yzxx_txt,uid_txt,zctime_txt,qgzt_txt,qianming_txt;
	
	//numType：0显示发消息，1显示加好友，2显示接受、拒绝
	private int numType;
	
	// 列表中点击的人，从列表以外打开时为null
	private NearPersonListBean person;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_userinfo);
		numType=getIntent().getIntExtra("numType", 0);
		initAll();
		changeShow();
		
	}
	
	@Override
	public void initView() {
		myTopBar = (TopBarCommonView) findViewById(R.id.myTopBar);
		// Starts hidden; only changeShow case 0 shows it again, so for numType 1, 2 or an unknown
		// value it stays hidden.
		myTopBar.tv_submit.setVisibility(View.GONE);
		pdr_riv_head = (RoundImageView) findViewById(R.id.pdr_riv_head);
		near_username = (TextView) findViewById(R.id.near_username);
		near_sexage = (TextView) findViewById(R.id.near_sexage);
		near_publishdistance = (TextView) findViewById(R.id.near_publishdistance);
		near_publishtime = (TextView) findViewById(R.id.near_publishtime);
		
		
		yzxx_layout = (FrameLayout) findViewById(R.id.yzxx_layout);
		yzxx_txt = (TextView) findViewById(R.id.yzxx_txt);
		uid_txt = (TextView) findViewById(R.id.uid_txt);
		zctime_txt = (TextView) findViewById(R.id.zctime_txt);
		qgzt_txt = (TextView) findViewById(R.id.qgzt_txt);
		qianming_txt = (TextView) findViewById(R.id.qianming_txt);
		
		addPerson_Layout = (LinearLayout) findViewById(R.id.addPerson_Layout);
		sendMsg_Layout = (LinearLayout) findViewById(R.id.sendMsg_Layout);
		jsjj_layout = (LinearLayout) findViewById(R.id.jsjj_layout);
		
		jsjj_jieshou_btn=(TextView) findViewById(R.id.jsjj_jieshou_btn);
		jsjj_jujue_btn=(TextView) findViewById(R.id.jsjj_jujue_btn);
		
	}

	@Override
	public void initViewData() {
		if (person != null) {
			near_username.setText(person.getUsername());
			// Gender "1" selects the boy badge. Any other value selects the girl badge, including
			// null, since equals is called on the literal.
			near_sexage.setBackgroundResource("1".equals(person.getGender()) ? R.drawable.near_boy : R.drawable.near_girl);
			near_sexage.setText(person.getAge());
			near_publishdistance.setText(person.getDistance());
			uid_txt.setText(person.getUid());
			new ImageLoader().DisplayImage(person.getAvatar(), pdr_riv_head, R.drawable.default_round_head);
		}
	}

	@Override
	public void initData() {
		// The list screen sends its tapped row here, but its top-bar button sends none, so person
		// can be null and every reader checks for that.
		person = (NearPersonListBean) getIntent().getSerializableExtra("person");
	}

	@Override
	public void initEvent() {
		myTopBar.tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each tap builds a new popup, and its constructor shows it.
				new PopupWindows(context, arg0);
			}
		});
		addPerson_Layout.setOnClickListener(this);
		sendMsg_Layout.setOnClickListener(this);
		
		jsjj_jieshou_btn.setOnClickListener(this);
		jsjj_jujue_btn.setOnClickListener(this);
	}
	
	public void changeShow(){
		// Values other than 0, 1 and 2 change nothing, so each area stays as the layout declares
		// it.
		switch (numType) {
		case 0:
			sendMsg_Layout.setVisibility(View.VISIBLE);
			addPerson_Layout.setVisibility(View.GONE);
			jsjj_layout.setVisibility(View.GONE);
			myTopBar.tv_submit.setVisibility(View.VISIBLE);
			myTopBar.tv_submit.setText("更多");
			myTopBar.tv_submit.setTextColor(getResources().getColor(R.color.near_txt_2));
			break;
		case 1:
			sendMsg_Layout.setVisibility(View.GONE);
			addPerson_Layout.setVisibility(View.VISIBLE);
			jsjj_layout.setVisibility(View.GONE);
			myTopBar.tv_submit.setVisibility(View.GONE);
			break;
			
		case 2:
			// The top-bar button is not touched in this case, so it keeps the GONE set in
			// initView.
			sendMsg_Layout.setVisibility(View.GONE);
			addPerson_Layout.setVisibility(View.GONE);
			jsjj_layout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		
	}

	/**
	 * 查询资讯
	 * 
	 */
	public void queryData() {
		// Same single-flight guard as the list screen: a call made while one is running returns
		// before any dialog is shown.
		synchronized (lock) {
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
				@Override
				public void run() {
					myAbstList.add(myAbst);
					HttpConnect.postStringRequest(myAbst);
					mHandler.post(new Runnable() {
						public void run() {
							try {
								synchronized (lock) {
									bRunning = false;
								}
								if (pd != null) {
									pd.cancel();
								}
								
								// When noData_View is null the reply check is skipped, and
								// execution goes straight to the list cleanup.
								if (noData_View != null) {
									JsonErroMsg myJsonErro = new JsonErroMsg(
											context, noData_View);
									if (!myJsonErro.checkJson(myAbst)) {
										return;
									}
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
			synchronized (lock) {
				bRunning = false;
			}
		}
	}
	
	View popupView;

	public void onFriendAction(int action) {
	}
	
	
	@Override
	public void onClick(View view) {
		Intent intent=null;
		switch (view.getId()) {
		case R.id.addPerson_Layout:
			intent=new Intent(context,Near_FriendyzActy.class);
			// Opens the friend request screen with isyzh "0" and no person data.
			intent.putExtra("isyzh", "0");
			startActivity(intent);
			break;
		case R.id.sendMsg_Layout:
			intent=new Intent(context,ChatRoomActivity.class);
			// The address and name extras are only added when person is known; otherwise
			// ChatRoomActivity starts with neither of them.
			if (person != null) {
				intent.putExtra("address", person.getUid());
				intent.putExtra("name", person.getUsername());
			}
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	private class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, View parent) {
			popupView = View.inflate(mContext, R.layout.item_near_pop, null);
			popupView.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			setWidth(LayoutParams.MATCH_PARENT);
			setHeight(LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(popupView);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();
			// Reuses the list screen's three-choice popup layout. It relabels the title and the
			// first two buttons and hides the third row with its divider, leaving two actions plus
			// cancel.
			TextView title=(TextView) popupView.findViewById(R.id.title);
			title.setText("选择");
			Button item_popupwindows_camera1 = (Button) popupView
					.findViewById(R.id.item_popupwindows_camera1);
			item_popupwindows_camera1.setText("解除好友");
			Button item_popupwindows_camera2 = (Button) popupView
					.findViewById(R.id.item_popupwindows_camera2);
			item_popupwindows_camera2.setText("拉黑");
			item_popupwindows_camera2.setBackgroundResource(R.drawable.btn_white_gray_selector_yuan_bottom);
			popupView.findViewById(R.id.layout3).setVisibility(View.GONE);
			popupView.findViewById(R.id.line3).setVisibility(View.GONE);
			Button item_popupwindows_cancel = (Button) popupView
					.findViewById(R.id.item_popupwindows_cancel);
			item_popupwindows_cancel.setText("取消");
			item_popupwindows_camera1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
					// Both actions pass a code to onFriendAction, 0 or 1; it has an empty body, so neither
					// does anything past closing the popup.
					onFriendAction(0);
				}
			});
			item_popupwindows_camera2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
					onFriendAction(1);
				}
			});
			
			item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dismiss();
				}
			});
		}
	}

	
}
