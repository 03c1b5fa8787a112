/*
 * Builds and drives a right-side SlidingMenu with the current user's profile, a grid of other
 * saved accounts, and a day/night mode label. One instance and its menu live in static fields and
 * are created lazily through getSlidingMenu or getDrawerView; ondeStory clears both so the next
 * call rebuilds them. Tapping another account sends an auth check over HTTP. The reply arrives on
 * mHandler, which swaps the account table's status flags or deletes a rejected account, reloads
 * the drawer, and broadcasts refresh intents.
 */
package com.pridania.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridaLio.XYLog;
import com.pridaLio.imageloader.ImageLoader;
import com.pridania.app.AppApplication;
import com.pridania.appview.RoundImageView;
import com.pridania.db.DBUtil;
import com.obnomex.usecenter.AccountAdapter;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.acty.View_info_set;
import com.obnomex.usecenter.info.AuthVerifyInfo;
import com.obnomex.usecenter.item.UserItem;
import com.obnomex.usecenter.utils.CustomToast;
import com.obnomex.usecenter.utils.SkinSettingManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.cyvimex.xjjbbs.R;

import java.util.ArrayList;
import java.util.List;

public class DrawerView implements View.OnClickListener {

    /**
     * Static and shared: initSlidingMenu returns it when set, so a new menu is only built after
     * ondeStory sets it back to null.
     */
    public static  SlidingMenu slidingMenu;
    public LinearLayout personalLL;// 登陆信息
    private Button loginOffBtn;// 退出登陆
    public GridView addAccountGV;// 添加更多账号
    private TextView userNameTV, uidTV, modeTV;// 用户名，uid
    private ImageView  modeIV;// 夜间模式
    private RoundImageView headRIV;// 头像
    private AccountAdapter accountAdapter;
    private AuthVerifyInfo authVerifyInfo;
    private final Activity activity;


    /**
     * Saved accounts whose status is "0", that is, not the current one; the same list instance
     * backs accountAdapter.
     */
    private List<UserItem> list;
    private ImageLoader imageLoader;
    /**
     * The account last tapped in the grid, kept so the handler can use its uid and username once
     * the auth reply arrives.
     */
    private UserItem userItem;
    private ImageView checkIV;
    /**
     * Holds the "expand" flag: true while the personal info panel shows, false while the account
     * grid shows.
     */
    private SharedPreferences spf;
    public static DrawerView drawerView;

    private Context context;
    /**
     * Message code sent with the auth request and matched in handleMessage to recognise its reply.
     */
    private final int VERIFY_AUTH_OK = 18;


    /**
     * The constructor fills slidingMenu, so the first call builds both; later calls return
     * the same menu until ondeStory clears it.
     */
    public static SlidingMenu getSlidingMenu(Activity activity) {
        if (drawerView == null) {
            drawerView = new DrawerView(activity);
        }
        return slidingMenu;
    }

    public static DrawerView getDrawerView(Activity activity) {
        if (drawerView == null) {
            drawerView = new DrawerView(activity);
        }
        return drawerView;
    }

    public DrawerView(Activity activity) {
        this.activity = activity;
        // Order matters: initView finds views inside slidingMenu and builds the adapter on list,
        // and reloadData notifies that adapter, so the menu, list and adapter must exist first.
        initSlidingMenu();
        initData();
        initView();
        reloadData();
    }

    private void initData() {
        list = new ArrayList<UserItem>();
        imageLoader = new ImageLoader();
        authVerifyInfo = new AuthVerifyInfo();
        spf = AppApplication.getMyContext().getSharedPreferences("remind",
                Context.MODE_APPEND);
    }


    public SlidingMenu initSlidingMenu() {
        // Reusing an existing menu means a DrawerView built while the static menu is set shares
        // that menu and its views.
        if (slidingMenu != null)
            return slidingMenu;
        slidingMenu = new SlidingMenu(activity);
        slidingMenu.setMode(SlidingMenu.RIGHT);
        // The margin touch mode means a drag must start near the screen edge to open the menu.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadowright);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0.35f);
        // The menu wraps the activity's content; the two layouts set next hold every view that
        // initView looks up.
        slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.left_drawer_fragment);
        slidingMenu.setSecondaryMenu(R.layout.profile_drawer_right);

        slidingMenu
                .setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

