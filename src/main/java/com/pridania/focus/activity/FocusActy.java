/*
 * Base for focus screens that each send one request. request shows a wait dialog and sends the
 * Info with message code 0; the handler closes the dialog and then calls onResult or toasts the
 * Info's message.
 */
package com.pridania.focus.activity;

import android.os.Handler;
import android.os.Message;

import com.obnomex.BaseActy;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.HttpApi;
import com.pridaLio.Info;

/**
 * 聚焦的单请求页面：标题栏，带等待框发一个请求，成功时 onResult()，否则提示服务器的消息
 */
abstract class FocusActy extends BaseActy {

    private Info info;

    void setTitleBar(int id, String title) {
        TitleBar titleBar = (TitleBar) findViewById(id);
        titleBar.setTitleText(title);
        titleBar.backTV.setOnClickListener(this);
    }

    /**
     * Only the latest Info is kept, so a reply to an earlier request would be judged by the newest
     * one. Run one request at a time.
     */
    void request(Info info) {
        this.info = info;
        DialogUtil.getInstance().getDialog(this).show();
        HttpApi.getInstance().doActionWithMsg(info, mHandler, 0);
    }

    abstract void onResult();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 0) {
                return;
            }
            DialogUtil.getInstance().dismiss();
            if ("0".equals(info.requestResult())) {
                onResult();
            } else {
                CustomToast.showToast(FocusActy.this, info.getMessage());
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops queued replies so onResult cannot touch views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        DialogUtil.getInstance().dismiss();
        super.onDestroy();
    }
}
