package com.brivotra.activity;

import com.obnomex.convinient.activity.ConvWebViewActivity;

/** 网页浏览页：与 ConvWebViewActivity 是同一个页面（extras URL、title、type；flags 不用） */
public class ClearWebViewActivity extends ConvWebViewActivity {
}
