/*
 * Sends a username/password login, optionally with a security-question answer and a QQ openid, and
 * on code "0" turns the reply into a UserItem. parse works in a fixed order: it remembers the
 * previously current account's uid, makes the new account current, rewrites the account table,
 * then broadcasts the login-state change. If a field is missing or any step throws, code becomes
 * "1" and errmsg "登录失败", so callers see a failure even after a "0" reply.
 */
package com.obnomex.usecenter.info;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.obnomex.usecenter.item.UserItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名密码登录(HttpApi)。与 QQLogin_Abst 相同：成功后保存帐号、设为当前用户并发送登录状态广播。
 * 返回码："0" 登录成功，"-499" 需要回答安全问题，其它为失败(显示 errmsg)。
 */
public class LoginInfo extends CodeInfo {

    private final String TAG = "LoginInfo";


    private String uid = "";
    private String username = "";
    private String password = "";
    private String avatar = "";
    private String auth = "";
    private String ttauth = "";

    /** 绑定QQ时的openid，为空则不发送 */
    public String qq_openid;

    /**
     * Sent only when hasVerify is true; set through setQuestioned.
     */
    private int questionid;
    private String answer = "";
    /** 第几次登录 */
    private int times = 1;
    /** 是否已回答安全问题 */
    private boolean hasVerify = false;
    /** 记录上次登录的ID */
    private String lastUID = "";

    public LoginInfo(Context context) {
        super("登录失败，请检查网络");
    }

    /**
     * This password is both sent and later copied into the saved account, because the reply's
     * fields do not include it.
     */
    public void setParam(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setHasVerify(boolean hasVerify) {
        this.hasVerify = hasVerify;
    }

    public void setQuestioned(int questionid) {
        this.questionid = questionid;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.api_login;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("username", username);
        obj.put("password", password);
        obj.put("times", times);
        // A retry with an answer needs setHasVerify(true), setQuestioned and setAnswer called
        // before the request is built again.
        if (hasVerify) {
            obj.put("questionid", questionid);
            obj.put("answer", answer);
        }
        if (!TextUtils.isEmpty(qq_openid)) {
            obj.put("qq_openid", qq_openid);
        }
        Util.getStatisticalData(obj);
    }

    @Override
    protected void parse(JSONObject json) {
        if (!"0".equals(code)) {
            return;
        }
        try {
            // getString throws when a key is missing, which lands in the catch below and turns the
            // success into a failure.
            uid = json.getString("uid");
            username = json.getString("username");
            avatar = json.getString("avatar");
            auth = json.getString("auth");
            ttauth = json.getString("ttauth");

            UserItem userItem = new UserItem();
            userItem.setUid(uid);
            // Status "1" marks this account as current, matching the row saveUserInfoToSQLite
            // writes.
            userItem.setStatus("1");
            userItem.setUserName(username);
            userItem.setPassword(password);
            userItem.setAvatar(avatar);
            userItem.setAuth(auth);
            userItem.setTtauth(ttauth);

            // Only an account whose status is "1" is remembered, and it is read before setUserItem
            // is called below.
            if (AppApplication.userItem != null
                    && "1".equals(AppApplication.userItem.getStatus())) {
                lastUID = AppApplication.userItem.getUid();
            }
            // 设置APP登陆状态
            AppApplication.setUserItem(userItem);
            // 保存数据到本地数据库
            saveUserInfoToSQLite();

            // 用户登陆成功，发送登录状态广播
            Intent broadIntent = new Intent();
            broadIntent.setAction(ConstString.BroadCast.BROAD_UPDATE_LOGIN_STATE);
            AppApplication.getMyContext().sendBroadcast(broadIntent);
        } catch (Exception e) {
            e.printStackTrace();
            XYLog.e(TAG, "登录数据解析失败：" + e.toString());
            // Any non-"0" value makes requestResult report failure. The user item and database may
            // already be updated if the exception came after those steps.
            code = "1";
            errmsg = "登录失败";
        }
    }

    /**
     * 把用户登陆信息保存到本地数据库：上一个当前帐号改为非当前，同一帐号先删除再插入
     */
    private void saveUserInfoToSQLite() {
        SQLiteDatabase db = AppApplication.getSQLHelper().getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("status", "1");
        values.put("name", username);
        values.put("password", password);
        values.put("avatar", avatar);
        values.put("auth", auth);
        values.put("ttauth", ttauth);
        // 不需要的字段设置为空
        values.put("usergroup", "");
        values.put("phone", "");
        values.put("email", "");

        // The old current row is demoted first. If lastUID equals the new uid, the delete below
        // removes that row anyway.
        if (!TextUtils.isEmpty(lastUID)) {
            ContentValues status = new ContentValues();
            status.put("status", "0");
            db.update("account", status, "uid=?", new String[] { lastUID });
        }
        // Delete-then-insert keeps one row per uid. For example, logging in as uid "7" while uid
        // "3" was current sets row 3 to "0", removes any row 7, and inserts a new row 7 with
        // status "1".
        db.delete("account", "uid=?", new String[] { uid });
        db.insert("account", null, values);
    }
}
