/*
 * Splash screen that leaves for the main screen after three seconds, when goMain runs. Meanwhile
 * it asks the server for a launch image and, on the very first run, also reports a first-start
 * event. Both replies arrive on mHandler, but only the image reply is acted on. Tapping a
 * link-type launch image cancels the timer and opens the link in a web page instead. The jumped
 * flag lets only one of these two exits run.
 */
package com.pridania.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.Tools.UtilTool.Util;
import com.obnomex.convinient.activity.ConvWebViewActivity;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.bbs.info.Api_getlaugthImageInfo;
import com.pridania.bbs.info.FirstStartInfo;
import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;

import org.json.JSONObject;

/**
 * 启动页：显示服务器的启动图，第一次启动时发送首次启动统计，3秒后进入主界面；
 * 启动图是外链广告时，点击打开该链接（isWelcome，返回时进入主界面）。
 */
public class Welcome extends Activity {

    private static final int WHAT_LAUNCH_IMAGE = 2; // not 0: HttpApi removeMessages(0) would drop goMain
    /**
     * Reply id for the first-start report; handleMessage ignores it.
     */
    private static final int WHAT_FIRST_START = 1;
    private static final long SHOW_TIME = 3000;

    private ImageView imageView;
    private Api_getlaugthImageInfo imageInfo;
    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Set by whichever exit runs first, the timer or the ad tap, so the other one does nothing.
     */
    private boolean jumped = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only the launch-image reply loads a picture; an empty URL leaves the view as it is.
            if (msg.what == WHAT_LAUNCH_IMAGE && !TextUtils.isEmpty(imageInfo.imageUrl)) {
                imageLoader.DisplayImage(imageInfo.imageUrl, imageView, R.drawable.welcome_default);
            }
        }
    };

    private Runnable goMain = new Runnable() {
        public void run() {
            if (jumped) {
                return;
            }
            jumped = true;
            startActivity(new Intent(Welcome.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        imageView = (ImageView) findViewById(R.id.welcome_iv_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAd();
            }
        });

        // 首次启动统计，只发一次
        if (!AppApplication.getApp().shared.getBoolean(ConstString.SPF.SPF_INIT, false)) {
            // The flag is written before the request is sent, so the report is attempted at most
            // once, even if that request fails.
            AppApplication.getApp().shared.edit().putBoolean(ConstString.SPF.SPF_INIT, true).commit();
            HttpApi.getInstance().doActionWithMsg(new FirstStartInfo(), mHandler, WHAT_FIRST_START);
        }

        imageInfo = new Api_getlaugthImageInfo();
        HttpApi.getInstance().doActionWithMsg(imageInfo, mHandler, WHAT_LAUNCH_IMAGE);

        // The timer runs on the same handler, so removeCallbacksAndMessages in onDestroy cancels
        // it too.
        mHandler.postDelayed(goMain, SHOW_TIME);
    }

    /**
     * 外链启动图：打开链接，链接里的占位符在登录时替换为设备和用户信息
     */
    private void openAd() {
        // Does nothing after an exit has already happened, or unless typename is "link" and
        // typedata is non-empty.
        if (jumped || !"link".equals(imageInfo.typename) || TextUtils.isEmpty(imageInfo.typedata)) {
            return;
        }
        String url = null;
        try {
            // Malformed JSON is logged and leaves url null, which the next check treats as having
            // no link.
            url = new JSONObject(imageInfo.typedata).optString("link");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String uid = AppApplication.getUserItem().getUid();
        String username = AppApplication.getUserItem().getUserName();
        // Tokens are replaced only when both uid and username are present; otherwise the link
        // opens with its tokens unchanged.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(username)) {
            String[] strs = { "mocuzdevicetype", "mocuzuniqueid", "mocuzmac",
                    "mocuzuid", "mocuzusername", "mocuzchannelid" };
            String[] des = { "android", Util.getIMEI(), Util.getMacAddress(), uid,
                    username, "1" };
            for (int i = 0; i < strs.length; i++) {
                // strs[i] is replaced by des[i] everywhere it appears in the URL, pair by pair in
                // array order.
                url = url.replace(strs[i], des[i]);
            }
        }
        XYLog.i("Welcome", "open ad " + url);
        // Marking the jump and removing the timer keeps goMain from also starting the main screen.
        jumped = true;
        mHandler.removeCallbacks(goMain);
        Intent intent = new Intent(this, ConvWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("title", "外部链接");
        intent.putExtra("type", "0");
        intent.putExtra("isWelcome", true);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timer and any late replies, so nothing runs against the finished
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
