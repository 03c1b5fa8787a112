/*
 * Lists news in four categories, ids 1 to 4, chosen with radio buttons built in addRadio. Category
 * 1 and category 2 share one adapter type, and category 3 and category 4 each have their own. A
 * NewsIndex_Abst held in myAbst carries the page number and data list. chageAdapter builds a new
 * holder and adapter for catid and loads page 1, and a footer pull loads the next page into the
 * same holder. queryData does the request on a new thread and handles the reply in a Runnable
 * posted to mHandler. The inherited bRunning flag, guarded by lock, allows one query at a time,
 * and a reply for a holder that has since been replaced only ends its pull animation.
 */
package com.brivotra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.Tools.errorViews.LoadNODataView;
import com.pridania.bbs.activity.Bbs_viewthread;
import com.pridania.view.PullToRefreshView;
import com.obnomex.convinient.util.DialogUtil;
import com.brivotra.adapter.NewsImageAdapter;
import com.brivotra.adapter.NewsMineListAdapter;
import com.brivotra.adapter.NewsVideoAdapter;
import com.brivotra.app.BaseActivity;
import com.brivotra.entity.NewsTopBean;
import com.brivotra.info.NewsIndex_Abst;
import com.brivotra.myhttp.HttpConnect;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.utils.JsonErroMsg;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻页面不同的类型的适配器
 * 徐州新闻 为1
 * 新闻荟萃 为2
 * 视频新闻 为3
 * 图片新闻 为4
 *
 */
