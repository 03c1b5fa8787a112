// Stand-in for the Umeng social SDK's share content base: holds title, text, link and image.
package com.umeng.socialize.media;

public class BaseShareContent {

    private String title;
    private String shareContent;
    private String targetUrl;
    private UMImage image;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareImage(UMImage image) {
        this.image = image;
    }

    public void setShareMedia(UMImage image) {
        this.image = image;
    }
}
