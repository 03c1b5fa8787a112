/*
 * Drives one forum board screen that switches between a board description, its sub-boards, the
 * normal thread list, sticky threads, digest threads and a category-filtered list, with the int
 * flag recording the current mode. Each loader builds a request object, stores it in a field and
 * in getInfo, and passes it to HttpApi.doActionWithMsg with the mode number as the message code.
 * viewthreadHandler then reads the result back from that same field and rebuilds the list adapter,
 * the page indicator and the previous/next buttons. The shared page counter, theme_order,
 * nowClassId and bbs_password feed every request, so paging, pull-to-refresh and the bottom bar
 * only change page and re-send. Message code 1 carries the category list for the filter grid and
 * code 7 the advert that may sit as a list header. A board password is read from SharedPreferences
 * on start, saved after a successful list load when non-empty, and cleared on -1 or 300 responses.
 */
package com.pridania.bbs.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Tools.ToolView.BitmapUtilsHelp;
import com.Tools.UtilTool.ADSUtil;
import com.Tools.errorViews.LoadFailedView;
import com.Tools.errorViews.LoadNODataView;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.bbs.adapter.Bbs_PageAdapter;
import com.pridania.bbs.adapter.Bbs_orderbyAdapter;
import com.pridania.bbs.adapter.Bbs_subforum_adapter;
import com.pridania.bbs.adapter.Bbs_tabulation_Adapter;
import com.pridania.bbs.adapter.DegestAdapter;
import com.pridania.bbs.adapter.Filter_adapter;
import com.pridania.bbs.adapter.StickyAdapter;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.bean.Bbs_bean_subforum;
import com.pridania.bbs.bean.Bbs_bean_theme;
import com.pridania.bbs.bean.Post_classification;
import com.pridania.bbs.info.AvertInfo;
import com.pridania.bbs.info.Bbs_DigestInfo;
import com.pridania.bbs.info.Bbs_Filter_typeId;
import com.pridania.bbs.info.Bbs_list_down_Info;
import com.pridania.bbs.info.Bbs_stickymodeInfo;
import com.pridania.bbs.info.Bbs_subforumInfo;
import com.pridania.bbs.info.Bbs_themeInfo;
import com.pridania.bbs.info.DescriptionInfo;
import com.pridania.bbs.view.ButtonBarView;
import com.pridania.view.PullToRefreshView;
import com.pridania.view.PullToRefreshView.OnFooterRefreshListener;
import com.pridania.view.PullToRefreshView.OnHeaderRefreshListener;
import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.lidroid.xutils.BitmapUtils;
import com.brivotra.dialog.UpdateBbs_Dialog;
import com.brivotra.dialog.info.CallBackDialog;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论版板块(一级二级板块讨论)
 * 
 */
