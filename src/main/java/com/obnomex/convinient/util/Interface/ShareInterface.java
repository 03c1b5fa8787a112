package com.obnomex.convinient.util.Interface;

/**
 * 分享面板的回调：DialogUtil.DiaLog 中点击某一项时调用对应的方法
 */
public interface ShareInterface {

    /** 取消 */
    void cancel();

    /** 短信 */
    void Message();

    /** 微信好友 */
    void wechat();

    /** 微信朋友圈 */
    void wechatFriendsCircle();

    /** 新浪微博 */
    void sinaShare();

    /** QQ空间 */
    void qqZoneShared();

    /** QQ好友 */
    void qqShared();

    /** 收藏 */
    void collect();
}
