// Stand-in for the Tencent QQ SDK's session token: the access token and when it expires.
package com.tencent.connect.auth;

public class QQToken {

    private String accessToken;
    private long expireTimeMillis;

    /**
     * appId is dropped, though the SDK's token keeps it (getAppId).
     */
    public QQToken(String appId) {
    }

    /** expiresIn in seconds, as the login answer gives it; a null token ends the session. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expireTimeMillis = accessToken == null ? 0
                : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expireTimeMillis;
    }
}
