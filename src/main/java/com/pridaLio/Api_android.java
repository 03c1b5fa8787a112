/*
 * Holds the request names the client sends to its server interfaces, as public constants with no
 * behaviour. Most values are bare names, such as a mod or method name. The groupon block near the
 * end instead carries whole query fragments of the form mod=...&code=..., and forumdisplay already
 * includes an extra &we=1 parameter. Several constants share one value, so code that compares by
 * value cannot tell them apart.
 */
package com.pridaLio;

/**
 * Only static final String fields initialised from literals, so each is a compile-time constant
 * that javac copies into calling classes; changing a value needs those callers recompiled.
 */
public class Api_android {
	/**
	 * 对应到mod 用于标示服务器对应文件
	 * */
	public final static String INDEX = "index";
	/**
	 * access_token 用于标示站点ID
	 * */
	public static final String access_token = "YOUR_ACCESS_TOKEN";
	/** 通用访问access_app 用于标示带access_token的接口的访问应用类型 */
	public static final String access_app = "news";
	/** bbs_news 在无access_token的接口时候，表示新闻接口的访问应用类型 */
	public static final String bbs_news = "news";

	// -----------------------------首页插件--------------------------
	public static final String GETLIFEMODS = "getlifemods";
	/**
	 * Differs from forum_misc only in the case of the first letter, in both name and value, so the
	 * two are distinct strings.
	 */
	public static final String Forum_misc = "Forum_misc";

	public static final String GETADVERTLLIST = "getAdvertList";
	public static final String getCaremenuList = "getCaremenuList";
	/**
	 * 头像上传
	 */
	public static final String api_avatar = "avatar";
	/**
	 * 注册
	 */
	public static final String api_register = "register";
	/**
	 * 发送验证码
	 */
	public static final String api_getcode = "getcode";

	// 获取用户信息
	public static final String api_getUserMessageInfo = "space";
	/**
	 * api_getUserMessageInfo, api_space, api_getUserPublicPosts and api_getUserReplyPostsInfo all
	 * hold space, so choosing among these names does not change the value that is sent.
	 */
	public static final String api_space = "space";
	public static final String api_spacecp = "spacecp";

	/**
	 * 排行
	 */
	public static final String ranklist = "ranklist";
	/**
	 * 首次启动
	 */
	public static final String api_firstStart = "first_start";

	public static final String api_forum_info = "forum_info";

	/**
	 * 登录
	 */
	public static final String api_login = "login";
	public static final String api_bind = "bind";
	/**
	 * 是否需要验证
	 */
	public static final String api_authVerify = "auth_verify";

	/**
	 * 会员签到
	 */
	public static final String api_sign = "cyvimex_app_sign:api";

	public static final String api_client_update_warn = "client_update_warn";

	// 发表评论---------------------------------------------------------
	public static final String api_AddAppComment = "AddAppComment";
	public static final String api_AddArticleComment = "AddArticleComment";
	public static final String api_AddNewsComment = "AddNewsComment";
	public static final String api_Report = "Report";

	// 收藏---------------------------------------------------------
	public static final String api_NewsFavoriteAction = "NewsFavoriteAction";

	// 获取新闻信息----------------------------------------------------
	public static final String api_GetNewsInfo = "GetNewsInfo";
	public static final String api_GetNewsList = "GetNewsList";

	// 获取app相关信息---------------------------------------------------
	public static final String api_GetAppHotKeywords = "GetAppHotKeywords";
	public static final String api_GetAppCategoryList = "GetAppCategoryList";
	public static final String api_GetAppCenter = "GetAppCenter";
	public static final String api_GetAppInfo = "GetAppInfo";
	public static final String api_GetAppList = "GetAppList";
	public static final String api_GetAppListForHash = "GetAppListForHash";
	public static final String api_GetAppSlideList = "GetAppSlideList";
	public static final String api_GetAppTopicInfo = "GetAppTopicInfo";
	public static final String api_GetAppTopicList = "GetAppTopicList";
	public static final String api_GetGuessAppList = "GetGuessAppList";
	public static final String api_GetLuanch_image = "GetLuanch_image";
	public static final String api_GetNewsCategoryList = "GetNewsCategoryList";
	public static final String api_GetNewsCommentList = "GetNewsCommentList";
	public static final String api_GetAppCommentList = "GetAppCommentList";
	/**
	 * The field name leaves out News, but the value is GetNewsSlideList, and the value is what
	 * gets sent.
	 */
	public static final String api_GetSlideList = "GetNewsSlideList";
	public static final String api_GetUsersNewsCommentList = "GetUsersNewsCommentList";
	public static final String api_GetUsersNewsFavoriteList = "GetUsersNewsFavoriteList";
	/**
	 * Holds the same value as api_NewsFavoriteAction.
	 */
	public static final String COLLECT = "NewsFavoriteAction";

