/*
 * Move request under mod topicadmin. params sets action moderate and operation move, then adds the
 * target board, thread type id and type strings as given. fid and tid go through Bbs_postAbst.
 */
package com.pridania.bbs.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版主管理：移动主题到其他版块（mod=topicadmin，action=moderate，operation=move）
 */
public class Bbs_MoveInfo extends Bbs_postAbst {

	private String moveto;
	private String threadtypeid;
	private String type;

	public Bbs_MoveInfo(String fid, String tid, String moveto, String threadtypeid, String type) {
		super("topicadmin", fid, tid);
		this.moveto = moveto;
		this.threadtypeid = threadtypeid;
		this.type = type;
	}

	@Override
	void params(JSONObject obj) throws JSONException {
		obj.put("action", "moderate");
		obj.put("operation", "move");
		obj.put("moveto", moveto);
		obj.put("threadtypeid", threadtypeid);
		obj.put("type", type);
	}
}
