/*
 * Turns ad entries and home-screen module entries into screen launches. adsJump reads an ad's type
 * name and hands the ad to one jumpTo method. Each jumpTo method builds an Intent from the ad's
 * typedata fields and starts the target activity on the given context. jump does the same for
 * modules, keyed by their code. When a module requires login, jump first checks the current user
 * held by AppApplication and sends the user to the login screen through needLogin if auth or uid
 * is empty. Web targets get placeholder tokens in their URL replaced with device and account
 * values before launch.
 */
package com.Tools.UtilTool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.Tools.QRCode.CaptureActivity;
import com.pridaLio.ConstString;
import com.pridaLio.XYLog;
import com.pridania.app.AppApplication;
import com.pridania.bbs.activity.Bbs_theme;
import com.pridania.bbs.activity.Bbs_viewthread;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.bean.Mods;
import com.pridania.focus.activity.GetNewsinformation;
import com.pridania.focus.activity.MoreMods;
import com.obnomex.convinient.activity.ConvClassficationActivity;
import com.obnomex.convinient.activity.ConvHappyActivity;
import com.obnomex.convinient.activity.ConvOnlyWebViewActy;
import com.obnomex.convinient.activity.ConvPhoneActivity;
import com.obnomex.convinient.activity.ConvPicActivity;
import com.obnomex.convinient.activity.ConvRingActivity;
import com.obnomex.convinient.activity.ConvWebActivity;
import com.obnomex.convinient.activity.ConvWebViewActivity;
import com.obnomex.game.acty.AppDetailsActy;
import com.obnomex.game.acty.GCAppListActy;
import com.obnomex.game.acty.TopicsDetailsActy;
import com.obnomex.groupon.acty.GrouponCategoryActy;
import com.obnomex.groupon.acty.GrouponIndexActy;
import com.obnomex.groupon.item.GrouponCatalogItem;
import com.obnomex.usecenter.acty.SignActy;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.utils.CustomToast;
import com.brivotra.activity.NewsIndexList_Acty;
import com.brivotra.utils.LogTools;
import com.cyvimex.xjjbbs.MainActivity;

/**
 * All methods are static and keep no state of their own; each call reads the current user from
 * AppApplication at the moment it runs.
 */
public class ADSUtil {

	/**
	 * Matching on getTypename() is exact and case-sensitive, and the type name must not be null
	 * because equals is called on it; a name that matches none of the seven branches starts
	 * nothing.
	 */
	public static void adsJump(AvertBean mob, Context context) {
		if (mob.getTypename().equals("thread_info")) {
			jumpToThreadInfo(mob, context);
		} else if (mob.getTypename().equals("news_info")) {
			jumpToNewsInfo(mob, context);
		} else if (mob.getTypename().equals("app_info")) {
			jumpToAppInfo(mob, context);
		} else if (mob.getTypename().equals("news_list")) {
			jumpToNewsList(mob, context);
		} else if (mob.getTypename().equals("app_list")) {
			jumpToAppList(mob, context);
		} else if (mob.getTypename().equals("link")) {
			jumpToLink(mob, context);
		} else if (mob.getTypename().equals("topic")) {
			jumpToTopics(mob, context);
		}
	}

