/*
 * Fills the reply request's auth from the current login at construction time.
 */
package com.brivotra.info;

import com.brivotra.entity.WfxReplyInfo;
import com.pridania.app.AppApplication;

/** Biu 详情页回复（newreply）：pid 为空时回复主帖，否则引用该楼回复；auth 取当前登录用户 */
public class WfxPinLunInfo extends WfxReplyInfo {

    public WfxPinLunInfo(String tid, String pid, String message) {
        // With no logged-in user (userItem null), auth is sent as null.
        super(tid, pid, message,
                AppApplication.userItem != null ? AppApplication.userItem.getAuth() : null);
    }
}
