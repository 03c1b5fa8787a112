/*
 * Adapter for the floors of a thread view. Each row shows the author with a floor label, the date
 * and the post body rendered from HTML. An ad line appears under the first row when ads exist, and
 * an edit button appears only on posts whose authorid equals the logged-in uid. Pressing edit
 * sends an EditInfo request through HttpApi; on success the filled EditInfo goes to the handler
 * from setHandler, and on failure a toast shows the server message or a fallback text.
 */
package com.pridania.bbs.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pridaLio.HttpApi;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.bean.Bbs_viewthread_bean;
import com.pridania.bbs.info.EditInfo;
import com.pridania.tool.DateTools;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情的楼层列表。自己发的帖子可以编辑：读取帖子后把EditInfo以what=2交给setHandler设置的Handler
 */
public class Bbs_viewthread_Adapter extends Bbs_ListAdapter<Bbs_viewthread_bean> {

	/**
	 * Kept for the toast shown in toEdit.
	 */
	private Context context;
	private List<AvertBean> avertList;
	private LruCache<String, Drawable> lruCache;
	private ArrayList<String> imgList = new ArrayList<String>();
	/**
	 * Null until setHandler is called; while null, a successfully loaded edit is not forwarded
	 * anywhere.
	 */
	private Handler handler;
	/** true：列表从一楼（楼主）开始 */
	private boolean frist = true;

	public Bbs_viewthread_Adapter(Context context, ArrayList<Bbs_viewthread_bean> list,
			List<AvertBean> avertList, LruCache<String, Drawable> lruCache) {
		super(context, list);
		this.context = context;
		this.avertList = avertList;
		this.lruCache = lruCache;
	}

	public void setList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setFrist(boolean frist) {
		this.frist = frist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bbs_viewthread_item, parent, false);
		}
		TextView author = (TextView) convertView.findViewById(R.id.bbs_viewthread_item_author);
		TextView time = (TextView) convertView.findViewById(R.id.bbs_viewthread_item_time);
		TextView message = (TextView) convertView.findViewById(R.id.bbs_viewthread_item_message);
		TextView ad = (TextView) convertView.findViewById(R.id.bbs_viewthread_item_ad);
		TextView edit = (TextView) convertView.findViewById(R.id.bbs_viewthread_item_edit);
		final Bbs_viewthread_bean bean = list.get(position);
		// The 楼主 label needs both the frist flag and a first value of "1". With frist false, a
		// post whose first is "1" and position is 1 shows as 1楼.
		String floor = (frist && "1".equals(bean.getFirst())) ? "楼主" : bean.getPosition() + "楼";
		author.setText(bean.getAuthor() + "  " + floor);
		time.setText(DateTools.getStrTime_ymd(bean.getDateline()));
		message.setText(Html.fromHtml(bean.getMessage() == null ? "" : bean.getMessage()));
		// 广告显示在第一楼下面
		if (position == 0 && avertList != null && avertList.size() > 0) {
			// Only the first ad's title is shown.
			ad.setVisibility(View.VISIBLE);
			ad.setText(avertList.get(0).getTitle());
		} else {
			// Hidden on every other row because a recycled first-row view would otherwise keep
			// showing the ad.
			ad.setVisibility(View.GONE);
		}
		// Read on every bind, so a login change takes effect on the next redraw. An empty uid
		// hides the edit button on every floor.
		String uid = AppApplication.getUserItem().getUid();
		if (!TextUtils.isEmpty(uid) && uid.equals(bean.getAuthorid())) {
			edit.setVisibility(View.VISIBLE);
			// A fresh listener is set on each bind so a recycled view edits the bean at its
			// current position, not the one it showed before.
			edit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					toEdit(bean);
				}
			});
		} else {
			edit.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 读取要编辑的帖子
	 */
	private void toEdit(Bbs_viewthread_bean bean) {
		// Carries the floor's fid, tid and pid plus the current user's auth.
		final EditInfo editInfo = new EditInfo(bean.getFid(), bean.getTid(), bean.getPid(),
				AppApplication.getUserItem().getAuth());
		HttpApi.getInstance().doActionWithMsg(editInfo, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Only messages with what 2 are acted on; 2 is also the value passed as the last
				// argument of doActionWithMsg.
				if (msg.what != 2)
					return;
				// With errcode 0, the filled EditInfo object itself travels as obj. Any other code
				// shows errmsg, or 亲！请求出错！ when errmsg is empty.
				if (editInfo.errcode == 0) {
					if (handler != null) {
						// Message.obtain takes a message from the platform pool instead of
						// allocating a new one.
						Message m = Message.obtain();
						m.what = 2;
						m.obj = editInfo;
						handler.sendMessage(m);
					}
				} else {
					Toast.makeText(context, TextUtils.isEmpty(editInfo.errmsg) ? "亲！请求出错！"
							: editInfo.errmsg, Toast.LENGTH_SHORT).show();
				}
			}
		}, 2);
	}
}
