/*
 * Backs a three-column photo picker grid in which each cell shows a picture from a local file path
 * and a check mark. A tap toggles that picture in the selection held in SelectImgActivity's static
 * arraySelect list and loadFileSum counter. A thumbnail comes from MyPicDownSelf either at once or
 * later through a callback, which finds the cell in photoGrid by its path tag. The context passed
 * in must be a SelectImgActivity, because click handling casts it to call setShowSize and
 * updateAdapter.
 */
package com.brivotra.activity.piclist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivotra.utils.Toast_Dialog_My;
import com.cyvimex.xjjbbs.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class Select_Img_Adapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private HashMap<String, SoftReference<Bitmap>> imageCache;
	/**
	 * Row count cached from data; getCount returns it, so it changes only through the constructor
	 * or setData.
	 */
	private int _len;
	private List<FileReference> data;
	private MyPicDownSelf asyncImageLoader = null;
	private int imageHeight;
	/**
	 * Grid searched by tag when an image or check mark must be updated after getView has returned.
	 */
	private GridView photoGrid;
	private Toast_Dialog_My tdshow;

	public Select_Img_Adapter(List<FileReference> data, Handler handler,
			Context context, GridView photoGrid) {
		this.photoGrid = photoGrid;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 52, context.getResources()
						.getDisplayMetrics());
		// Cell height is the screen width minus a 52dp margin, split in three; e.g. 1080px wide at
		// density 3 gives (1080 - 156) / 3 = 308px.
		imageHeight = (dm.widthPixels - pageMargin) / 3;
		this.data = data;
		_len = this.data.size();
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
		asyncImageLoader = new MyPicDownSelf(context);
		tdshow = new Toast_Dialog_My(context);
	}

	/**
	 * Swaps the list and refreshes the cached count but does not notify; the caller must do that
	 * for the grid to redraw.
	 */
	public void setData(List<FileReference> data) {
		this.data = data;
		_len = this.data.size();
	}

	public int getCount() {
		return _len;
	}

	public Object getItem(int position) {
		return position;
	}


	public long getItemId(final int position) {
		return position;
	}

	@SuppressLint("InlinedApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;

		if (view == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.selectpicview_layout, null);
			holder.image = (ImageView) view
					.findViewById(R.id.select_picture_image);
			holder.check = (TextView) view
					.findViewById(R.id.select_picture_check);
			holder.select_fl_all = (FrameLayout) view
					.findViewById(R.id.select_fl_all);
			holder.image.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Rows at or past the cached count get no content and no click listener.
		if (position < _len) {
			if (data != null) {
				if (data.size() != 0) {
					final FileReference fileRef = data.get(position);
					if (fileRef.isChecked()) {
						holder.check.setVisibility(View.VISIBLE);
					} else {
						holder.check.setVisibility(View.GONE);
					}
					// The path tag lets the load callback find this ImageView later; if the cell
					// has since been given another path, the lookup misses it and the late bitmap
					// is not shown there.
					holder.image.setTag(fileRef.getFilePath());
					Bitmap bmp = asyncImageLoader.loadDrawable(
							fileRef.getFilePath(),
							new MyPicDownSelf_Callback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable,
										String imageUrl) {
									try {
										ImageView imageViewByTag = (ImageView) photoGrid
												.findViewWithTag(imageUrl);
										if (imageViewByTag != null) {
											imageViewByTag
													.setImageBitmap(imageDrawable);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
					// A non-null return is shown at once; otherwise the image is set when the
					// callback fires.
					if (bmp != null) {
						holder.image.setImageBitmap(bmp);
					}
				}
			}
			

			// Set on every getView so a recycled cell's listener acts on its current position.
			holder.select_fl_all.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a checked picture deselects it; tapping an unchecked one tries to
					// select it.
					FileReference picBean = data.get(position);
					if (picBean.isChecked()) {
						if (SelectImgActivity.arraySelect != null) {
							if (SelectImgActivity.arraySelect.size() > 0) {
								for (int i = 0; i < SelectImgActivity.arraySelect.size(); i++) {
									// Matches by file name and removes only the first entry found,
									// decrementing loadFileSum once for that removal.
									if (picBean.getFileName().equals(
											SelectImgActivity.arraySelect.get(i).getFileName())) {
										SelectImgActivity.arraySelect.remove(i);
										SelectImgActivity.loadFileSum--;
										break;
									}
								}
								((SelectImgActivity) context).setShowSize();
							}
						}
						picBean.setChecked(false);
						try {
							// This looks up a TextView tagged with the server id.
							TextView imageViewByTag = (TextView) photoGrid
									.findViewWithTag(picBean.getServerId());
							if (imageViewByTag != null) {
								imageViewByTag.setVisibility(View.GONE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						((SelectImgActivity) context).updateAdapter();
					} else {
						// 判断选择图片是否符合需求 最大数量+图片大小
						if (SelectImgActivity.loadFileSum < SelectImgActivity.maxFileNum) {
							// Selection needs both room under maxFileNum and a picture of at least
							// 100 by 100 pixels; e.g. with maxFileNum 9 and loadFileSum 9, a tap
							// only shows the limit dialog.
							BitmapFactory.Options newOpts = new BitmapFactory.Options();
							// 只读取尺寸，返回的Bitmap为空，但是可计算图片大小
							newOpts.inJustDecodeBounds = true;
							Bitmap bitmap = BitmapFactory.decodeFile(
									picBean.getFilePath(), newOpts);
							// With inJustDecodeBounds set, only the size fields are filled, so a
							// file that cannot be read fails the size check below.
							int w = newOpts.outWidth;
							int h = newOpts.outHeight;
							if (w >= 100 && h >= 100) {
								picBean.setChecked(true);
								SelectImgActivity.arraySelect.add(picBean);
								SelectImgActivity.loadFileSum++;
								((SelectImgActivity) context).setShowSize();
								((SelectImgActivity) context).updateAdapter();
							} else {
								// Shows a one-button dialog saying the picture is under the 100 by
								// 100 minimum.
								tdshow.MyDialogOneButton("选择失败",
										"亲!图片尺寸不能低于100*100!", true);
							}
							if (bitmap != null) {
								bitmap.recycle();
								System.gc();
							}
						} else {
							tdshow.MyDialogOneButton("提示信息", "最多只能一次性上传"
									+ SelectImgActivity.maxFileNum + "张图片",
									true);
						}
					}
				}
			});
		}

		return view;
	}

	private static class ViewHolder {
		ImageView image;
		TextView check;
		FrameLayout select_fl_all;
	}

	/**
	 * 清空缓存图片
	 **/
	public void recycleBitmap() {
		// Recycles each bitmap still held by a soft reference in imageCache, skipping cleared or
		// already recycled ones, then empties the map; any exception is printed and swallowed.
		try {
			if (imageCache.isEmpty()) {
				return;
			}
			for (SoftReference<Bitmap> softReference : imageCache.values()) {
				Bitmap bitmap = softReference.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}
			}
			imageCache.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
