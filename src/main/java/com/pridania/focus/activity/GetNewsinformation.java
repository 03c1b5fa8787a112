/*
 * Reads an int nid from the intent and requests that news item. On success it fills the title, a
 * time-and-views line and the HTML body.
 */
package com.pridania.focus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pridania.focus.info.GetNewsInfo;
import com.cyvimex.xjjbbs.R;

/**
 * 新闻详情：按 nid（int）获取并显示一条新闻的标题、时间、浏览数和正文
 */
public class GetNewsinformation extends FocusActy {

    private TextView titleTV;
    private TextView timeTV;
    private WebView contentWV;
    private GetNewsInfo newsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_news_info);
        setTitleBar(R.id.gni_tb_titleBar, "新闻详情");
        titleTV = (TextView) findViewById(R.id.gni_tv_title);
        timeTV = (TextView) findViewById(R.id.gni_tv_time);
        contentWV = (WebView) findViewById(R.id.gni_wv_content);

        // A missing extra gives 0, which is still sent as the nid.
        int nid = getIntent().getIntExtra("nid", 0);
        newsInfo = new GetNewsInfo(nid);
        request(newsInfo);
    }

    @Override
    void onResult() {
        titleTV.setText(newsInfo.getTitle());
        // Two spaces separate the time from the count; for example, 35 views gives "<dateline>
        // 35浏览".
        timeTV.setText(newsInfo.getDateline() + "  " + newsInfo.getViews() + "浏览");
        timeTV.setVisibility(View.VISIBLE);
        // A null base URL means relative links in the body do not resolve against any site.
        contentWV.loadDataWithBaseURL(null, newsInfo.getContent(), "text/html", "utf-8", null);
    }
}
