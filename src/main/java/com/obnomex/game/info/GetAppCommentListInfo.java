/*
 * Requests one page of comments for the app pid, with ConstString.perPage entries per page. page
 * starts at 1 and is changed with setPage.
 */
package com.obnomex.game.info;

import com.obnomex.game.item.GameCommentItem;
import com.pridaLio.Api_android;
import com.pridaLio.ConstString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用评论列表 (GetAppCommentList), 每页 20 条; getList() holds only the page last fetched.
 */
public class GetAppCommentListInfo extends GCListInfo<GameCommentItem> {

    private String pid;
    private int page = 1;

    public GetAppCommentListInfo() {
        super(Api_android.api_GetAppCommentList, "获取评论失败", GameCommentItem.class);
    }

    @Override
    void putParams(JSONObject obj) throws JSONException {
        // Emptied when the request is built, so the list stays empty while the request runs and
        // until an answer refills it.
        list.clear();
        obj.put("pid", pid);
        obj.put("page", page);
        obj.put("perpage", ConstString.perPage);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
