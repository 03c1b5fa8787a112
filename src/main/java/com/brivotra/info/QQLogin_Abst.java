/*
 * Logs in with a QQ open id and installs the returned account as the app's current user. getParams
 * sends only the id. On a successful code, setData reads uid, username, avatar, auth and ttauth
 * and builds a UserItem. It then sets that item as AppApplication's user, writes it to the local
 * account table, and broadcasts "broad_update_login_state". Order matters: the previously
 * logged-in uid is read before the new user is installed, and saveUserInfoToSQLite reads the uid
 * back from the installed user. A missing field sets erroCode 1 before any of these side effects.
 */
package com.brivotra.info;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.Tools.UtilTool.Util;
import com.pridania.app.AppApplication;
import com.pridania.db.DBUtil;
import com.obnomex.usecenter.item.UserItem;
import com.brivotra.myhttp.MyHttpAbst;
import com.brivotra.utils.LogTools;
import com.brivotra.utils.StringUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLogin_Abst extends MyHttpAbst {

	private int uid;

	private String username;

	private String password;

	private String avatar;

	private String auth;

	private String ttauth;

	private String qq_openid;

	private int questionid;

	private String answer;

	private UserItem userItem;

	private Activity mContext;

	private int times = 1;

	private boolean hasVerify = false;

	/**
	 * Stays empty unless a user with status "1" was current when setData ran. A non-empty value
	 * makes saveUserInfoToSQLite set that account's row to status 0.
	 */
	private String lastUID = ""; // 记录上次登录的ID

	public QQLogin_Abst(String qq_openid) {
		super();
		this.qq_openid = qq_openid;
	}

	@Override
	public String getUrl() {
		return "http://www.forum.example/cyvimex/index.php?mod=member_internet";
	}

	@Override
	public JSONObject getParams() {
		JSONObject obj = new JSONObject();
		try {

			obj.put("qq_openid", qq_openid);
			obj = Util.getStatisticalData(obj);
			LogTools.printLog("QQLogin_Abst  obj: " + obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;

	}

	@Override
	public void setData(JSONObject jsonObject) {
		relust = jsonObject;
		if (relust != null) {

			try {
				errMsg = relust.getString("errmsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (!StringUtils.JSONOK_Code(relust)) {
				erroCode = 1;

			} else {
				try {
					uid = relust.getInt("uid");
					username = relust.getString("username");
					avatar = relust.getString("avatar");
					auth = relust.getString("auth");
					ttauth = relust.getString("ttauth");

					userItem = new UserItem();
					userItem.setUid("" + uid);

					userItem.setStatus("1");
					userItem.setUserName("" + username);
					userItem.setPassword("" + password);
					userItem.setAvatar("" + avatar);
					userItem.setAuth("" + auth);
					userItem.setTtauth("" + ttauth);

					// Captured before setUserItem, because afterwards getUserItem returns the new
					// user and the old uid would be lost.
					if (AppApplication.getUserItem() != null
							&& AppApplication.getUserItem().getStatus()
									.equals("1"))
						lastUID = AppApplication.getUserItem().getUid();
					// 设置APP登陆状态
					AppApplication.setUserItem(userItem);
					// 保存数据到本地数据库
					saveUserInfoToSQLite();

					// 用户登陆成功，发送登录状态广播

					Intent broadIntent = new Intent();
					// Receivers registered for this action string learn that the login state
					// changed.
					broadIntent.setAction("broad_update_login_state");
					AppApplication.getMyContext().sendBroadcast(broadIntent);

					// Reached only after the user is installed, saved and broadcast.
					erroCode = 0;
				} catch (Exception e) {
					e.printStackTrace();
					erroCode = 1;
				}
			}

		}

	}

	/**
	 * 把用户登陆信息保存到本地数据库
	 */
	private void saveUserInfoToSQLite() {
		AppApplication.getSQLHelper();

		ContentValues values = new ContentValues();

		values.put("uid", uid);

		values.put("status", "1");

		values.put("name", username);

		values.put("password", password);

		values.put("avatar", avatar);

		values.put("auth", auth);

		values.put("ttauth", ttauth);

		values.put("usergroup", "");

		values.put("phone", "");

		values.put("email", "");

		// 不需要的字段设置为空

		if (!TextUtils.isEmpty(lastUID)) {
			// Demotes the previous account's row, so it no longer carries status 1 once the new
			// one is inserted.
			String upDataSql = "update account set status=0 where uid="
					+ lastUID;
			DBUtil.getInstance(AppApplication.getMyContext()).updateData(
					upDataSql);
		}

		// 查询这个帐号是否已存在，存在则先删除
		String sql = "select * from account where uid="
				+ AppApplication.getUserItem().getUid();

		// Reads the uid from the user installed in setData, so this method must run after
		// AppApplication.setUserItem. Whenever the query returns a non-null list, rows for that
		// uid are deleted before the insert below.
		List<UserItem> list = DBUtil.getInstance(AppApplication.getMyContext())
				.selectAccountData(sql);
		if (list != null) {

			sql = "delete from account where uid="
					+ AppApplication.getUserItem().getUid();
			DBUtil.getInstance(AppApplication.getMyContext())
					.deleteData(sql);

		}
		// Inserts the fresh row built from values above, with status 1 and empty usergroup, phone
		// and email.
		DBUtil.getInstance(AppApplication.getMyContext()).insertDataToTable(
				"account", values);

	}

}
