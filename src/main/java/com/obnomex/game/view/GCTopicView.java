/*
 * Builds a titled section that lists items as tappable rows, each opening either an app detail
 * screen or a topic detail screen. The constructors inflate the frame layout and wire the "show
 * more" link. setDataSource then inflates one row per item into the inner LinearLayout. The
 * listeners read type and tid only when a click happens, so these setters may be called before or
 * after setDataSource, but before the user taps. itemType is shared between the row loop and the
 * show-more listener.
 */
package com.obnomex.game.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.obnomex.game.acty.AppDetailsActy;
import com.obnomex.game.acty.TopicsActy;
import com.obnomex.game.acty.TopicsDetailsActy;
import com.obnomex.game.item.ItemBean;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class GCTopicView extends RelativeLayout {

	private LayoutInflater inflater;

	private TextView showMoreView;

	private Activity mActivity;

	private TextView topicTitle;

	private LinearLayout topicLinearLayout;
	
	private ImageLoader imageLoader;

	private String type;
	
	private int tid;
	
	/**
	 * Type of the last item passed to setDataSource, 0 until then; 0 makes "show more" open one
	 * topic's details, and any other value opens the topic list.
	 */
	private int itemType;

	public GCTopicView(Context context) {
		super(context);
		// Every constructor sets mActivity, which the click listeners start activities from.
		mActivity = (Activity) context;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		// Inflating with this as the root attaches the layout as children, so the findViewById
		// calls below search this view's own subtree.
		View view = inflater.inflate(R.layout.gc_topic_view, this);
		showMoreView = (TextView) view.findViewById(R.id.gc_topic_showmore);
		// Stores the title TextView through the overload that takes a view; the String overload
		// works only after this has run.
		setTopicTitle((TextView) view.findViewById(R.id.gc_topic_title));
		setTopicLinearLayout((LinearLayout) view.findViewById(R.id.gc_topic_list));
		
		setShowMoreAction();
	}

	public GCTopicView(Context context,AttributeSet attrs, int defStyle) {
		super(context,attrs,defStyle);
		mActivity = (Activity) context;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		View view = inflater.inflate(R.layout.gc_topic_view, this);
		showMoreView = (TextView) view.findViewById(R.id.gc_topic_showmore);
		setTopicTitle((TextView) view.findViewById(R.id.gc_topic_title));
		setTopicLinearLayout((LinearLayout) view.findViewById(R.id.gc_topic_list));
		
		setShowMoreAction();
	}

	public GCTopicView(Context context,AttributeSet attrs) {
		super(context,attrs);
		mActivity = (Activity) context;
		inflater = LayoutInflater.from(context);
		imageLoader = new ImageLoader();
		View view = inflater.inflate(R.layout.gc_topic_view, this);
		showMoreView = (TextView) view.findViewById(R.id.gc_topic_showmore);
		setTopicTitle((TextView) view.findViewById(R.id.gc_topic_title));
		setTopicLinearLayout((LinearLayout) view.findViewById(R.id.gc_topic_list));
		
		setShowMoreAction();
	}


	/**
	 * Where "show more" leads depends on itemType as it stands when clicked, so it reflects the last
	 * item passed to setDataSource, not the first.
	 */
	private void setShowMoreAction() {
		showMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(itemType==0){
					Intent intent = new Intent(mActivity, TopicsDetailsActy.class);
					intent.putExtra("type", type);
					intent.putExtra("tid", tid);
					intent.putExtra("title", getTopicTitle().getText());
					mActivity.startActivity(intent);
				}else{
					Intent intent= new Intent(mActivity, TopicsActy.class);
					intent.putExtra("type", type);
					mActivity.startActivity(intent);
				}
			}
		});
	}

	/**
	 * Appends one row per item without removing earlier rows, so calling it twice shows both sets.
	 * A null or empty list adds nothing and leaves itemType as it was.
	 */
	public void setDataSource(ArrayList<ItemBean> itemBeans) {

		if (itemBeans != null) {
			for (int i = 0; i < itemBeans.size(); i++) {
				final ItemBean bean = itemBeans.get(i);
				View view = null;
				ViewHolder viewHolder = new ViewHolder();
				// Type 0 rows use the app layout, with an icon and a name; any other type uses the
				// topic layout, which has only an image, so viewHolder.textView stays null there.
				if(bean.type==0){
					view = inflater.inflate(R.layout.gc_topic_item_app, null);
					viewHolder.imageView = (ImageView) view.findViewById(R.id.gc_topic_item_im);
					viewHolder.textView = (TextView) view.findViewById(R.id.gc_topic_item_title);
				}else{
					view = inflater.inflate(R.layout.gc_topic_item_topic, null);
					viewHolder.imageView = (ImageView) view.findViewById(R.id.gc_topic_item_im);
				}
				itemType=bean.type;
				if(bean.type==0){
					viewHolder.textView.setText(bean.getItemName());
					imageLoader.DisplayImage(bean.getItemIcon(), viewHolder.imageView,R.drawable.img_default_gc_normal);
				}else{
					// The topic image's height from its layout params is passed to the loader
					// along with the default drawable.
					int height = viewHolder.imageView.getLayoutParams().height;
					imageLoader.loadImageAnsyH(bean.getItemIcon(), viewHolder.imageView, R.drawable.img_default_gc_normal, height);
				}

				view.setTag(i);

				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The listener captures this row's bean, so each row opens its own item.
						// For example, a topic bean with id "12" opens TopicsDetailsActy with tid
						// 12, while its "type" extra comes from the view's field at click time.
						if(bean.type==0){
							Intent appDetailIntent = new Intent(mActivity, AppDetailsActy.class);
							appDetailIntent.putExtra("pid", bean.getItemId());
							mActivity.startActivity(appDetailIntent);
						}else{
							Intent intent = new Intent(mActivity, TopicsDetailsActy.class);
							intent.putExtra("type", type);
							// The item id must be numeric text here, since Integer.parseInt throws
							// on anything else.
							intent.putExtra("tid", Integer.parseInt(bean.getItemId()));
							mActivity.startActivity(intent);
						}
					}
				});

				topicLinearLayout.addView(view);
			}
		}

	}
	
	/**
	 * A null title falls back to a fixed default label.
	 */
	public void setTopicTitle(String title) {
		if(title==null){
			title="专题类";
		}
		topicTitle.setText(title);
	}

	public TextView getTopicTitle() {
		return topicTitle;
	}

	public void setTopicTitle(TextView gc_topic_title) {
		topicTitle = gc_topic_title;
	}

	public LinearLayout getTopicLinearLayout() {
		return topicLinearLayout;
	}

	public void setTopicLinearLayout(LinearLayout topicLinearLayout) {
		this.topicLinearLayout = topicLinearLayout;
	}

	class ViewHolder {
		ImageView imageView;
		TextView textView;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}
}
