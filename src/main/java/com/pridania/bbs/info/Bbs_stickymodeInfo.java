package com.pridania.bbs.info;

import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.Bbs_bean_theme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 版块的置顶帖（mod=forumdisplay，filter=sticky），带版块密码。
 * errcode: 0成功，-1无权限(errmsg)，-2/-3出错，400需要密码，300密码错误。
 */
public class Bbs_stickymodeInfo implements Info {

	private String responseString;
	private int page;
	private int fid;
	private String password;

	/** 服务器返回的errcode，请求前为-1 */
	public int errcode = -1;
	public String errmsg = "";
	/** HttpApi的请求状态："2"请求中/超时，"0"已读到回应，"1"请求失败 */
	public String myCode = "";
	/** 服务器返回的页码 */
	public int pag;
	public int pagecount;
	private String code = "";
	private ArrayList<Bbs_bean_theme> bbs_array_theme = new ArrayList<Bbs_bean_theme>();

	public Bbs_stickymodeInfo(int fid, int page, String password) {
		super();
		this.fid = fid;
		this.page = page;
		this.password = password;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "forumdisplay";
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
			obj.put("filter", "sticky");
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
				pag = jsonObject.optInt("page", page);
				pagecount = jsonObject.optInt("pagecount");
				bbs_array_theme.clear();
				bbs_array_theme.addAll(Bbs_themeInfo.parseThreads(jsonObject.optJSONArray("threadlist")));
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

	public ArrayList<Bbs_bean_theme> getBbs_array_theme() {
		return bbs_array_theme;
	}

	public String getResponseString() {
		return responseString;
	}
}