public class NewsIndexList_Acty extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private PullToRefreshView myPullRefresh;// 上拉；下啦框
	private ListView myListView;// 帖子主题
	private NewsIndex_Abst myAbst;// 请求信息类
	private LoadNODataView noData_View;// 无信息展示界面
	/**
	 * Selects the branch in chageAdapter, updateChageAdapter and the item click handler. It is set
	 * to 1 by initData and then by each radio click.
	 */
	private int catid;
	private RadioGroup news_rdp;
	private NewsMineListAdapter newsMineListAdapter;//徐州新闻	//新闻荟萃
	private NewsVideoAdapter newsVideoAdapter;//视频新闻
	private NewsImageAdapter newsImageAdapter;//图片新闻

	/**
	 * Buttons are kept in the same order as radioList so the checked-change listener can resize
	 * their text.
	 */
	private List<RadioButton> viewList = new ArrayList<RadioButton>();
	private List<NewsTopBean> radioList = new ArrayList<NewsTopBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_index);
		initAll();
		addRadio();
	}

	@Override
	public void initView() {
		myTopBar=(TopBarCommonView) findViewById(R.id.myTopBar);
		myTopBar.tv_submit.setVisibility(View.GONE);
		myListView=(ListView) findViewById(R.id.myListView);
		myPullRefresh=(PullToRefreshView) findViewById(R.id.myPullRefresh);
		noData_View=(LoadNODataView) findViewById(R.id.noData_View);
		news_rdp=(RadioGroup) findViewById(R.id.news_rdp);
		
	}

	@Override
	public void initData() {
		//点击进来就默认显示的是徐州新闻
		catid =1;
		chageAdapter();
	}
	/**
	 * 根据catid设置对应的adapter变化数据
	 */
	private void chageAdapter()
	{
		// Clears the busy flag so that queryData below is not blocked by a query still in flight
		// for the old holder. That older reply is then discarded by the holder check in queryData.
		synchronized (lock) {
			bRunning=false;
		}
		// For a catid outside 1 to 4 no case matches, myAbst is kept, and queryData reloads it
		// from page 1.
		switch (catid) {
		case 1:
		case 2:
			myAbst = new NewsIndex_Abst(catid,0);
			newsMineListAdapter=new NewsMineListAdapter(context, myAbst.dataList);
			myListView.setAdapter(newsMineListAdapter);
			break;
		case 3:
			myAbst = new NewsIndex_Abst(catid,0);
			newsVideoAdapter=new NewsVideoAdapter(context, myAbst.dataList);
			myListView.setAdapter(newsVideoAdapter);
			break;
		case 4:
			myAbst = new NewsIndex_Abst(catid,0);
			newsImageAdapter=new NewsImageAdapter(context, myAbst.dataList);
			myListView.setAdapter(newsImageAdapter);
			break;
		}
		queryData(true);
	}
	/**
	 * 当从网上下拉到数据后对应的更新UI
	 */
	private void updateChageAdapter()
	{
		// Called only when the reply's holder is still myAbst, so catid selects the adapter that
		// chageAdapter built for that holder.
		switch (catid) {
		case 1:
		case 2:
			newsMineListAdapter.setData(myAbst.dataList);
			break;
		case 3:
			newsVideoAdapter.setData(myAbst.dataList);
			break;
		case 4:
			newsImageAdapter.setData(myAbst.dataList);
			break;
		}
	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void initEvent() {
		myPullRefresh.setOnHeaderRefreshListener(this);
		myPullRefresh.setOnFooterRefreshListener(this);
		
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent ;
				// Categories 1, 2 and 4 open the item's URL in ClearWebViewActivity with type 2.
				// Category 3 opens the thread named by the item's tid.
				if (catid==1||catid==2||catid==4) {
				 intent =new Intent(context,ClearWebViewActivity.class);
				 String ulr = myAbst.dataList.get(position).getUrl();
				 LogTools.printLog("url is:"+ulr);
				 intent.putExtra("URL",ulr);
				 intent.putExtra("type", 2);
				 intent.putExtra("title", "新闻详情");
				 startActivity(intent);
				} else if (catid==3) {
				 intent =new Intent(context,Bbs_viewthread.class);
				 intent.putExtra("tid",myAbst.dataList.get(position).getTid());
				 intent.putExtra("name","新闻详情");
				 startActivity(intent);
				}
				
				
			}
		});
	}

	
	/**
	 * Releases the busy flag and dismisses the shared progress dialog.
	 */
	private void pdClose() {
		synchronized (lock) {
			bRunning = false;
		}
		DialogUtil.getInstance().dismiss();
	}

	/**
	 * flags true starts a fresh load with the dialog and footer re-enabled, and flags false loads
	 * the next page. Trace: with flags true, pageNum goes to 0 and then to 1, so page 1 is
	 * requested, and each footer load that follows asks for 2, 3 and so on.
	 */
	public void queryData(final boolean flags) {
		synchronized (lock) {
			// While a query is running, a second call returns at once without requesting anything.
			if (bRunning)
				return;
			bRunning = true;
		}
		stopAllAbst();
		if (flags) {
			myPullRefresh.setEnablePullLoadMoreDataStatus(true);
			myPullRefresh.setFooterViewVisable(true);
			DialogUtil.getInstance().getDialog(context).show();
			myAbst.pageNum = 0;
			myAbst.setCheck();// 默认
		}
		myAbst.pageNum++;

		// The holder of this query: a category switch replaces myAbst while it is in flight.
		final NewsIndex_Abst abst = myAbst;
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					myAbstList.add(abst);
					 //请求不管用是成功
					HttpConnect.postStringRequest_No(abst);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								// A reply for a replaced holder only ends its pull; bRunning, the
								// dialog and the list belong to the newer query.
								if (abst != myAbst) {
									if (flags) {
										myPullRefresh.onHeaderRefreshComplete();
									} else {
										myPullRefresh.onFooterRefreshComplete();
									}
									return;
								}
								// The busy flag is cleared before the reply is checked, so a
								// failed check still allows the next query.
								pdClose();
								noData_View.setVisibility(View.GONE);
								myPullRefresh.setVisibility(View.VISIBLE);
								if (flags) {
									myPullRefresh.onHeaderRefreshComplete();
								} else {
									myPullRefresh.onFooterRefreshComplete();
								}

								// json错误信息
								JsonErroMsg myJsonErro = new JsonErroMsg(
										context, noData_View);
								// The no-data view, the adapter data and the paging state change
								// only when checkJson accepts the reply.
								if (myJsonErro.checkJson(myAbst)) {
									//列表为空时显示无数据界面
									if (StringUtils.isList(myAbst.dataList)) {
										noData_View.setVisibility(View.VISIBLE);
									}
						                //在判断请求列表是否为空，在删除
						                if(!StringUtils.isList(myAbstList))
						                {
						                	myAbstList.remove(myAbst);
						                }
								      //更新UI
								    updateChageAdapter();
									//是否有下一页的数据
									if(!myAbst.isNextPage)
									{
										myPullRefresh.setEnablePullLoadMoreDataStatus(false);
										myPullRefresh.setFooterViewVisable(false);
									}
									//是否下拉刷新
									if (flags) {
										
										// 初始化ListView到最顶部
										myListView.setSelection(0);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();
		} catch (Exception ex) {
			// Reached if the worker thread cannot be created or started, so the flag is released
			// and later queries are not blocked.
			ex.printStackTrace();
			synchronized (lock) {
				bRunning = false;
			}
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A pull-down rebuilds the holder and adapter for the current category, which restarts the
		// list at page 1.
		chageAdapter();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// A pull-up requests a page only when the last reply reported a next page.
		if(myAbst.isNextPage)
		{
		queryData(false);
		}
	}
	/**
	 * 添加顶部新闻分类单选按钮
	 */
	private void addRadio() {
		// The ids set here must match the catid cases in chageAdapter and the item click handler.
		NewsTopBean ibean = new NewsTopBean();
		ibean.setId(1);
		ibean.setName("徐州新闻");
		radioList.add(ibean);
		NewsTopBean ibean1 = new NewsTopBean();
		ibean1.setId(2);
		ibean1.setName("新闻荟萃");
		radioList.add(ibean1);
		NewsTopBean ibean2 = new NewsTopBean();
		ibean2.setId(3);
		ibean2.setName("视频新闻");
		radioList.add(ibean2);
		NewsTopBean ibean3 = new NewsTopBean();
		ibean3.setId(4);
		ibean3.setName("图片新闻");
		radioList.add(ibean3);

		// Clearing first keeps viewList and the group in step with radioList.
		viewList.clear();
		news_rdp.removeAllViews();

		LayoutInflater inflater = getLayoutInflater();
		for (final NewsTopBean bean : radioList) {
			addItemView(inflater, bean);
		}
		news_rdp
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						LogTools.printLog("arg1 is:" + checkedId);
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						for (int i = 0; i < viewList.size(); i++) {
							// The checked button is matched by its text, so names must differ. It
							// gets 17sp and every other button gets 14sp.
							if (rb.getText().equals(viewList.get(i).getText())) {
								viewList.get(i).setTextSize(
										TypedValue.COMPLEX_UNIT_SP, 17);
							} else {
								viewList.get(i).setTextSize(
										TypedValue.COMPLEX_UNIT_SP, 14);
							}
						}
					}
			});
	}

	private void addItemView(LayoutInflater inflater, final NewsTopBean bean) {
		RadioButton tvItem = (RadioButton) inflater.inflate(
				R.layout.item_rido_view_news, null);
		tvItem.setText(bean.getName());
		// Padding is scaled from the window size with integer division. For example, at 1080 by
		// 1920 the left padding is 1920*20/1080 = 35 and the top and bottom padding is
		// 1080*15/1920 = 8.
		tvItem.setPadding(windowHeight * 20 / windowWidth, windowWidth * 15
				/ windowHeight, 0, windowWidth * 15 / windowHeight);
		if (1 == bean.getId())
			tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		else
			tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Each click reloads, even on the category already shown.
		tvItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				catid = bean.getId();
				chageAdapter();
			}
		});
		viewList.add(tvItem);
		news_rdp.addView(tvItem);
		// Category 1 is checked here, before the change listener is set in addRadio, so its 17sp
		// size comes from the branch above and not from the listener.
		if (1 == bean.getId()) {
			news_rdp.check(tvItem.getId());
		}
	}
}
