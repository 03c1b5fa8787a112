package com.pridania.focus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.HttpApi;
import com.pridania.focus.info.GetNewsInfo;
import com.cyvimex.xjjbbs.R;

/**
 * 新闻详情：按 nid（int）获取并显示一条新闻的标题、时间、浏览数和正文
 */
public class GetNewsinformation extends BaseActy {

    private TitleBar titleBar;
    private TextView titleTV;
    private TextView timeTV;
    private WebView contentWV;
    private GetNewsInfo newsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_news_info);
        titleBar = (TitleBar) findViewById(R.id.gni_tb_titleBar);
        titleBar.setTitleText("新闻详情");
        titleBar.backTV.setOnClickListener(this);
        titleTV = (TextView) findViewById(R.id.gni_tv_title);
        timeTV = (TextView) findViewById(R.id.gni_tv_time);
        contentWV = (WebView) findViewById(R.id.gni_wv_content);

        int nid = getIntent().getIntExtra("nid", 0);
        newsInfo = new GetNewsInfo(nid);
        DialogUtil.getInstance().getDialog(this).show();
        HttpApi.getInstance().doActionWithMsg(newsInfo, mHandler, 0);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                return;
            }
            DialogUtil.getInstance().dismiss();
            if ("0".equals(newsInfo.requestResult())) {
                titleTV.setText(newsInfo.getTitle());
                timeTV.setText(newsInfo.getDateline() + "  " + newsInfo.getViews() + "浏览");
                timeTV.setVisibility(View.VISIBLE);
                contentWV.loadDataWithBaseURL(null, newsInfo.getContent(), "text/html", "utf-8", null);
            } else {
                CustomToast.showToast(GetNewsinformation.this, newsInfo.getMessage());
            }
        }
    };

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        DialogUtil.getInstance().dismiss();
        super.onDestroy();
    }
}
