/*
 * Inflates a comment bar and wires its close, submit and share buttons to one click handler.
 * Submit hands the typed text to the CommentSubmitListener, and the caller then reports the
 * outcome through commentSucceed or commentFailed. Share opens a dialog built from the shared-item
 * list, with this view as its ShareInterface, so each platform choice calls back into one of the
 * share methods below. Those methods read the title, text and link set earlier through the
 * setters. The SDK handlers are registered once, on the first platform share, so setUrl must run
 * before that first share for the QQ handler to get the link.
 */
package com.obnomex.game.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Tools.UtilTool.Util;
import com.brivotra.entity.SharedBean;
import com.cyvimex.xjjbbs.R;
import com.obnomex.convinient.util.DialogUtil;
import com.obnomex.convinient.util.Interface.ShareInterface;
import com.obnomex.game.Listener.CommentCloseListener;
import com.obnomex.game.Listener.CommentSubmitListener;
import com.obnomex.usecenter.utils.CustomToast;
import com.pridaLio.ConstString;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论框 (带分享): 输入评论后提交, 关闭, 以及分享面板 (短信、微信、朋友圈、新浪微博、QQ空间、QQ好友、收藏)。
 */
public class CommentViewWithShare extends RelativeLayout implements View.OnClickListener, ShareInterface {

    public EditText editText;
    public ImageView closeIM, submitIM, shareIM;

    private Context context;
    private CommentSubmitListener commentListener;
    private CommentCloseListener closeListener;
    /**
     * Starts empty, and setList turns null into an empty list, so the share dialog always gets a
     * list.
     */
    private List<SharedBean> list = new ArrayList<SharedBean>();
    /**
     * Holds the most recent share dialog so cancel() can dismiss it; each share click builds a new
     * one.
     */
    private Dialog dialog;

    /** 分享的文字 */
    private String shareMessageContent = "";
    /** 分享的链接 */
    private String url = "";
    /** 分享的标题 */
    private String content = "";

    /**
     * One service per view, used by every platform share: each method sets its media and then
     * posts, so the media set last is what gets posted.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
    private UMImage image;
    /**
     * Makes addHandlers run once per view instance.
     */
    private boolean handlersAdded = false;

