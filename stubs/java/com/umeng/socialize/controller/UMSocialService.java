// Stand-in for the Umeng social SDK's share service: shares nothing; every share answers
// "not authorised" (-101) through the caller's listener.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

    /** The SDK's status code for a platform the user has not authorised. */
    private static final int NOT_AUTHORISED = -101;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia = media;
    }

    public void setAppWebSite(SHARE_MEDIA platform, String url) {
    }

    public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
        if (listener != null) {
            // Both answers come inside postShare; the SDK's onComplete comes after the share ends.
            listener.onStart();
            listener.onComplete(platform, NOT_AUTHORISED, entity);
        }
    }
}
