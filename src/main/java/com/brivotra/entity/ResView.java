package com.brivotra.entity;

/** 标记：不为空时回复成功后把回复追加到本地列表 */
public class ResView {
}
