package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.Bbs_bean_subforum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版块的子版块列表（mod=subforum），带版块密码。
 * errcode: 0成功，-1无权限(errmsg)，-2/-3出错，400需要密码，300密码错误。
 */
public class Bbs_subforumInfo implements Info {

	private String responseString;
	private int fid;
	private int page;
	private String password;

	/** 服务器返回的errcode，请求前为-1 */
	public int errcode = -1;
	public String errmsg = "";
	/** HttpApi的请求状态："2"请求中/超时，"0"已读到回应，"1"请求失败 */
	public String myCode = "";
	private String code = "";
	private ArrayList<Bbs_bean_subforum> subforum = new ArrayList<Bbs_bean_subforum>();

	public Bbs_subforumInfo(int fid, int page, String password) {
		super();
		this.fid = fid;
		this.page = page;
		this.password = password;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "subforum";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject obj = new JSONObject();
		try {
			if (AppApplication.getUserItem() != null
					&& !TextUtils.isEmpty(AppApplication.getUserItem().getAuth()))
				obj.put("auth", AppApplication.getUserItem().getAuth());
			obj.put("fid", fid);
			obj.put("page", page);
			if (!TextUtils.isEmpty(password))
				obj.put("pw", password);
			obj = Util.getStatisticalData(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		this.responseString = jsonObject.toString();
		try {
			errcode = jsonObject.getInt("errcode");
			code = String.valueOf(errcode);
			errmsg = jsonObject.optString("errmsg");
			if (errcode == 0) {
				subforum.clear();
				JSONArray array = jsonObject.optJSONArray("subforum");
				for (int i = 0; array != null && i < array.length(); i++) {
					JSONObject o = array.optJSONObject(i);
					if (o == null)
						continue;
					Bbs_bean_subforum bean = new Bbs_bean_subforum();
					bean.setFid(o.optInt("fid"));
					bean.setName(o.optString("name"));
					bean.setDescription(o.optString("description"));
					bean.setIcon(o.optString("icon"));
					bean.setTodayposts(o.optInt("todayposts"));
					bean.setThreads(o.optInt("threads"));
					bean.setPosts(o.optInt("posts"));
					subforum.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 服务器返回的errcode（文字），未收到回应时为""
	 */
	@Override
	public String requestResult() {
		return code;
	}

	@Override
	public String getMessage() {
		return errmsg == null ? "" : errmsg;
	}

	/**
	 * 只记录HttpApi的请求状态，不影响requestResult()
	 */
	@Override
	public void setRequestResult(String result) {
		this.myCode = result;
	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}

	public ArrayList<Bbs_bean_subforum> getSubforum() {
		return subforum;
	}

	public String getResponseString() {
		return responseString;
	}
}
