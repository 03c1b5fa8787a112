/*
 * Binds a list of forum posts to list rows. Each row shows the author, a smiley-parsed message, a
 * relative time, the names of users who praised the post, up to six reply rows and an optional
 * image grid. The lists fcbs, imgs, reps and replies run in parallel and share the row position as
 * their index. A praise toggle runs on a worker thread, and its result is broadcast to this
 * adapter's own receiver, which edits the bean and asks updatehandler to refresh. A reply goes
 * from initPre (popup) to onClick, then Submit, then reployhand, using target fields captured when
 * the user clicked. The share callbacks use shareText and shareLink, which are set when a row's
 * share icon is tapped.
 */
package com.brivotra.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.pridania.appview.RoundImageView;
import com.pridania.bbs.adapter.SimleAdapter;
import com.pridania.bbs.bean.SmileyBean;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.convinient.util.Interface.ShareInterface;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.BottomDialog;
import com.brivotra.activity.ViewPagerActivity;
import com.brivotra.activity.WfxinfoActivity;
import com.brivotra.entity.ReplayBean;
import com.brivotra.entity.ResView;
import com.brivotra.entity.SharedBean;
import com.brivotra.entity.WfxImgsBean;
import com.brivotra.entity.WfxReplyInfo;
import com.brivotra.entity.WfxlistBean;
import com.brivotra.utils.HttpConnect;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.SmileyParser;
import com.brivotra.utils.StringUtils;
import com.brivotra.view.NoScrollGridView;
import com.cyvimex.xjjbbs.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShareInterface so the share dialog can call back into it. It also implements
 * OnClickListener so the reply popup's send button is routed to onClick here.
 */
public class MyWFXadapter extends BaseAdapter implements ShareInterface,
		OnClickListener {
	/**
	 * Post rows, whose size is the row count. Any position valid here must also be valid in imgs,
	 * reps and replies, because getView indexes all four with it.
	 */
	private List<WfxlistBean> fcbs;
	/**
	 * Image lists per post. They are read only when the post's hasimageattachment flag is "1", and
	 * are passed whole to the photo pager on tap.
	 */
	private List<List<WfxImgsBean>> imgs;
	/**
	 * Reply lists per post, shown in the six reply slots. An entry may be null or empty.
	 * reployhand puts a new list in place of a null entry before appending a locally created
	 * reply.
	 */
	private List<List<ReplayBean>> reps;
	/**
	 * Total reply count per post, stored as a decimal string that may be empty. A value above 6
	 * enables the "check more" row, and reployhand increments it after each successful reply.
	 */
	private List<String> replies;
	/**
	 * Reply input dialog. initPre builds a new one for each reply, and reployhand and the layout
	 * listener dismiss it.
	 */
	private BottomDialog popupWindow;
	private GridView detail_gird;
	private TextView praiseText;
	private EditText commentTV;
	private View commentView;
	/**
	 * Row position of the post being replied to. It is captured at click time because the reply
	 * result arrives later in reployhand.
	 */
	private int reposition;
	/**
	 * Copy of id taken at click time. It is sent to updatehandler as the "position" extra after a
	 * reply.
	 */
	private int reid;
	/**
	 * pid of the reply being answered, or null when replying to the post itself. Submit passes it
	 * into WfxReplyInfo.
	 */
	private String pid;
	/**
	 * Name of the reply author being answered. It is kept only when pid is non-empty, and
	 * reployhand stores it as the new reply's requtename.
	 */
	private String resto;
	/**
	 * Acts as a flag: it is given a new ResView when the clicked post had fewer than six loaded
	 * replies. reployhand appends to reps or refreshes only while it is non-null.
	 */
	private ResView resView;
	private ProgressDialog pd;
	/**
	 * Id of the last bound row view. It is overwritten on every getView and read by the click
	 * handlers and the receiver.
	 */
	private int id;
	/**
	 * Starts false, so the constructor always registers the receiver. unregisterReceiver clears it
	 * so that a repeated release does nothing.
	 */
	private boolean isReceiver;
	/**
	 * Request object of the latest Submit. reployhand reads its errcode and errmsg once HttpApi
	 * has answered.
	 */
	private WfxReplyInfo reployinfo;
	private List<String> imagelist;
	private ImageView mimageView;
	private int praiseleng = 0;
	/**
	 * Social share controller shared by all share methods. Each method sets its own media on it
	 * just before postShare, so the last call wins.
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");
	/**
	 * Replaced with the post's share text whenever a row's share icon is tapped, before the dialog
	 * opens.
	 */
	private String shareText = "这是分享的内容";

	LayoutInflater inflater;
	private Context context;
	private LayoutInflater mLayoutInflater;

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pageSize) {
		this.pagesize = pageSize;
	}

	/**
	 * Kept from the constructor and exposed through the getter and setter. getView does not read
	 * it.
	 */
	private int pagesize;
	private ImageLoader imageLoader;
	private UMWXHandler wxHandler;
	private UMWXHandler wxCircleHandler;
	private String shareLink = "https://www.baidu.com/";
	private UMImage image;
	/**
	 * Share targets loaded in the constructor from AppApplication.getSharedData(context, 7) and
	 * handed to the share dialog.
	 */
	private List<SharedBean> list = new ArrayList<SharedBean>();
	private String appID = ConstString.WX_appID;
	private String qqAppID = ConstString.QQ_appID;
	private String qqApppKey = ConstString.QQ_appKey;
	private String appSecret = ConstString.WX_appSecret;
	/**
	 * Bound to the thread that creates the adapter. praise() posts the server result here so that
	 * toasts and the broadcast run on that thread, not on the worker.
	 */
	private Handler myHandler = new Handler();
	/**
	 * Number of loaded replies of the clicked post. reployhand increments it after a reply; a
	 * value above 6 means only a refresh is requested and no local reply row is added.
	 */
	private int ressize=0;
	/**
	 * Holder of the row currently being bound. It is a field, so its content is only meaningful
	 * during a single getView call.
	 */
	private ViewHolder vHolder=null;
	/**
	 * Owner's handler. It receives what=0 messages whose bundle carries "position" and uses them
	 * to refresh the list.
	 */
	private Handler updatehandler;
	/**
	 * Order matters here. context must be set before viewgif reads the assets, and parser before
	 * any getView. The receiver is registered immediately, so the owner must later call
	 * unregisterReceiver. initShare casts context to Activity, so an Activity context is required.
	 */
	public MyWFXadapter(Context context, List<WfxlistBean> infobeans,
			List<List<WfxImgsBean>> imgs, List<List<ReplayBean>> reps,
			int pageSize, Handler updatehandler, List<String> replies) {
		super();
		this.context = context;
		this.fcbs = infobeans;
		this.imgs = imgs;
		this.reps = reps;
		this.replies = replies;
		// Loads smileyArray from assets/smiley.xml. This is the list the smiley picker in initPre
		// shows.
		viewgif();
		this.updatehandler = updatehandler;
		SmileyParser.init(context);
		parser = SmileyParser.getInstance();
		if (!isReceiver) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.MY_BROADCAST");
			// Listens for the app's MY_BROADCAST action. Both praise results from praise() and
			// externally posted replies arrive through it.
			context.registerReceiver(receiver, filter);
			isReceiver = true;
		}
		mLayoutInflater = LayoutInflater.from(context);
		this.pagesize = pageSize;
		// Launcher icon used as the thumbnail in every share.
		image = new UMImage(context, R.drawable.ic_launcher);
		Log.i("cxy", infobeans.size() + "," + imgs.size() + "," + reps.size());
		imageLoader = new ImageLoader();
		list = AppApplication.getSharedData(context, 7);
		initShare();
}