@SuppressLint("ResourceAsColor")
public class Bbs_theme extends BaseActy implements OnClickListener,
		OnHeaderRefreshListener, OnFooterRefreshListener {
	/**
	 * Pull-to-refresh container. A header pull goes one page back and a footer pull one page
	 * forward, and each list response turns the footer on or off by comparing page with the
	 * server's page count.
	 */
	private PullToRefreshView pull;
	/**
	 * Also used as the message code when a request is sent, so the handler case that answers
	 * matches the mode. The start value 1 is replaced by 3 when onCreate calls getData; codes 1
	 * and 7 are only used as message codes, never as modes.
	 */
	private int flag = 1;// 0描述页面，1菜单列表，2版块，3列表页面，4置顶帖，5精华帖，6分类筛选
	/**
	 * Board id from the intent extra "fid", 0 when absent. It goes into every request and into the
	 * SharedPreferences key under which the board password is kept.
	 */
	private int fid;// 版块FID
	private String fname;// 版块名称
	private ArrayList<Bbs_bean_theme> arry_theme;// 帖子实体类集合
	private TextView bbs_reserve;
	private TextView bbs_about;
	private ImageView bbs_check_up;
	RadioButton radioleft;// 排列日期
	RadioButton radioright;// 排列回复
	/**
	 * Last request sent for the current mode. Refresh, paging and the bottom-bar reload re-send
	 * this object, so each loader assigns it before sending.
	 */
	private Info getInfo;
	/**
	 * Load-failed and no-data placeholders, looked up in onCreate before any response is handled.
	 * Each list response hides both before deciding what to show.
	 */
	public LoadFailedView noFile_View;
	public LoadNODataView noData_View;
	/**
	 * Adverts from the code-7 response. Only the first entry is displayed, and a non-empty list is
	 * what lets the header be attached and lets row 0 count as the advert in item clicks.
	 */
	private List<AvertBean> list=new ArrayList<AvertBean>();
	/**
	 * Advert header view, inflated once on the first non-empty advert response and reused
	 * afterwards. It is removed when leaving the thread list for digest, sticky, sub-board or
	 * about mode, or when its close button is tapped.
	 */
	private View head;
	

	/**
	 * Receives every response. The message code names the request that answered, and for most
	 * codes the result is read from the request object kept in the matching field (info_sub,
	 * businfo, info_sticky, info_degest, typeInfo, avertInfo) rather than from the message.
	 */
	Handler viewthreadHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			// Runs before any case, so every response, failures included, closes the loading
			// dialog opened by the caller.
			DialogUtil.getInstance().dismiss();
			// Any exception inside a case is caught and printed, leaving the screen in whatever
			// partly updated state it had reached.
			try {
				switch (msg.what) {
				case -1:
					showErro();
					break;
				case 0:// 描述的静态页面
					noData_View.setVisibility(View.GONE);
					noFile_View.setVisibility(View.GONE);
					// The description result arrives in msg.obj instead of a field. The pull
					// footer is turned off because the about page has no further pages.
					DescriptionInfo info = (DescriptionInfo) msg.obj;
					XYLog.i("post", "msg" + msg.obj.toString());
					bbs_about.setVisibility(View.VISIBLE);
					pull.setEnablePullLoadMoreDataStatus(false);
					pull.setFooterViewVisable(false);
					bbs_about.setText(Html.fromHtml(info.getAbout_html()));
					break;

				case 1:
					noData_View.setVisibility(View.GONE);
					noFile_View.setVisibility(View.GONE);
					// Rebuilt from scratch on each category response, with an "all types" entry of
					// id 0 placed first; the grid click treats id 0 as a request for the
					// unfiltered thread list.
					classanll.clear();
					Post_classification all = new Post_classification();// 点击显示全部分类的时候点击其ID为0就获取全部分类列表
					all.setId(0);
					all.setName("全部类型");
					classanll.add(all);
					classanll.addAll(getCationinfo().getArraypost());
					// The new adapter receives nowSelectBean so the selected category stays
					// highlighted after the reload.
					orderApdater = new Bbs_orderbyAdapter(Bbs_theme.this,
							classanll, nowSelectBean);
					order_by_bbs_gridview.setAdapter(orderApdater);
					orderApdater.notifyDataSetChanged();
					break;
				case 2:// 板块二级标签的显示
					// Error codes are checked before the success path. -1 clears the saved
					// password, then either shows the server message in a dialog whose only button
					// closes the screen, or, without a message, shows the failed view for myCode
					// "1" or "2".
					if (-1 == info_sub.errcode) {
						clearBbs_Password();

						if (!StringUtils.isEmpty(info_sub.errmsg)) {
							new AlertDialog.Builder(context)
									.setTitle("错误提示")
									.setMessage(info_sub.errmsg)
									.setNegativeButton("关闭",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													// Closing the error dialog also finishes the
													// activity, since the board cannot be shown.
													Bbs_theme.this.finish();
												}
											})
									.setCancelable(false).show();
						} else {
							if ("1".equals(info_sub.myCode)) {
								showErro();
							} else if ("2".equals(info_sub.myCode)) {
								showErro();
							}

						}
					} else if (-2 == info_sub.errcode) {
						// -2 and -3 only show the failed view and leave the saved password in
						// place.
						showErro();
					} else if (-3 == info_sub.errcode) {
						showErro();
					}
					else if(400 == info_sub.errcode){
						UpdateBbs_Dialog 	ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {

							@Override
							public void yes_btn(String msg) {
								bbs_password = msg;
								getchild();
							}

							@Override
							public void no_btn(String msg) {
								((Activity) context).finish();
							}
						});
					}
					else if (300 == info_sub.errcode) {
						// 300 means the supplied password was rejected: the stored one is cleared,
						// a toast shows the server message or a default text, and the same
						// password dialog is set up for another try.
						clearBbs_Password();
						toastMy.toshow(StringUtils.isEmpty(info_sub.errmsg) ? "亲！密码输入错误！"
								: info_sub.errmsg);
						UpdateBbs_Dialog 	ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {

							@Override
							public void yes_btn(String msg) {
								bbs_password = msg;
								getchild();
							}

							@Override
							public void no_btn(String msg) {
								((Activity) context).finish();
							}
						});
					
					} else {
						// On success the password that worked is saved, so the next visit to this
						// fid sends it without asking.
						addBbs_Password();
						noData_View.setVisibility(View.GONE);
						noFile_View.setVisibility(View.GONE);
						adapter_sub = new Bbs_subforum_adapter(
								Bbs_theme.this, getInfo_sub().getSubforum());
						DialogUtil.getInstance().dismiss();
						pull.onHeaderRefreshComplete();
						pull.onFooterRefreshComplete();
						// Sub-board lists are not paged, so load-more and the footer are turned
						// off.
						pull.setEnablePullLoadMoreDataStatus(false);
						pull.setFooterViewVisable(false);
						// A missing or empty sub-board list switches to the no-data view, which
						// also hides the bottom bar.
						if (getInfo_sub().getSubforum() != null
								&& getInfo_sub().getSubforum().size() > 0) {
							listview_tabulation.setAdapter(adapter_sub);
							adapter_sub.notifyDataSetChanged();
						} else {
							showNoData();
						}
					}
					break;
				case 3:// 显示帖子列表
					noData_View.setVisibility(View.GONE);
					noFile_View.setVisibility(View.GONE);
					// Thread-list errors follow the sub-board pattern, with one extra code, and a
					// retry calls getData with the current sort, so the current page and sort are
					// kept.
					if (-1 == businfo.errcode) {
						clearBbs_Password();
						if (!StringUtils.isEmpty(businfo.errMsg)) {
							new AlertDialog.Builder(context)
									.setTitle("错误提示")
									.setMessage(businfo.errMsg)
									.setNegativeButton("关闭",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Bbs_theme.this.finish();
												}
											})
									.setCancelable(false).show();
						} else {
							if ("1".equals(businfo.myCode)) {
								showErro();
							} else if ("2".equals(businfo.myCode)) {
								showErro();
							}

						}
					} else if (-2 == businfo.errcode) {
						showErro();
					} else if (-3 == businfo.errcode) {
						showErro();
					}else if (-550 == businfo.errcode) {
						// -550 turns this screen into a sub-board view through tiaoSun, which also
						// locks the mode menu and hides the post button.
						tiaoSun();
					}else if(400 == businfo.errcode){
						UpdateBbs_Dialog 	ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {

							@Override
							public void yes_btn(String msg) {
								bbs_password = msg;
								getData(theme_order);
							}

							@Override
							public void no_btn(String msg) {
								((Activity) context).finish();
							}
						});
					}
					else if (300 == businfo.errcode) {
						clearBbs_Password();
						toastMy.toshow(StringUtils.isEmpty(businfo.errMsg) ? "亲！密码输入错误！"
								: businfo.errMsg);
						UpdateBbs_Dialog 	ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {

							@Override
							public void yes_btn(String msg) {
								bbs_password = msg;
								getData(theme_order);
							}

							@Override
							public void no_btn(String msg) {
								((Activity) context).finish();
							}
						});
					
					} else {
						// Success path: save the password, stop both pull animations, then rebuild
						// the list and the page controls.
						addBbs_Password();
						pull.onHeaderRefreshComplete();
						pull.onFooterRefreshComplete();
						// The title is replaced only when the server sends a board name, otherwise
						// the name from the intent stays.
						if (businfo != null
								&& !StringUtils
										.isEmpty(getBusinfo().getForumname())) {
							bbs_tubulation_title.setText(getBusinfo()
									.getForumname());
						}
						// mypage holds one "第n页" label per page; it is cleared and refilled from
						// the page count on every list response.
						mypage.clear();
						tubAdapter = new Bbs_tabulation_Adapter(Bbs_theme.this,
								getBusinfo().getBbs_bean_theme());
						//有广告时添加头部视图
						if(getBusinfo().getBbs_bean_theme().size()>0&&listview_tabulation.getHeaderViewsCount()==0&&list.size()>0){
							try {
								listview_tabulation.setAdapter(null);
								listview_tabulation.addHeaderView(head);
							} catch (Exception e) {
								LogTools.printLog(e.toString());
							}
							
						}
						// A non-empty thread list is shown with paging set up; an empty one is
						// replaced by the no-data view.
						if (getBusinfo().getBbs_bean_theme() != null&&getBusinfo().getBbs_bean_theme().size()>0) {
							listview_tabulation.setAdapter(tubAdapter);
							tubAdapter.notifyDataSetChanged();
							// Current page and page count as reported by the server for this
							// response.
							themepage = getBusinfo().pag;
							themecount = getBusinfo().pagecount;
							// Example: a page count of 3 gives the labels 第1页, 第2页 and 第3页. A
							// count of 0 gives none, and the fallback below adds a single 第1页.
							for (int i = 1; i < themecount + 1; i++) {
								mypage.add("第" + i + "页");
							}
							mypageAdapter = new ArrayAdapter<String>(context,
									android.R.layout.simple_spinner_item,
									mypage);
							buttombarview.title_btn_page
									.setAdapter(mypageAdapter);
							// The adapter wraps mypage itself, so a label added after setAdapter
							// still appears after the notify further down.
							if (mypage.size() == 0) {
								mypage.add("第1页");
							}

							// Button rules traced for three pages: page 1 shows "1/3" with only
							// next visible, page 2 shows "2/3" with both, page 3 shows "3/3" with
							// only previous. With a single page both buttons become INVISIBLE,
							// keeping their space in the bar.
							if (mypage.size() > 0) {
								if (page == 1) {
									buttombarview.title_text_page.setText("1/"
											+ mypage.size());
									buttombarview.title_btn_buttom
											.setVisibility(View.VISIBLE);
									buttombarview.title_btn_top
											.setVisibility(View.GONE);
									buttombarview.title_btn_top
											.setClickable(false);
									buttombarview.title_btn_buttom
											.setClickable(true);

								} else {
									if (page > 1) {
										buttombarview.title_text_page
												.setText(page
														+ "/"
														+ mypage.size());
									}
									buttombarview.title_btn_buttom
											.setVisibility(View.VISIBLE);
									buttombarview.title_btn_top
											.setVisibility(View.VISIBLE);
									buttombarview.title_btn_top
											.setClickable(true);
									buttombarview.title_btn_buttom
											.setClickable(true);
									if (mypage.size() == page) {
										buttombarview.title_btn_buttom
												.setVisibility(View.GONE);
										buttombarview.title_btn_top
												.setVisibility(View.VISIBLE);
										buttombarview.title_btn_top
												.setClickable(true);
										buttombarview.title_btn_buttom
												.setClickable(false);
									}

								}
								if (mypage.size() == 1) {
									buttombarview.title_btn_buttom
											.setVisibility(View.INVISIBLE);
									buttombarview.title_btn_top
											.setVisibility(View.INVISIBLE);
									buttombarview.title_btn_top
											.setClickable(false);
									buttombarview.title_btn_buttom
											.setClickable(false);
								}
								// Runs after the single-page check and is guarded by size > 1, so
								// only a last page out of several ends with next hidden and
								// previous active.
								if (mypage.size() == page && mypage.size() > 1) {
									buttombarview.title_btn_buttom
											.setVisibility(View.GONE);
									buttombarview.title_btn_top
											.setVisibility(View.VISIBLE);
									buttombarview.title_btn_top
											.setClickable(true);
									buttombarview.title_btn_buttom
											.setClickable(false);
								}
								// Tapping the page text toggles a list of every page label. When
								// opening it, the sort bar is hidden and the current page is
								// preselected at zero-based index page - 1.
								buttombarview.title_text_page
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												if (list_bottom
														.getVisibility() == View.GONE) {
													orderhidden();
													orderImg();
													Bbs_PageAdapter adapter = new Bbs_PageAdapter(
															mypage,
															Bbs_theme.this,
															page - 1);
													list_bottom
															.setVisibility(View.VISIBLE);
													list_bottom
															.setAdapter(adapter);
													list_bottom
															.setSelection(page - 1);
													bbs_buttom_bar_pop
															.setVisibility(View.GONE);
													list_bottom_rel
															.setVisibility(View.VISIBLE);
													list_bottom
															.setOnItemClickListener(new OnItemClickListener() {

																@Override
																public void onItemClick(
																		AdapterView<?> parent,
																		View view,
																		int position,
																		long id) {
																	DialogUtil
																			.getInstance()
																			.getDialog(
																					Bbs_theme.this)
																			.show();
																	list_bottom
																			.setVisibility(View.GONE);
																	list_bottom_rel
																			.setVisibility(View.GONE);
																	page = position+1;// 点击分页跳转到指定页数
																	buttombarview.title_text_page
																			.setText(position
																					+ 1
																					+ "/"
																					+ mypage.size()); 
																	// The jump request is stored in businfo and getInfo,
																	// so later refreshes and item clicks use the chosen
																	// page.
																	setBusinfo(new Bbs_themeInfo(
																			page,
																			fid,
																			theme_order,
																			bbs_password));
																	businfo = new Bbs_themeInfo(
																			page,
																			fid,
																			theme_order,
																			bbs_password);
																	getInfo = businfo;
																	// Sent with flag as the message code, which is the
																	// thread-list mode while this listener is installed,
																	// so this case handles the answer.
																	HttpApi.getInstance()
																			.doActionWithMsg(
																					getInfo,
																					viewthreadHandler,
																					flag);
																}

															});
												} else {
													if (list_bottom
															.getVisibility() == View.VISIBLE) {
														list_bottom
																.setVisibility(View.GONE);
														list_bottom_rel
																.setVisibility(View.GONE);
													}
												}

											}
										});
							}
							mypageAdapter.notifyDataSetChanged();
							DialogUtil.getInstance().dismiss();
							// Load-more stays available while page differs from the server's page
							// count; on the last page the footer is hidden.
							if (page == getBusinfo().pagecount) {
								pull.setEnablePullLoadMoreDataStatus(false);
								pull.setFooterViewVisable(false);
							} else {
								pull.setEnablePullLoadMoreDataStatus(true);
								pull.setFooterViewVisable(true);
							}
						} else {
							showNoData();
						}
					}
					break;
				case 7://广告列表
					// Code 0 replaces list with the server's adverts; the header is built only
					// when that list is non-empty, and other codes leave list unchanged.
					if(avertInfo.getCode()==0){
						list=avertInfo.getList();
						if(list.size()>0){
							
						if (head==null) {
							head = LayoutInflater.from(Bbs_theme.this).inflate(R.layout.bbs_theme_head, null);
						}
						// The header shows the image of the first advert only.
						ImageView viewpager_item_image=(ImageView) head.findViewById(R.id.viewpager_item_image);
						BitmapUtils bitmapUtils=BitmapUtilsHelp.getImage(Bbs_theme.this, R.drawable.avert);
						bitmapUtils.display(viewpager_item_image, list.get(0).getImage());
						ImageView del=(ImageView) head.findViewById(R.id.del);
						XYLog.i("jsoup", "feng"+del);
						// The close button removes the header from the current list only. A later
						// thread-list response adds it again, because the header count is then
						// zero and adverts are still in list.
						del.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								listview_tabulation.removeHeaderView(head);
							}
						});
						// the thread list may have arrived first: attach the header now
						if (flag == 3 && tubAdapter != null && listview_tabulation.getHeaderViewsCount() == 0) {
							// Setting tubAdapter again after inserting the header keeps the
							// threads that are already on screen.
							listview_tabulation.setAdapter(null);
							listview_tabulation.addHeaderView(head);
							listview_tabulation.setAdapter(tubAdapter);
						}
						}
					}
					break;
				// Sticky threads use the same error handling as the thread list, and the password
				// retries call getDing, which reloads sticky threads for the current page.
				case 4:
					noData_View.setVisibility(View.GONE);
					noFile_View.setVisibility(View.GONE);
					if (-1 == info_sticky.errcode) {
						clearBbs_Password();
						if (!StringUtils.isEmpty(info_sticky.errmsg)) {
							new AlertDialog.Builder(context)
									.setTitle("错误提示")
									.setMessage(info_sticky.errmsg)
									.setNegativeButton("关闭",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Bbs_theme.this.finish();
												}
											})
									.setCancelable(false).show();
						} else {
							if ("1".equals(info_sticky.myCode)) {
								showErro();
							} else if ("2".equals(info_sticky.myCode)) {
								showErro();
							}
						}
					} else if (-2 == info_sticky.errcode) {
						showErro();
					} else if (-3 == info_sticky.errcode) {
						showErro();
					}
					else if (400 == info_sticky.errcode) {
						UpdateBbs_Dialog ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {
							
							@Override
							public void yes_btn(String msg) {
								bbs_password= msg;
								getDing();
							}
							
							@Override
							public void no_btn(String msg) {
								((Activity)context).finish();
								
							}
						});
							} else if (300 == info_sticky.errcode) {
						clearBbs_Password();
						toastMy.toshow(StringUtils.isEmpty(info_sticky.errmsg) ? "亲！密码输入错误！"
								: info_sticky.errmsg);
						UpdateBbs_Dialog ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {
							
							@Override
							public void yes_btn(String msg) {
								bbs_password= msg;
								getDing();
							}
							
							@Override
							public void no_btn(String msg) {
								((Activity)context).finish();
								
							}
						});
					
					} else {
						addBbs_Password();
						pull.onHeaderRefreshComplete();
						pull.onFooterRefreshComplete();
						// Success rebuilds the sticky list and its page labels the same way as the
						// thread list, reading page data from info_sticky.
						mypage.clear();
						stickadapter = new StickyAdapter(Bbs_theme.this,
								getInfo_sticky().getBbs_array_theme());
						listview_tabulation.setAdapter(stickadapter);
						stickadapter.notifyDataSetChanged();
						themepage = getInfo_sticky().pag;
						themecount = getInfo_sticky().pagecount;
						for (int i = 1; i < themecount + 1; i++) {
							mypage.add("第" + i + "页");
						}
						mypageAdapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item, mypage);
						buttombarview.title_btn_page.setAdapter(mypageAdapter);
						mypageAdapter.notifyDataSetChanged();
						mypageAdapter.notifyDataSetChanged();
						// The single-page fallback label is added after setAdapter; the adapter
						// wraps mypage, so the label still shows.
						if (mypage.size() == 0) {
							mypage.add("第1页");
						}
						if (mypage.size() > 0) {
							if (page == 1) {
								buttombarview.title_text_page.setText("1/"
										+ mypage.size());
								buttombarview.title_btn_buttom
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.GONE);
								buttombarview.title_btn_top.setClickable(false);
								buttombarview.title_btn_buttom
										.setClickable(true);

							} else {
								buttombarview.title_text_page.setText(page
										+ "/" + mypage.size());
								buttombarview.title_btn_buttom
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top.setClickable(true);
								buttombarview.title_btn_buttom
										.setClickable(true);
								if (mypage.size() == page && mypage.size() > 1) {
									buttombarview.title_btn_buttom
											.setVisibility(View.GONE);
									buttombarview.title_btn_top
											.setVisibility(View.VISIBLE);
									buttombarview.title_btn_top
											.setClickable(true);
									buttombarview.title_btn_buttom
											.setClickable(false);
								}
							}
							if (mypage.size() == 1) {
								buttombarview.title_btn_buttom
										.setVisibility(View.INVISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.INVISIBLE);
								buttombarview.title_btn_top.setClickable(false);
								buttombarview.title_btn_buttom
										.setClickable(false);
							}
							if (mypage.size() == page) {
								buttombarview.title_btn_buttom
										.setVisibility(View.GONE);
								buttombarview.title_btn_top
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top.setClickable(true);
								buttombarview.title_btn_buttom
										.setClickable(false);
							}

							// Page-jump list for sticky mode; a picked row becomes page position +
							// 1 and is requested through a new sticky request.
							buttombarview.title_text_page
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (list_bottom.getVisibility() == View.GONE) {
												orderhidden();
												orderImg();
												Bbs_PageAdapter adapter = new Bbs_PageAdapter(
														mypage,
														Bbs_theme.this, page - 1);
												list_bottom
														.setVisibility(View.VISIBLE);
												list_bottom
														.setAdapter(adapter);
												list_bottom
														.setSelection(page - 1);
												bbs_buttom_bar_pop
														.setVisibility(View.GONE);
												list_bottom_rel
														.setVisibility(View.VISIBLE);
												list_bottom
														.setOnItemClickListener(new OnItemClickListener() {

															@Override
															public void onItemClick(
																	AdapterView<?> parent,
																	View view,
																	int position,
																	long id) {
																DialogUtil
																		.getInstance()
																		.getDialog(
																				Bbs_theme.this)
																		.show();
																list_bottom
																		.setVisibility(View.GONE);
																list_bottom_rel
																		.setVisibility(View.GONE);
																page = position + 1;// 点击分页跳转到指定页数
																buttombarview.title_text_page
																		.setText((position + 1)
																				+ "/"
																				+ mypage.size());
																// Only info_sticky and getInfo are updated; the
																// request carries fid, the chosen page and the
																// password.
																info_sticky = new Bbs_stickymodeInfo(
																		fid,
																		page,
																		bbs_password);
																getInfo = info_sticky;
																HttpApi.getInstance()
																		.doActionWithMsg(
																				getInfo,
																				viewthreadHandler,
																				flag);
															}

														});
											} else {
												if (list_bottom
														.getVisibility() == View.VISIBLE) {
													list_bottom
															.setVisibility(View.GONE);
													list_bottom_rel
															.setVisibility(View.GONE);
												}
											}
										}
									});

						}
						DialogUtil.getInstance().dismiss();
						// Load-more is offered until the current page equals the sticky page
						// count.
						if (page == getInfo_sticky().pagecount) {
							pull.setEnablePullLoadMoreDataStatus(false);
							pull.setFooterViewVisable(false);
						} else {
							pull.setEnablePullLoadMoreDataStatus(true);
							pull.setFooterViewVisable(true);
						}
					}
					break;

				// Digest threads use the same pattern. On 400 and 300 the retry calls getDigest,
				// which reloads the digest list.
				case 5:// 精华帖子列表
					noData_View.setVisibility(View.GONE);
					noFile_View.setVisibility(View.GONE);
					// The message field here is errmsg, as for sub-boards, while the thread-list
					// request names it errMsg.
					if (-1 == info_degest.errcode) {
						clearBbs_Password();
						if (!StringUtils.isEmpty(info_degest.errmsg)) {
							new AlertDialog.Builder(context)
									.setTitle("错误提示")
									.setMessage(info_degest.errmsg)
									.setNegativeButton("关闭",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Bbs_theme.this.finish();
												}
											})
									.setCancelable(false).show();
						} else {
							if ("1".equals(info_degest.myCode)) {
								showErro();
							} else if ("2".equals(info_degest.myCode)) {
								showErro();
							}
						}
					} else if (-2 == info_degest.errcode) {
						showErro();
					} else if (-3 == info_degest.errcode) {
						showErro();
					}
					else if (400 == info_degest.errcode) {
						UpdateBbs_Dialog ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {
							
							@Override
							public void yes_btn(String msg) {
								bbs_password= msg;
								getDigest();
							}
							
							@Override
							public void no_btn(String msg) {
								((Activity)context).finish();
								
							}
						});
							} else if (300 == info_degest.errcode) {
						clearBbs_Password();
						toastMy.toshow(StringUtils.isEmpty(info_degest.errmsg) ? "亲！密码输入错误！"
								: info_degest.errmsg);
						UpdateBbs_Dialog ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {
							
							@Override
							public void yes_btn(String msg) {
								bbs_password= msg;
								getDigest();
							}
							
							@Override
							public void no_btn(String msg) {
								((Activity)context).finish();
								
							}
						});
					
					} else {
						// Success rebuilds the digest list, reading page data from info_degest.
						addBbs_Password();
						pull.onHeaderRefreshComplete();
						pull.onFooterRefreshComplete();
						mypage.clear();
						degestdapter = new DegestAdapter(Bbs_theme.this,
								getInfo_degest().getBbs_array_theme());
						listview_tabulation.setAdapter(degestdapter);
						degestdapter.notifyDataSetChanged();
						themepage = getInfo_degest().pag;
						themecount = getInfo_degest().pagecount;
						XYLog.i("post", themecount + "123");
						for (int i = 1; i < themecount + 1; i++) {
							mypage.add("第" + i + "页");
						}
						// In digest mode the single-page fallback runs before the adapter is
						// created, unlike the thread and sticky cases.
						if (mypage.size() == 0) {
							mypage.add("第1页");
						}
						mypageAdapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item, mypage);
						buttombarview.title_btn_page.setAdapter(mypageAdapter);
						mypageAdapter.notifyDataSetChanged();
						if (mypage.size() > 0) {
							if (page == 1) {
								buttombarview.title_text_page.setText("1/"
										+ mypage.size());
								buttombarview.title_btn_buttom
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.GONE);
								buttombarview.title_btn_top.setClickable(false);
								buttombarview.title_btn_buttom
										.setClickable(true);

							} else {
								buttombarview.title_text_page.setText(page
										+ "/" + mypage.size());
								buttombarview.title_btn_buttom
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top.setClickable(true);
								buttombarview.title_btn_buttom
										.setClickable(true);
								if (mypage.size() == page) {
									buttombarview.title_btn_buttom
											.setVisibility(View.GONE);
									buttombarview.title_btn_top
											.setVisibility(View.VISIBLE);
									buttombarview.title_btn_top
											.setClickable(true);
									buttombarview.title_btn_buttom
											.setClickable(false);
								}
							}

							if (mypage.size() == 1) {
								buttombarview.title_btn_buttom
										.setVisibility(View.INVISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.INVISIBLE);
								buttombarview.title_btn_top.setClickable(false);
								buttombarview.title_btn_buttom
										.setClickable(false);
							}
							// Same last-page rule as the thread list: only applied when there is
							// more than one page.
							if (mypage.size() == page && mypage.size() > 1) {
								buttombarview.title_btn_buttom
										.setVisibility(View.GONE);
								buttombarview.title_btn_top
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top.setClickable(true);
								buttombarview.title_btn_buttom
										.setClickable(false);
							}
							buttombarview.title_text_page
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (list_bottom.getVisibility() == View.GONE) {
												orderhidden();
												orderImg();
												Bbs_PageAdapter adapter = new Bbs_PageAdapter(
														mypage,
														Bbs_theme.this, page - 1);
												list_bottom
														.setVisibility(View.VISIBLE);
												list_bottom
														.setAdapter(adapter);
												bbs_buttom_bar_pop
														.setVisibility(View.GONE);
												list_bottom
														.setSelection(page - 1);
												list_bottom_rel
														.setVisibility(View.VISIBLE);
												list_bottom
														.setOnItemClickListener(new OnItemClickListener() {

															@Override
															public void onItemClick(
																	AdapterView<?> parent,
																	View view,
																	int position,
																	long id) {
																DialogUtil
																		.getInstance()
																		.getDialog(
																				Bbs_theme.this)
																		.show();
																list_bottom
																		.setVisibility(View.GONE);
																list_bottom_rel
																		.setVisibility(View.GONE);
																page = position + 1;// 点击分页跳转到指定页数
																buttombarview.title_text_page
																		.setText((position + 1)
																				+ "/"
																				+ mypage.size());
																// The chosen page is stored in info_degest and
																// getInfo so refreshes and item clicks follow the
																// jump.
																setInfo_degest(new Bbs_DigestInfo(
																		page,
																		fid,
																		bbs_password));
																info_degest = new Bbs_DigestInfo(
																		page,
																		fid,
																		bbs_password);
																getInfo = info_degest;
																HttpApi.getInstance()
																		.doActionWithMsg(
																				getInfo,
																				viewthreadHandler,
																				flag);
															}

														});
											} else {
												if (list_bottom
														.getVisibility() == View.VISIBLE) {
													list_bottom
															.setVisibility(View.GONE);
													list_bottom_rel
															.setVisibility(View.GONE);
												}
											}
										}
									});
						}
						DialogUtil.getInstance().dismiss();
						if (page == getInfo_degest().pagecount) {
							pull.setEnablePullLoadMoreDataStatus(false);
							pull.setFooterViewVisable(false);
						} else {
							pull.setEnablePullLoadMoreDataStatus(true);
							pull.setFooterViewVisable(true);
						}
					}
					break;

				case 6:// 按分类筛选的帖子列表
					noData_View.setVisibility(View.GONE);
					noFile_View.setVisibility(View.GONE);
					// Filtered results use the same error handling; the password retries call
					// getclasstheme only when a category was picked, that is while nowClassId is
					// not -1.
					if (-1 == typeInfo.errcode) {
						clearBbs_Password();
						if (!StringUtils.isEmpty(typeInfo.errmsg)) {
							new AlertDialog.Builder(context)
									.setTitle("错误提示")
									.setMessage(typeInfo.errmsg)
									.setNegativeButton("关闭",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													Bbs_theme.this.finish();
												}
											})
									.setCancelable(false).show();
						} else {
							if ("1".equals(typeInfo.myCode)) {
								showErro();
							} else if ("2".equals(typeInfo.myCode)) {
								showErro();
							}

						}
					} else if (-2 == typeInfo.errcode) {
						showErro();
					} else if (-3 == typeInfo.errcode) {
						showErro();
					}
					else if (400 == typeInfo.errcode) {
						UpdateBbs_Dialog ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {
							
							@Override
							public void yes_btn(String msg) {
								bbs_password= msg;
								if(-1!=nowClassId){
									getclasstheme(nowClassId);
								}
							}
							
							@Override
							public void no_btn(String msg) {
								((Activity)context).finish();
							}
						});
							} else if (300 == typeInfo.errcode) {
						clearBbs_Password();
						toastMy.toshow(StringUtils.isEmpty(typeInfo.errmsg) ? "亲！密码输入错误！"
								: typeInfo.errmsg);
						UpdateBbs_Dialog ubDialog  = new UpdateBbs_Dialog(context, R.style.dialog);
						ubDialog.setCancelable(false);
						ubDialog.setCallBackDialog(new CallBackDialog() {
							
							@Override
							public void yes_btn(String msg) {
								bbs_password= msg;
								if(-1!=nowClassId){
									getclasstheme(nowClassId);
								}
							}
							
							@Override
							public void no_btn(String msg) {
								((Activity)context).finish();
							}
						});
					
					} else {
						addBbs_Password();
						pull.onHeaderRefreshComplete();
						pull.onFooterRefreshComplete();
						mypage.clear();
						// The title comes from the last thread-list request, which onCreate always
						// makes, so businfo is set by the time filtered results arrive.
						bbs_tubulation_title
								.setText(getBusinfo().getForumname());
						filteradapter = new Filter_adapter(Bbs_theme.this,
								typeInfo.getBbs_array_theme());
						listview_tabulation.setAdapter(filteradapter);
						filteradapter.notifyDataSetChanged();
						themepage = typeInfo.pag;
						themecount = typeInfo.pagecount;
						// The mode becomes 6 only here, on a successful filtered response;
						// getclasstheme itself leaves flag unchanged, so clicks before this still
						// follow the previous mode.
						flag = 6;
						filteradapter.notifyDataSetChanged();
						for (int i = 1; i < themecount + 1; i++) {
							mypage.add("第" + i + "页");
						}
						mypageAdapter = new ArrayAdapter<String>(context,
								android.R.layout.simple_spinner_item, mypage);
						buttombarview.title_btn_page.setAdapter(mypageAdapter);
						if (mypage.size() == 0) {
							mypage.add("第1页");
						}
						if (mypage.size() > 0) {
							if (page == 1) {
								buttombarview.title_text_page.setText("1/"
										+ mypage.size());
								buttombarview.title_btn_buttom
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.GONE);
								buttombarview.title_btn_top.setClickable(false);
								buttombarview.title_btn_buttom
										.setClickable(true);

							} else {
								if (page > 1) {
									buttombarview.title_text_page
											.setText(page + "/"
													+ mypage.size());
								}
								buttombarview.title_btn_buttom
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top.setClickable(true);
								buttombarview.title_btn_buttom
										.setClickable(true);
								if (mypage.size() == page) {
									buttombarview.title_btn_buttom
											.setVisibility(View.GONE);
									buttombarview.title_btn_top
											.setVisibility(View.VISIBLE);
									buttombarview.title_btn_top
											.setClickable(true);
									buttombarview.title_btn_buttom
											.setClickable(false);
								}
							}

							if (mypage.size() == 1) {
								buttombarview.title_btn_buttom
										.setVisibility(View.INVISIBLE);
								buttombarview.title_btn_top
										.setVisibility(View.INVISIBLE);
								buttombarview.title_btn_top.setClickable(false);
								buttombarview.title_btn_buttom
										.setClickable(false);
							}
							if (mypage.size() == page && mypage.size() > 1) {
								buttombarview.title_btn_buttom
										.setVisibility(View.GONE);
								buttombarview.title_btn_top
										.setVisibility(View.VISIBLE);
								buttombarview.title_btn_top.setClickable(true);
								buttombarview.title_btn_buttom
										.setClickable(false);
							}
							buttombarview.title_text_page
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (list_bottom.getVisibility() == View.GONE) {

												Bbs_PageAdapter adapter = new Bbs_PageAdapter(
														mypage,
														Bbs_theme.this, page - 1);
												list_bottom
														.setVisibility(View.VISIBLE);
												list_bottom
														.setAdapter(adapter);
												list_bottom
														.setSelection(page - 1);
												bbs_buttom_bar_pop
														.setVisibility(View.GONE);
												list_bottom_rel
														.setVisibility(View.VISIBLE);
												list_bottom
														.setOnItemClickListener(new OnItemClickListener() {

															@Override
															public void onItemClick(
																	AdapterView<?> parent,
																	View view,
																	int position,
																	long id) {
																DialogUtil
																		.getInstance()
																		.getDialog(
																				Bbs_theme.this)
																		.show();
																list_bottom
																		.setVisibility(View.GONE);
																list_bottom_rel
																		.setVisibility(View.GONE);
																// The existing request is not edited; getclasstheme
																// builds a new filter request from the updated page.
																page = position + 1;// 点击分页跳转到指定页数
																buttombarview.title_text_page
																		.setText((position + 1)
																				+ "/"
																				+ mypage.size());
																if(-1!=nowClassId){
																	getclasstheme(nowClassId);
																}
																// Previous stays disabled until the response sets
																// the buttons again.
																buttombarview.title_btn_top
																		.setClickable(false);
															}

														});
											} else {
												if (list_bottom
														.getVisibility() == View.VISIBLE) {
													list_bottom
															.setVisibility(View.GONE);
													list_bottom_rel
															.setVisibility(View.GONE);
												}
											}

										}
									});

						}
						mypageAdapter.notifyDataSetChanged();
						DialogUtil.getInstance().dismiss();
						// Load-more is offered until page equals the filtered page count.
						if (page == typeInfo.pagecount) {
							pull.setEnablePullLoadMoreDataStatus(false);
							pull.setFooterViewVisable(false);
						} else {
							pull.setEnablePullLoadMoreDataStatus(true);
							pull.setFooterViewVisable(true);
						}
					}
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		};
	};
	/**
	 * Board password, empty when none is known. Filled from SharedPreferences in onCreate,
	 * replaced through the password dialog, and attached to every list request and to the thread
	 * screen intent.
	 */
	private String bbs_password = "";

	private TextView bbs_tubulation_title;
	/**
	 * Mode menu. getData calls isPop during onCreate, so the window exists before the title can be
	 * tapped or title_btn_left checks whether it is showing.
	 */
	private PopupWindow bbs_pop;
	/**
	 * Sort and category bar, shown by ordershow and hidden by orderhidden.
	 */
	RelativeLayout bbs_buttom_bar_pop;
	private ButtonBarView buttombarview;// 公用底部条页码跳转
	DescriptionInfo info_descrip;// 关于本版静态页面描述
	/**
	 * Sub-board request; the handler reads its errcode, errmsg, myCode and sub-board list, and
	 * item clicks in mode 2 read its rows.
	 */
	private Bbs_subforumInfo info_sub;
	private ArrayList<Bbs_bean_subforum> list_sub;

	/**
	 * Backdrop behind the page-jump list; tapping it hides both the list and the backdrop.
	 */
	private RelativeLayout list_bottom_rel;
	private ListView list_bottom;
	private ArrayAdapter<String> mypageAdapter;
	/**
	 * Page and page count copied from the last list response; themecount decides how many page
	 * labels mypage gets.
	 */
	int themepage = 1;
	int themecount = 1;
	private Bbs_tabulation_Adapter tubAdapter;// 帖子列表适配器
	private Bbs_subforum_adapter adapter_sub;// 版块适配器
	private Bbs_themeInfo businfo;// 展示帖子列表的实体类
	private ListView listview_tabulation;
	/**
	 * 1-based page number used by every paged request. Set to 1 in onCreate and on mode, sort or
	 * category changes, lowered with a floor of 1 by previous and header pull, raised by next and
	 * footer pull.
	 */
	private int page = 0;
	private DegestAdapter degestdapter;
	Bbs_DigestInfo info_degest;
	/*
	 * 排序方式
	 */
	GridView order_by_bbs_gridview;// 筛选器排列
	private Bbs_orderbyAdapter orderApdater;
	/**
	 * Category request whose result list fills classanll in the code-1 case.
	 */
	private Bbs_list_down_Info cationinfo;// 筛选器发起请求的实体类
	/**
	 * Entries behind the filter grid, always starting with the id-0 "all types" entry once a
	 * category response has arrived.
	 */
	private ArrayList<Post_classification> classanll = new ArrayList<Post_classification>();

	Bbs_Filter_typeId typeInfo;// 点击ITEM之然后传过去的ID实体类
	private Filter_adapter filteradapter;
	/**
	 * Sticky-thread request; item clicks in mode 4 read their rows from it.
	 */
	private Bbs_stickymodeInfo info_sticky;
	private StickyAdapter stickadapter;
	private RelativeLayout title_click_layout;
	/**
	 * Advert request; the handler reads its code and list, and a tap on the header row opens its
	 * first advert.
	 */
	private AvertInfo avertInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts with "all types" selected, matching the id-0 entry the category response puts
		// first.
		nowSelectBean = new Post_classification();
		nowSelectBean.setId(0);
		nowSelectBean.setName("全部类型");
		setContentView(R.layout.bbs_theme);
		fid = getIntent().getIntExtra("fid", 0);
		// Restores a password saved for this board by addBbs_Password, or an empty string when
		// none exists.
		bbs_password = AppApplication.getInstance().shared.getString("jingjiang_bbs_password_" + fid,"");
		setFname(getIntent().getStringExtra("name"));
		init();
		noFile_View = (LoadFailedView) findViewById(R.id.noFile_View);
		noData_View = (LoadNODataView) findViewById(R.id.noData_View);
		page = 1;
		getData(theme_order);
		// The advert request runs alongside the thread-list request and either may answer first,
		// which is why both case 3 and case 7 can attach the header.
		getAvertList();
		setallClick();// 点击ITEM之然后处理相应事件
		isorderbyPop();
		// Without a board name in the intent, the app name is used as the title.
		if (StringUtils.isEmpty(getFname())) {
			bbs_tubulation_title.setText(getResources().getString(
					R.string.app_name));
		} else {
			bbs_tubulation_title.setText(getFname());
		}

	}

	/**
	 * Requests adverts for the board-list position of this fid; the answer is handled as message
	 * code 7.
	 */
	public void getAvertList() {
		avertInfo = new AvertInfo();
		avertInfo.setPositionId(ConstString.AD_POSITIOPN_ID_BBSLIST);
		avertInfo.setFid(fid +"");
		HttpApi.getInstance().doActionWithMsg(avertInfo, viewthreadHandler, 7);
		
	}
	/**
	 * 点击ITEM之然后处理相应事件
	 */
	private void setallClick() {
		// Maps a tapped row to the data of the current mode and opens the thread screen with its
		// tid, type text, subject, fid, board name and the board password.
		listview_tabulation.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent it_viewthread = new Intent(Bbs_theme.this,
						Bbs_viewthread.class);// 点击item跳转到帖子页面
				it_viewthread.putExtra("bbs_password", bbs_password);
				if (flag == 4) {
					it_viewthread
							.putExtra(
									"tid",
									getInfo_sticky().getBbs_array_theme()
											.get(position).getTid());
					it_viewthread
							.putExtra(
									"typetext",
									getInfo_sticky().getBbs_array_theme()
											.get(position).getTypehtml());
					it_viewthread
							.putExtra(
									"text",
									getInfo_sticky().getBbs_array_theme()
											.get(position).getSubject());
					it_viewthread
							.putExtra(
									"fid",
									getInfo_sticky().getBbs_array_theme()
											.get(position).getFid());
					it_viewthread.putExtra("name", getFname());
					startActivity(it_viewthread);
				} else if (flag == 3) {
					XYLog.i("url", "msg----------------" + position);
					// With the advert header attached, row 0 is the advert and thread rows shift
					// by one: tapping position 3 opens the thread at index 2.
					if(listview_tabulation.getHeaderViewsCount()==1&&position>=1){
						it_viewthread
						.putExtra(
								"tid",
								getBusinfo().getBbs_bean_theme()
								.get(position-1).getTid());
						it_viewthread
								.putExtra(
										"typetext",
										getBusinfo().getBbs_bean_theme()
												.get(position-1).getTypehtml());
						it_viewthread
								.putExtra(
										"text",
										getBusinfo().getBbs_bean_theme()
												.get(position-1).getSubject());
						it_viewthread
								.putExtra(
										"fid",
										getBusinfo().getBbs_bean_theme()
												.get(position-1).getFid());
						it_viewthread.putExtra("name", getFname());
						startActivity(it_viewthread);
					}else if(listview_tabulation.getHeaderViewsCount()==0){
					it_viewthread
							.putExtra(
									"tid",
									getBusinfo().getBbs_bean_theme()
											.get(position).getTid());
					it_viewthread
							.putExtra(
									"typetext",
									getBusinfo().getBbs_bean_theme()
											.get(position).getTypehtml());
					it_viewthread
							.putExtra(
									"text",
									getBusinfo().getBbs_bean_theme()
											.get(position).getSubject());
					it_viewthread
							.putExtra(
									"fid",
									getBusinfo().getBbs_bean_theme()
											.get(position).getFid());
					it_viewthread.putExtra("name", getFname());
					startActivity(it_viewthread);
					}else if(listview_tabulation.getHeaderViewsCount()==1&&position==0&&list.size()>0){
						AvertBean bean = avertInfo.getList().get(0);
						ADSUtil.adsJump(bean, Bbs_theme.this);
					}
				} else if (flag == 5) {
					it_viewthread.putExtra("tid", getInfo_degest()
							.getBbs_array_theme().get(position).getTid());
					it_viewthread.putExtra("typetext", getInfo_degest()
							.getBbs_array_theme().get(position).getTypehtml());
					it_viewthread.putExtra("text", getInfo_degest()
							.getBbs_array_theme().get(position).getSubject());
					it_viewthread.putExtra("fid", getInfo_degest()
							.getBbs_array_theme().get(position).getFid());
					it_viewthread.putExtra("name", getFname());

					startActivity(it_viewthread);
				} else if (flag == 6) {
					XYLog.i("url", "msg-------filter---------" + position);
					// The header is not removed when a category is picked from the grid, so filter
					// mode applies the same one-row shift.
					if(listview_tabulation.getHeaderViewsCount()==1&&position>=1){
						it_viewthread
						.putExtra(
								"tid",
								typeInfo.getBbs_array_theme()
								.get(position-1).getTid());
						it_viewthread
								.putExtra(
										"typetext",
										typeInfo.getBbs_array_theme()
												.get(position-1).getTypehtml());
						it_viewthread
								.putExtra(
										"text",
										typeInfo.getBbs_array_theme()
												.get(position-1).getSubject());
						it_viewthread
								.putExtra(
										"fid",
										typeInfo.getBbs_array_theme()
												.get(position-1).getFid());
						it_viewthread.putExtra("name", getFname());
						startActivity(it_viewthread);
					}else if(listview_tabulation.getHeaderViewsCount()==0){
					it_viewthread.putExtra("tid", typeInfo
							.getBbs_array_theme().get(position).getTid());
					it_viewthread.putExtra("typetext", typeInfo
							.getBbs_array_theme().get(position).getTypehtml());
					it_viewthread.putExtra("text", typeInfo
							.getBbs_array_theme().get(position).getSubject());
					it_viewthread.putExtra("fid", typeInfo
							.getBbs_array_theme().get(position).getFid());
					it_viewthread.putExtra("name", getFname());
					startActivity(it_viewthread);
				}else if(listview_tabulation.getHeaderViewsCount()==1&&position==0&&list.size()>0){
					AvertBean bean = avertInfo.getList().get(0);
					ADSUtil.adsJump(bean, Bbs_theme.this);
				}
				} else if (flag == 2) {
					// Sub-board rows open another instance of this activity for the chosen
					// sub-board's fid and name.
					Intent it_viewthread1 = new Intent(Bbs_theme.this,
							Bbs_theme.class);
					int fid = getInfo_sub().getSubforum().get(position).getFid();
					String fname = getInfo_sub().getSubforum().get(position)
							.getName();
					it_viewthread1.putExtra("name", fname);
					it_viewthread1.putExtra("fid", fid);
					startActivity(it_viewthread1);
				}
			}
		});
		/*
		 * 点击发帖
		 */
		bbs_reserve.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Post button: opens the new-thread screen for this board's fid.
				Intent bre = new Intent(Bbs_theme.this, NewBbs_newthread.class);
				bre.putExtra("fid", fid);
				Bbs_theme.this.startActivity(bre);
			}
		});
		left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back button closes this screen.
				finish();

			}
		});

	}
	private ImageView left_btn;

	/**
	 * 初始化控件
	 */
	private void init() {
		pull = (PullToRefreshView) findViewById(R.id.pull);
		pull.setOnHeaderRefreshListener(this);
		pull.setOnFooterRefreshListener(this);
		list_bottom_rel = (RelativeLayout) findViewById(R.id.list_bottom_rel);
		title_click_layout = (RelativeLayout) findViewById(R.id.title_click_layout);
		list_bottom = (ListView) findViewById(R.id.list_bottom);
		bbs_buttom_bar_pop = (RelativeLayout) findViewById(R.id.bbs_buttom_bar_pop);
		bbs_buttom_bar_pop_exit = (ImageView) findViewById(R.id.bbs_buttom_bar_pop_exit);
		radioleft = (RadioButton) findViewById(R.id.btn_bar_left);
		radioright = (RadioButton) findViewById(R.id.btn_bar_right);
		// 底部公用条的初始化
		order_by_bbs_gridview = (GridView) findViewById(R.id.order_by_bbs_gridview);
		// A transparent selector so taps on the category grid show no default highlight.
		order_by_bbs_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		buttombarview = (ButtonBarView) findViewById(R.id.bbs_tabulation_page);
		// The page spinner is hidden; the page text with its own drop-down list is used instead.
		buttombarview.title_btn_page.setVisibility(View.GONE);
		buttombarview.title_text_page.setVisibility(View.VISIBLE);
		// These five bottom-bar buttons are handled by this activity's onClick.
		buttombarview.title_btn_left.setOnClickListener(this);
		buttombarview.title_btn_left_right.setOnClickListener(this);
		buttombarview.title_btn_refsh.setOnClickListener(this);
		buttombarview.title_btn_buttom.setOnClickListener(this);
		buttombarview.title_btn_top.setOnClickListener(this);
		list_bottom_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				list_bottom.setVisibility(View.GONE);
				list_bottom_rel.setVisibility(View.GONE);
			}
		});
		bbs_about = (TextView) findViewById(R.id.bbs_about);
		// 选择下拉选框
		bbs_check_up = (ImageView) findViewById(R.id.bbs_check_up);
		// Toggles the mode menu under the arrow icon, swapping the icon between its open and
		// closed images.
		title_click_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!bbs_pop.isShowing()) {
					bbs_check_up
							.setBackgroundResource(R.drawable.pack_up_normal);
					// A fresh menu is built on every open so its icons reflect the current mode.
					isPop();// 设置选择下拉选框的相应事件
					if (!bbs_pop.isShowing()) {
						bbs_pop.showAsDropDown(bbs_check_up);
					}
				} else if (bbs_pop.isShowing()) {
					bbs_check_up.setBackgroundResource(R.drawable.cut_out_normal);
					bbs_pop.dismiss();
				}
			}
		});
		left_btn = (ImageView) findViewById(R.id.left_btn);
		bbs_reserve = (TextView) findViewById(R.id.bbs_reserve);

		bbs_tubulation_title = (TextView) findViewById(R.id.bbs_tubulation_title);// 获取点击ITEM的名称来设置标题
		listview_tabulation = (ListView) findViewById(R.id.listview_tabulation);

	}

	/**
	 * 隐藏底部条
	 */
	private void orderhidden() {
		// Null check because the bar may be absent from the layout.
		if (bbs_buttom_bar_pop != null)
			bbs_buttom_bar_pop.setVisibility(View.GONE);
	}

	ImageView bbs_buttom_bar_pop_exit;

	/**
	 * 显示底部条
	 */
	private void ordershow() {
		if (bbs_buttom_bar_pop != null) {
			bbs_buttom_bar_pop.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 根据不同的FLAG显示按钮
	 */
	private void orderImg() {
		// Hides the close-bar button and, in thread or filter mode, shows the open-bar button
		// again; other modes leave title_btn_left as it was.
		buttombarview.title_btn_left_right.setVisibility(View.GONE);
		switch (flag) {
		case 3:
		case 6:
			buttombarview.title_btn_left.setVisibility(View.VISIBLE);
			buttombarview.setpopImg(R.drawable.skin_conversation_title_right_btn_selected);
			break;
		}

	}

	/**
	 * Sort key for thread-list requests: "dateline" or "Replies" after a sort tap, null before
	 * any.
	 */
	private String theme_order;// 帖子排序方式
	/**
	 * -1 until a non-zero category is picked; every filter reload is skipped while it is -1, and
	 * choosing "all types" leaves the last id in place.
	 */
	private int nowClassId = -1;
	Context context = this;
	/**
	 * Page labels shown in the page-jump list and in the page spinner adapter.
	 */
	private List<String> mypage = new ArrayList<String>();

	/**
	 * 设置排序和分类筛选的点击事件
	 */
	@SuppressLint("NewApi")
	private void isorderbyPop() {
		// Requests the categories at once (code 1) so the grid is filled before the bar is first
		// opened.
		setCationinfo(new Bbs_list_down_Info(fid));
		HttpApi.getInstance().doActionWithMsg(getCationinfo(), viewthreadHandler, 1);

		radioleft.setOnClickListener(new OnClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Date sort: shows the loading dialog, closes the bar, resets to page 1 and the
				// "all types" selection, then reloads the thread list by date, which drops any
				// category filter.
				DialogUtil.getInstance().getDialog(context).show();
				orderhidden();
				orderImg();
				page = 1;
				updateMyIndex();
				orderImg();

				theme_order = "dateline";
				getData(theme_order);
			}
		});
		bbs_buttom_bar_pop_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				orderhidden();
				orderImg();
			}
		});
		radioright.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reply sort does the same steps with the key "Replies"; page is set before
				// getData reads it, so the reset order here does not matter.
				DialogUtil.getInstance().getDialog(context).show();
				orderhidden();
				orderImg();
				updateMyIndex();
				page = 1;
				theme_order = "Replies";
				getData(theme_order);
			}
		});
		order_by_bbs_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				System.out.println("classallposition" + arg2 + "classID"
						+ classanll.get(arg2).getId() + "classname"
						+ classanll.get(arg2).getName());
				// A grid tap always starts from page 1. Id 0 reloads the unfiltered thread list
				// with the current sort; any other id becomes nowClassId and loads that category.
				page = 1;
				// 记录当前选中的分类
				nowSelectBean = classanll.get(arg2);
				if (classanll.get(arg2).getId() != 0) {
					nowClassId = classanll.get(arg2).getId();
					XYLog.i("post", "msg-----" + classanll.get(arg2).getId());
					getclasstheme(nowClassId);
				} else {
					getData(theme_order);
				}
				// orderApdater exists only after the first category response, hence the null
				// check.
				if (orderApdater != null) {
					orderApdater.setNowSelectBean(nowSelectBean);
					orderApdater.notifyDataSetChanged();
				}
				orderhidden();
				orderImg();
			}
		});

	}

	/**
	 * 设置选择选框的点击事件
	 */
	private void isPop() {
		// Builds a new PopupWindow on each call and wires its five mode icons, closing the sort
		// bar and the page list first.
		orderhidden();
		orderImg();
		list_bottom.setVisibility(View.GONE);
		bbs_pop = new PopupWindow(
				getLayoutInflater().inflate(R.layout.bbs_pop, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ImageView threadsImage = (ImageView) bbs_pop.getContentView().findViewById(
				R.id.imageView1);
		ImageView stickyImage = (ImageView) bbs_pop.getContentView().findViewById(
				R.id.imageView2);
		ImageView subforumImage = (ImageView) bbs_pop.getContentView().findViewById(
				R.id.imageView4);
		ImageView digestImage = (ImageView) bbs_pop.getContentView()
				.findViewById(R.id.imageView3);
		ImageView aboutImage = (ImageView) bbs_pop.getContentView()
				.findViewById(R.id.imageView5);
		ImageView closeImage = (ImageView) bbs_pop.getContentView()
				.findViewById(R.id.dialog_d);
		XYLog.i("flag", "msgflag" + flag);
		closeImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bbs_check_up.setBackgroundResource(R.drawable.cut_out_normal);
				bbs_pop.dismiss();
			}
		});
		digestImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removing the advert header keeps row positions equal to list indexes, which the
				// digest item click relies on.
				listview_tabulation.removeHeaderView(head);
				bbs_check_up.setBackgroundResource(R.drawable.cut_out_normal);
				buttombarview.title_gary_checked.setVisibility(View.VISIBLE);
				buttombarview.title_btn_left_right.setVisibility(View.GONE);
				buttombarview.title_btn_left.setVisibility(View.GONE);
				// getDigest sets flag to 5 before it sends, so the response is handled by the
				// digest case.
				flag = 0;
				bbs_pop.dismiss();
				page = 1;
				buttombarview.setVisibility(View.VISIBLE);
				listview_tabulation.setVisibility(View.VISIBLE);
				bbs_about.setVisibility(View.GONE);
				DialogUtil.getInstance().getDialog(context).show();
				getDigest();
				updateMyIndex();

			}
		});
		// The thread-list entry does not remove the header; the thread-list response adds it again
		// if it is missing and adverts exist.
		threadsImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bbs_check_up.setBackgroundResource(R.drawable.cut_out_normal);
				flag = 3;
				buttombarview.title_gary_checked.setVisibility(View.GONE);
				buttombarview.title_btn_left_right.setVisibility(View.GONE);
				buttombarview.title_btn_left.setVisibility(View.VISIBLE);
				listview_tabulation.setVisibility(View.VISIBLE);
				bbs_about.setVisibility(View.GONE);
				bbs_pop.dismiss();
				DialogUtil.getInstance().getDialog(context).show();
				page = 1;
				updateMyIndex();
				buttombarview.setVisibility(View.VISIBLE);
				getData(theme_order);

			}

		});
		stickyImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listview_tabulation.removeHeaderView(head);
				bbs_check_up.setBackgroundResource(R.drawable.cut_out_normal);
				buttombarview.title_gary_checked.setVisibility(View.VISIBLE);
				buttombarview.title_btn_left.setVisibility(View.GONE);
				buttombarview.title_btn_left_right.setVisibility(View.GONE);

				flag = 4;
				bbs_pop.dismiss();
				page = 1;

				listview_tabulation.setVisibility(View.VISIBLE);
				bbs_about.setVisibility(View.GONE);
				buttombarview.setVisibility(View.VISIBLE);
				DialogUtil.getInstance().getDialog(context).show();
				getDing();
				updateMyIndex();

			}
		});
		// Sub-boards are not paged, so the bottom page bar is hidden.
		subforumImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listview_tabulation.removeHeaderView(head);
				bbs_check_up.setBackgroundResource(R.drawable.cut_out_normal);

				flag = 2;
				bbs_pop.dismiss();
				DialogUtil.getInstance().getDialog(context).show();
				listview_tabulation.setVisibility(View.VISIBLE);
				bbs_about.setVisibility(View.GONE);
				getchild();
				buttombarview.setVisibility(View.GONE);
				updateMyIndex();
			}
		});
		// The about entry hides the list and shows the description text; getabout sends the
		// request with code 0.
		aboutImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				listview_tabulation.removeHeaderView(head);
				bbs_check_up.setBackgroundResource(R.drawable.cut_out_normal);
				flag = 0;
				bbs_pop.dismiss();
				DialogUtil.getInstance().getDialog(context).show();
				listview_tabulation.setVisibility(View.GONE);
				bbs_about.setVisibility(View.VISIBLE);
				getabout();
				buttombarview.setVisibility(View.GONE);
			}
		});

		// Highlights the icon of the current mode; in filter mode (6) no branch runs and the icons
		// keep their layout images.
		if (flag == 3) {
			threadsImage.setImageResource(R.drawable.the_posts_list_select);
			stickyImage.setImageResource(R.drawable.assist);
			subforumImage.setImageResource(R.drawable.submodular);
			aboutImage.setImageResource(R.drawable.the_plate_profile);
			digestImage.setImageResource(R.drawable.the_essence_of_post);
		} else if (flag == 4) {
			threadsImage.setImageResource(R.drawable.the_posts_list);
			stickyImage.setImageResource(R.drawable.assist_select);
			subforumImage.setImageResource(R.drawable.submodular);
			aboutImage.setImageResource(R.drawable.the_plate_profile);
			digestImage.setImageResource(R.drawable.the_essence_of_post);
		} else if (flag == 5) {
			threadsImage.setImageResource(R.drawable.the_posts_list);
			stickyImage.setImageResource(R.drawable.assist);
			subforumImage.setImageResource(R.drawable.submodular);
			aboutImage.setImageResource(R.drawable.the_plate_profile);
			digestImage.setImageResource(R.drawable.the_essence_of_post_select);
		} else if (flag == 2) {
			threadsImage.setImageResource(R.drawable.the_posts_list);
			stickyImage.setImageResource(R.drawable.assist);
			subforumImage.setImageResource(R.drawable.submodular_select);
			aboutImage.setImageResource(R.drawable.the_plate_profile);
			digestImage.setImageResource(R.drawable.the_essence_of_post);
		} else if (flag == 0) {
			threadsImage.setImageResource(R.drawable.the_posts_list);
			stickyImage.setImageResource(R.drawable.assist);
			subforumImage.setImageResource(R.drawable.submodular);
			aboutImage.setImageResource(R.drawable.the_plate_profile_select);
			digestImage.setImageResource(R.drawable.the_essence_of_post);
		}
		if (bbs_pop.isShowing()) {
			bbs_pop.dismiss();
		}

	}

	/**
	 * 错误提示页面
	 */
	public void showErro() {
		// Clears the list and shows the failed view. Tapping that view reloads the thread list
		// with the current sort, which also switches the mode to 3.
		listview_tabulation.setAdapter(null);
		noFile_View.setVisibility(View.VISIBLE);
		noData_View.setVisibility(View.GONE);
		noFile_View.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getData(theme_order);
			}
		});
	}

	/**
	 * 无数据时显示
	 */
	public void showNoData() {
		// The bottom page bar is hidden along with the list, since there is nothing to page
		// through.
		listview_tabulation.setAdapter(null);
		buttombarview.setVisibility(View.GONE);
		noData_View.setVisibility(View.VISIBLE);
		noFile_View.setVisibility(View.GONE);

	}

	/**
	 * 清空密码
	 */
	private void clearBbs_Password() {
		// Writes an empty string under this board's key; bbs_password in memory keeps its value
		// until the password dialog replaces it.
		Editor edt = AppApplication.getInstance().shared.edit();
		edt.putString("jingjiang_bbs_password_" + fid, "");
		edt.commit();
	}

	/**
	 * 记录密码
	 */
	private void addBbs_Password() {
		// Only a non-empty password is written, so an empty bbs_password never overwrites a saved
		// one.
		if (!StringUtils.isEmpty(bbs_password)) {
			Editor edt = AppApplication.getInstance().shared.edit();
			edt.putString("jingjiang_bbs_password_" + fid, bbs_password);
			edt.commit();
		}

	}

	/**
	 * 点击筛选器里面具体的分类
	 * @param classid 分类ID
	 */
	private void getclasstheme(int classid) {
		// Builds the filter request from fid, the current page, the category and the password,
		// sends it as code 6 and leaves flag unchanged until the answer succeeds.
		typeInfo = new Bbs_Filter_typeId(fid, page, classid,bbs_password);
		XYLog.i("feng","msg"+fid);
		XYLog.i("feng","msg"+page);
		XYLog.i("feng","msg"+classid);
		HttpApi.getInstance().doActionWithMsg(typeInfo, viewthreadHandler, 6);

		// Shown after sending; the handler dismisses it when the answer arrives.
		DialogUtil.getInstance().getDialog(context).show();
	}

	/**
	 * 获取筛选器的实体类
	 */
	private void getCationData() {
		// Re-requests the categories as code 1 so the grid is refreshed each time the bar is
		// opened.
		setCationinfo(new Bbs_list_down_Info(fid));// 筛选器发起请求的ID
		HttpApi.getInstance().doActionWithMsg(getCationinfo(), viewthreadHandler, 1);
		DialogUtil.getInstance().dismiss();
	}

	/**
	 * 获取静态页面的信息
	 */
	private void getabout() {
		flag = 0;
		// getInfo and info_descrip receive separate requests built from the same fid; the handler
		// reads the description from msg.obj.
		getInfo = new DescriptionInfo(fid);
		setInfo_descrip(new DescriptionInfo(fid));
		HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler, flag);
		DialogUtil.getInstance().dismiss();
	}

	/**
	 * 点击精华帖获取的帖子
	 */
	private void getDigest() {
		// Sets mode 5 and sends the digest request for the current page and password; getInfo is
		// set so later refreshes re-send it.
		flag = 5;
		info_degest = new Bbs_DigestInfo(page, fid,bbs_password);
		setInfo_degest(new Bbs_DigestInfo(page, fid,bbs_password));
		getInfo = info_degest;
		HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler, flag);
	}

	/**
	 * 点击置顶帖获取的帖子
	 */
	private void getDing() {
		// Sets mode 4 and sends the sticky request for the current page and password.
		setInfo_sticky(new Bbs_stickymodeInfo(fid,page,bbs_password));
		info_sticky = new Bbs_stickymodeInfo(fid,page,bbs_password);
		flag = 4;
		getInfo = info_sticky;
		HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler, flag);
	}

	/**
	 * 点击下属板块获取板块的信息
	 */
	private void getchild() {
		// Sets mode 2 and sends the sub-board request.
		info_sub = new Bbs_subforumInfo(fid, page,bbs_password);
		flag = 2;
		getInfo = info_sub;
		HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler, flag);
		// Rebuilds the menu so its icons reflect mode 2.
		isPop();

	}

	/**
	 * 获取帖子列表
	 * @param msg 排序方式
	 */
	private void getData(String msg) {
		// Sends page, fid, sort key and password as code 3, and the loading dialog is shown before
		// sending so the handler can close it.
		setBusinfo(new Bbs_themeInfo(page, fid, msg,bbs_password));
		businfo = new Bbs_themeInfo(page, fid, msg,bbs_password);
		flag = 3;
		getInfo = businfo;
		DialogUtil.getInstance().getDialog(this).show();
		HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler,
				flag);
		isPop();// 重建选择框

	}

	/**
	 * 点击事件
	 */
	@SuppressLint("NewApi")
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:// 返回
			finish();
			break;
		// Resets page and category state, then re-sends the last request object exactly as it was
		// built.
		case R.id.bbs_reserve:
			orderhidden();
			orderImg();
			updateMyIndex();
			page = 1;
			DialogUtil.getInstance().getDialog(context).show();
			HttpApi.getInstance().doActionWithMsg(getGetInfo(),
					viewthreadHandler, flag);
			break;
		// Opens the sort and category bar, swaps to the close-bar button and reloads the
		// categories.
		case R.id.title_btn_left:
			if (list_bottom.getVisibility() == View.VISIBLE) {
				list_bottom.setVisibility(View.GONE);
				list_bottom_rel.setVisibility(View.GONE);
			}
			ordershow();
			buttombarview.title_btn_left_right.setVisibility(View.VISIBLE);
			buttombarview.title_btn_left.setVisibility(View.GONE);
			getCationData();
			if (bbs_pop.isShowing()) {
				bbs_pop.dismiss();
			}
			break;
		// Closes the sort bar and restores the open-bar button.
		case R.id.title_btn_left_right:

			buttombarview.title_btn_left.setVisibility(View.VISIBLE);
			buttombarview.title_btn_left_right.setVisibility(View.GONE);
			orderhidden();
			orderImg();

			break;
		case R.id.title_btn_refsh:// 跟据不同的FLAG去不同的地方获取信息
			orderhidden();
			orderImg();
			if (list_bottom.getVisibility() == View.VISIBLE) {
				list_bottom.setVisibility(View.GONE);
				list_bottom_rel.setVisibility(View.GONE);
			}
			DialogUtil.getInstance().getDialog(this).show();
			// Reloads the current page: filter mode has its own request builder, other modes
			// re-send getInfo, which holds the current page.
			if (flag == 6) {
				if(-1!=nowClassId){
					getclasstheme(nowClassId);
				}
				buttombarview.title_btn_top.setClickable(false);
			} else {
				HttpApi.getInstance().doActionWithMsg(getGetInfo(),
						viewthreadHandler, flag);
			}
			break;
		// Goes back one page with a floor of 1: on page 1 the same page is loaded again.
		case R.id.title_btn_top:
			orderhidden();
			orderImg();
			if (list_bottom.getVisibility() == View.VISIBLE) {
				list_bottom.setVisibility(View.GONE);
				list_bottom_rel.setVisibility(View.GONE);
			}
			list_bottom.setVisibility(View.GONE);
			list_bottom_rel.setVisibility(View.GONE);
			DialogUtil.getInstance().getDialog(this).show();

			page--;
			if (page < 1) {
				page = 1;
			}
			if (flag == 6) {
				if(-1!=nowClassId){
					getclasstheme(nowClassId);
				}
				// Previous stays disabled until the response sets the buttons again.
				buttombarview.title_btn_top.setClickable(false);
			} else {
				// Only modes 3, 4 and 5 rebuild their request with the new page; in other modes
				// getInfo is re-sent as it was.
				if (flag == 3) {
					setBusinfo(new Bbs_themeInfo(page, fid, theme_order,bbs_password));
					businfo = new Bbs_themeInfo(page, fid, theme_order,bbs_password);
					getInfo = businfo;
				} else if (flag == 5) {
					setInfo_degest(new Bbs_DigestInfo(page, fid,bbs_password));
					info_degest = new Bbs_DigestInfo(page, fid,bbs_password);
					getInfo = info_degest;
				} else if (flag == 4) {
					setInfo_sticky(new Bbs_stickymodeInfo(fid, page,bbs_password));
					info_sticky = new Bbs_stickymodeInfo(fid, page,bbs_password);
					flag = 4;
					getInfo = info_sticky;
				}
				HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler,
						flag);
				buttombarview.title_btn_top.setClickable(false);
			}
			break;
		case R.id.title_btn_buttom:
			orderhidden();
			orderImg();
			if (list_bottom.getVisibility() == View.VISIBLE) {
				list_bottom.setVisibility(View.GONE);
				list_bottom_rel.setVisibility(View.GONE);
			}
			list_bottom.setVisibility(View.GONE);
			list_bottom_rel.setVisibility(View.GONE);
			DialogUtil.getInstance().getDialog(this).show();

			// Moves forward one page; the handler hides next on the last page, which keeps taps
			// within the page count.
			page++;
			if (flag == 6) {
				if(-1!=nowClassId){
					getclasstheme(nowClassId);
				}
				buttombarview.title_btn_top.setClickable(false);
			} else {
				if (flag == 3) {
					setBusinfo(new Bbs_themeInfo(page, fid, theme_order,bbs_password));
					businfo = new Bbs_themeInfo(page, fid, theme_order,bbs_password);
					getInfo = businfo;
				} else if (flag == 5) {
					setInfo_degest(new Bbs_DigestInfo(page, fid,bbs_password));
					info_degest = new Bbs_DigestInfo(page, fid,bbs_password);
					getInfo = info_degest;
				} else if (flag == 4) {
					setInfo_sticky(new Bbs_stickymodeInfo(fid, page,bbs_password));
					info_sticky = new Bbs_stickymodeInfo(fid, page,bbs_password);
					flag = 4;
					getInfo = info_sticky;
				}
				// getGetInfo returns getInfo, which the branch above just rebuilt for the new
				// page.
				HttpApi.getInstance().doActionWithMsg(getGetInfo(),viewthreadHandler, flag);
				// Next stays disabled until the response sets the buttons again.
				buttombarview.title_btn_buttom.setClickable(false);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public DescriptionInfo getInfo_descrip() {
		return info_descrip;
	}

	public void setInfo_descrip(DescriptionInfo info_descrip) {
		this.info_descrip = info_descrip;
	}

	public Bbs_subforumInfo getInfo_sub() {
		return info_sub;
	}

	public void setInfo_sub(Bbs_subforumInfo info_sub) {
		this.info_sub = info_sub;
	}

	public ArrayList<Bbs_bean_subforum> getList_sub() {
		return list_sub;
	}

	public void setList_sub(ArrayList<Bbs_bean_subforum> list_sub) {
		this.list_sub = list_sub;
	}

	public Bbs_tabulation_Adapter getTubAdapter() {
		return tubAdapter;
	}

	public void setTubAdapter(Bbs_tabulation_Adapter tubAdapter) {
		this.tubAdapter = tubAdapter;
	}

	public Bbs_themeInfo getBusinfo() {
		return businfo;
	}

	public void setBusinfo(Bbs_themeInfo businfo) {
		this.businfo = businfo;
	}

	public ArrayList<Bbs_bean_theme> getArry_theme() {
		return arry_theme;
	}

	public void setArry_theme(ArrayList<Bbs_bean_theme> arry_theme) {
		this.arry_theme = arry_theme;
	}

	public String getFname() {
		if (fname == null) {
			// Falls back to the current title text when no name was given, so it needs init to
			// have bound bbs_tubulation_title.
			return bbs_tubulation_title.getText().toString();
		} else {
			if ("".equals(fname)) {
				return bbs_tubulation_title.getText().toString();
			} else {
				return fname;
			}
		}
	}

	public void setFname(String fname) {
		this.fname = fname;

	}

	public Bbs_list_down_Info getCationinfo() {
		return cationinfo;
	}

	public void setCationinfo(Bbs_list_down_Info cationinfo) {
		this.cationinfo = cationinfo;
	}

	/**
	 * Returns the last request sent; paging, refresh and the bottom-bar reload use it to repeat or
	 * continue the current mode.
	 */
	public Info getGetInfo() {
		return getInfo;
	}

	public void setGetInfo(Info getInfo) {
		this.getInfo = getInfo;
	}

	public Bbs_stickymodeInfo getInfo_sticky() {
		return info_sticky;
	}

	public void setInfo_sticky(Bbs_stickymodeInfo info_sticky) {
		this.info_sticky = info_sticky;
	}

	public Bbs_DigestInfo getInfo_degest() {
		return info_degest;
	}

	public void setInfo_degest(Bbs_DigestInfo info_degest) {
		this.info_degest = info_degest;
	}



	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Footer pull loads the next page; the footer is only enabled while page differs from the
		// page count.
		page++;

		if (flag == 6) {
			if(-1!=nowClassId){
				getclasstheme(nowClassId);
			}
		} else {
			if (flag == 3) {
				setBusinfo(new Bbs_themeInfo(page, fid, theme_order,bbs_password));
				businfo = new Bbs_themeInfo(page, fid, theme_order,bbs_password);
				getInfo = businfo;
			} else if (flag == 5) {
				setInfo_degest(new Bbs_DigestInfo(page, fid,bbs_password));
				info_degest = new Bbs_DigestInfo(page, fid,bbs_password);
				getInfo = info_degest;
			} else if (flag == 4) {
				setInfo_sticky(new Bbs_stickymodeInfo(fid, page,bbs_password));
				info_sticky = new Bbs_stickymodeInfo(fid, page,bbs_password);
				flag = 4;
				getInfo = info_sticky;
			}
			HttpApi.getInstance().doActionWithMsg(getGetInfo(),viewthreadHandler, flag);
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Header pull loads the previous page, with a floor of 1, so pulling on page 1 reloads
		// page 1.
		DialogUtil.getInstance().getDialog(context).show();

		page--;
		if (page < 1) {
			page = 1;
		}
		// Filter mode rebuilds its request through getclasstheme, and the other modes replace
		// their stored request with the new page before sending.
		if (flag == 6) {
			if(-1!=nowClassId){
				getclasstheme(nowClassId);
			}
		} else {
			if (flag == 3) {
				setBusinfo(new Bbs_themeInfo(page, fid, theme_order,bbs_password));
				businfo = new Bbs_themeInfo(page, fid, theme_order,bbs_password);
				getInfo = businfo;
			} else if (flag == 5) {
				setInfo_degest(new Bbs_DigestInfo(page, fid,bbs_password));
				info_degest = new Bbs_DigestInfo(page, fid,bbs_password);
				getInfo = info_degest;
			} else if (flag == 4) {
				setInfo_sticky(new Bbs_stickymodeInfo(fid, page,bbs_password));
				info_sticky = new Bbs_stickymodeInfo(fid, page,bbs_password);
				flag = 4;
				getInfo = info_sticky;
			}else if(flag == 2){
				info_sub = new Bbs_subforumInfo(fid, page,bbs_password);
				flag = 2;
				getInfo = info_sub;
				HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler, flag);
			}
			HttpApi.getInstance().doActionWithMsg(getInfo, viewthreadHandler,
					flag);
		}
	}

	/**
	 * 进入到子版块的页面
	 */
	private void tiaoSun() {
		// Used when a thread-list request returns -550. The board is then shown only as its
		// sub-boards, so the mode menu is disabled by removing the title listener and the post
		// button is hidden.
		title_click_layout.setOnClickListener(null);
		bbs_check_up.setVisibility(View.GONE);
		bbs_reserve.setVisibility(View.GONE);
		flag = 2;
		DialogUtil.getInstance().getDialog(context).show();
		listview_tabulation.setVisibility(View.VISIBLE);
		bbs_about.setVisibility(View.GONE);
		getchild();
		buttombarview.setVisibility(View.GONE);
		updateMyIndex();

	}

	/**
	 * Category highlighted in the filter grid; replaced by a grid tap and reset to id 0 by
	 * updateMyIndex.
	 */
	private Post_classification nowSelectBean;
	

	/**
	 * 重置选中的分类为全部类型
	 */
	public void updateMyIndex() {
		// Replaces the selection with a fresh "all types" entry of id 0 and redraws the grid;
		// nowClassId is left as it was.
		nowSelectBean = new Post_classification();
		nowSelectBean.setId(0);
		nowSelectBean.setName("全部类型");
		if (orderApdater != null) {
			orderApdater.setNowSelectBean(nowSelectBean);
			orderApdater.notifyDataSetChanged();
		}
	}

}
