/*
 * Shows one web page under a title bar. onCreate must run initData before setTitleBar and
 * setWebView, because both read the url and title that initData fills from the intent extras. http
 * and https links stay in this WebView while other schemes go to the system. A progress bar tracks
 * loading, and the page's own title fills the bar when none was passed. Back walks the WebView
 * history first and only then closes the page.
 */
package com.obnomex.convinient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cyvimex.xjjbbs.R;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.XYLog;

/**
 * 网页页面：标题栏加 WebView。
 * extras：URL 网址；title 标题（没有时用网页的标题）；type 为 int 或 String；
 * isWelcome 为 true 时（从启动广告打开）返回时进入首页 MainActivity。
 */
public class ConvWebViewActivity extends BaseActy {

    private TitleBar titleBar;
    private WebView webView;
    private ProgressBar progressBar;

    private String url = "";
    private String title = "";
    private String type = "";
    private boolean isWelcome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conv_webview);
        initData();
        setTitleBar();
        setWebView();
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // Each extra replaces its empty default only when it is present, so url and title
            // never become null.
            if (extras.getString("URL") != null) {
                url = extras.getString("URL");
            }
            if (extras.getString("title") != null) {
                title = extras.getString("title");
            }
            // type 有的页面传 int（2），有的传 String（"0"）
            Object typeObj = extras.get("type");
            // String.valueOf turns both forms into text: an int 2 becomes "2" and a String "0"
            // stays "0". getString would return null for the int form.
            if (typeObj != null) {
                type = String.valueOf(typeObj);
            }
            isWelcome = extras.getBoolean("isWelcome", false);
        }
        XYLog.i("ConvWebViewActivity", "url=" + url + " type=" + type + " isWelcome=" + isWelcome);
    }

    private void setTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.conv_webview_titlebar);
        titleBar.setTitleText(title);
        titleBar.backTV.setOnClickListener(this);
    }

    private void setWebView() {
        progressBar = (ProgressBar) findViewById(R.id.conv_webview_progress);
        webView = (WebView) findViewById(R.id.conv_webview_web);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on for pages that need them. The wide viewport with
        // overview mode fits wide pages to the screen, and zoom controls let the user enlarge
        // them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links are loaded in place. Returning true tells the WebView
                // that the app handled every link itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    view.loadUrl(url);
                    return true;
                }
                // tel:、mailto: 等交给系统处理
                try {
                    // If no app handles the scheme, startActivity throws, the failure is only
                    // logged, and the page stays as it is.
                    startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides at 100 and reappears for any lower value, so it shows again when
                // the user follows a link.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The bar also needs a non-empty page title, so a blank page title never clears
                // it.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    titleBar.setTitleText(pageTitle);
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** 关闭页面；从启动广告打开时进入首页 */
    private void close() {
        // When isWelcome is set, MainActivity is started before finish so leaving the page lands
        // on the home screen. Otherwise finish simply returns to the caller.
        if (isWelcome) {
            Intent intent = new Intent();
            // 首页是 com.cyvimex.xjjbbs.MainActivity
            intent.setClassName(this, "com.cyvimex.xjjbbs.MainActivity");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed in both cases. It steps back through the web history while it can,
            // and closes the page only once there is no history left.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tb_tv_back:
            close();
            break;
        default:
            super.onClick(v);
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed to release it, then set to null so the null check
        // in onKeyDown covers any later key event.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
