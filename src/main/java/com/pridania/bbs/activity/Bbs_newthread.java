package com.pridania.bbs.activity;

/**
 * 编辑帖子（已读取的原帖由extra传入：newsthread_content、subject、fid、typeid、tid、pid、frist），
 * 与NewBbs_newthread的编辑相同
 */
public class Bbs_newthread extends NewBbs_newthread {

}
