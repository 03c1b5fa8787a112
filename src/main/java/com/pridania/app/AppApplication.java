/*
 * Holds process-wide state set up when the application starts: the logged-in user restored from
 * the local account table, shared preferences, a lazily created database helper and a list of open
 * activities. Screens read the user through getUserItem, which never returns null. They register
 * with addActivity and removeActivity so that exit can finish them all. The static getters depend
 * on onCreate having stored the instance first.
 */
package com.pridania.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.pridaLio.ConstString;
import com.pridania.db.DBUtil;
import com.pridania.db.SQLHelper;
import com.obnomex.usecenter.item.UserItem;
import com.brivotra.entity.SharedBean;
import com.brivotra.myerro.MyErroUtil;
import com.cyvimex.xjjbbs.R;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用全局：当前登录用户、数据库、打开的页面
 */
public class AppApplication extends Application {

    /** 当前登录的用户，未登录时为null */
    public static UserItem userItem;

    /**
     * qqcancel logs out only when this has been set.
     */
    public static Tencent mTencent;

    private static AppApplication instance;

    private static SQLHelper sqlHelper;

    public SharedPreferences shared;

    private List<Activity> activityList = new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Reset so that the first getSQLHelper call builds a helper from this process's context.
        sqlHelper = null;
        shared = getSharedPreferences("jingjiang", Context.MODE_PRIVATE);
        ConstString.login_bbs_register_Ip = "http://www.forum.example/portal/index.php?mod=";
        JPushInterface.init(this);
        MyErroUtil.setMyError(this);
        // 恢复上次登录的帐号
        userItem = null;
        // If several stored accounts have status "1", the loop keeps the last one. With none,
        // userItem stays null and getUserItem hands out an empty user.
        for (UserItem item : getUserItems()) {
            if ("1".equals(item.getStatus())) {
                userItem = item;
            }
        }
    }

    public static AppApplication getApp() {
        return instance;
    }

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getMyContext() {
        return instance.getApplicationContext();
    }

    public static synchronized SQLHelper getSQLHelper() {
        if (sqlHelper == null) {
            // Created on first use under the class lock, so concurrent callers share one helper.
            sqlHelper = new SQLHelper(getMyContext());
        }
        return sqlHelper;
    }

    /** 当前用户，未登录时返回空用户 */
    public static UserItem getUserItem() {
        // Callers can call getters such as getAuth without a null check. Setting fields on the
        // returned empty user does not log anyone in, because it is not stored.
        return userItem == null ? new UserItem() : userItem;
    }

    public static void setUserItem(UserItem item) {
        userItem = item;
    }

    /** 本地保存的全部帐号 */
    public static List<UserItem> getUserItems() {
        List<UserItem> list = DBUtil.getInstance(getMyContext()).selectAccountData("select * from account");
        // A null query result becomes an empty list, so callers such as the loop in onCreate can
        // iterate without checking.
        return list == null ? new ArrayList<UserItem>() : list;
    }

    public static String getVersion() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure in the package lookup falls back to the fixed version string.
            return "1.0";
        }
    }

    /** 用用户ID作为推送别名 */
    public static void setJG_Push_ID(Activity activity) {
        JPushInterface.setAlias(activity.getApplicationContext(), getUserItem().getUid(), null);
    }

    /** 分享菜单，exclude为不显示的项 */
    public static List<SharedBean> getSharedData(Context context, Integer exclude) {
        String[] names = {"短信", "微信", "朋友圈", "新浪微博", "QQ空间", "QQ好友", "收藏"};
        int[] icons = {R.drawable.share_sms, R.drawable.share_wechat, R.drawable.share_circle,
                R.drawable.share_sina, R.drawable.share_qzone, R.drawable.share_qq, R.drawable.share_collect};
        List<SharedBean> list = new ArrayList<SharedBean>();
        for (int i = 0; i < names.length; i++) {
            // exclude is a 1-based id. For example, exclude = 2 skips index 1, the second entry.
            // The remaining items keep ids equal to their position plus one, so the ids skip a
            // number.
            if (exclude != null && exclude == i + 1) {
                continue;
            }
            SharedBean bean = new SharedBean();
            bean.setId(i + 1);
            bean.setName(names[i]);
            bean.setIcon(icons[i]);
            list.add(bean);
        }
        return list;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** 关闭所有页面 */
    public void exit() {
        // Iterates over a copy so that removeActivity calls made while activities finish cannot
        // change the list being looped over.
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /** 退出QQ登录 */
    public void qqcancel() {
        if (mTencent != null) {
            mTencent.logout(getApplicationContext());
        }
    }
}
