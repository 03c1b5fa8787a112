// Stand-in for the Tencent QQ SDK's user-info request: answers with the QQ nickname of the
// logged-in session, or an error when the session is not valid.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /** The nickname the answers carry; a test may change it. */
    public static String nickname = "QQ用户";

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers on the main thread, after the call returns, like the SDK's request. */
    public void getUserInfo(final IUiListener listener) {
        Runnable answer;
        if (token == null || !token.isSessionValid()) {
            answer = new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(100030, "token is invalid", null));
                }
            };
        } else {
            final JSONObject info = new JSONObject();
            try {
                // The SDK's answer also carries fields such as gender and figureurl; this one has
                // only these three.
                info.put("ret", 0);
                info.put("msg", "");
                info.put("nickname", nickname);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            answer = new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(info);
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
