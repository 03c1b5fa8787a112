package com.brivotra.webjs;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brivotra.activity.ClearWebViewActivity;
import com.brivotra.utils.Toast_Dialog_My;

/** 网页公共 js 接口（对象名 commonjs）：提示、打开新网页、关闭当前页 */
public class Common_js {

    private Activity activity;

    public Common_js(Activity activity, WebView webView) {
        this.activity = activity;
    }

    /** 显示提示文字 */
    @JavascriptInterface
    public void showToast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Toast_Dialog_My(activity).toshow(msg);
            }
        });
    }

    /** 在新页面中打开网址 */
    @JavascriptInterface
    public void openUrl(String url, String title) {
        Intent intent = new Intent(activity, ClearWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /** 关闭当前页面 */
    @JavascriptInterface
    public void closePage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
