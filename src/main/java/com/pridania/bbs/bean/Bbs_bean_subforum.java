package com.pridania.bbs.bean;

/**
 * 子版块（字段同首页的版块）
 */
public class Bbs_bean_subforum extends Bbs_bean_index_children {
}
