/*
 * Search-result row: a thread-list row plus the forum name that Bbs_search_Adapter shows in
 * brackets before the subject.
 */
package com.pridania.bbs.bean;

/**
 * 帖子搜索结果的一行（帖子列表的一行加版块名）
 */
public class Bbs_srch extends Bbs_bean_theme {

    private String forumname;

    public Bbs_srch() {
        super();
    }

    public String getForumname() {
        return forumname;
    }

    public void setForumname(String forumname) {
        this.forumname = forumname;
    }
}
