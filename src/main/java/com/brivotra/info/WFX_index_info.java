/*
 * Loads the forum index: categories, each category's forums, and the forums not yet in the user's
 * channel list. The constructor takes a snapshot of the user channels from ChannelManage. On
 * errcode 0, responseData adds one Bbs_bean_index per category and puts that category's forums at
 * the matching index of bbs_bean_index_arraylist_children. It also adds a ChannelItem to
 * channelItems for each forum whose fid is not among the user's channels. A missing key stops
 * parsing where it occurs, keeping everything added so far. requestResult and getResponseString
 * return the raw response text.
 */
package com.brivotra.info;

import com.Tools.UtilTool.Util;
import com.channel.ChannelManage;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.Bbs_bean_index;
import com.pridania.bbs.bean.Bbs_bean_index_children;
import com.pridania.bean.ChannelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WFX_index_info implements Info {

	/**
	 * Stored before parsing, so it holds the text even when errcode is nonzero or parsing fails.
	 */
	String responseString;

	private ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();
	/**
	 * Offset added to each new channel's orderId. It holds the forum count of the previous
	 * category, not a running total.
	 */
	private int lastNum = 0;

	private ArrayList<Bbs_bean_index> bbs_bean_index_arraylist = new ArrayList<Bbs_bean_index>();

	private ArrayList<List<Bbs_bean_index_children>> bbs_bean_index_arraylist_children = new ArrayList<List<Bbs_bean_index_children>>();

	private ArrayList<ChannelItem> userChannelList;

	public WFX_index_info() {

		userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
				AppApplication.getSQLHelper()).getUserChannel();

		// Replaced with an empty list so the membership loop in responseData needs no null check,
		// and every forum then counts as new.
		if (userChannelList == null) {
			userChannelList = new ArrayList<ChannelItem>();
		}

	}

	public ArrayList<Bbs_bean_index> getBbs_bean_index_arraylist() {
		return bbs_bean_index_arraylist;
	}

	public void setBbs_bean_index_arraylist(
			ArrayList<Bbs_bean_index> bbs_bean_index_arraylist) {
		this.bbs_bean_index_arraylist = bbs_bean_index_arraylist;
	}

	public ArrayList<List<Bbs_bean_index_children>> getBbs_bean_index_arraylist_children() {
		return bbs_bean_index_arraylist_children;
	}

	public void setBbs_bean_index_arraylist_children(
			ArrayList<List<Bbs_bean_index_children>> bbs_bean_index_arraylist_children) {
		this.bbs_bean_index_arraylist_children = bbs_bean_index_arraylist_children;
	}

	@Override
	public String requestUrl() {
		return ConstString.login_bbs_register_Ip + "index";
	}

	@Override
	public JSONObject requestParams() {
		// bbs 不需要傳送任何參數
		JSONObject objc = new JSONObject();

		// The body holds only the fields that Util.getStatisticalData adds.
		objc = Util.getStatisticalData(objc);

		XYLog.i("url", objc.toString());

		return objc;

	}

	@Override
	public void responseData(JSONObject response) {

		// The response must be non-null, since toString runs outside the try.
		responseString = response.toString();
		try {
			int code = response.getInt("errcode");

			if (code == 0) {

				// 數據來源
				JSONArray bbs_index_array_catlist = response
						.getJSONArray("catlist");

				// The children list is rebuilt on each response, but bbs_bean_index_arraylist is
				// not reset here. The two indexes line up only when that list starts empty.
				bbs_bean_index_arraylist_children = new ArrayList<List<Bbs_bean_index_children>>();

				for (int i = 0; i < bbs_index_array_catlist.length(); i++) {
					Bbs_bean_index bean_index = new Bbs_bean_index();

					bean_index.setFid(bbs_index_array_catlist.getJSONObject(i)
							.getInt("fid"));
					bean_index.setName(bbs_index_array_catlist.getJSONObject(i)
							.getString("name"));

					bbs_bean_index_arraylist.add(bean_index);

					JSONArray bbs_index_array_forumlist = bbs_index_array_catlist
							.getJSONObject(i).getJSONArray("forumlist");

					ArrayList<Bbs_bean_index_children> bbs_children = new ArrayList<Bbs_bean_index_children>();

					for (int j = 0; j < bbs_index_array_forumlist.length(); j++) {

						Bbs_bean_index_children b_c = new Bbs_bean_index_children();
						b_c.setFid(bbs_index_array_forumlist.getJSONObject(j)
								.getInt("fid"));
						b_c.setDescription(bbs_index_array_forumlist
								.getJSONObject(j).getString("description"));
						b_c.setName(bbs_index_array_forumlist.getJSONObject(j)
								.getString("name"));

						b_c.setTodayposts(bbs_index_array_forumlist
								.getJSONObject(j).getInt("todayposts"));
						b_c.setIcon(bbs_index_array_forumlist
								.getJSONObject(j).getString("icon"));
						b_c.setThreads(bbs_index_array_forumlist
								.getJSONObject(j).getInt("threads"));
						b_c.setPosts(bbs_index_array_forumlist
								.getJSONObject(j).getInt("posts"));

						bbs_children.add(b_c);

						// A ChannelItem is created for every forum but kept only when isAdd stays
						// true.
						ChannelItem channelItem = new ChannelItem();

						int fid = bbs_index_array_forumlist.getJSONObject(j)
								.getInt("fid");

						boolean isAdd = true; // 判斷是否要新增到頻道列表

						// Scans the whole user list even after a match; any match keeps the forum
						// out of channelItems.
						for (int k = 0; k < userChannelList.size(); k++) {
							if (fid == userChannelList.get(k).getId()) {
								isAdd = false;

							}
						}

						if (isAdd) {

							channelItem.setId(fid);
							channelItem
									.setName(bbs_index_array_forumlist
											.getJSONObject(j).getString("name"));
							// Example: a first category with 3 forums gets orders 0, 1, 2 and
							// leaves lastNum at 3. A second category with 4 forums then gets 3, 4,
							// 5, 6 and leaves lastNum at 4.
							channelItem.setOrderId(lastNum + j);
							channelItem.setSelected(0);
							channelItems.add(channelItem);

						}

					}
					lastNum = bbs_index_array_forumlist.length();

					bbs_bean_index_arraylist_children.add(bbs_children);

				}

			} else {

				// On a nonzero errcode the message is only printed, and none of the lists change.
				String errmsg = response.getString("errmsg");

				System.out.println("errmsg:" + errmsg);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public ArrayList<ChannelItem> getChannelItems() {
		return channelItems;
	}

	@Override
	public String requestResult() {

		return responseString;
	}

	/**
	 * Ignores its argument. responseString changes only through responseData or setResponseString.
	 */
	@Override
	public void setRequestResult(String str) {

	}

	@Override
	public void getFromDb(JSONArray jsonArray) {

	}

	/**
	 * Always returns null.
	 */
	@Override
	public String getMessage() {
		return null;
	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}

}
