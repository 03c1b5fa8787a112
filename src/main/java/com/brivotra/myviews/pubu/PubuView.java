/*
 * A waterfall-grid tile that shows a picture from a file path plus three text counters, decoding
 * the picture off the UI thread. A caller sets the FileReference, FlowTag and Handler, then calls
 * LoadImage. A background thread decodes a downsampled bitmap scaled to the tag's item width,
 * hands it to the UI thread, and sends the tile's new size to the Handler. recycle frees the
 * bitmap and flags the tile so late results are dropped, and Reload decodes again once the bitmap
 * was cleared. The bitmap and recylFlag fields are shared between the decode threads and the UI
 * thread.
 */
package com.brivotra.myviews.pubu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotra.utils.Toast_Dialog_My;
import com.cyvimex.xjjbbs.R;

import java.lang.ref.SoftReference;

public class PubuView extends LinearLayout implements View.OnClickListener {

	private ImageView tv_pic;

	private TextView tv_content;
	private TextView tv_see;
	private TextView tv_shou;

	private FileReference picBean;

	private Context context;

	private FlowTag flowTag;

	private Handler viewHandler;
	private int columnIndex;
	private int rowIndex;
	/**
	 * Held softly so the system can reclaim the pixels under memory pressure; null after recycle
	 * or a failed load.
	 */
	public SoftReference<Bitmap> bitmap;

	/**
	 * Set by recycle and cleared by LoadImage and Reload; the UI-thread callbacks check it so a
	 * decode finishing after recycle is not shown.
	 */
	private boolean recylFlag = false;

	public Toast_Dialog_My tdshow;

	/**
	 * Defaults only: setFlowTag replaces picWidth with the item width, and each load recomputes
	 * picHeight from the image's aspect ratio.
	 */
	private int picWidth = 100;
	private int picHeight = 140;

	private int nowWidth, nowHeight;

