/*
 * Builds the JSON body for posting a reply to a thread and turns the server's answer into erroCode
 * and errMsg. A caller constructs it with either an int thread id or a string thread id plus the
 * id of the quoted post, then supplies image data through setPaths before getParams is used.
 * setData reads errmsg first, then maps the reply to erroCode 888 when errcode is "888", 1 when
 * StringUtils.JSONOK rejects it, and 0 otherwise.
 */
package com.brivotra.info;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.XYLog;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiTie_Abst extends MyHttpAbst {

	private List<String> paths; // 回帖图片数据集合
	
	private int tid; // 主题ID
	
	private String auth; // 身份识别码
	
	private String message; // 正文
	private String tidString; // 主题
	private String pid; // 被回帖ID
	
	
	
	/**
	 * pid stays null here, and org.json's put with a null value drops the key, so no repquote is
	 * sent for replies made this way.
	 */
	public HuiTie_Abst(int tid, String message , String auth) {
		super();
		this.tid = tid;
		this.tidString = String.valueOf(tid);
		this.message = message;
		this.auth = auth;
	}
	/**
	 * tid stays 0 in this form, since only tidString is sent; getTid then returns 0.
	 */
	public HuiTie_Abst(String tid,String pid, String message , String auth) {
		super();
		this.tidString = tid;
		this.pid = pid;
		this.message = message;
		this.auth = auth;
	}
	
	
	@Override
	public String getUrl() {
		return ConstString.login_bbs_register_Ip + "newreply";
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("tid", tidString);
			obj.put("repquote", pid);
			obj.put("message", message);
			obj.put("auth", auth);
			obj.put("adddynamic", "yes");
			obj.put("platform", "android");
			obj.put("types", "thread");
	        // paths must be set first: if it is unset, size() throws, the catch swallows it, and
	        // obj is returned without filedata or the statistical fields.
	        if(paths.size()>0)
	        {
	             JSONArray s =new JSONArray(paths);
	             obj.put("filedata", s);
	        }
			
			obj = Util.getStatisticalData(obj);
			// 日志中不输出身份识别码
			JSONObject logObj = new JSONObject(obj.toString());
			logObj.remove("auth");
			XYLog.i("NewreplyInfo  obj: " + logObj.toString(), "");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public void setData(JSONObject jsonObject) {
		relust = jsonObject;
		// With a null response, erroCode keeps whatever value it had before.
		if (relust != null) {

			try {
				errMsg = relust.getString("errmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			try {
				// If errcode is missing, the exception skips both checks and execution falls
				// through to erroCode = 0.
				if("888".equals(relust.getString("errcode")))
				{
					erroCode = 888;
					return ;
				}
				if (!StringUtils.JSONOK(relust)) {
					erroCode = 1;
					return;
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			erroCode = 0;
		}

	}

	public List<String> getPaths() {
		return paths;
	}
	public void setPaths(List<String> paths) {
		this.paths = paths;
	}
	public int getTid() {
		return tid;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	public String getAuth() {
		return auth;
	}
	public void setAuth(String auth) {
		this.auth = auth;
	}
	public void setMessage(String message) {
		this.message = message;
	}

}
