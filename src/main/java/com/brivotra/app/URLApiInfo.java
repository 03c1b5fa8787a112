/*
 * Holds the server endpoints and the page size as constants. All fields of an interface are
 * implicitly public, static and final, so the ones written without final are constants too.
 * Composite URLs are built by joining strings when the class is initialised, for example
 * GetNewsList is newsServerAddress followed by GetNewsList.
 */
package com.brivotra.app;

public interface URLApiInfo {
	/**
	 * Number of items requested per page load.
	 */
	public static int perPage = 20;// 每页加载数
	public static String huaiShangWang = "http://www.portal.example/";
	public static String GetAppList = "http://app.api.platform.example/android/1.0/GetAppList";
	public static String AppIP = "http://app.api.platform.example/android/1.0/";
	public static String newsBaseIP = "www.forum.example";
	/**
	 * News endpoints pick their action by putting its name after the trailing a= parameter.
	 */
	public static String newsServerAddress = "http://" + newsBaseIP + "/api_zx/index.php?m=news&a=";
	public static String GetNewsList = newsServerAddress + "GetNewsList"; // 新闻列表
	public static String GetNewsInfo = newsServerAddress + "GetNewsInfo"; // 新闻详细
	public static String baseIP = "www.forum.example";
	/**
	 * Portal base that each forum endpoint extends with index.php and a mod value.
	 */
	public static String ServerAddress = "http://" + baseIP + "/portal";
	/**
	 * Ends with an empty areacode parameter, so an area code must be appended before use.
	 */
	public final static String weatherget = "http://www.platform.example/weather/index?areacode=";
	public final static String forum_thread = ServerAddress + "/index.php?mod=forum_thread";
	/**
	 * Stops right after mod= with no module name, so a module must be added.
	 */
	public final static String reply = ServerAddress + "/index.php?mod="; // 回帖
	public final static String praisethread = ServerAddress + "/index.php?mod=praisethread"; // 点赞
	public final static String newreply = ServerAddress + "/index.php?mod=newreply"; // 回帖评论
	public final static String newthread = ServerAddress + "/index.php?mod=newthread"; // 发表帖子

	/**
	 * Same URL as updateLocation.
	 */
	public final static String nearPerson = ServerAddress + "/index.php?mod=lbs_gotye";// 获取附近的人
	public final static String updateLocation = ServerAddress + "/index.php?mod=lbs_gotye";// 更新我的位置
	public final static String qq_Login_Url = ServerAddress + "/index.php?mod=member_internet";// QQ登录
	public final static String near_wshinfo = ServerAddress + "/index.php?mod=spacecp";// 获取附近人详情
	public final static String near_getFriend_Url = ServerAddress + "/index.php?mod=space";// 获取好友信息

}
