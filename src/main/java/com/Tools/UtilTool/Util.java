/*
 * Static helpers for phone-number checks, photo capture and crop targets, device identifiers added
 * to request parameters, screen metrics, and installing, opening or deleting downloaded APKs. Most
 * of them read the application context through AppApplication.getMyContext, so they need that
 * context to exist. The crop helper keeps its output location in a static field for the caller to
 * read afterwards.
 */
package com.Tools.UtilTool;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.Tools.DownloadTool.StroageUtils;
import com.pridania.app.AppApplication;

import java.io.File;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 常用工具
 */
public class Util {

    /** 裁剪结果保存的位置 */
    public static Uri cropImageUri;

    /** 手机号码格式 */
    public static boolean checkPhoneNum(String phone) {
        // The number must be exactly 11 digits, start with 1, and have 3 to 9 as its second digit.
        // For example, "13812345678" passes, "12812345678" fails and null fails.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /** 拍照保存的位置 */
    public static Uri createImagePathUri(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // This inserts an empty media-store row named after the current time. The returned Uri is
        // where a camera app can write the photo.
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
        try {
            // Returns null if the Uri cannot be opened or decoded.
            return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 调用系统裁剪，结果写入cropImageUri */
    public static void cropImageUriReturnUri(int aspectX, int aspectY, int outputX, int outputY,
            int requestCode, Activity activity, Uri uri) {
        // A new timestamped file under FILE_ROOT_IMAGE is used each call, so earlier crops are not
        // overwritten.
        cropImageUri = Uri.fromFile(new File(StroageUtils.FILE_ROOT_IMAGE, "crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        // With return-data off, the cropper writes to EXTRA_OUTPUT instead of putting the bitmap
        // in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            TelephonyManager tm = (TelephonyManager) AppApplication.getMyContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // If getDeviceId returns null or throws, the code falls back to ANDROID_ID. If that is
            // also null, it returns "".
            String imei = tm.getDeviceId();
            if (imei != null) {
                return imei;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String id = Settings.Secure.getString(AppApplication.getMyContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getMacAddress() {
        try {
            WifiManager wm = (WifiManager) AppApplication.getMyContext().getSystemService(Context.WIFI_SERVICE);
            // Returns "" if the service lookup or the connection info throws.
            return wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /** 请求参数加上统计数据 */
    public static JSONObject getStatisticalData(JSONObject obj) {
        try {
            obj.put("access_token", "YOUR_ACCESS_TOKEN");
            obj.put("platform", "android");
            obj.put("mac_address", getMacAddress());
            obj.put("uniqueid", getIMEI());
            obj.put("device_name", Build.MODEL);
            obj.put("device_version", Build.VERSION.RELEASE);
            obj.put("version", AppApplication.getVersion());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static int getScreenWidth() {
        return AppApplication.getMyContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenScale() {
        return AppApplication.getMyContext().getResources().getDisplayMetrics().density;
    }

    public static float dip2px(Context context, float dp) {
        // The 0.5 rounds correctly when the caller casts to int. For example, 11dp at density 1.5
        // gives 16.5 + 0.5 = 17.0, which becomes 17.
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    private static File apkFile(String fileName) {
        // A path starting with "/" is used as it is, while any other name is resolved inside
        // FILE_ROOT_APK. So "a.apk" becomes FILE_ROOT_APK + "a.apk".
        return fileName.startsWith("/") ? new File(fileName) : new File(StroageUtils.FILE_ROOT_APK + fileName);
    }

    /** 安装下载目录中的apk */
    public static void installAPK(Context context, String fileName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile(fileName)), "application/vnd.android.package-archive");
        // NEW_TASK lets this be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 打开已安装的应用 */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package is not installed or has no
        // launcher activity; in that case nothing happens.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** 删除下载目录中的apk */
    public static boolean deleteFile(Context context, String fileName) {
        // The context is not used. Returns false if the file is missing or cannot be deleted.
        return apkFile(fileName).delete();
    }

    /** 按图片宽高比设置控件大小 */
    public static void setViewSizeWithBmpByW(View view, Bitmap bitmap, int width) {
        view.getLayoutParams().width = width;
        // Integer math keeps the bitmap's aspect ratio. Example: width 300 and a 600×400 bitmap
        // give a height of 300 × 400 / 600 = 200.
        view.getLayoutParams().height = width * bitmap.getHeight() / bitmap.getWidth();
        view.requestLayout();
    }

    public static void hiddenKeyBoardForced(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This toggles the keyboard, so calling it while the keyboard is already shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