	public static void jumpToTopics(AvertBean mob, Context context) {
		// The cast requires context to be an Activity; any other Context throws ClassCastException
		// before the intent exists.
		Intent intent = new Intent((Activity) context,
				TopicsDetailsActy.class);
		int tid = 0;
		try {
			// putExtra sits inside the try, so if reading typedata throws (for example when it is
			// null) the tid extra is left out entirely rather than sent as 0.
			tid = mob.getTypedata().optInt("id");
			intent.putExtra("tid", tid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("title", mob.getAd_name());
		intent.putExtra("type", "normal");
		context.startActivity(intent);
	}

	public static void jumpToAppList(AvertBean mob, Context context) {
		// Same Activity cast requirement as the topic jump.
		Intent intent = new Intent((Activity) context,
				GCAppListActy.class);
		String id = null;
		try {
			// The id is passed on as a string under catid; a failed typedata lookup leaves the
			// catid extra unset while the title is still sent.
			id = mob.getTypedata().optString("id");
			intent.putExtra("catid", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("title", mob.getAd_name());
		context.startActivity(intent);
	}

	public static void jumpToAppInfo(AvertBean mob, Context context) {
		Intent intent = new Intent((Activity) context,
				AppDetailsActy.class);
		String id = null;
		try {
			// Unlike the app list jump, no title extra is sent, only pid, which is omitted when
			// the lookup throws.
			id = mob.getTypedata().optString("id");
			intent.putExtra("pid", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		context.startActivity(intent);
	}

	/**
	 * 启动至帖子
	 */
	public static void jumpToThreadInfo(AvertBean mob, Context context) {
		Intent intent = new Intent(context, Bbs_viewthread.class);
		int tid = 0;
		try {
			// The id is read as a string and parsed, so "57" gives tid 57, while a non-numeric
			// value or a failed lookup leaves tid at 0; the extra is put after the try, so it is
			// always present.
			tid = Integer.parseInt(mob.getTypedata().getString("id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("tid", tid);
		context.startActivity(intent);
	}

	/**
	 * 启动至文章
	 */
	public static void jumpToNewsInfo(AvertBean mob, Context context) {
		Intent intent = new Intent(context,
				GetNewsinformation.class);
		int id = 0;
		try {
			// Same parse-with-fallback as the thread jump: a failed lookup or parse sends nid 0.
			id = Integer.parseInt(mob.getTypedata().getString("id"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.putExtra("nid", id);
		context.startActivity(intent);
	}

	/**
	 * 启动至文章列表
	 */
	public static void jumpToNewsList(AvertBean mob, Context context) {
		// The ad argument is not read; every news_list ad opens the same main screen with no
		// extras.
		Intent intent = new Intent(context, MainActivity.class);

		context.startActivity(intent);
	}

	/**
	 * 启动至外链
	 */
	public static void jumpToLink(AvertBean mob, Context context) {
		Intent intent = new Intent(context,
				ConvWebViewActivity.class);
		String url = null;
		String uid = "";
		String username = "";
		try {
			// If reading the link throws, url stays null.
			url = mob.getTypedata().getString("link");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// strs and des are parallel arrays: each token in strs is replaced by the value at the
		// same index in des. For example, with uid "42" and username "u1", a link ending
		// "?u=mocuzuid&n=mocuzusername&c=mocuzchannelid" becomes "?u=42&n=u1&c=1".
		String[] strs = { "mocuzdevicetype", "mocuzuniqueid", "mocuzmac",
				"mocuzuid", "mocuzusername", "mocuzchannelid" };
		// uid and username default to empty strings, so des never holds a null for them.
		if (!TextUtils.isEmpty(AppApplication.getUserItem().getUid())) {
			uid = AppApplication.getUserItem().getUid();
		}
		if (!TextUtils.isEmpty(AppApplication.getUserItem().getUsername())) {
			username = AppApplication.getUserItem().getUsername();
		}
		String[] des = { "android", Util.getIMEI(), Util.getMacAddress(), uid,
				username, "1" };
		// Tokens are replaced only when both a uid and a user name are present; otherwise the link
		// is passed on with its tokens as they are.
		if (!TextUtils.isEmpty(AppApplication.getUserItem().getUid())
				&& !TextUtils.isEmpty(AppApplication.getUserItem().getUserName())) {
			for (int i = 0; i < strs.length; i++) {
				if (url.indexOf(strs[i]) != -1) {
					url.indexOf(strs[i]);
					url = url.replace(strs[i], des[i]);
				}
			}
		}
		XYLog.i("url", "msg" + url);
		intent.putExtra("URL", url);
		// An empty or null ad name falls back to a fixed title string.
		if (TextUtils.isEmpty(mob.getAd_name())) {
			intent.putExtra("title", "外部链接");
		} else {
			intent.putExtra("title", mob.getAd_name());
		}
		intent.putExtra("type", "0");
		// isWelcome is copied from the ad, so the web screen gets the ad's own flag.
		intent.putExtra("isWelcome", mob.isWelcome());
		context.startActivity(intent);
	}

	/**
	 * 首页功能块跳转
	 * 
	 * @param mods
	 *            1002更多 2001 团购 2002 电话本 2003 分类信息
	 */
	public static void jump(Context context, Mods mods, int position) {
		// Codes 1002 through 2012 form one else-if chain and 1001, 1003 and 2011 a second chain
		// below it. Since a code can equal only one value, at most one screen starts per call, and
		// an empty or unknown code starts none.
		LogTools.printLog("jump", "msg" + mods.getRequiredlogin() + ";code is:"
				+ mods.getCode());
		if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("1002")) {
			// For login-gated codes getRequiredlogin() must not be null. A value of "1" requires
			// both auth and uid on the current user; any other value opens the screen directly.
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())) {
					Intent intent = new Intent(context, MoreMods.class);
					context.startActivity(intent);
				} else {
					// needLogin opens the login screen in place of the module; this method does
					// not open the module after a later login.
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, MoreMods.class);
				context.startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2001")) {
			// Codes 2001 to 2010 repeat the 1002 pattern, each with its own target activity and no
			// extras.
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context,
							GrouponIndexActy.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, GrouponIndexActy.class);
				context.startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2002")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context,
							ConvPhoneActivity.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, ConvPhoneActivity.class);
				context.startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2003")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context,
							ConvClassficationActivity.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context,
						ConvClassficationActivity.class);
				context.startActivity(intent);
			}
		}

		else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2004")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context, ConvWebActivity.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, ConvWebActivity.class);
				context.startActivity(intent);
			}
		}

		else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2007")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context,
							ConvHappyActivity.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, ConvHappyActivity.class);
				context.startActivity(intent);
			}
		}

		else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2008")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context, ConvRingActivity.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, ConvRingActivity.class);
				context.startActivity(intent);
			}
		}

