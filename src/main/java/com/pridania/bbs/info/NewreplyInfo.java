/*
 * Posts a reply to a thread. The int constructor and the four-argument constructor use the default
 * newreply URL, and the five-argument one posts to a caller-given URL. requestParams sends
 * tidString, an optional quoted post, the message, auth, adddynamic "yes" and, when set, the file
 * paths, merged with Util.getStatisticalData. responseData keeps the raw reply, errcode, and
 * errmsg for non-zero codes.
 */
package com.pridania.bbs.info;

import android.util.Log;

import com.Tools.UtilTool.Util;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.brivotra.utils.StringUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewreplyInfo implements Info{

	private String responseString;
	private String auth;
	private String message;
	/**
	 * Set only by the int constructor; requests send tidString, so setTid does not change what is
	 * posted.
	 */
	private int tid;
	public int errcode;
	public String errmsg;
	private String pid;
	private List<String> paths;

	private String tidString;
	private String url;


	public NewreplyInfo(int tid, String message, String auth) {
		super();
		this.tid = tid;
		this.tidString = String.valueOf(tid);
		this.message = message;
		this.auth = auth;
		this.url = ConstString.login_bbs_register_Ip + "newreply";
	}

    /**
     * tid stays 0 here. A pid that StringUtils.isEmpty rejects is sent as repquote to quote that
     * post.
     */
    public NewreplyInfo(String tid, String pid, String message, String auth) {
        this.tidString = tid;
        this.pid = pid;
        this.message = message;
        this.auth = auth;
        this.url = ConstString.login_bbs_register_Ip + "newreply";
    }

    // 携带图片的回复接口，发到传入的url
    public NewreplyInfo(String tid, String pid, String message, String auth, String url) {
        this.tidString = tid;
        this.pid = pid;
        this.message = message;
        this.auth = auth;
        this.url = url;
    }

    @Override
	public String requestUrl()
	{
		return url;
	}

	public List<String> getPaths() {
		return paths;
	}

	public void setPaths(List<String> paths) {
		this.paths = paths;
	}

	@Override
	public JSONObject requestParams()
	{
		JSONObject obj = new JSONObject();
		try
		{
			obj.put("tid", tidString);
			if (!StringUtils.isEmpty(pid)) {
				obj.put("repquote", pid);
			}
			obj.put("message", message);
			obj.put("auth", auth);
            Log.i("ccc", "tid" + tidString + ",message" + message);
			obj.put("adddynamic", "yes");
			// paths stays null unless setPaths was called; otherwise the strings go out as a JSON
			// array under filedata.
			if (!StringUtils.isList(paths)) {
				obj.put("filedata", new JSONArray(paths));
			}
			obj = Util.getStatisticalData(obj);
			XYLog.i("NewreplyInfo  obj: " + obj.toString(), "");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return obj;
	}

	@Override
	public void responseData(JSONObject jsonObject)
	{
		this.responseString = jsonObject.toString();
		try
		{
			// errcode and errmsg are public and keep their last values; errmsg is read only for
			// non-zero codes, so after a failure then a success it still holds the older message.
			errcode = jsonObject.getInt("errcode");
			if (errcode != 0)
			{
				errmsg = jsonObject.getString("errmsg");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public String requestResult()
	{
		return responseString;
	}

	@Override
	public String getMessage()
	{
		return null;
	}

	@Override
	public void setRequestResult(String result)
	{

	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}

	public String getResponseString()
	{
		return responseString;
	}

	public void setResponseString(String responseString)
	{
		this.responseString = responseString;
	}

	public int getTid()
	{
		return tid;
	}

	public void setTid(int tid)
	{
		this.tid = tid;
	}

	public int getErrcode()
	{
		return errcode;
	}

	public void setErrcode(int errcode)
	{
		this.errcode = errcode;
	}

	public String getAuth()
	{
		return auth;
	}

	public void setAuth(String auth)
	{
		this.auth = auth;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getErrmsg()
	{
		return errmsg;
	}

	public void setErrmsg(String errmsg)
	{
		this.errmsg = errmsg;
	}

}
