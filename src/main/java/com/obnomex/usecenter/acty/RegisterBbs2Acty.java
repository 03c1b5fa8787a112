/*
 * Lets a newly registered user choose an avatar, crop it square and upload it. The head icon and
 * add button open a bottom dialog whose camera and album buttons start outside activities.
 * onActivityResult sends both sources into a crop request and saves the cropped bitmap to the SD
 * card, keeping its path in filePath. The finish button base64-encodes that file into avatarInfo
 * and sends it through HttpApi. mHandler handles the reply: on success it stores the avatar in the
 * local account table, reloads the drawer and leaves through jumpToMain, which the back and skip
 * buttons also use.
 */
package com.obnomex.usecenter.acty;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.Tools.UtilTool.Util;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.pridania.appview.Baseformat;
import com.pridania.appview.RoundImageView;
import com.pridania.db.DBUtil;
import com.pridania.tool.BaseTools;
import com.pridania.view.DrawerView;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.AvatarInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.FileCache;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.BottomDialog;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.cyvimex.xjjbbs.R;

import java.io.IOException;

/**
 * 用途：注册后设置头像页面
 */
public class RegisterBbs2Acty extends BaseActy {
	
	private final String TAG = "RegisterBbs2Acty";
	private RoundImageView headRIV;
	private View view;
	private ImageLoader imageLoader;
	
	/**
	 * Request codes for startActivityForResult; CODE_CAMERA shares the value 18 with
	 * UPDATE_HEAD_OK, but that one is only a handler message what, so they never meet.
	 */
	private final int CODE_CAMERA = 18;
	private final int CODE_ALBUM  = 19;
	/**
	 * The camera writes its full-size photo to this Uri. After a camera result it may be replaced
	 * by the MediaStore Uri of the rotated copy.
	 */
	private Uri imageUriFromCamera;
	private final int CODE_CROP = 20;
	
	private BottomDialog popupWindow;
	