    /**
     * This is the only constructor, so the view can be created only where an AttributeSet is
     * given, as when it is inflated from XML.
     */
    public CommentViewWithShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating into this view makes the layout's children its own, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.comment_view_with_share, this);
        editText = (EditText) findViewById(R.id.cvs_et_comment);
        closeIM = (ImageView) findViewById(R.id.cvs_iv_close);
        submitIM = (ImageView) findViewById(R.id.cvs_iv_submit);
        shareIM = (ImageView) findViewById(R.id.cvs_iv_share);
        closeIM.setOnClickListener(this);
        submitIM.setOnClickListener(this);
        shareIM.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cvs_iv_submit:
            if (commentListener != null) {
                // The text goes out as typed, even when empty. The field is not cleared here, so a
                // failed post keeps the draft, and commentSucceed clears it.
                commentListener.commentSubmit(editText.getText().toString());
            }
            break;
        case R.id.cvs_iv_close:
            // Closing throws away the draft before it tells the listener.
            editText.setText("");
            hideInput();
            if (closeListener != null) {
                closeListener.close();
            }
            break;
        case R.id.cvs_iv_share:
            // The keyboard is hidden before the dialog is built and shown.
            hideInput();
            dialog = DialogUtil.getInstance().DiaLog(context, this, list);
            dialog.show();
            break;
        default:
            break;
        }
    }

    public void commentSucceed() {
        editText.setText("");
        hideInput();
        // After a success the field is emptied and the keyboard hidden, the same as on close, and
        // then a toast appears.
        CustomToast.showToast(context, "评论成功");
    }

    public void commentFailed() {
        CustomToast.showToast(context, "评论失败");
    }

    /**
     * Focuses the input and opens the keyboard, e.g. to reply to a comment.
     */
    public void showQuickCommentView() {
        // The bar is made visible before focus is requested, because a view that is not visible
        // cannot take focus.
        setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is only a request; the system may choose not to show the keyboard.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideInput() {
        editText.clearFocus();
        Util.hiddenKeyBoardForced(editText);
    }

    public void setList(List<SharedBean> list) {
        // A null list is replaced with an empty one, so the share button never passes null to the
        // dialog.
        this.list = list != null ? list : new ArrayList<SharedBean>();
    }

    public void setShareMessageContent(String shareMessageContent) {
        this.shareMessageContent = shareMessageContent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCommentListener(CommentSubmitListener commentListener) {
        this.commentListener = commentListener;
    }

    public void setCloseListener(CommentCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 添加微信、QQ的分享支持 (第一次分享时)
     */
    private void addHandlers() {
        // The flag is set before any handler is built, so a second share never registers the
        // handlers again.
        if (handlersAdded) {
            return;
        }
        handlersAdded = true;
        // The image exists only after this runs; each platform method calls addHandlers before it
        // uses the image, so the image is never null there.
        image = new UMImage(context, R.drawable.img_default_gc_normal);
        UMWXHandler wxHandler = new UMWXHandler(context, ConstString.WX_appID, ConstString.WX_appSecret);
        wxHandler.addToSocialSDK();
        // This is a second WeChat handler with the same credentials, marked for Moments (the
        // circle share) rather than chats.
        UMWXHandler wxCircleHandler = new UMWXHandler(context, ConstString.WX_appID, ConstString.WX_appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // The QQ and QZone handlers need an Activity. If the context is not one, they are skipped,
        // and because the flag is already set they are never added later.
        if (context instanceof Activity) {
            UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler((Activity) context, ConstString.QQ_appID,
                    ConstString.QQ_appKey);
            // The link is copied into the handler now, so a setUrl call after the first share does
            // not reach this handler.
            qqSsoHandler.setTargetUrl(url);
            qqSsoHandler.addToSocialSDK();
            QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler((Activity) context, ConstString.QQ_appID,
                    ConstString.QQ_appKey);
            qZoneSsoHandler.addToSocialSDK();
        }
    }

    private SnsPostListener postListener = new SnsPostListener() {

        @Override
        public void onStart() {
            CustomToast.showToast(context, "开始分享.");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
            // A code of 200 is taken as success. Code -101 adds a not-authorized note, so it shows
            // "分享失败[-101] 没有授权", and any other code shows only the number.
            if (eCode == 200) {
                CustomToast.showToast(context, "分享成功.");
            } else {
                String eMsg = "";
                if (eCode == -101) {
                    eMsg = "没有授权";
                }
                CustomToast.showToast(context, "分享失败[" + eCode + "] " + eMsg);
            }
        }
    };

    @Override
    public void cancel() {
        // The dialog is null until the share button has been tapped once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 短信
     */
    @Override
    public void Message() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The same text goes under both "sms_body" and EXTRA_TEXT, so SMS apps and other
        // text-sharing apps can both read it.
        intent.putExtra("sms_body", shareMessageContent);
        intent.putExtra(Intent.EXTRA_TEXT, shareMessageContent);
        context.startActivity(intent);
    }

    /**
     * 微信好友
     */
    @Override
    public void wechat() {
        addHandlers();
        WeiXinShareContent media = new WeiXinShareContent();
        // Every platform uses content as the title and shareMessageContent as the body.
        media.setTitle(content);
        media.setShareContent(shareMessageContent);
        media.setTargetUrl(url);
        media.setShareImage(image);
        mController.setShareMedia(media);
        mController.postShare(context, SHARE_MEDIA.WEIXIN, postListener);
    }

    /**
     * 微信朋友圈
     */
    @Override
    public void wechatFriendsCircle() {
        addHandlers();
        CircleShareContent media = new CircleShareContent();
        media.setTitle(content);
        media.setShareContent(shareMessageContent);
        media.setTargetUrl(url);
        media.setShareImage(image);
        mController.setShareMedia(media);
        mController.postShare(context, SHARE_MEDIA.WEIXIN_CIRCLE, postListener);
    }

    /**
     * 新浪微博
     */
    @Override
    public void sinaShare() {
        addHandlers();
        // The Sina SSO handler is set in the service config on each Sina share, not in
        // addHandlers.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        SinaShareContent media = new SinaShareContent();
        media.setTitle(content);
        media.setShareContent(shareMessageContent);
        media.setTargetUrl(url);
        media.setShareImage(image);
        mController.setShareMedia(media);
        // For Sina the link is also set as the app website.
        mController.setAppWebSite(SHARE_MEDIA.SINA, url);
        mController.postShare(context, SHARE_MEDIA.SINA, postListener);
    }

    /**
     * QQ空间
     */
    @Override
    public void qqZoneShared() {
        addHandlers();
        QZoneShareContent media = new QZoneShareContent();
        media.setShareContent(shareMessageContent);
        media.setTargetUrl(url);
        media.setTitle(content);
        // The QZone and QQ content types take the image through setShareMedia rather than
        // setShareImage.
        media.setShareMedia(image);
        mController.setShareMedia(media);
        mController.postShare(context, SHARE_MEDIA.QZONE, postListener);
    }

    /**
     * QQ好友
     */
    @Override
    public void qqShared() {
        addHandlers();
        QQShareContent media = new QQShareContent();
        media.setShareContent(shareMessageContent);
        media.setTargetUrl(url);
        media.setTitle(content);
        media.setShareMedia(image);
        mController.setShareMedia(media);
        mController.postShare(context, SHARE_MEDIA.QQ, postListener);
    }

    /**
     * 收藏
     */
    @Override
    public void collect() {
        // Collecting is passed to the comment listener and does nothing when no listener is set.
        if (commentListener != null) {
            commentListener.collect();
        }
    }
}
