/*
 * App-wide helper for two kinds of dialog. The lazily created singleton keeps at most one loading
 * dialog together with the Context it was built for, so getDialog and dismiss act on the same
 * dialog from any screen. DiaLog builds a new bottom sheet on every call, shows the given
 * SharedBean entries in a grid and sends a tapped entry's id to the matching ShareInterface
 * method.
 */
package com.obnomex.convinient.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivotra.entity.SharedBean;
import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.adapter.ConvBaseAdapter;
import com.obnomex.convinient.util.Interface.ShareInterface;

import java.util.List;

/**
 * 全应用共用的加载对话框（getDialog / dismiss）和分享面板（DiaLog）
 */
public class DialogUtil {

    private static DialogUtil instance = null;

    /** 当前的加载对话框和它所属的 Context */
    private Dialog dialog = null;
    private Context dialogContext = null;

    private DialogUtil() {
    }

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * 取得 context 的加载对话框；同一个 context 返回同一个对话框，调用者自己 show()
     */
    public Dialog getDialog(Context context) {
        // A new dialog is built when none exists or the caller passes a different Context, and the
        // old one is dismissed first. For example, screen A gets dialog D1, screen B then gets a
        // new D2, and when A asks again it gets another new dialog, not D1.
        if (dialog == null || dialogContext != context) {
            dismiss();
            dialog = new Dialog(context, R.style.conv_loading_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.conv_dialog_loading);
            // Back can cancel the loading dialog, but a touch outside it cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialogContext = context;
        }
        return dialog;
    }

    /**
     * 关闭加载对话框
     */
    public void dismiss() {
        // Only a dialog that is showing gets dismissed, and it is kept afterwards for reuse. An
        // exception thrown by dismiss is logged rather than passed to the caller.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享面板：列出 list 中的各项，点击时调用 shareInterface 对应的方法。
     * 项的 id：1 短信、2 微信、3 朋友圈、4 新浪微博、5 QQ空间、6 QQ好友、7 收藏（见 AppApplication.getSharedData）
     */
    public Dialog DiaLog(Context context, final ShareInterface shareInterface,
            final List<SharedBean> list) {
        // Unlike the loading dialog, each call makes a fresh share dialog that is not cached.
        final Dialog shareDialog = new Dialog(context, R.style.conv_share_dialog);
        shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.conv_dialog_share, null);
        shareDialog.setContentView(view);
        shareDialog.setCanceledOnTouchOutside(true);
        Window window = shareDialog.getWindow();
        if (window != null) {
            // Anchored to the bottom and stretched to the full screen width, so it appears as a
            // sheet.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        GridView gridView = (GridView) view.findViewById(R.id.conv_share_grid);
        gridView.setAdapter(new ShareAdapter(context, list));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The sheet closes first, then the entry's id, not its grid position, picks the
                // callback. An id outside 1 to 7 just closes the sheet.
                shareDialog.dismiss();
                switch (list.get(position).getId()) {
                case 1:
                    shareInterface.Message();
                    break;
                case 2:
                    shareInterface.wechat();
                    break;
                case 3:
                    shareInterface.wechatFriendsCircle();
                    break;
                case 4:
                    shareInterface.sinaShare();
                    break;
                case 5:
                    shareInterface.qqZoneShared();
                    break;
                case 6:
                    shareInterface.qqShared();
                    break;
                case 7:
                    shareInterface.collect();
                    break;
                default:
                    break;
                }
            }
        });
        view.findViewById(R.id.conv_share_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel button calls cancel before closing the sheet. A touch outside
                        // the sheet closes it without calling cancel.
                        shareInterface.cancel();
                        shareDialog.dismiss();
                    }
                });
        return shareDialog;
    }

    /**
     * 分享面板中的格子：图标和名称
     */
    private static class ShareAdapter extends ConvBaseAdapter<SharedBean> {

        ShareAdapter(Context context, List<SharedBean> list) {
            super(context, list, R.layout.conv_share_item);
        }

        /**
         * An icon id of 0 skips setImageResource, leaving whatever image the cell already shows.
         */
        @Override
        protected void bindView(SharedBean bean, View view) {
            ImageView icon = (ImageView) view.findViewById(R.id.conv_share_item_icon);
            TextView name = (TextView) view.findViewById(R.id.conv_share_item_name);
            if (bean.getIcon() != 0) {
                icon.setImageResource(bean.getIcon());
            }
            name.setText(bean.getName());
        }
    }
}