                    @Override
                    public void onOpened() {

                    }
                });
        slidingMenu
                .setOnClosedListener(new SlidingMenu.OnClosedListener() {

                    public void onClosed() {
                        XYLog.i("DrawView", "onClosed()::::::::::::::");


                    }
                });

        return slidingMenu;
    }

    /**
     * 加载缓存数据
     */
    private void initAccount() {
        // Cleared first so repeated reloadData calls refill the shared list instead of appending
        // duplicates.
        list.clear();
        List<UserItem> lists = AppApplication.getUserItems();
        // Each cached account with status "0" goes into the grid, and any other status is recorded
        // as the current user, the last such item winning. For statuses "0","1","0", two accounts
        // reach the grid and the second item becomes current.
        for (int i = 0; i < AppApplication.getUserItems().size(); i++) {
            if ("0".equals(lists.get(i).getStatus())) {
                UserItem accountItem = lists.get(i);
                list.add(accountItem);
            } else {
                AppApplication.setUserItem(lists.get(i)); // 记录当前登陆uid
            }
        }
        accountAdapter.notifyDataSetChanged();

    }

    /**
     * 初始化控件
     */
    private void initView() {
        /** 个人信息 */
        headRIV = (RoundImageView) slidingMenu// 头像
                .findViewById(R.id.pdr_riv_head);
        headRIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A non-null user with status "1" opens the profile settings screen; anyone else
                // is sent to login. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from
                // the application context, not an activity.
                if (AppApplication.userItem != null
                        && "1".equals(AppApplication.getUserItem().getStatus())) {
                    Intent personalInfo = new Intent(
                            AppApplication.getMyContext(),
                            View_info_set.class);
                    personalInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.getMyContext().startActivity(personalInfo);
                } else {
                    Intent login_if_it = new Intent(
                            AppApplication.getMyContext(),
                            View_info_login.class);
                    login_if_it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.getMyContext().startActivity(login_if_it);
                }

            }
        });
        userNameTV = (TextView) slidingMenu// 用户名
                .findViewById(R.id.pdr_tv_userName);
        userNameTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the name opens login only when there is no user, the status is empty, or
                // it is "0"; a logged-in user's tap does nothing.
                if (AppApplication.userItem == null
                        || TextUtils.isEmpty(AppApplication.userItem
                        .getStatus())
                        || "0".equals(AppApplication.getUserItem()
                        .getStatus())) {
                    Intent login_if_it = new Intent(
                            AppApplication.getMyContext(),
                            View_info_login.class);
                    login_if_it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.getMyContext().startActivity(login_if_it);
                }
            }
        });
        uidTV = (TextView) slidingMenu// uid
                .findViewById(R.id.pdr_tv_uid);
        personalLL = (LinearLayout) slidingMenu// 登陆个人信息装载vg
                .findViewById(R.id.pdr_ll_personal);
        loginOffBtn = (Button) slidingMenu
                .findViewById(R.id.btn_login_exit);// 退出当前用户
        /** 添加帐号 */
        addAccountGV = (GridView) slidingMenu// 添加用户
                .findViewById(R.id.pdr_gv_addAccount);
        // The adapter holds the same list, so initAccount can refill it in place and then just
        // notify.
        accountAdapter = new AccountAdapter(activity, list);
        accountAdapter.setGridView(addAccountGV);
        addAccountGV.setAdapter(accountAdapter);
        addAccountGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                XYLog.i("", "onItemClick():::position:::::::::::::" + position);
                XYLog.i("", "accountAdapter.getCount():::count:::::::::::::"
                        + accountAdapter.getCount());
                XYLog.i("", "list.size():::size:::::::::::::" + list.size());

                // While the list holds fewer than 6 accounts, the last cell opens login to add an
                // account: with getCount() of 4, position 3 opens login. With exactly 6, every
                // cell is treated as an account.
                if (position == accountAdapter.getCount() - 1
                        && list.size() != 6) {
                    Intent intent = new Intent(activity, View_info_login.class);
                    activity.startActivity(intent);
                } else {
                    // The tapped account is kept in the field before the request goes out, because
                    // the asynchronous reply to mHandler carries no account.
                    userItem = list.get(position);
                    authVerifyInfo.setAuth(userItem.getAuth());
                    HttpApi.getInstance().doActionWithMsg(authVerifyInfo,
                            mHandler, VERIFY_AUTH_OK);
                }

            }
        });
        /** 选择帐号 */
        checkIV = (ImageView) slidingMenu
                .findViewById(R.id.pdr_iv_check);
        checkIV.setImageResource(R.drawable.high);
        checkIV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The flag flips on each tap. true→false shows the grid, shows the logout button
                // only if the current user has an auth token, and sets the drop icon; false→true
                // restores the personal panel and the high icon.
                boolean checked = spf.getBoolean("expand", false);
                if (checked) {
                    spf.edit().putBoolean("expand", false).commit();
                    personalLL.setVisibility(View.GONE);
                    addAccountGV.setVisibility(View.VISIBLE);

                    if (AppApplication.getUserItem() != null
                            && !TextUtils.isEmpty(AppApplication
                            .getUserItem().getAuth())) {
                        loginOffBtn.setVisibility(View.VISIBLE);// 退出当前账号
                    } else {
                        loginOffBtn.setVisibility(View.GONE);
                    }
                    checkIV.setImageResource(R.drawable.drop);
                } else {
                    spf.edit().putBoolean("expand", true).commit();
                    personalLL.setVisibility(View.VISIBLE);
                    addAccountGV.setVisibility(View.GONE);// 添加新号码
                    loginOffBtn.setVisibility(View.GONE);// 退出当前账号
                    checkIV.setImageResource(R.drawable.high);
                }

            }
        });
        /** 夜间模式 */
        modeIV = (ImageView) slidingMenu
                .findViewById(R.id.btn_night_mode);
        modeTV = (TextView) slidingMenu
                .findViewById(R.id.pdr_tv_mode);


    }

    /**
     * 重新加载数据
     */
    public void reloadData() {
        // initAccount runs first so the current user is taken from the cached list before the auth
        // check below.
        initAccount();

        // A user with a non-empty auth token gets a registered push id and the profile view;
        // otherwise the logged-out view is shown. The theme label is refreshed in both cases.
        if (AppApplication.userItem != null && !TextUtils.isEmpty(AppApplication.getUserItem().getAuth())) {
            AppApplication.setJG_Push_ID(activity);
            updateLoginState();
        } else {
            initLoginOffStatus();
        }
        updateTheme();

    }

    /**
     * 个人账号更新数据
     */
    public void updateLoginState() {
        // Needs a non-null current user; reloadData only calls this after checking one exists with
        // an auth token.
        UserItem userItem = AppApplication.getUserItem();
        imageLoader.DisplayImage(userItem.getAvatar(), headRIV,
                R.drawable.default_round_head);
        if (!TextUtils.isEmpty(userItem.getUserName())) {
            userNameTV.setText(userItem.getUserName());
        } else {
            userNameTV.setText("昵称");
        }

        if (!TextUtils.isEmpty(String.valueOf(userItem.getUid()))) {
            uidTV.setText("UID:" + userItem.getUid());
            uidTV.setVisibility(View.VISIBLE);
        } else {
            uidTV.setText("UID:");
        }
        // The flag is reset to true to match the personal panel shown here, so the next arrow tap
        // switches to the grid.
        spf.edit().putBoolean("expand", true).commit();
        personalLL.setVisibility(View.VISIBLE);
        addAccountGV.setVisibility(View.GONE);// 添加新号码
        loginOffBtn.setVisibility(View.GONE);// 退出当前账号
        checkIV.setImageResource(R.drawable.high);

    }

    /**
     * 退出
     */
    public void updateLoginOffState() {

        // Needs a non-null AppApplication.userItem. The UI is reset first, then the stored user
        // loses its status and tokens.
        headRIV.setImageResource(R.drawable.default_round_head);

        userNameTV.setText("请登录");
        uidTV.setVisibility(View.GONE);
        loginOffBtn.setVisibility(View.GONE);
        checkIV.setImageResource(R.drawable.high);
        addAccountGV.setVisibility(View.GONE);
        personalLL.setVisibility(View.VISIBLE);

        AppApplication.userItem.setStatus("0");
        AppApplication.userItem.setAuth("");
        AppApplication.userItem.setTtauth("");

        // The cleared item is handed to setUserItem before the field is nulled, since it is no
        // longer reachable through the field afterwards.
        AppApplication.setUserItem(AppApplication.userItem);

        AppApplication.userItem = null;

    }

    /**
     * Only resets views to the logged-out look; unlike updateLoginOffState it leaves the stored
     * user untouched.
     */
    private void initLoginOffStatus() {

        headRIV.setImageResource(R.drawable.default_round_head);

        userNameTV.setText("请登录");
        uidTV.setVisibility(View.GONE);
        loginOffBtn.setVisibility(View.GONE);
        addAccountGV.setVisibility(View.GONE);
        personalLL.setVisibility(View.VISIBLE);

    }

    /**
     * 切换颜色
     */
    public void updateTheme() {
        // Skin type 0 is day mode: the label offers night mode and the shared web flag is false.
        // Any other value offers day mode and sets the flag true.
        if (new SkinSettingManager(activity).getSkinType() == 0) {
            modeTV.setText("夜间模式");
            modeIV.setImageResource(R.drawable.ic_action_night_mode_selector);
            ConstString.BBS_Web_NightMode = false;
        } else {
            modeTV.setText("日间模式");
            modeIV.setImageResource(R.drawable.ic_action_normal_mode_selector);
            ConstString.BBS_Web_NightMode = true;

        }
    }

    /**
     * 更新头像
     *
     */
    public void updateHead() {
        // Needs a non-null current user, since the avatar is read without a check.
        imageLoader.DisplayImage(AppApplication.getUserItem().getAvatar(),
                headRIV, R.drawable.default_round_head);
    }

    @Override
    public void onClick(View v) {
        // Only btn_my_post has a case, and it just prints a marker line.
        switch (v.getId()) {
            case R.id.btn_my_post:
                System.out.println("............................");

                break;
            default:
                break;
        }

    }


    /**
     * A no-argument Handler binds to the Looper of the thread that creates this object, so the
     * auth reply is handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case VERIFY_AUTH_OK:// 验证授权
                    // Result "0" swaps the status flags: the current uid is set to 0 and the
                    // tapped uid to 1, then the drawer reloads. The two broadcasts tell listeners
                    // to refresh the head image and related data.
                    if ("0".equals(authVerifyInfo.requestResult())) { // 0, 成功
                        AppApplication.getSQLHelper();
                        String sql = "update account set status=0 where uid="
                                + AppApplication.getUserItem().getUid();
                        DBUtil.getInstance(AppApplication.getMyContext()).updateData(sql);
                        String sql2 = "update account set status=1 where uid="
                                + userItem.getUid();
                        DBUtil.getInstance(AppApplication.getMyContext()).updateData(sql2);
                        reloadData();
                        Intent broadIntent = new Intent();
                        broadIntent.setAction("broad_update_head");
                        AppApplication.getMyContext().sendBroadcast(broadIntent);
                        Intent broadIntent2 = new Intent();
                        broadIntent2.setAction("broad_update_WFX");
                        AppApplication.getMyContext().sendBroadcast(broadIntent2);

                    } else if ("-1".equals(authVerifyInfo.requestResult())
                            || "-2".equals(authVerifyInfo.requestResult())) {
                        AppApplication.getSQLHelper();
                        String sql = "delete from account where uid="
                                + userItem.getUid();
                        DBUtil.getInstance(AppApplication.getMyContext()).deleteData(
                                sql);
                        reloadData();// 去掉失效的所选帐号，当前帐号仍登录
                        Intent intent = new Intent(activity,
                                View_info_login.class);
                        activity.startActivity(intent);
                    } else if ("-3".equals(authVerifyInfo.requestResult())) {
                        AppApplication.getSQLHelper();
                        String sql = "delete from account where uid="
                                + userItem.getUid();
                        DBUtil.getInstance(AppApplication.getMyContext()).deleteData(
                                sql);
                        reloadData();// 去掉失效的所选帐号，当前帐号仍登录
                        Intent intent = new Intent(activity,
                                View_info_login.class);
                        intent.putExtra("loginName", userItem.getUsername());
                        activity.startActivity(intent);
                    } else {
                        CustomToast.showToast(AppApplication.getMyContext(),
                                authVerifyInfo.getMessage());
                    }
                    break;


                default:
                    break;
            }
        }
    };


    /**
     * Clears both statics, so the next getSlidingMenu or getDrawerView builds a new instance and
     * initSlidingMenu builds a new menu.
     */
    public static void ondeStory() {
        drawerView = null;
        slidingMenu = null;
    }


}
