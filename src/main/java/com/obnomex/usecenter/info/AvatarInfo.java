package com.obnomex.usecenter.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传头像。发送前 filePath 为图片的Base64文本；上传成功后换成服务器返回的头像地址，
 * 调用者把它存为帐号的头像。
 */
public class AvatarInfo implements Info {

    private String filePath = "";

    private String code = "";
    private String errmsg = "上传失败，请检查网络";

    public AvatarInfo() {
        super();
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
    public JSONObject requestParams() {
        code = "";
        errmsg = "上传失败，请检查网络";
        JSONObject obj = new JSONObject();
        try {
            obj.put("auth", AppApplication.getUserItem().getAuth());
            obj.put("avatar", filePath);
            obj = Util.getStatisticalData(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public void responseData(JSONObject json) {
        code = json.optString("code", "");
        errmsg = json.optString("errmsg", "");
        if ("0".equals(code)) {
            // 头像地址
            filePath = json.optString("avatar", "");
            if (AppApplication.userItem != null) {
                AppApplication.userItem.setAvatar(filePath);
            }
        }
    }

    @Override
    public String requestResult() {
        return code;
    }

    @Override
    public String getMessage() {
        return errmsg;
    }

    @Override
    public void setRequestResult(String result) {
    }

    @Override
    public void getFromDb(JSONArray array) {
    }
}
