/*
 * Base activity that applies the current skin theme, keeps a context and a toast helper, registers
 * itself with the application while it is alive, and closes when the title bar's back view is
 * clicked.
 */
package com.obnomex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pridania.app.AppApplication;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.brivotra.utils.Toast_Dialog_My;
import com.cyvimex.xjjbbs.R;

/**
 * 页面基类：皮肤、提示，标题栏返回键关闭页面
 */
public class BaseActy extends Activity implements View.OnClickListener {

    public Context context;

    public Toast_Dialog_My toastMy;

    public Object lock = new Object();

    public boolean bRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before any subclass calls setContentView, so
        // the skin reaches every view.
        setTheme(new SkinSettingManager(this).getCurrentSkinRes());
        super.onCreate(savedInstanceState);
        context = this;
        toastMy = new Toast_Dialog_My(this);
        // Paired with removeActivity in onDestroy.
        AppApplication.getApp().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppApplication.getApp().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        // Subclasses register this activity as the back view's listener, and any other view id
        // does nothing here. A subclass that overrides onClick should call super to keep the back
        // view working.
        if (v.getId() == R.id.tb_tv_back) {
            finish();
        }
    }
}