@Override
	public int getCount() {
		return fcbs.size();
	}

	@Override
	public WfxlistBean getItem(int i) {
		return fcbs.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the item id.
		return i;
	}


	/**
	 * Binds one post. It reuses a recycled row through its ViewHolder, fills the text fields and
	 * the praise block, rebinds the six reply slots, and attaches click handlers. Every handler
	 * captures position, so a recycled view always acts on the post it was last bound to.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {

            // Inflates and looks up the children only once per new row view. Recycled views get
            // their cached holder back from the tag.
            if (convertView == null) {
                vHolder=new ViewHolder();
                convertView = mLayoutInflater.inflate(R.layout.wfx_listview_adapter, arg2, false);

                vHolder.userPhoto = (RoundImageView) convertView.findViewById(R.id.userPhoto);
                vHolder.userName = (TextView) convertView.findViewById(R.id.userName);
                vHolder.type = (TextView) convertView.findViewById(R.id.type);
                vHolder.mPublishDate = (TextView) convertView.findViewById(R.id.publishDate);
                vHolder.mUserMsg = (TextView) convertView.findViewById(R.id.userMsg);
                vHolder.mGv = (NoScrollGridView) convertView.findViewById(R.id.myGridView);
                vHolder.resGridView = (NoScrollGridView) convertView.findViewById(R.id.resGridView);
                vHolder.share = (ImageView) convertView.findViewById(R.id.share);
                vHolder.praise = (ImageView) convertView.findViewById(R.id.praise);
                vHolder.comments = (ImageView) convertView.findViewById(R.id.comments);
                vHolder.praise_ly = (LinearLayout) convertView.findViewById(R.id.praise_ly);
                vHolder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
                vHolder.ly1 = (LinearLayout) convertView.findViewById(R.id.ly1);
                vHolder.ly2 = (LinearLayout) convertView.findViewById(R.id.ly2);
                vHolder.ly3 = (LinearLayout) convertView.findViewById(R.id.ly3);
                vHolder.ly4 = (LinearLayout) convertView.findViewById(R.id.ly4);
                vHolder.ly5 = (LinearLayout) convertView.findViewById(R.id.ly5);
                vHolder.checkmore = (RelativeLayout) convertView.findViewById(R.id.checkmore);
                vHolder.praise_list = (TextView) convertView.findViewById(R.id.praise_list);
                vHolder.praise_name = (TextView) convertView.findViewById(R.id.praise_name);
                vHolder.praise_text = (TextView) convertView.findViewById(R.id.praise_text);
                vHolder.praise_name1 = (TextView) convertView.findViewById(R.id.praise_name1);
                vHolder.praise_name2 = (TextView) convertView.findViewById(R.id.praise_name2);
                vHolder.praise_name3 = (TextView) convertView.findViewById(R.id.praise_name3);
                vHolder.praise_name4 = (TextView) convertView.findViewById(R.id.praise_name4);
                vHolder.praise_name5 = (TextView) convertView.findViewById(R.id.praise_name5);
                vHolder.huifu = (TextView) convertView.findViewById(R.id.huifu);
                vHolder.requtename = (TextView) convertView.findViewById(R.id.requtename);
                vHolder.praise_view=convertView.findViewById(R.id.praise_view);
                convertView.setTag(vHolder);

            }else {
                vHolder=(ViewHolder)convertView.getTag();
            }
		Log.i("ccc","convertView.getId()==="+convertView.getId());
		// Copies the row view's id into the bean. The same value goes into the id field at 284,
		// which the handlers later report to updatehandler.
		fcbs.get(position).setId(convertView.getId());
		vHolder.userName.setText(fcbs.get(position).getAuthor());
		vHolder.mUserMsg.setText(parser.addSmileySpans(fcbs.get(position)
				.getMessage()));
		// dateline is Unix seconds, and i is the elapsed whole minutes. For example, 7200 s ago
		// gives i=120, which shows "2小时之前". If i is 3000, it shows 3000/60/24 = "2天之前". Exactly 60
		// still takes the minutes branch. A non-numeric dateline makes parseLong throw.
		int i = (int) (System.currentTimeMillis() / 1000 - Long
				.parseLong(fcbs.get(position).getDateline())) / 60;
		String time = "";
		if (i <= 60)
			time = i + "分钟之前";
		else if (60 <= i && i <= 24 * 60) {
			time = i / 60 + "小时之前";
		} else {
			time = i / 60 / 24 + "天之前";
		}
		vHolder.mPublishDate.setText(time);
		vHolder.type.setText(fcbs.get(position).getTypehtml());
		// The praise block is shown when the praise list is non-empty. isViewshow records that
		// state for the reply section below.
		if (!StringUtils.isList(fcbs.get(position).getPraiselist())) {
			vHolder.praise_ly.setVisibility(View.VISIBLE);
			isViewshow = true;
			vHolder.praise_view.setVisibility(View.VISIBLE);
			String praises = "";
			int praiseSize = fcbs.get(position).getPraiselist().size();
			if (praiseSize > 10) {
				praiseSize = 10;
			}
			// Joins the names with "、". If the first name is null and it is the only entry, the
			// praise block is hidden again.
			for (int j = 0; j < fcbs.get(position).getPraiselist().size(); j++) {
				if (praises != null && praises.trim().length() > 0) {
					praises = praises + "、"
							+ fcbs.get(position).getPraiselist().get(j);
				} else {
					praises = fcbs.get(position).getPraiselist().get(j);
					if (praises != null) {

					} else {
						if (fcbs.get(position).getPraiselist().size() == 1) {
							vHolder.praise_ly.setVisibility(View.GONE);
							vHolder.praise_view.setVisibility(View.GONE);
							isViewshow = false;
						}
					}
				}
			}
			if (praiseSize > 10) {
				praises = praises + "等" + String.valueOf(praiseSize) + "人点赞";
			}
			vHolder.praise_list.setText(praises);
		} else {
			vHolder.praise_ly.setVisibility(View.GONE);
			vHolder.praise_view.setVisibility(View.GONE);
			isViewshow = false;
		}
		// Slot x shows reply x of reps, so a post's reply list is expected to hold at most six
		// entries, one per slot.
		final TextView name[] = { vHolder.praise_name, vHolder.praise_name1,vHolder.praise_name2, vHolder.praise_name3,vHolder.praise_name4, vHolder.praise_name5 };
		final LinearLayout ly[] = { vHolder.ly, vHolder.ly1,vHolder.ly2, vHolder.ly3, vHolder.ly4, vHolder.ly5 };
		id = convertView.getId();
		// Each slot reads its tag, written at 349 as "pid,author,authorid" (for example
		// "12,abc,34"). An unbound slot has no tag, so the catch simply returns. Tapping your own
		// reply does nothing. Any other reply opens the popup, with the reply's author as resto
		// and its pid as the target.
		for (int x = 0; x < ly.length; x++) {
			final int num = x;
			ly[x].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (AppApplication.userItem != null && !TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
                    String tag;
					try {//避免tag空指向异常
						tag = v.getTag().toString();
					} catch (Exception e1) {
						e1.printStackTrace();
						return;
					}
					if (!AppApplication.getUserItem().getUid().equals(tag.split(",")[2])) {
						// Captures the reply count and the target before the popup opens.
						// reployhand relies on these values when the server answers.
						ressize = StringUtils.isList(reps.get(position)) ? 0 : reps.get(position).size();
						if (ressize < 6)
							resView = new ResView();
						reposition=position;
						reid=id;
						initPre(fcbs.get(position).getTid(), tag.split(",")[1],tag.split(",")[0],reps.get(position).get(num).getAuthor());
					}
				} else {
					context.startActivity(new Intent(context,View_info_login.class));
				}
			}
			});
		}

		// Slots are hidden first because rows are recycled. Only the slots bound in the loop below
		// become visible again.
		for (int x = 0; x < ly.length; x++) {
			ly[x].setVisibility(View.GONE);
		}
		vHolder.checkmore.setVisibility(View.GONE);
		if(!StringUtils.isList(reps.get(position))) {
			    int size = reps.get(position).size();
			    int resize = 0;
			    // replies holds the server's total count, while reps holds only the loaded
			    // replies. For example, a total of 9 with 6 loaded shows "check more".
			    if(!StringUtils.isEmpty(replies.get(position))){
			    	resize=Integer.parseInt(replies.get(position));
			    }
			    Log.i("ccc","size=="+resize);
                 if (resize > 6) {
  				   if (6 == reps.get(position).size()) {
  					    size = 6;
  					    vHolder.checkmore.setVisibility(View.VISIBLE);
  				   }
  			    }
                 // praise_view is shown only when the post has replies and the praise block is
                 // visible.
                 if (size > 0&&isViewshow) {
	                 vHolder.praise_view.setVisibility(View.VISIBLE);
                 }
  			    for(int x=0;x<reps.get(position).size();x++) {
				   final String name1=reps.get(position).get(x).getAuthor();
				   String text=reps.get(position).get(x).getMessage();
				   String requt=reps.get(position).get(x).getRequtename();
				   if(!StringUtils.isEmpty(requt)) {
					   // Example: name1 "ab", requt "cde", text "hi" gives "ab 回复cde: hi". The
					   // first span covers 0..2 ("ab"). The second covers 5..9 ("cde:"), because 3
					   // skips the space and the two-character "回复", and +1 takes in the colon.
					   SpannableString spannableString = new SpannableString(name1+" 回复"+requt+": "+text);
					   spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.wfx_blue)), 0, name1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					   spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.wfx_blue)), name1.length()+3, name1.length()+3+requt.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					   name[x].setText(parser.addSmileySpans(spannableString));
				   }
				   else
					{
					   // "ab: hi" is coloured over 0..3, which is the name plus its colon.
					   SpannableString spannableString = new SpannableString(name1+": "+text);
					   spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.wfx_blue)), 0, name1.length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					   name[x].setText(parser.addSmileySpans(spannableString));
					}
					// The tag order must match the reader in the slot listener: index 0 is pid, 1
					// is author and 2 is author id.
					ly[x].setTag(reps.get(position).get(x).getPid() + ","+ reps.get(position).get(x).getAuthor()+","+reps.get(position).get(x).getAuthorid());
					ly[x].setVisibility(View.VISIBLE);
		          }
		}else {
			 vHolder.checkmore.setVisibility(View.GONE);
			 if(isViewshow) {
				 vHolder.praise_view.setVisibility(View.GONE);			 
			 }
			 // With no replies, all six slots stay hidden, and praise_view is hidden too when the
			 // praise block is visible.
			 for(int x=0;x<6;x++) {
				 ly[x].setVisibility(View.GONE);			 
			 }
		}
		// The image grid is filled only for posts flagged "1". Tapping an image opens the pager at
		// that index with the post's whole image list.
		if(fcbs.get(position).getHasimageattachment().equals("1")) {
		      WFXPhotoAdapter fccaAdapter= new WFXPhotoAdapter(imgs.get(position),mLayoutInflater,context);
		      vHolder.mGv.setAdapter(fccaAdapter);
	          vHolder.mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	           @Override
	          public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
               Intent intent = new Intent(context,ViewPagerActivity.class);
		       intent.putExtra("select",arg2);
		       intent.putExtra("ibs", (Serializable) imgs.get(position));
		      context.startActivity(intent);
            }
		  });	
		} else {
			// Clears a recycled row's grid so that it does not show another post's images.
			vHolder.mGv.setAdapter(null);
		}
		// A touch on the grid's empty area opens the same detail screen as a row click, and
		// captures the reply target the same way.
		vHolder.mGv.setOnTouchInvalidPositionListener(new NoScrollGridView.OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {
				Intent intent = new Intent(context, WfxinfoActivity.class);
				intent.putExtra("name", "详情");
				intent.putExtra("praid", fcbs.get(position).getPraid());
				intent.putExtra("tid", fcbs.get(position).getTid());
				intent.putExtra("url", fcbs.get(position).getDetailurl());
				intent.putExtra("position", position);
				ressize = StringUtils.isList(reps.get(position)) ? 0 : reps.get(position).size();
				if (ressize < 6)
					resView = new ResView();
				reposition = position;				
				reid=id;
				context.startActivity(intent);
				return false;
			}
		});
		// Copies this post's share text and link into the fields that the share callbacks read,
		// then shows the dialog, which calls back into this adapter.
		vHolder.share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareText = fcbs.get(position).getSharetext();
				shareLink = fcbs.get(position).getWeiurl();
				dialog = DialogUtil.getInstance().DiaLog(context,
						MyWFXadapter.this, list);
				dialog.show();
			}

		});
		// A non-empty praid means the current user has praised the post, so the pressed icon is
		// shown.
		if(!StringUtils.isEmpty(fcbs.get(position).getPraid())) {
			vHolder.praise.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wfx_praise_press));
		}else {
			vHolder.praise.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wfx_praise));
		}
		// Praising requires a logged-in user with a non-empty auth; otherwise the login screen
		// opens.
		vHolder.praise.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppApplication.userItem != null&&!TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
					praise(fcbs.get(position).getTid(), fcbs.get(position)
							.getPraid(), position, id);
				} else {
					context.startActivity(new Intent(context,View_info_login.class));
				}
			}
		});
		// Replies to the post itself. A null pid makes initPre discard the "楼主" resto, so the
		// local reply gets no requtename.
		vHolder.comments.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppApplication.userItem != null&&!TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
					ressize = StringUtils.isList(reps.get(position)) ? 0 : reps.get(position).size();
					if (ressize < 6)
						resView = new ResView();
					reposition = position;
					reid = id;
					initPre(fcbs.get(position).getTid(), "楼主", null, fcbs
							.get(position).getAuthor());
				} else {
					context.startActivity(new Intent(context,View_info_login.class));
				}
			}

		});
		RoundImageView image = vHolder.userPhoto;
		String url = fcbs.get(position).getAvatar();
		Log.i("cxy", "url=====" + url);
		// The avatar is loaded only when the URL is non-empty, with estate_default as the
		// placeholder.
		if (!StringUtils.isEmpty(url)) {
			imageLoader.DisplayImage(url, image, R.drawable.estate_default);
		}
		// A row tap opens the detail screen and captures the reply target, in the same way as the
		// grid's empty-area touch.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				    Intent intent = new Intent(context, WfxinfoActivity.class);
				    intent.putExtra("name", "详情");
				    intent.putExtra("praid", fcbs.get(position).getPraid());
				    intent.putExtra("tid", fcbs.get(position).getTid());
				    intent.putExtra("url", fcbs.get(position).getDetailurl());
				    intent.putExtra("position", position); 
				    ressize = StringUtils.isList(reps.get(position)) ? 0 : reps.get(position).size();
					if(ressize<6) 
					    resView=new ResView();
					reposition=position;
					reid=id;
				    context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Toggles praise on the server. A non-empty praid sends type "delete" with that praid, and an
	 * empty one sends "click". The request runs on a worker thread, and the parsed reply is
	 * handled on myHandler.
	 */
	private void praise(final String tid, final String praid,
			final int position, final int id) {

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					JSONObject map = new JSONObject();
					try {
						map.put("auth", AppApplication.userItem.getAuth());
						map.put("tid", tid);
						if (!StringUtils.isEmpty(praid)) {
							map.put("praid", praid);
							map.put("type", "delete");
						} else
							map.put("type", "click");
						// Util.getStatisticalData returns the map enriched for the request, and
						// that map is the one posted.
						map=Util.getStatisticalData(map);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					// The network call stays on the worker thread because Android rejects network
					// I/O on the main thread.
					String restult = HttpConnect.postStringRequest("http://www.forum.example/app/index.php?mod=praisethread",map);
					JSONObject jss = null;
					try {
						// Unparseable output leaves jss null. StringUtils.JSONOK(js) is checked
						// before js is read.
						jss = new JSONObject(restult);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					final JSONObject js = jss;
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							if (StringUtils.JSONOK(js)) {
								LogTools.printLog("--onResponse--"
										+ js.toString());
								try {
									String erro = js.getString("errmsg");
									int errcode;
									errcode = js.getInt("errcode");
									// errcode 0 broadcasts the praid returned by the server
									// together with the row position. A missing praid stays null,
									// and the receiver treats an empty or missing praid as an
									// un-praise. errcode -1 only shows the message.
									switch (errcode) {
									case 0:
										CustomToast.showToast(AppApplication.getApp().getApplicationContext(),erro);
										String praid = null;
										try {
											praid=js.getString("praid");
										} catch (Exception e) {
											e.printStackTrace();
										}
										Intent intent = new Intent("android.intent.action.MY_BROADCAST");
										intent.putExtra("praid", praid);
										intent.putExtra("position", position);
									    context.sendBroadcast(intent);
										break;
									case -1:
										CustomToast.showToast(AppApplication.getApp().getApplicationContext(),erro);
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						}
					});
				}
			}).start();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
	private Dialog dialog;

	@Override
	public void cancel() {
		dialog.dismiss();
	}

	@Override
	public void Message() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Add data to the intent, the receiving app will decide
		// what to do with it.
		intent.setType("image/png");
		intent.putExtra("sms_body", shareText+shareLink);
		context.startActivity(intent);
	}

	@Override
	public void collect() {
	}

	/**
	 * Shares to the WEIXIN target through the handler registered in initShare. eCode 200 is
	 * reported as success, and -101 adds the "没有授权" (not authorised) note to the failure toast.
	 */
	@Override
	public void wechat() {
		//下面是微聊
		WeiXinShareContent circleMedia = new WeiXinShareContent();
		circleMedia.setTitle(shareText);
		circleMedia.setShareContent(shareText);
		circleMedia.setTargetUrl(shareLink);
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);
		mController.postShare(context, SHARE_MEDIA.WEIXIN,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
						Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT)
									.show();
						} else {
							String eMsg = "";
							if (eCode == -101) {
								eMsg = "没有授权";
							}
							Toast.makeText(context,
									"分享失败[" + eCode + "] " + eMsg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Same flow as wechat, but for WEIXIN_CIRCLE, which relies on wxCircleHandler having been
	 * registered with setToCircle(true).
	 */
	@Override
	public void wechatFriendsCircle() {
		//下面是朋友圈分享
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(shareText);
		circleMedia.setShareContent(shareText);
		circleMedia.setTargetUrl(shareLink);
		circleMedia.setShareImage(image);
		mController.setShareMedia(circleMedia);
		mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
						Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT)
									.show();
						} else {
							String eMsg = "";
							if (eCode == -101) {
								eMsg = "没有授权";
							}
							Toast.makeText(context,
									"分享失败[" + eCode + "] " + eMsg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Installs a SinaSsoHandler on every call, and appends the link to the text because this share
	 * puts both into the content.
	 */
	@Override
	public void sinaShare() {
		//新浪微博
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 设置分享内容
		SinaShareContent content = new SinaShareContent();
		content.setTitle(shareText);
		content.setShareContent(shareText+shareLink);
		content.setTargetUrl(shareLink);
		content.setShareImage(image);
		mController.setShareMedia(content);
		mController.setAppWebSite(SHARE_MEDIA.SINA, shareLink);
		mController.postShare(context, SHARE_MEDIA.SINA,
				new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
						Toast.makeText(context, "开始分享.", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,
							SocializeEntity entity) {
						if (eCode == 200) {
							Toast.makeText(context, "分享成功.", Toast.LENGTH_SHORT)
									.show();
						} else {
							String eMsg = "";
							if (eCode == -101) {
								eMsg = "没有授权";
							}
							Toast.makeText(context,
									"分享失败[" + eCode + "] " + eMsg,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Posts to QZONE without a listener, so no toast is shown for the start or the result.
	 */
	@Override
	public void qqZoneShared() {
		//qqzone
		QZoneShareContent circleMedia = new QZoneShareContent();
		circleMedia.setShareContent(shareText);
		circleMedia.setTargetUrl(shareLink);
		circleMedia.setTitle(shareText);
		circleMedia.setShareMedia(image);
		mController.setShareMedia(circleMedia);
		mController.postShare(context, SHARE_MEDIA.QZONE, null);
	}

	/**
	 * Posts to QQ without a listener, in the same way as the QZONE share.
	 */
	@Override
	public void qqShared() {
		//qq好友
		QQShareContent circleMedia = new QQShareContent();
		circleMedia.setShareContent(shareText);
		circleMedia.setTargetUrl(shareLink);
		circleMedia.setTitle(shareText);
		circleMedia.setShareMedia(image);
		mController.setShareMedia(circleMedia);
		mController.postShare(context, SHARE_MEDIA.QQ, null);
	}

	/**
	 * 弹出回复输入框
	 */
	private void initPre(String tid,String resto,final String pid,String name) {
		// Builds a new popup every time, so listeners and adapters from earlier popups are not
		// reused.
		commentView = mLayoutInflater.inflate(R.layout.wfx_huifu,null);
	      // Treats a layout pass more than 400 ms after the keyboard was raised as the keyboard
	      // closing, and dismisses the popup. The delay ignores the layout passes caused by the
	      // popup and keyboard appearing.
	      commentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		  public void onGlobalLayout() {
			  if(iskeyboardShow) {
				  if(System.currentTimeMillis()-lasttime>400) {
					  iskeyboardShow=false;
					  if(popupWindow.isShowing())
						  popupWindow.dismiss();
				  }
			  }
		  }
	    });
		final LinearLayout im_face_layout = (LinearLayout)commentView.findViewById(R.id.im_face_layout);
		ImageView biaoqing = (ImageView) commentView.findViewById(R.id.biaoqing);
		TextView huifubtn = (TextView) commentView.findViewById(R.id.huifubtn);
		detail_gird = (GridView) commentView.findViewById(R.id.detail_gird);
	    // resto is kept only for a reply to a reply (pid non-empty). Otherwise it is cleared so
	    // the new local reply has no requtename.
	    if(!StringUtils.isEmpty(pid))
	    	this.resto=resto;
	    else
	    	this.resto=null;
	    this.pid=pid;
	   Log.i("ccc", "pid=="+pid);
	    commentTV=(EditText)commentView.findViewById(R.id.huifuEd);
		commentTV.setHint("回复"+name);
		commentTV.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (im_face_layout.getVisibility() == View.VISIBLE) {
				   im_face_layout.setVisibility(View.GONE);
				}
				iskeyboardShow=true;
				lasttime=System.currentTimeMillis();
			}
		});
        // The post tid travels in the EditText tag, and onClick reads it back for Submit.
        commentTV.setTag(tid);
   	    huifubtn.setOnClickListener(this);
		// The smiley button toggles the picker. hidKeyBoard clears iskeyboardShow first, so the
		// keyboard going away does not trigger the layout listener's dismissal.
		biaoqing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//显示表情栏前先收起软键盘
				hidKeyBoard(commentTV);
				if(im_face_layout.getVisibility() == View.GONE) {
					// A new SimleAdapter is bound to commentTV each time the picker opens, so
					// chosen smileys go into the current input.
					simleAdapter = new SimleAdapter(smileyArray, context);
				    simleAdapter.setTextView(commentTV); 
				    detail_gird.setAdapter(simleAdapter);	    	
			   		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				   imm.hideSoftInputFromWindow(commentTV.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					im_face_layout.setVisibility(View.VISIBLE);
				}
				else
					im_face_layout.setVisibility(View.GONE);
			}
		});
		popupWindow = new BottomDialog(commentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setCanceledOnTouchOutside(true);
		popupWindow.setBackgroundDrawable(null);
		popupWindow.setAnimationStyle(R.style.popup_in_out);
		// Hides the keyboard whenever the popup closes, whether by send, an outside touch or the
		// layout listener.
		popupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	            inputMethodManager.hideSoftInputFromWindow(commentTV.getWindowToken(), 0);
			}
		});
		popupWindow.show();
		// Raises the keyboard after show and starts the 400 ms window that the layout listener
		// measures.
		popkeyBoard(commentTV);
	}
	/**
	 * 隐藏软键盘
	 */
	private void hidKeyBoard(View view) {
		// Cleared before hiding so that the resulting layout change is not read as a reason to
		// dismiss.
		iskeyboardShow=false;
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * 弹出软键盘
	 */
	private void popkeyBoard(View view) {
		    InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        // SHOW_FORCED keeps the keyboard up even though the popup's window has only just
	        // appeared. The timestamp below arms the layout listener.
	        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
	        view.requestFocus();
	        iskeyboardShow=true;
			lasttime=System.currentTimeMillis();
	}
	private boolean iskeyboardShow=false;
	private long lasttime;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.huifubtn:
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			XYLog.i("MainActivity", "msg" + commentTV.getText() + "----");
		    imm.hideSoftInputFromWindow(commentTV.getWindowToken(), 0);//强制隐藏键盘
			if (StringUtils.isEmpty(commentTV.getText().toString())) {
				CustomToast.showToast(AppApplication.getApp().getApplicationContext(),"亲！发表内容不能为空哦!");
			} else {
				Submit(commentTV.getText().toString(), commentTV.getTag().toString());
				pdShow();
			}
			break;
		case R.id.comment_close_im:
			imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			XYLog.i("MainActivity", "msg" + commentTV.getText() + "----");
		    imm.hideSoftInputFromWindow(commentTV.getWindowToken(), 0);//强制隐藏键盘
			popupWindow.dismiss();
		    break;
		}
	}
	/**
	 * Not cancelable, so it stays until reployhand cancels it when the server answers.
	 */
	private void pdShow() {
		pd = new ProgressDialog(context);
		pd.setMessage("回复提交中...");
		pd.setCancelable(false);
		pd.show();
	}
	private SmileyParser parser;
	private SimleAdapter simleAdapter;
	private ArrayList<SmileyBean> smileyArray = new ArrayList<SmileyBean>();
	/**
	 * Parses assets/smiley.xml and strips the last four characters of each name to find the
	 * drawable. For example, "smile.gif" becomes "smile". An unknown name gets id 0, and any
	 * exception stops the loop with the items added so far.
	 */
	private void viewgif() {
		try {
			InputStream is = context.getAssets().open("smiley.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			com.pridania.bbs.bean.SmileyParser handler = new com.pridania.bbs.bean.SmileyParser();
			parser.parse(is, handler);
			for (int i = 0; i < handler.getSmileys().size(); i++) {
				SmileyBean smi = new SmileyBean();
				smi.setName(handler.getSmileys().get(i).getName());
				smi.setStr(handler.getSmileys().get(i).getStr());
				String name = handler.getSmileys().get(i).getName();
				XYLog.i("url", name.substring(0, name.length() - 4));
				int id = context.getResources().getIdentifier(
						name.substring(0, name.length() - 4), "drawable",
						context.getPackageName());
				smi.setId(id);
				smileyArray.add(smi);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private String resContent;
	/**
	 * Handles two kinds of broadcast. A "prmsg" extra means a reply posted elsewhere and is
	 * forwarded to reployhand as what=1. Anything else is a praise result for "position" (default
	 * 0).
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			if (arg1.getStringExtra("prmsg") != null) {
				Message remsg = new Message();
				remsg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putString("prmsg", arg1.getStringExtra("prmsg"));
				remsg.setData(bundle);
				reployhand.sendMessage(remsg);
			} else {
				String praid = arg1.getStringExtra("praid");
				int position = arg1.getIntExtra("position", 0);
			try {
				// A non-empty praid marks the post as praised and adds the current username,
				// creating the list when it is empty. An empty praid clears the mark and removes
				// the first matching username, or nulls the list when it had only one entry.
				if (!StringUtils.isEmpty(praid)) {
					fcbs.get(position).setPraid(praid);
					if (StringUtils.isList(fcbs.get(position).getPraiselist())) {
						List<String> s = new ArrayList<String>();
						s.add(AppApplication.getUserItem().getUsername());
						fcbs.get(position).setPraiselist(s);
						Log.i("ccc", "setPraiselist=="+ fcbs.get(position).getPraiselist().size());
						Log.i("ccc", "setPraiselist=="+ fcbs.get(position).getPraiselist().get(0));
					} else {
						Log.i("ccc", "setPraiselist=="+ fcbs.get(position).getPraiselist().size());
						Log.i("ccc", "setPraiselist=="+ fcbs.get(position).getPraiselist().get(0));
						fcbs.get(position).getPraiselist().add(AppApplication.getUserItem().getUsername());
					}
				} else {
					Log.i("ccc", "setPraiselist2222=="+ fcbs.get(position).getPraiselist());
					fcbs.get(position).setPraid(null);
					if (fcbs.get(position).getPraiselist().size() == 1) {
						fcbs.get(position).setPraiselist(null);
					} else {
						List<String> s = new ArrayList<String>();
						for (int x = 0; x < fcbs.get(position).getPraiselist().size(); x++) {
							String name = fcbs.get(position).getPraiselist().get(x);
							String author = AppApplication.getUserItem().getUsername();
							if (name != null && name.equals(author)) {
								fcbs.get(position).getPraiselist().remove(x);
								break;
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
				// Asks the owner to refresh, reporting the id field (the last bound row view id)
				// as "position".
				Message message = new Message();
			    message.what = 0;
		 	    Bundle bundle = new Bundle();
			    bundle.putInt("position", id);
			    message.setData(bundle);
			    updatehandler.sendMessage(message);
			}
		}
	};

	/** 页面销毁时注销广播 */
	public void unregisterReceiver() {
		if (isReceiver) {
			context.unregisterReceiver(receiver);
			isReceiver = false;
		}
	}

		private Handler praiseHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:

					break;
				}
				super.handleMessage(msg);
			}
		};
		/**
		 * Overrides dispatchMessage so it handles both kinds: what=0 is the HttpApi answer to
		 * Submit, and what=1 is a reply announced through the receiver.
		 */
		Handler reployhand = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Safe only after pdShow, which onClick always runs right after Submit.
					pd.cancel();
					int errcode = reployinfo.errcode;
					if (errcode == 0) {
						popupWindow.dismiss();
						CustomToast.showToast(AppApplication.getApp().getApplicationContext(),"回复成功");
						// The count string is incremented, for example "6" becomes "7". An empty
						// value counts as 0.
						int replie = StringUtils.isEmpty(replies.get(reposition)) ? 0 : Integer.parseInt(replies.get(reposition));
						replie++;
						Log.i("ccc", "replie==" + replie);
						replies.set(reposition, Integer.toString(replie));
						// A post with more than six replies is refreshed through updatehandler,
						// not extended locally. For example, ressize 5 becomes 6 and the reply is
						// appended, while 6 becomes 7 and only a refresh is sent.
						if (resView != null) {
							ressize++;
							if (ressize > 6) {
								Message message = new Message();
								message.what = 0;
								Bundle bundle = new Bundle();
								bundle.putInt("position", reid);
								message.setData(bundle);
								updatehandler.sendMessage(message);
							} else {
								ReplayBean addbean = new ReplayBean();
								addbean.setAuthor(AppApplication.getUserItem().getUsername());
								addbean.setMessage(resContent);
								addbean.setAuthorid(AppApplication.getUserItem().getUid());
								if (!StringUtils.isEmpty(resto))
									addbean.setRequtename(resto);
								if (reps.get(reposition) == null)
									reps.set(reposition, new ArrayList<ReplayBean>());
								reps.get(reposition).add(addbean);
								Message message = new Message();
								message.what = 0;
								Bundle bundle = new Bundle();
								bundle.putInt("position", reid);
								message.setData(bundle);
								updatehandler.sendMessage(message);
							}

						}
					} else {
						CustomToast.showToast(AppApplication.getApp().getApplicationContext(), "" + reployinfo.errmsg);
					}
					break;
				// Same bookkeeping as case 0, but the text comes from the broadcast's "prmsg" and
				// there is no popup or progress dialog to close. No requtename is set.
				case 1:
					CustomToast.showToast(AppApplication.getApp().getApplicationContext(),"回复成功");
					int replie = StringUtils.isEmpty(replies.get(reposition)) ? 0 : Integer.parseInt(replies.get(reposition));
					replie++;
					Log.i("ccc", "replie==" + replie);
					replies.set(reposition, Integer.toString(replie));
					if (resView != null) {
						ressize++;
						if (ressize > 6) {
							Message message = new Message();
							message.what = 0;
							Bundle bundle = new Bundle();
							bundle.putInt("position", reid);
							message.setData(bundle);
							updatehandler.sendMessage(message);
						} else {
							ReplayBean addbean = new ReplayBean();
							addbean.setAuthor(AppApplication.getUserItem().getUsername());
							resContent=msg.getData().getString("prmsg");
							Log.i("ccc", "reposition=" + reposition);
							Log.i("ccc", "resContent=" + resContent);
							addbean.setMessage(resContent);
							addbean.setAuthorid(AppApplication.getUserItem().getUid());
							if (reps.get(reposition) == null)
								reps.set(reposition, new ArrayList<ReplayBean>());
							reps.get(reposition).add(addbean);
							Message message = new Message();
							message.what = 0;
							Bundle bundle = new Bundle();
							Log.i("ccc", "reid=" + reid);
							bundle.putInt("position", reid);
							message.setData(bundle);
							updatehandler.sendMessage(message);
						}
					}
					break;
				}
				}};
				/**
				 * Requires a logged-in user, since userItem is dereferenced. resContent keeps the
				 * text for the local reply row, and HttpApi delivers the result to reployhand as
				 * what 0.
				 */
				private void Submit(String text, String tid) {
                    String auth=AppApplication.userItem.getAuth();
					reployinfo = new WfxReplyInfo(tid, pid, text,auth);
					resContent=text;
					HttpApi.getInstance().doActionWithMsg(reployinfo, reployhand, 0);
		}
		/**
		 * Set per row in getView from the praise block's visibility, and read later in the same
		 * getView.
		 */
		private boolean isViewshow;

		/**
		 * Registers the WEIXIN, WEIXIN_CIRCLE, QQ and QZONE handlers with the social SDK once per
		 * adapter. The Activity casts throw if the adapter was built with a non-Activity context.
		 */
		private void initShare() {
			wxHandler = new UMWXHandler(context, appID, appSecret);
			wxHandler.addToSocialSDK();
			wxHandler.addToSocialSDK();
			// 支持微信朋友圈
			wxCircleHandler = new UMWXHandler(context, appID, appSecret);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context,
					qqAppID, qqApppKey);
			if (qqSsoHandler != null) {
			qqSsoHandler.setTargetUrl("http://www.umeng.com/social");
			qqSsoHandler.addToSocialSDK();
			}
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context,
						qqAppID, qqApppKey);
			if (qZoneSsoHandler != null) {
			qZoneSsoHandler.addToSocialSDK();
			}
		}

		/**
		 * Caches a row's child views so that findViewById runs only when a row is first inflated.
		 */
		class ViewHolder {
         RoundImageView userPhoto;
		 TextView userName;
		 TextView type;
		 TextView mPublishDate;
		 TextView mUserMsg;
		 NoScrollGridView mGv;
		 NoScrollGridView resGridView;
		 ImageView share;
		 ImageView praise;
		 ImageView comments;
		 LinearLayout praise_ly;
		 LinearLayout ly;
		 LinearLayout ly1;
		 LinearLayout ly2;
		 LinearLayout ly3;
		 LinearLayout ly4;
		 LinearLayout ly5;
		 RelativeLayout checkmore;
		 TextView praise_list;
		 TextView praise_name;
		 TextView praise_text;
		 TextView praise_name1;
		 TextView praise_name2;
		 TextView praise_name3;
		 TextView praise_name4;
		 TextView praise_name5;
		 TextView huifu;
		 TextView requtename;
		 TextView praise_text5;
		 TextView praise_text4;
		 TextView praise_text3;
		 TextView praise_text2;
		 TextView praise_text1;
		 TextView huifu5;
		 TextView huifu4;
		 TextView huifu3;
		 TextView huifu2;
		 TextView huifu1;
		 TextView requtename5;
		 TextView requtename4;
		 TextView requtename3;
		 TextView requtename2;
		 TextView requtename1;
		 View praise_view;
		}
}
