/*
 * Modal prompt for a board password. Setting the callback shows the dialog. The confirm button
 * requires non-empty trimmed text, then dismisses and hands that text to yes_btn; cancel dismisses
 * and hands the current text to no_btn.
 */
package com.brivotra.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivotra.dialog.info.CallBackDialog;
import com.brivotra.utils.StringUtils;
import com.brivotra.utils.Toast_Dialog_My;
import com.cyvimex.xjjbbs.R;

/** 版块密码输入框；调用方不调用 show()，设置回调时自己弹出 */
public class UpdateBbs_Dialog extends Dialog implements View.OnClickListener {

    private Context context;
    private EditText passwordEdt;
    private CallBackDialog callBackDialog;

    public UpdateBbs_Dialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setContentView(R.layout.dialog_update_bbs);
        passwordEdt = (EditText) findViewById(R.id.update_bbs_password);
        TextView yesBtn = (TextView) findViewById(R.id.update_bbs_yes);
        TextView noBtn = (TextView) findViewById(R.id.update_bbs_no);
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);
    }

    public void setCallBackDialog(CallBackDialog callBackDialog) {
        this.callBackDialog = callBackDialog;
        // Guard keeps a second setCallBackDialog call from calling show() again on an open dialog.
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed before both branches, so spaces alone count as empty: three spaces become an
        // empty string.
        String msg = passwordEdt.getText().toString().trim();
        switch (v.getId()) {
        case R.id.update_bbs_yes:
            if (StringUtils.isEmpty(msg)) {
                new Toast_Dialog_My(context).toshow("请输入版块密码");
                // The dialog stays open so the user can type again.
                return;
            }
            // Dismissed before the callback runs; with a null callback the dialog just closes.
            dismiss();
            if (callBackDialog != null) {
                callBackDialog.yes_btn(msg);
            }
            break;
        case R.id.update_bbs_no:
            dismiss();
            if (callBackDialog != null) {
                callBackDialog.no_btn(msg);
            }
            break;
        }
    }
}
