// Stand-in for the Tencent QQ login SDK: no QQ client; loginWithOEM answers through its listener
// as a QQ client would, with an openid made once per app install (kept in the SharedPreferences
// "tencent_stub"), an access token and expires_in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class Tencent {

    /** A test may set the openid the next logins answer with; null means the install's own. */
    public static String openid;

    private static final String EXPIRES_IN = "7776000";

    private final QQToken qqToken;

    private Tencent(String appId) {
        qqToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return qqToken.isSessionValid();
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    /** Answers on the main thread, after the call returns, like the QQ client coming back. */
    public int loginWithOEM(Activity activity, String scope, final IUiListener listener,
            String registerChannel, String installChannel, String businessId) {
        // scope and the three channel arguments are ignored, so the answer is the same whatever is
        // asked for.
        final JSONObject answer = new JSONObject();
        try {
            String id = openid != null ? openid : installOpenid(activity);
            String token = randomHex();
            qqToken.setAccessToken(token, EXPIRES_IN);
            answer.put("ret", 0);
            answer.put("openid", id);
            answer.put("access_token", token);
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void logout(Context context) {
        qqToken.setAccessToken(null, null);
    }

    private static String installOpenid(Context context) {
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences("tencent_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("openid", null);
        if (id == null) {
            id = randomHex();
            prefs.edit().putString("openid", id).commit();
        }
        return id;
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }
}
