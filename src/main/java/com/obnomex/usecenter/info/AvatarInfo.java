/*
 * Uploads an avatar. putParams sends the current account's auth with filePath as "avatar". On code
 * "0", parse replaces filePath with the server's avatar URL and writes it into
 * AppApplication.userItem when that is set. So getFilePath returns the uploaded text before the
 * reply and the URL after a successful one.
 */
package com.obnomex.usecenter.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传头像。发送前 filePath 为图片的Base64文本；上传成功后换成服务器返回的头像地址，
 * 调用者把它存为帐号的头像。
 */
public class AvatarInfo extends CodeInfo {

    private String filePath = "";

    public AvatarInfo() {
        super("上传失败，请检查网络");
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String requestUrl() {
        return ConstString.login_bbs_register_Ip + Api_android.api_avatar;
    }

    @Override
    protected void putParams(JSONObject obj) throws JSONException {
        obj.put("auth", auth());
        obj.put("avatar", filePath);
        Util.getStatisticalData(obj);
    }

    @Override
    protected void parse(JSONObject json) {
        // On any other code filePath still holds the uploaded text, so callers check the code
        // before treating getFilePath as an address.
        if ("0".equals(code)) {
            // 头像地址
            filePath = json.optString("avatar", "");
            if (AppApplication.userItem != null) {
                AppApplication.userItem.setAvatar(filePath);
            }
        }
    }
}
