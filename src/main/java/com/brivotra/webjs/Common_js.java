/*
 * Its constructor accepts an activity and a web view but keeps neither.
 */
package com.brivotra.webjs;

import android.app.Activity;
import android.webkit.WebView;

/** 网页公共 js 接口（对象名 commonjs）；网页调用的方法不详 */
public class Common_js {

    public Common_js(Activity activity, WebView webView) {
    }
}
