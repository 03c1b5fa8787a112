package com.obnomex.convinient.activity;

/**
 * 外部链接网页页面，与 ConvWebViewActivity 是同一个页面（extras 相同：URL、title、type、isWelcome）
 */
public class ConvOnlyWebViewActy extends ConvWebViewActivity {
}
