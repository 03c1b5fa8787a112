/*
 * Holds app-wide settings as static fields: fixed keys for broadcasts and SharedPreferences,
 * paging sizes, ad-position numbers, base URLs for the portal services, and non-final slots such
 * as hasNet and conv_access_token that any class can read and overwrite. The base URLs are built
 * once, when the class initialises.
 */
package com.pridaLio;

public class ConstString {

	public static final String VERSION = "V1.0.0";
	/**
	 * 40 * 1000 is folded to the constant 40000 at compile time.
	 */
	public static final int MSG_TIME_OUT_Length = 40 * 1000;

	public final static String mWebAddress = "";// WebAddress
	/**
	 * Non-final statics like this one are shared mutable state with no synchronisation, so a write
	 * on one thread is not guaranteed to be visible on another.
	 */
	public static boolean mDebug = true;
	public static String downalImageUrl = "";
	public static boolean hasNet = false;
	public static int perPage = 20;
	public static int wallpaperPage = 18;
	public static int AD_POSITIOPN_ID_LAUNCH = 13;
	public static int AD_POSITIOPN_ID_BBSLIST =12;
	
	public static int AD_POSITIOPN_ID_BBSDETAIL =11;
	public static int AD_POSITIOPN_ID_APP =10;
	public static int AD_POSITIOPN_ID_FOCUS =9;
	public static class BroadCast {

		public final static String BROAD_UPDATE_WFX = "broad_update_WFX";
		public final static String BROAD_UPDATE_LOGIN_STATE = "broad_update_login_state";
		public final static String BROAD_UPDATE_SKIN = "broad_update_skin";
		public final static String BROAD_UPDATE_HEAD = "broad_update_head";
	}

	public static class SPF {
		/** SharedPreferences */

		/** 是否第一次启动 */
		public final static String SPF_INIT = "init";
		public final static String SPF_CHANNEL_INIT = "channel_init";
		/** 扩展 */
		public final static String SPF_EXPAND = "expand";
		/** 在线登录用户信息 */
		public final static String SPF_USER_INFO = "userItem";

		/** 用户提示 */
		public final static String SPF_REMIND = "remind";

		public final static String SPF_IS_NORMAL = "skin_is_normal";

		public final static String SPF_SKIN = "skin";
	}

	public static String InterfaceVersion = "1.0/";
	public static String Domain = ".api.portal.example/android/" + InterfaceVersion;
	public static String RingIP = "http://ringtone" + Domain;
	public static String WallPaperIP = "http://wallpaper" + Domain;
	public static String NewsIP = "http://news" + Domain;
	public static String ArticleIP = "http://article" + Domain;
	public static String CareIP = "http://care" + Domain;
	public static String AppIP = "http://app" + Domain;
	public static String CommonIP = "http://common" + Domain;

	public static String AVERTLIST = "http://portal.hub.example/api/";

	/**
	 * Ends with tid=, so any text appended directly after it becomes the tid value.
	 */
	public static String Bbs_Detail_IP = "http://www.forum.example/portal/index.php?mod=viewthread"
			+ "&ishtml=1&tid=";
	public static String login_bbs_plus_url = "http://www.forum.example/portal/plugin.php?id=";

	public static String Bui_Detail_IP = "http://www.forum.example/portal/index.php?mod=biu_detail"
			+ "&sharehtml=1&tid=";

	public static String grouponIP =  "http://tuangou.hub.example/portal_api.php?";

	public static String login_bbs_register_Ip = "";
	
	//微信分享应用ID
	public static String WX_appID = "";
	public static String WX_appSecret = "";
	
	//QQ分享应用ID
	public static String QQ_appID = "";		
	public static String QQ_appKey = "";
	public static String ChannelId = "";
	// ==============application 级别变量===========

	/**
	 * 用来保存第三方绑定登录后返回的用户access_token
	 * */
	public static String conv_access_token = "";

	public static boolean BBS_Web_NightMode = false;
	public static String citys = "";
	public static String biufid = "";

	/**
	 * final fixes only the array reference; elements can still be reassigned. This array has seven
	 * entries and applyRefundStrs has four.
	 */
	public static final String[] safetyQuestions = { "母亲的名字", "爷爷的名字", "父亲出生的城市", "您其中一位老师的名字", "您个人计算机的型号", "您最喜欢的餐馆名称", "驾驶执照最后四位数字" };
	
	public static final String[] applyRefundStrs = {"买多了/买错了","计划有变，没时间消费","去过了，不太满意","其它原因"};
}