	// ---- BBS相关------------------------------------------------------
	public static final String api_profile = "profile";

	// -------------Discuz例表相关----------------------------------------
	public final static String forumdisplay = "forumdisplay&we=1";
			
	// ------------grouponAPI---------------------------------------------
	public final static String GetCatalogList = "mod=index&code=GetCatalogList";
	public final static String GetTuanCenter = "mod=index&code=GetTuanCenter";
	public final static String GetProductList = "mod=index&code=GetProductList";
	public final static String GetCommentList = "mod=index&code=GetCommentList";
	public final static String GetProductInfo = "mod=index&code=GetProductInfo";
	public final static String address_save = "mod=user&code=address_save";
	public final static String address_del = "mod=user&code=address_del";
	public static final String GetUserAddressList = "mod=user&code=GetUserAddressList";
	public static final String coupon_list = "mod=user&code=coupon_list";
	public static final String order_list = "mod=user&code=order_list";
	public static final String order_info = "mod=user&code=order_info";// 订单详情
	public static final String prize_info = "mod=user&code=prize_info";// 奖品详细信息
	public static final String post_comment = "mod=user&code=post_comment";//评论
	/**
	 * post_order, trade_confirm, post_refund, expresslist, S2Phone, buy, choose_pay, checkout_pay
	 * and checkout_prize all use mod=order, while self_pay is the only entry under mod=callback.
	 */
	public static final String post_order = "mod=order&code=post_order";// 下单
	public static final String self_pay = "mod=callback&code=self_pay";// charge
	public static final String pay_success = "mod=index&code=pay_success";// 支付成功
	public static final String trade_confirm = "mod=order&code=trade_confirm";// 确认收货
	public static final String post_refund = "mod=order&code=post_refund";// 退款
	public static final String expresslist = "mod=order&code=expresslist";// 快递列表
	public static final String bind_phone = "mod=user&code=bind_phone";// 绑定手机
	public static final String vfsend = "mod=user&code=vfsend";// 发送验证码
	public static final String S2Phone = "mod=order&code=S2Phone";// 转电话
	public static final String buy = "mod=order&code=buy";// 购买
	/**
	 * The field name and the code differ: the value asks for code=main under mod=user.
	 */
	public static final String grouponInfo = "mod=user&code=main";
	public static final String choose_pay = "mod=order&code=choose_pay";
	public static final String checkout_pay = "mod=order&code=checkout_pay";
	public static final String checkout_prize = "mod=order&code=checkout_prize";
	// ------------user相关------------------------------------------------
	public static final String favorite = "favorite";
	public static final String api_getUserPublicPosts = "space";
	public static final String api_getUserReplyPostsInfo = "space";

	// ------------bbs相关------------------------------------------------
	public static final String search = "search";
	public static final String subforum = "subforum";
	public static final String viewthread = "viewthread";
	public static final String forum_post = "forum_post";
	public static final String forum_misc = "forum_misc";
	public static final String mygroup = "mygroup";
	public static final String newthread = "newthread";
	public static final String newreply = "newreply";
	public static final String group = "group";
	public static final String postclassification = "post";
	public static final String misc = "misc";
	public static final String topicadmin = "topicadmin";
	public static final String spacecp = "spacecp";

	/**
	 * BBSCOLLECT, spacecp, api_spacecp, api_sendMessageInfo and api_deleteMessageInfo all hold
	 * spacecp, and DELETETHEME holds the same value as topicadmin, so these names are aliases of
	 * shared values.
	 */
	public static final String BBSCOLLECT = "spacecp";
	public static final String DELETETHEME = "topicadmin";
	public static final String EDITPOST = "editpost";
	// 站内信
	public static final String api_sendMessageInfo = "spacecp";

	public static final String api_deleteMessageInfo = "spacecp";

}
