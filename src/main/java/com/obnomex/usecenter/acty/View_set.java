/*
 * Settings screen that shows the app version and offers clearing the image cache and checking for
 * updates. The update check sends ClientUpdateWarnInfo through HttpApi. The handler then reports
 * an error, says the app is current, or opens a dialog with the update summary. Confirming hands
 * the download URL to the system DownloadManager, which saves the file in public external storage
 * and shows a notification.
 */
package com.obnomex.usecenter.acty;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.pridaLio.HttpApi;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.obnomex.BaseActy;
import com.obnomex.groupon.view.MyDialog;
import com.obnomex.usecenter.info.ClientUpdateWarnInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

/**
 * 设置：清除缓存、检查更新、当前版本
 */
public class View_set extends BaseActy {

    private TitleBar titleBar;
    private ClientUpdateWarnInfo clientUpdateWarnInfo = new ClientUpdateWarnInfo();
    private final int GET_UPDATE_INFO = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_set);
        titleBar = (TitleBar) findViewById(R.id.vs_tb_titleBar);
        titleBar.setTitleText("设置");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        ((TextView) findViewById(R.id.vs_tv_version)).setText("当前版本：" + AppApplication.getVersion());
        findViewById(R.id.vs_tv_clear_cache).setOnClickListener(this);
        findViewById(R.id.vs_tv_check_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.vs_tv_clear_cache:
            // Clears through a new ImageLoader instance, and the toast follows at once without
            // waiting for a result.
            new ImageLoader().clearCache();
            CustomToast.showToast(this, "缓存已清除");
            break;
        case R.id.vs_tv_check_update:
            ProgressDialogUtil.startProgressBar(this, "正在检查更新...");
            HttpApi.getInstance().doActionWithMsg(clientUpdateWarnInfo, mHandler, GET_UPDATE_INFO);
            break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stopped before the result is read, so it closes on every reply, including errors.
            ProgressDialogUtil.stopProgressBar();
            switch (msg.what) {
            case GET_UPDATE_INFO:
                // Three outcomes, in order: a result other than "0" shows the server message,
                // status 1 opens the update dialog, and any other status means there is no newer
                // version.
                if (!"0".equals(clientUpdateWarnInfo.requestResult())) {
                    CustomToast.showToast(View_set.this, clientUpdateWarnInfo.getMessage());
                } else if (1 == clientUpdateWarnInfo.getStatus()) {
                    showUpdateDialog();
                } else {
                    CustomToast.showToast(View_set.this, "已是最新版本");
                }
                break;
            }
        }
    };

    private void showUpdateDialog() {
        // Title is the fixed prompt, the body is the summary from the last reply, and then come
        // the two button labels.
        final MyDialog myDialog = new MyDialog(this, "检测到新版本，是否更新？",
                clientUpdateWarnInfo.getSummary(), "更新", "取消");
        myDialog.setOnClickListener(R.id.ds_btn_okBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.showToast(View_set.this, "正在努力下载中...");
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(clientUpdateWarnInfo.getDownload_url()));
                // The file name joins a fixed prefix, the reported version and ".apk", so each
                // reported version is saved under its own name in that public folder.
                request.setDestinationInExternalPublicDir("/Mocuze/apk/", "obnomex"
                        + clientUpdateWarnInfo.getVersion() + ".apk");
                // VISIBLE_NOTIFY_COMPLETED shows the notification while downloading and keeps it
                // after the download finishes.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // enqueue returns at once and the system service runs the download, so the dialog
                // closes without waiting.
                downloadManager.enqueue(request);
                myDialog.dismiss();
            }
        });
        myDialog.setOnClickListener(R.id.ds_btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
