/*
 * Requests the forum index and turns each category of catlist into three results kept in step: a
 * category bean, the list of its forum beans, and ChannelItems for forums not already among the
 * user's saved channels. The saved channels are loaded once from ChannelManage in the constructor.
 * requestParams sends the user's auth when one exists. Order ids for new channels run across
 * categories using a running forum count.
 */
package com.pridania.bbs.info;

import com.Tools.UtilTool.Util;
import com.channel.ChannelManage;
import com.google.gson.Gson;
import com.pridaLio.ConstString;
import com.pridaLio.Info;
import com.pridania.app.AppApplication;
import com.pridania.bbs.bean.Bbs_bean_index;
import com.pridania.bbs.bean.Bbs_bean_index_children;
import com.pridania.bean.ChannelItem;
import com.brivotra.utils.LogTools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bbs_index_Info implements Info {

	/**
	 * 用于论坛channel
	 */
	private ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();
	/**
	 * Count of forums in categories already parsed; reset for each reply and used as the order-id
	 * offset.
	 */
	private int lastNum = 0;
	private ArrayList<Bbs_bean_index> bbs_bean_index_arraylist = new ArrayList<Bbs_bean_index>();
	/**
	 * Entry i holds the forums of the category at entry i of bbs_bean_index_arraylist.
	 */
	private ArrayList<List<Bbs_bean_index_children>> bbs_bean_index_arraylist_children = new ArrayList<List<Bbs_bean_index_children>>();

	String responseString;
	private ArrayList<ChannelItem> userChannelList;

	public Bbs_index_Info(){
		// Read once here, so channels saved later are not seen by this instance; null becomes an
		// empty list so the lookup loop needs no null check.
		userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(AppApplication.getSQLHelper())
				.getUserChannel();
		if(userChannelList==null)
			userChannelList = new ArrayList<ChannelItem>();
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
	public String requestUrl(){
		return ConstString.login_bbs_register_Ip + "index";
	}

	@Override
	public JSONObject requestParams() {
		JSONObject objc = new JSONObject();
		// auth is sent only for a user whose auth is non-null; if the put fails, the request goes
		// out without it.
		if(AppApplication.getUserItem()!=null&&AppApplication.getUserItem().getAuth()!=null)
			try {
				objc.put("auth", AppApplication.getUserItem().getAuth());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// The object returned by Util.getStatisticalData replaces objc.
		objc = Util.getStatisticalData(objc);
		LogTools.printLog("url", "obj is:" + objc.toString() );
		return objc;
	}

	@Override
	public void responseData(JSONObject jsonObject) {
		this.responseString = jsonObject.toString();
		try {
			// Reads errcode, not code; any other value prints errmsg and leaves the previous lists
			// in place.
			int code = jsonObject.getInt("errcode");
			if(code==0){
				JSONArray bbs_index_array_catlist = jsonObject.getJSONArray("catlist");
				// Each response replaces the category list, the children and channelItems, so their
				// indices stay aligned.
				bbs_bean_index_arraylist = new ArrayList<Bbs_bean_index>();
				bbs_bean_index_arraylist_children = new ArrayList<List<Bbs_bean_index_children>>();
				channelItems = new ArrayList<ChannelItem>();
				lastNum = 0;
				for (int i = 0; i < bbs_index_array_catlist.length(); i++) {
					Bbs_bean_index bbs_bean_index = new Bbs_bean_index();
					bbs_bean_index.setFid(bbs_index_array_catlist.getJSONObject(i).getInt("fid"));
					bbs_bean_index.setName(bbs_index_array_catlist.getJSONObject(i).getString("name"));
					bbs_bean_index_arraylist.add(bbs_bean_index);

					JSONArray bbs_index_array_forumlist = bbs_index_array_catlist.getJSONObject(i).getJSONArray("forumlist");
					ArrayList<Bbs_bean_index_children> bbs_children = new ArrayList<Bbs_bean_index_children>();
					for (int j = 0; j < bbs_index_array_forumlist.length(); j++) {
						// Each forum is parsed by Gson on its own; one that fails is left out of
						// the children but can still yield a ChannelItem, because that step reads
						// the JSON directly.
						try {
							Gson gson = new Gson();
							Bbs_bean_index_children b_c = gson.fromJson(bbs_index_array_forumlist.getJSONObject(j).toString(), Bbs_bean_index_children.class);
							bbs_children.add(b_c);
						} catch (Exception e) {
							e.printStackTrace();
						}

						//channel
						ChannelItem channelItem =  new ChannelItem();
						// getInt throws for a forum without fid, and the outer catch ends the
						// whole parse with the lists built so far.
						int fid = bbs_index_array_forumlist.getJSONObject(j).getInt("fid");
						boolean isAdd = true;
						// Linear scan of the saved channels; isAdd stays true only when none has
						// this fid.
						for(int k=0; k<userChannelList.size(); k++){
							if(fid==userChannelList.get(k).getId())
								isAdd = false;
						}
						if(isAdd){
							channelItem.setId(fid);
							channelItem.setName(bbs_index_array_forumlist.getJSONObject(j).getString("name"));
							// Order IDs start from the running total of the earlier categories'
							// sizes. For example, sizes 3,2,4 give offsets 0,3,5.
							channelItem.setOrderId(lastNum+j);
							channelItem.setSelected(0);
							channelItems.add(channelItem);
						}
					}
					// Advanced by the full forum count, skipped forums included. If category 0 has
					// 3 forums and its second is a saved channel, the new items get order ids 0
					// and 2, and category 1 starts at 3.
					lastNum += bbs_index_array_forumlist.length();
					bbs_bean_index_arraylist_children.add(bbs_children);
				}


			}else{
				String errmsg = jsonObject.getString("errmsg");
				System.out.println("errmsg:" + errmsg);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Forums from the last successful reply that are not saved channels, in catlist order.
	 */
	public ArrayList<ChannelItem> getChannelItems() {
		return channelItems;
	}

	@Override
	public String requestResult() {
		return this.responseString;
	}

	@Override
	public String getMessage() {
		return null;
	}

	@Override
	public void setRequestResult(String result) {
	}

	@Override
	public void getFromDb(JSONArray jsonObject) {

	}

	public String getResponseString() {
		return responseString;
	}

	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}
}
