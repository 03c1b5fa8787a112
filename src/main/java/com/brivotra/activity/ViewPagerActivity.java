/*
 * Shows a full-screen pager of thumbnails, one page per WfxImgsBean passed under the "ibs" extra,
 * starting at the "select" page. Each page has a position label, an image view that closes the
 * activity when tapped, and a content text view. The content view is blanked, tagged with the
 * page's thumbnail URL and sent to this activity's onClick. A handler message attaches the adapter
 * after the pages are built. Two helpers are also included: getImageStream opens an HTTP image
 * stream, and saveFile writes a bitmap as a JPEG under an album folder and asks the media scanner
 * to index it.
 */
package com.brivotra.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import com.brivotra.entity.WfxImgsBean;
import com.cyvimex.xjjbbs.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ViewPagerActivity extends Activity implements View.OnClickListener{	
	private ArrayList<View> pageViews;
	private ViewPager viewPager;
	private int selectIndex;
	private static final int LOADING_IMAGE= 0;
	private ImageLoader imageLoader;
	private TouchImageView iv;
	private ViewPagerAdapter mAdapter;
	private ArrayList<WfxImgsBean> ibs;
	private DisplayMetrics dm;
	private Bitmap mBitmap;
	/**
	 * Resolved once, when the class loads, as a folder under the external storage root.
	 */
	private static final String ALBUM_PATH  = Environment.getExternalStorageDirectory() + "/DDImage/"; 
    private String filePath;
    private String newFilePath;
    private String fileName;
	/**
	 * The handler is created with the activity, so the adapter is attached on the main looper.
	 */
	private Handler mHander=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			  case LOADING_IMAGE:
				mAdapter=new ViewPagerAdapter(pageViews);
				viewPager.setAdapter(mAdapter);
				viewPager.setCurrentItem(selectIndex);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wfx_viewpager);
		pageViews=new ArrayList<View>();
		viewPager=(ViewPager) findViewById(R.id.pager);
		// The "ibs" extra is required, because getView calls size() on it.
		ibs=(ArrayList<WfxImgsBean>) getIntent().getSerializableExtra("ibs");
		selectIndex=getIntent().getIntExtra("select",0);
		dm = new DisplayMetrics();
		imageLoader=new ImageLoader();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		getView(ibs);
	}
	private void getView(ArrayList<WfxImgsBean> ibs)
	{
		pageViews.clear();
		int count=ibs.size();
		for(int i=0;i<count;i++)
		{
			View view=LayoutInflater.from(this).inflate(R.layout.wfx_viewpager_header, null);
			// iv is overwritten for every page, so the teardown code clears only the last page's
			// image.
			iv=(TouchImageView) view.findViewById(R.id.imge);
			iv.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			TextView mcount=(TextView) view.findViewById(R.id.count);
			mcount.setText(String.format("(%s/%s)", i+1,count));
			imageLoader.DisplayImage(ibs.get(i).getThumb(), iv, R.drawable.person_btn);
			TextView mcontent=(TextView) view.findViewById(R.id.content);
			mcontent.setOnClickListener(this);
			mcontent.setText("");
			// The tag ties each content view to its page's thumbnail URL, so a click handler can
			// tell which image was tapped.
			mcontent.setTag(ibs.get(i).getThumb());
			iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
			pageViews.add(view);
		}
		mHander.sendEmptyMessage(LOADING_IMAGE);
	}
	
	/**
	 * Sends a GET request with a 5-second connect timeout. It returns the body stream only on HTTP
	 * 200 and returns null for any other status. The caller owns the stream and must close it.
	 */
	public InputStream getImageStream(String path) throws Exception{  
	    URL url = new URL(path);  
	    HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
	    conn.setConnectTimeout(5 * 1000);  
	    conn.setRequestMethod("GET");  
	    if(conn.getResponseCode() == 200){  
	            return conn.getInputStream();  
	        }  
	    return null;  
	    }  
	/**
	 * Does nothing for a null bitmap. mkdir creates only the last folder level. Any existing file
	 * with the same name is replaced.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {   
	    if(bm != null){    
	        File dirFile = new File(ALBUM_PATH);
	        if(!dirFile.exists()){    
	             dirFile.mkdir();   
	        }    
	        // Keeps the text after the last "/": for ".../a/b.jpg" the file becomes "b.jpg", and a
	        // name with no slash is used whole.
	        newFilePath=fileName.substring(fileName.lastIndexOf("/")+1, fileName.length());
	        File myCaptureFile = new File(ALBUM_PATH + newFilePath);    
	        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));  
	        // Writes a JPEG at quality 80 and closes the stream before the scan is requested.
	        bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);  
	        bos.flush();  
	        bos.close();  
	        // 最后通知图库更新            
	        Uri uri = Uri.fromFile(myCaptureFile);  
	        // The broadcast asks the media scanner to index the new file so it appears in the
	        // gallery.
	        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);  
	        sendBroadcast(intent); 
	    }   
	}        
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Detaches the pages and releases the last image before finishing. The event is still
		// passed to the superclass.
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
	@Override
	public void onClick(View v) {
		
	}
}