	public PubuView(Context context, AttributeSet attrs) {
		super(context);

		this.context = context;

		View view = LayoutInflater.from(context).inflate(R.layout.pubuview_self, null);

		addView(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		initView();

	}

	public PubuView(Context context) {
		super(context);
		this.context = context;

		View view = LayoutInflater.from(context).inflate(R.layout.pubuview_self, null);
		addView(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		initView();
	}

	private void initView() {
		tdshow = new Toast_Dialog_My(context);
		setOnClickListener(this);
		tv_pic = (ImageView) findViewById(R.id.tv_pic);
		tv_content = (TextView) findViewById(R.id.tv_content);

		tv_see = (TextView) findViewById(R.id.tv_see);
		tv_shou = (TextView) findViewById(R.id.tv_shou);

	}

	private int addHeight = 52;

	public void LoadImage() {

		recylFlag = false;

		// picBean must be set before this call; the counters are set at once, the picture only
		// when a FlowTag is present.
		tv_content.setText(picBean.getTv_content());
		tv_see.setText(picBean.getTv_see_num());
		tv_shou.setText(picBean.getTv_show_num());

		if (getFlowTag() != null) {
			new LoadImageThread().start();
		}

	}

	public void Reload() {
		recylFlag = false;
		// Runs only when the bitmap was cleared, so calling it on a loaded tile does nothing.
		if (bitmap == null && getFlowTag() != null) {
			new ReloadImageThread().start();
		}

	}

	public void recycle() {
		recylFlag = true;

		// The image view is pointed at the placeholder first so it no longer draws the bitmap
		// about to be recycled.
		tv_pic.setImageBitmap(null);
		tv_pic.setImageResource(R.drawable.no_photo);
		if (bitmap != null) {
			Bitmap tempbitmap = bitmap.get();
			if (tempbitmap != null && !tempbitmap.isRecycled()) {
				tempbitmap.recycle();
				System.gc();
			}
			bitmap = null;
		}
	}

	@Override
	public void onClick(View v) {
	}

	class LoadImageThread extends Thread {
		@Override
		public void run() {

			if (flowTag != null) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						BitmapFactory.Options opts = new BitmapFactory.Options();
						// The first pass decodes only the bounds, giving the file's size without
						// allocating pixels.
						opts.inJustDecodeBounds = true;

						BitmapFactory.decodeFile(picBean.getFilePath(),
								opts);
						opts.inJustDecodeBounds = false;

						nowWidth = opts.outWidth;
						nowHeight = opts.outHeight;

						// Integer ratio of file width to item width, e.g. 1080 wide in a 300-wide
						// column gives 3 (3.6 truncated), so decoding yields 360 pixels wide;
						// narrower images give 0, raised to 1.
						int inSampleSize = (int) ((float) opts.outWidth / flowTag
								.getItemWidth());

						if (inSampleSize <= 0) {
							inSampleSize = 1;
						}

						opts.inSampleSize = inSampleSize;
						bitmap = new SoftReference<Bitmap>(
								BitmapFactory.decodeFile(picBean.getFilePath(),
										opts));

						// Keeps the aspect ratio at the target width, e.g. 300 wide for a
						// 1080x1440 file gives 300*1440/1080 = 400. A zero width throws
						// ArithmeticException, which the catch turns into a null bitmap.
						picHeight = picWidth * nowHeight / nowWidth;

						if (bitmap != null && bitmap.get() != null) {
							// Sampling only gets near picWidth, so the result is scaled to exactly
							// picWidth x picHeight.
							bitmap = new SoftReference<Bitmap>(
									Bitmap.createScaledBitmap(bitmap.get(),
											picWidth, picHeight, true));
						}

					} catch (Exception ex) {
						ex.printStackTrace();
						bitmap = null;
					}
				} else {
					bitmap = null;
				}
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Read once: another load may replace or clear the field meanwhile.
						Bitmap shown = bitmap == null ? null : bitmap.get();
						if (recylFlag) {
							// Recycled while decoding: keep nothing, so Reload loads it again.
							bitmap = null;
						} else if (shown != null) {

							int bitmap_width = shown.getWidth();
							// The reported height is the scaled picHeight, while the width is the
							// bitmap's own width.
							int bitmap_height = picHeight;
							FrameLayout.LayoutParams myParams = new FrameLayout.LayoutParams(
									picWidth, bitmap_height);
							tv_pic.setLayoutParams(myParams);
							tv_pic.setImageBitmap(shown);
							
							// what = 1: reset the height of a single item
							Handler h = getViewHandler();
							// arg1 carries the width, arg2 the picture height plus a fixed 80, and
							// obj this tile, so the Handler can tell which item to resize.
							Message m = h.obtainMessage(
									1,
									bitmap_width, bitmap_height+80,
									PubuView.this);
							h.sendMessage(m);
							
					
						}
					}
				});
			}

		}
	}

	/**
	 * Repeats the LoadImageThread decode but only sets the picture, with no new layout params or
	 * Handler message, so the tile keeps the size from its first load.
	 */
	class ReloadImageThread extends Thread {

		@Override
		public void run() {
			if (flowTag != null) {
				try {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						try {
							BitmapFactory.Options opts = new BitmapFactory.Options();
							opts.inJustDecodeBounds = true;

							BitmapFactory.decodeFile(picBean.getFilePath(),
									opts);
							opts.inJustDecodeBounds = false;

							nowWidth = opts.outWidth;
							nowHeight = opts.outHeight;

							int inSampleSize = (int) ((float) opts.outWidth / flowTag
									.getItemWidth());

							if (inSampleSize <= 0) {
								inSampleSize = 1;
							}

							opts.inSampleSize = inSampleSize;
							bitmap = new SoftReference<Bitmap>(
									BitmapFactory.decodeFile(picBean.getFilePath(),
											opts));

							picHeight = picWidth * nowHeight / nowWidth;

							if (bitmap != null) {
								bitmap = new SoftReference<Bitmap>(
										Bitmap.createScaledBitmap(bitmap.get(),
												picWidth, picHeight, true));
							}

						} catch (Exception ex) {
							ex.printStackTrace();
							bitmap = null;
						}
					} else {
						bitmap = null;
					}

				} catch (Exception ex) {
					ex.printStackTrace();
					bitmap = null;
				}
				// Skips the UI hop when the tile was recycled or decoding failed; the callback
				// checks recylFlag again since recycle may run before it executes.
				if (!recylFlag && bitmap != null) {
					((Activity) context).runOnUiThread(new Runnable() {
						public void run() {
							Bitmap shown = bitmap == null ? null : bitmap.get();
							if (recylFlag) {
								bitmap = null;
							} else if (shown != null) {
								tv_pic.setImageBitmap(shown);
							}
						}
					});
				}
			}
		}
	}

	public FlowTag getFlowTag() {
		return flowTag;
	}

	public void setFlowTag(FlowTag flowTag) {
		this.flowTag = flowTag;
		// flowTag must be non-null; its item width becomes the target picture width for later
		// loads.
		this.picWidth = flowTag.getItemWidth();
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	public int getRowIndex() {
		return rowIndex;
	}

	public void setRowIndex(int rowIndex) {
		this.rowIndex = rowIndex;
	}

	public Handler getViewHandler() {
		return viewHandler;
	}

	public PubuView setViewHandler(Handler viewHandler) {
		this.viewHandler = viewHandler;
		return this;
	}

	public FileReference getPicBean() {
		return picBean;
	}

	public void setPicBean(FileReference picBean) {
		this.picBean = picBean;
	}

}