		else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2009")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context, ConvPicActivity.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, ConvPicActivity.class);
				context.startActivity(intent);
			}
		}

		else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2010")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context, CaptureActivity.class);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, CaptureActivity.class);
				context.startActivity(intent);
			}
		}

		else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2012")) {
			// Code 2012 opens its list with no login check at all.
			Intent intent = new Intent(context, NewsIndexList_Acty.class);
			context.startActivity(intent);
		}

		if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("1001")) {
			// Code 1001 treats the module's data as a URL template and opens it in the web-only
			// screen.
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context,
							ConvOnlyWebViewActy.class);
					String url = null;
					try {
						url = mods.getData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Each placeholder is replaced on its own here, unlike jumpToLink's
					// all-or-nothing rule. For example, with uid "42" and no username,
					// "?u=mocuzuid&n=mocuzusername" becomes "?u=42&n=mocuzusername".
					url = url.replace("mocuzdevicetype", "android");
					url = url.replace("mocuzuniqueid", Util.getIMEI());
					url = url.replace("mocuzmac", Util.getMacAddress());
					if (!TextUtils.isEmpty(AppApplication.getUserItem()
							.getUid())) {
						String uid = AppApplication.getUserItem().getUid();
						url = url.replace("mocuzuid", uid);
					}
					if (!TextUtils.isEmpty(AppApplication.getUserItem()
							.getUsername())) {
						String name = AppApplication.getUserItem()
								.getUsername();
						url = url.replace("mocuzusername", name);
					}
					// The channel token takes ConstString.ChannelId here, whereas jumpToLink
					// always writes "1".
					url = url.replace("mocuzchannelid", ConstString.ChannelId);
					XYLog.i("url", "msg" + url);
					intent.putExtra("URL", url);
					intent.putExtra("title", "外部链接");
					intent.putExtra("type", "0");
					// Module web launches always send isWelcome false and the fixed title.
					intent.putExtra("isWelcome", false);
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				// Same URL rewrite as the logged-in branch above, without the login check.
				Intent intent = new Intent(context, ConvOnlyWebViewActy.class);
				String url = null;
				try {
					url = mods.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				url = url.replace("mocuzdevicetype", "android");
				url = url.replace("mocuzuniqueid", Util.getIMEI());
				url = url.replace("mocuzmac", Util.getMacAddress());
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getUid())) {
					String uid = AppApplication.getUserItem().getUid();
					url = url.replace("mocuzuid", uid);
				}
				if (!TextUtils
						.isEmpty(AppApplication.getUserItem().getUsername())) {
					String name = AppApplication.getUserItem().getUsername();
					url = url.replace("mocuzusername", name);
				}
				url = url.replace("mocuzchannelid", ConstString.ChannelId);
				XYLog.i("url", "msg" + url);
				intent.putExtra("URL", url);
				intent.putExtra("title", "外部链接");
				intent.putExtra("type", "0");
				intent.putExtra("isWelcome", false);
				context.startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("1003")) {
			if (mods.getRequiredlogin().equals("1")) {
				if (!TextUtils.isEmpty(AppApplication.getUserItem().getAuth())
						&& !TextUtils.isEmpty(AppApplication.getUserItem()
								.getUid())
						&& mods.getRequiredlogin().equals("1")) {
					Intent intent = new Intent(context, Bbs_theme.class);
					// getData() must be a decimal integer string here, for example "12" gives fid
					// 12. parseInt is outside any try, so other data makes jump throw
					// NumberFormatException.
					intent.putExtra("fid", Integer.parseInt(mods.getData()));
					intent.putExtra("name", mods.getName());
					context.startActivity(intent);
				} else {
					needLogin(context);
				}
			} else {
				Intent intent = new Intent(context, Bbs_theme.class);
				// The ungated branch parses data the same way, so the same integer rule applies.
				intent.putExtra("fid", Integer.parseInt(mods.getData()));
				intent.putExtra("name", mods.getName());
				XYLog.i("jsoup", "msg---" + mods.getData());
				context.startActivity(intent);
			}
		} else if (!TextUtils.isEmpty(mods.getCode())
				&& mods.getCode().equals("2011")) {
			// Code 2011 reads the static userItem field instead of getUserItem(). When there is no
			// user or no auth, it shows a toast on the application context rather than opening the
			// login screen.
			if (AppApplication.userItem == null
					|| TextUtils.isEmpty(AppApplication.userItem.getAuth())) {
				CustomToast.showToast(AppApplication.getMyContext(), "暂未登录!");
			} else {
				Intent intentSign = new Intent(context, SignActy.class);
				context.startActivity(intentSign);
			}
		}
	}

	public static void grouponIndexJump(Context context,
			GrouponCatalogItem item) {
		// TextUtils.isEmpty treats null and "" alike. A non-empty flag opens the groupon index
		// filtered by that flag and titled with the item name; otherwise the category list opens
		// with no extras.
		if (!TextUtils.isEmpty(item.getFlag())) {
			Intent intent = new Intent(context, GrouponIndexActy.class);
			intent.putExtra("catalog_flag", item.getFlag());
			intent.putExtra("name", item.getName());
			context.startActivity(intent);
		} else {
			Intent intent = new Intent(context, GrouponCategoryActy.class);
			context.startActivity(intent);
		}
	}

	/**
	 * 登录提示
	 */
	private static void needLogin(Context context) {
		// Starts the login screen on the caller's context and returns at once; it neither waits
		// for nor checks the login result.
		Intent intentLoginNeed = new Intent(context, View_info_login.class);
		context.startActivity(intentLoginNeed);
	}
	
}
