/*
 * Phone sign-up form with two actions: request an SMS code for the entered number, and register
 * with number, code, user name and password. A qq_openid extra is copied into registerInfo before
 * any request, a qq_name extra pre-fills the user name, and the title shows which mode applies.
 * Both requests answer on mHandler with their own codes. A successful registration finishes the
 * login screen if it is set, opens RegisterBbs2Acty and closes this screen.
 */
package com.obnomex.usecenter.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.Tools.UtilTool.Util;
import com.pridaLio.HttpApi;
import com.obnomex.BaseActy;
import com.obnomex.usecenter.info.GetCodeInfo;
import com.obnomex.usecenter.info.RegisterInfo;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.ProgressDialogUtil;
import com.obnomex.usecenter.view.TitleBar;
import com.cyvimex.xjjbbs.R;

/**
 * 手机注册：手机号、验证码、用户名、密码。带 qq_openid(及 qq_name)时新帐号绑定该QQ。
 * 注册成功即登录，然后设置头像(RegisterBbs2Acty)。
 */
public class View_phone_register1 extends BaseActy {

    private TitleBar titleBar;
    private EditText phoneET;
    private EditText codeET;
    private EditText usernameET;
    private EditText psdET;

    private String qq_openid;
    private String qq_name;

    private GetCodeInfo getCodeInfo = new GetCodeInfo();
    private RegisterInfo registerInfo;
    private final int GET_CODE_OK = 18;
    private final int REGISTER_OK = 19;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_view_register1);
        qq_openid = getIntent().getStringExtra("qq_openid");
        qq_name = getIntent().getStringExtra("qq_name");
        // registerInfo is created here, not at the field, because it is built with this activity;
        // the openid is set right after so every register request carries it.
        registerInfo = new RegisterInfo(this);
        registerInfo.qq_openid = qq_openid;
        findViews();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.ivr1_tb_titleBar);
        titleBar.setTitleText(TextUtils.isEmpty(qq_openid) ? "手机注册" : "注册并绑定QQ");
        titleBar.setDrawableLeftBack();
        titleBar.backTV.setOnClickListener(this);
        phoneET = (EditText) findViewById(R.id.ivr1_et_phone);
        codeET = (EditText) findViewById(R.id.ivr1_et_code);
        usernameET = (EditText) findViewById(R.id.ivr1_et_username);
        psdET = (EditText) findViewById(R.id.ivr1_et_psd);
        if (!TextUtils.isEmpty(qq_name)) {
            usernameET.setText(qq_name);
        }
        findViewById(R.id.ivr1_btn_getcode).setOnClickListener(this);
        findViewById(R.id.ivr1_btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The phone number is read and trimmed once for both buttons, so both check the same
        // value.
        String phone = phoneET.getText().toString().trim();
        switch (v.getId()) {
        case R.id.ivr1_btn_getcode:
            if (TextUtils.isEmpty(phone)) {
                CustomToast.showToast(this, "还没有输入手机号码呢~");
            } else if (!Util.checkPhoneNum(phone)) {
                CustomToast.showToast(this, "请输入正确的手机号！");
            } else {
                // No progress bar is started for the code request, which is why the GET_CODE_OK
                // branch does not stop one.
                getCodeInfo.setPhone(phone);
                HttpApi.getInstance().doActionWithMsg(getCodeInfo, mHandler, GET_CODE_OK);
            }
            break;
        case R.id.ivr1_btn_register:
            String code = codeET.getText().toString().trim();
            String username = usernameET.getText().toString().trim();
            String psd = psdET.getText().toString().trim();
            // Checks stop at the first failure. The phone checks are repeated here because
            // register can be tapped without a code request first.
            if (TextUtils.isEmpty(phone)) {
                CustomToast.showToast(this, "还没有输入手机号码呢~");
            } else if (!Util.checkPhoneNum(phone)) {
                CustomToast.showToast(this, "请输入正确的手机号！");
            } else if (TextUtils.isEmpty(code)) {
                CustomToast.showToast(this, "还没有输入验证码");
            } else if (TextUtils.isEmpty(username) || TextUtils.isEmpty(psd)) {
                CustomToast.showToast(this, "用户名和密码不能为空！");
            } else {
                ProgressDialogUtil.startProgressBar(this, "正在注册，请稍后...");
                registerInfo.setRegisterParam(phone, code, username, psd);
                HttpApi.getInstance().doActionWithMsg(registerInfo, mHandler, REGISTER_OK);
            }
            break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case GET_CODE_OK:
                CustomToast.showToast(View_phone_register1.this, getCodeInfo.getMessage());
                break;
            case REGISTER_OK:
                ProgressDialogUtil.stopProgressBar();
                // "0" means success; otherwise the server message is shown and the form stays open
                // for another try.
                if ("0".equals(registerInfo.requestResult())) {
                    // 注册成功即已登录，关闭登录页，去设置头像
                    if (View_info_login.view_info_login != null) {
                        View_info_login.view_info_login.finish();
                    }
                    startActivity(new Intent(View_phone_register1.this, RegisterBbs2Acty.class));
                    // Finishing after starting RegisterBbs2Acty keeps this form out of the back
                    // stack.
                    finish();
                } else {
                    CustomToast.showToast(View_phone_register1.this, registerInfo.getMessage());
                }
                break;
            }
        }
    };
}