	/**
	 * Stays empty until an image is saved; the finish button uploads only when it is non-empty. A
	 * camera capture first sets it to the uncropped copy and a successful crop overwrites it.
	 */
	private String filePath = "";
	/**
	 * One request object reused for every upload; the handler reads its result code and message
	 * after the request returns.
	 */
	private AvatarInfo avatarInfo = new AvatarInfo();
	private final int UPDATE_HEAD_OK = 18;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_view_register2);
		
		// Prepared before any capture so the camera intent has an output location to write to.
		imageUriFromCamera = Util.createImagePathUri(this);
		imageLoader = new ImageLoader();
		
		findViews();
	}
	
	private void findViews() {
		
		headRIV = (RoundImageView)findViewById(R.id.ivr2_riv_head_icon);
		
		findViewById(R.id.ivr2_tv_back).setOnClickListener(this);
		findViewById(R.id.ivr2_tv_right).setOnClickListener(this);
		
		findViewById(R.id.ivr2_btn_head_add).setOnClickListener(this);
		findViewById(R.id.ivr2_btn_finish).setOnClickListener(this);
		headRIV.setOnClickListener(this);
	}
	
	/**
	 * Stops the progress bar before checking the result, so it closes on success and failure
	 * alike. The toast shows the server message in both cases.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			ProgressDialogUtil.stopProgressBar();
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_HEAD_OK:
				if ("0".equals(avatarInfo.requestResult())) { //上传成功
					// 修改数据库中avatar头像地址
					String upDataSql = "update account set avatar=" + DatabaseUtils.sqlEscapeString(avatarInfo.getFilePath()) + " where uid=" + AppApplication.getUserItem().getUid();
					// The avatar value is quoted with sqlEscapeString, while the uid is
					// concatenated unquoted as a number.
					DBUtil.getInstance(AppApplication.getMyContext()).updateData(upDataSql);
					
					// Reloading the drawer lets it read the updated account row and show the new
					// avatar.
					DrawerView view = DrawerView.getDrawerView(RegisterBbs2Acty.this);
					view.reloadData();
					jumpToMain();
				}
				CustomToast.showToast(AppApplication.getMyContext(), avatarInfo.getMessage());
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * showContent switches the sliding menu back to its main content before this page finishes.
	 */
	private void jumpToMain() {
		SlidingMenu slidingMenu = DrawerView.getSlidingMenu(this);
		slidingMenu.showContent();
		finish();
	}
	
	/**
	 * One listener serves both the page's own buttons and the dialog buttons, because
	 * showGetImageDlg registers this activity on them.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivr2_tv_back:
		case R.id.ivr2_tv_right:
			
			jumpToMain();
			break;
			
		case R.id.ivr2_riv_head_icon:
		case R.id.ivr2_btn_head_add:
			
			showGetImageDlg();
			break;
		case R.id.ivr2_btn_finish:
			
			if (TextUtils.isEmpty(filePath)) {
				CustomToast.showToast(AppApplication.getMyContext(), "没有上传头像哦~");
			} else { //文件存在
				// The field receives the base64 text of the image file, so the request carries the
				// image data rather than a path.
				avatarInfo.setFilePath(Baseformat.endcodeBase64File(filePath));
				
				// The progress bar stays up until mHandler receives UPDATE_HEAD_OK.
				ProgressDialogUtil.startProgressBar(this, "");
				HttpApi.getInstance().doActionWithMsg(avatarInfo, mHandler, UPDATE_HEAD_OK);
			}
			break;
		case R.id.dpc_btn_camera: //调用相机获取图片
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
			startActivityForResult(intent, CODE_CAMERA);
			
			// popupWindow is non-null here, because these buttons exist only inside the dialog
			// built in showGetImageDlg.
			popupWindow.dismiss();
			
			break;
		case R.id.dpc_btn_album: //调用相册获取图片
			
			Intent intent1 = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent1, CODE_ALBUM);
			
			popupWindow.dismiss();
			
			break;
		case R.id.dpc_btn_cancel: //取消
			if(popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Used only by the camera branch; the crop branch declares its own local bitmap.
	 */
	private Bitmap bitmap = null;
	/**
	 * Camera and album results both lead to a crop request with CODE_CROP, and only the crop
	 * result becomes the avatar.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//先判断是否是相机拍照or从相册选择
		switch (requestCode) {
		case CODE_CAMERA: //相机拍照
			
			// A cancelled capture returns a result other than RESULT_OK and does nothing.
			if(imageUriFromCamera!=null && resultCode == RESULT_OK){
				XYLog.i(TAG, "imageUriFromCamera ----- 》 "+imageUriFromCamera);
				
				//先将imageUriFromCamera转换为bitmap文件的路径filePath，然后再解决旋转问题
				bitmap = Util.decodeUriAsBitmap(imageUriFromCamera, RegisterBbs2Acty.this);
				if(bitmap!=null){
					
	            	// A copy of the decoded photo is saved to the SD card, and the rotation step
	            	// below decodes it again from this path.
	            	filePath =  FileCache.getInstance(this).addBitmapToSdCard(bitmap);
					// The orientation is read from the camera's own file, found through the media
					// store; the copy just written to the SD card carries no EXIF tag.
					Cursor cursor = getContentResolver().query(imageUriFromCamera, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					// The projection has one column, so index 0 is the DATA path. It is null when
					// the query returns no row.
					String cameraPath = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
					if (cursor != null) cursor.close();
					// A degree of 0 leaves the image unrotated, which is the result when no path
					// was found.
					int degree = cameraPath == null ? 0 : readPictureDegree(cameraPath);//获取相片拍摄角度
					BitmapFactory.Options opts = new BitmapFactory.Options();//按一半尺寸解码
				    // A sample size of 2 halves both sides, so a 4000x3000 photo decodes as
				    // 2000x1500, a quarter of the pixels.
				    opts.inSampleSize = 2;
				    Bitmap cbitmap = BitmapFactory.decodeFile(filePath,opts);
				    // The rotated copy is stored through MediaStore and its content Uri replaces
				    // imageUriFromCamera, so the crop below starts from the upright image; if a
				    // decode or the store fails, the original Uri is cropped unrotated.
				    if (cbitmap != null) {
				    	Bitmap newbitmap = rotaingImageView(degree,cbitmap);
				    	// insertImage returns the new item's content Uri as a string, or null when
				    	// the insert fails.
				    	String rotatedUri = MediaStore.Images.Media.insertImage(getContentResolver(), newbitmap, null, null); //保存旋转后位图
				    	if (rotatedUri != null) imageUriFromCamera = Uri.parse(rotatedUri);
				    }
				}
				// The crop asks for a 1:1 aspect and an output as wide and tall as the screen, for
				// example 1080x1080. It runs even when decoding failed, using whatever Uri the
				// field holds.
				Util.cropImageUriReturnUri(1, 1, BaseTools.getWindowsWidth(this), BaseTools.getWindowsWidth(this), CODE_CROP, this, imageUriFromCamera);
			}
			break;
		case CODE_ALBUM:  //相册里选择
			
			// A cancelled pick gives null data or a null Uri, so no crop is started.
			if(data!=null && data.getData()!=null){
				Util.cropImageUriReturnUri(1, 1, BaseTools.getWindowsWidth(this), BaseTools.getWindowsWidth(this), CODE_CROP, this, data.getData());
			}
			break;
		case CODE_CROP: //裁剪结果
			XYLog.i(TAG, "CROP_BIG_PICTURE: data = " + data);
			if (data != null) {
				Bitmap bitmap = null;
				// The crop output location is the static Util.cropImageUri, not anything carried
				// in the returned intent.
				if(Util.cropImageUri!=null){
					bitmap = Util.decodeUriAsBitmap(Util.cropImageUri, this); //decode bitmap
				}
				if (bitmap != null) {
					filePath =  FileCache.getInstance().addBitmapToSdCard(bitmap);
					XYLog.i(TAG, "filePath::::::::::::::::" + filePath);
					// The preview shows the same cropped bitmap that was just saved for upload.
					headRIV.setImageBitmap(bitmap);
				}
			}
			break;
		}
	}
	
    // 旋转角度
	public static Bitmap rotaingImageView(int angle , Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// Rotates about the origin; with filtering on, createBitmap computes the new bounds, so 90
		// or 270 degrees turns a 2000x1500 bitmap into 1500x2000.
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
    
	//Android获取一张图片的拍摄角度 
	public int readPictureDegree(String path) {
		// Converts the EXIF orientation tag into clockwise degrees. A missing tag counts as
		// normal. Flipped, normal and undefined values, as well as an IOException, all give 0.
		int degree  = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
			switch  (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree  = 90;
				break ;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree  = 180;
				break ;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree  = 270;
				break ;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	/**
	 * The dialog is built on the first call and reused afterwards. Every call shows it at the
	 * bottom centre of the window that holds headRIV.
	 */
	public void showGetImageDlg() {
		if (popupWindow == null) {
			view = getLayoutInflater().inflate(R.layout.dlg_pop_choose, null);
			Button cameraBtn = (Button) view.findViewById(R.id.dpc_btn_camera);
			Button albumBtn = (Button) view.findViewById(R.id.dpc_btn_album);
			Button cancelBtn = (Button) view.findViewById(R.id.dpc_btn_cancel);
			cameraBtn.setText("拍照");
			albumBtn.setText("从手机相册选取");
			cameraBtn.setOnClickListener(this);
			albumBtn.setOnClickListener(this);
			cancelBtn.setOnClickListener(this);
			popupWindow = new BottomDialog(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(null); //去除阴影背景
			popupWindow.setAnimationStyle(R.style.popup_in_out);  //设置显示和消失的动画效果
			popupWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					
				}
			});
		}
		popupWindow.showAtLocation(headRIV, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
}
