/*
 * Shows a full-screen pager of images, one page per bean in the serialized list passed under the
 * "ibs" extra, opening on the page given by "select". onCreate reads the extras, and getView
 * inflates each page, labels it with its position and starts loading its image URL into a
 * TouchImageView. getView then sends a message so the handler attaches the adapter and moves to
 * the selected page. Tapping any image closes the activity, and the back key or onDestroy detaches
 * the pages and clears the bitmap of the image view last held in iv.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridaLio.imageloader.ImageLoader;
import com.pridania.view.imageshow.TouchImageView;
import com.brivotra.adapter.ViewPagerAdapter;
import com.brivotra.entity.ImagePageBean;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;

public class ImageViewPagerActivity extends Activity{	
	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	private int selectIndex;
	private static final int LOADING_IMAGE= 0;
	private ImageLoader imageLoader;
	private ViewPagerAdapter mAdapter;
	private ArrayList<ImagePageBean> ibs;
	private DisplayMetrics dm;
	private TouchImageView iv;
	/**
	 * The handler is created with the activity, so it uses the main looper and the adapter is
	 * attached on the UI thread.
	 */
	private Handler mHander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			  case LOADING_IMAGE:
				mAdapter=new ViewPagerAdapter(pageViews);
				viewPager.setAdapter(mAdapter);
				// For example, "select" 2 with five beans opens the page labelled "(3/5)".
				viewPager.setCurrentItem(selectIndex);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewpager);
		pageViews=new ArrayList<View>();
		viewPager=(ViewPager) findViewById(R.id.pager);
		// The "ibs" extra is required: if it is absent, ibs is null and getView fails on
		// ibs.size().
		ibs=(ArrayList<ImagePageBean>) getIntent().getSerializableExtra("ibs");
		selectIndex=getIntent().getIntExtra("select",0);
		dm = new DisplayMetrics();
		imageLoader=new ImageLoader();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getView(ibs);
	}
	private void getView(ArrayList<ImagePageBean> ibs)
	{
		pageViews.clear();
		int count=ibs.size();
		for(int i=0;i<count;i++)
		{
			View view=LayoutInflater.from(this).inflate(R.layout.wfx_viewpager_header, null);
			// iv is reassigned on every pass, so after the loop it refers only to the last page's
			// image view, and the cleanup code acts on that view.
			iv=(TouchImageView) view.findViewById(R.id.imge);
			iv.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			TextView mcount=(TextView) view.findViewById(R.id.count);
			// Labels are 1-based: with i 0 and count 3 the text is "(1/3)".
			mcount.setText(String.format("(%s/%s)", i+1,count));
			imageLoader.DisplayImage(ibs.get(i).getImgUrl(), iv, R.drawable.person_btn);
			iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			pageViews.add(view);
		}
		// The adapter is attached when the queued message is handled, after onCreate has returned,
		// not inside the loop.
		mHander.sendEmptyMessage(LOADING_IMAGE);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
		   if(viewPager!=null){
			viewPager.removeAllViews();
		   }
		   viewPager=null;
		    if (iv!=null) {
			iv.setImageBitmap(null);
			iv=null;
		   }
		   System.gc();
		   finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Does the same teardown as the back key, so it also runs when the activity is closed by other
	 * paths.
	 */
	@Override
	protected void onDestroy() {
		 if(viewPager!=null){
			viewPager.removeAllViews();
		   }
		   viewPager=null;
		    if (iv!=null) {
			iv.setImageBitmap(null);
			iv=null;
		   }
		   System.gc();
		super.onDestroy();
	}
}
