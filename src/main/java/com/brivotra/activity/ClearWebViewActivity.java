package com.brivotra.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnomex.convinient.util.DialogUtil;
import com.brivotra.app.BaseActivity;
import com.brivotra.myviews.TopBarCommonView;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;
import com.cyvimex.xjjbbs.R;

/** 网页浏览页：extra "URL" 为地址，"title" 为标题；页内链接仍在本页打开，返回键先后退网页 */
public class ClearWebViewActivity extends BaseActivity {

    public WebView mWebView;
    public String url;
    public String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clear_webview);
        initAll();
    }

    @Override
    public void initView() {
        myTopBar = (TopBarCommonView) findViewById(R.id.myTopBar);
        myTopBar.tv_submit.setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.clear_webView);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("title");
        LogTools.printLog("ClearWebViewActivity url:" + url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViewData() {
        if (!StringUtils.isEmpty(title)) {
            myTopBar.top_title.setText(title);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress >= 100) {
                    DialogUtil.getInstance().dismiss();
                }
            }
        });
        if (!StringUtils.isEmpty(url)) {
            DialogUtil.getInstance().getDialog(context).show();
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        DialogUtil.getInstance().dismiss();
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
