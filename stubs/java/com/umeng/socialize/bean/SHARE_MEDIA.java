// Stand-in for the Umeng social SDK's share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only these five of the SDK's many platforms exist here.
     */
    WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, QQ
}
