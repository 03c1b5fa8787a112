/*
 * Tests the two sliding drawers of MainActivity. The left drawer lists subscribed forums and opens
 * channel editing. The right drawer shows the current account, switches or removes accounts,
 * toggles night mode and opens personal entries. Accounts are written straight into the account
 * table through DBUtil and made current through AppApplication. next() turns the newest started
 * Intent into a short string of its class and sorted extras, and keeps the Intent in last so a
 * test can build that screen from it. Each test starts logged out, and main() builds a fresh
 * MainActivity and waits a second for it to settle.
 */
package com.pridania.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.*;
import android.widget.*;

import com.channel.ChannelActivity;
import com.cyvimex.xjjbbs.*;
import com.obnomex.usecenter.acty.View_info_login;
import com.pridania.app.AppApplication;
import com.pridania.bean.ChannelItem;
import com.pridania.db.DBUtil;

import java.util.TreeMap;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerViewTest {

    /**
     * Holds the Intent behind the string that next() last returned.
     */
    public static Intent last;
    MainActivity m;

    @Before
    public void loggedOut() {
        Screens.logout();
    }

    ActivityController<MainActivity> main() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        m = c.get();
        // Waits a second so that asynchronous loading finishes before the drawers are used.
        Screens.settle(1000);
        return c;
    }

    public static void account(String uid, String name, String auth, String status) {
        ContentValues v = new ContentValues();
        // The array holds key and value pairs, which the loop reads two at a time; status is 1 for
        // the active account and 0 for the other.
        String[] kv = {"uid", uid, "status", status, "name", name, "auth", auth, "password", "", "ttauth", "",
                "avatar", "http://www.forum.example/img/" + uid + ".png"};
        for (int i = 0; i < kv.length; i += 2) {
            v.put(kv[i], kv[i + 1]);
        }
        DBUtil.getInstance(null).insertDataToTable("account", v);
    }

    /** Logged in as 江城老王 (1001). */
    public static void wang() {
        account("1001", "江城老王", "auth-1001-7f3a", "1");
        // Takes the first stored account as the current one, which in these tests is the first
        // account inserted after logout.
        AppApplication.setUserItem(AppApplication.getUserItems().get(0));
    }

    /** The next screen started: class and extras, ints marked, e.g. "Bbs_theme{fid=2(int)}". */
    public static String next() {
        last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TreeMap<String, String> x = new TreeMap<String, String>();
        // When there is no Intent or no extras, the loop walks the empty map's keys and reads
        // nothing; TreeMap sorts keys, so fid comes before name.
        for (String k : last == null || last.getExtras() == null ? x.keySet() : last.getExtras().keySet()) {
            Object v = last.getExtras().get(k);
            x.put(k, v + (v instanceof Integer ? "(int)" : ""));
        }
        // The greedy pattern removes everything up to the last dot, which leaves the simple class
        // name, and a missing Intent gives null.
        return last == null ? null : last.getComponent().getClassName().replaceFirst(".*\\.", "") + x;
    }

    void right() {
        View head = m.findViewById(R.id.tb_riv_right);
        (head.isShown() ? head : m.findViewById(R.id.tb_im_right)).performClick();
        assertTrue(DrawerView.slidingMenu.isSecondaryMenuShowing());
    }

    String text(int id) {
        return ((TextView) m.findViewById(id)).getText().toString();
    }

    /** Waits for this name in the drawer, with the avatar unless logged out. */
    void shows(final String name) throws Exception {
        final ImageView head = (ImageView) m.findViewById(R.id.pdr_riv_head);
        // When logged out, the label alone is checked; otherwise the avatar must have loaded as a
        // BitmapDrawable.
        assertTrue(name, Screens.waitFor(() -> name.equals(text(R.id.pdr_tv_userName))
                        && (name.equals("请登录") || head.getDrawable() instanceof BitmapDrawable), 5000));
    }

    @Test
    public void leftDrawerOpensForumsAndShowsChannelChanges() throws Exception {
        ActivityController<MainActivity> c = main();
        m.findViewById(R.id.tb_im_left).performClick();
        assertTrue(DrawerView.slidingMenu.isMenuShowing());
        ListView list = (ListView) m.findViewById(R.id.list_dingyue);
        // Builds row 1's view from the adapter and clicks it, because the row itself carries the
        // click handler.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals("Bbs_theme{fid=355(int), name=吃在靖江}", next());
        m.findViewById(R.id.ldf_ll_bottom).performClick();
        assertEquals("ChannelActivity{}", next());
        ChannelActivity ch = Robolectric.buildActivity(ChannelActivity.class, last).setup().get();
        ((GridView) ch.findViewById(R.id.ach_gv_user)).performItemClick(null, 0, 0);
        ((GridView) ch.findViewById(R.id.ach_gv_other)).performItemClick(null, 1, 0);
        ch.finish();
        // Pausing and resuming makes MainActivity reload the subscribed list after the channel
        // changes.
        c.pause().resume();
        String names = "";
        for (int i = 0; i < list.getCount(); i++) {
            names += ((ChannelItem) list.getItemAtPosition(i)).getName() + " ";
        }
        assertEquals("吃在靖江 装修家居 谈婚论嫁 车迷一族 靖江楼市 亲子乐园 ", names);
    }

    /** As 1001, taps the other account (1009, holding auth) and waits for name. */
    private GridView switchTo(String auth, String name) throws Exception {
        // Resets the accounts, makes 1001 current and stores 1009 with the given token, so the tap
        // on grid item 0 tries to switch to 1009.
        loggedOut();
        wang();
        account("1009", "改过密码的人", auth, "0");
        main();
        right();
        m.findViewById(R.id.pdr_iv_check).performClick();
        GridView grid = (GridView) m.findViewById(R.id.pdr_gv_addAccount);
        assertTrue(grid.isShown());
        grid.performItemClick(null, 0, 0);
        shows(name);
        return grid;
    }

    @Test
    public void rightDrawerShowsAccountAndSwitchesAccounts() throws Exception {
        main();
        right();
        shows("请登录");
        m.findViewById(R.id.pdr_riv_head).performClick();
        assertEquals("View_info_login{}", next());

        GridView grid = switchTo("auth-1009-9e01", "改过密码的人");
        assertEquals("UID:1009", text(R.id.pdr_tv_uid));
        // Item 1 of the account grid is the add-account entry and opens the login screen.
        grid.performItemClick(null, 1, 0);
        assertEquals("View_info_login{}", next());
        View_info_login login = Robolectric.buildActivity(View_info_login.class, last).setup().get();
        ((EditText) login.findViewById(R.id.ivl_et_usename)).setText("小李飞刀");
        ((EditText) login.findViewById(R.id.ivl_et_psd)).setText("li5678");
        login.findViewById(R.id.ivl_btn_login).performClick();
        shows("小李飞刀");
        assertEquals(3, grid.getCount());

        // -2 (as -1), -3: that account is dropped, then login; 1001 stays logged in
        for (String auth : new String[] {"no-such-auth", "auth-1009-old"}) {
            switchTo(auth, "江城老王");
            assertTrue(Screens.waitFor(() -> AppApplication.getUserItems().size() == 1, 5000));
            assertEquals("1001 江城老王", AppApplication.getUserItems().get(0).getUid() + " " + text(R.id.pdr_tv_userName));
            // Only the outdated token passes the dropped account's name to the login screen.
            assertEquals(auth.endsWith("old") ? "View_info_login{loginName=改过密码的人}" : "View_info_login{}", next());
        }
    }

    @Test
    public void nightModeFlipsSkinTabsAndLabel() throws Exception {
        main();
        TextView tab = (TextView) ((TabWidget) m.findViewById(android.R.id.tabs)).getChildTabViewAt(3)
                .findViewById(R.id.textview);
        // Tab 3's label color is read before and after the switch to show that the skin changed.
        assertEquals(m.getResources().getColor(R.color.gallery_alpha), tab.getCurrentTextColor());
        right();
        assertEquals("夜间模式", text(R.id.pdr_tv_mode));
        ((View) m.findViewById(R.id.pdr_tv_mode).getParent()).performClick();
        Screens.settle(300);
        assertFalse(DrawerView.slidingMenu.isSecondaryMenuShowing());
        assertEquals("日间模式", text(R.id.pdr_tv_mode));
        assertEquals(m.getResources().getColor(R.color.txt_night_title), tab.getCurrentTextColor());
    }

    @Test
    public void entriesNeedLoginSettingsDoNot() throws Exception {
        String[] screens = {"MyPostsActy", "MyGrouponActy", "MyCollectActy", "MyMessageActy", "View_info_set"};
        // On the first pass, while logged out, every personal entry leads to login; wang() at the
        // end of that pass makes the second pass open each real screen.
        for (int login = 0; login < 2; login++) {
            main();
            right();
            ViewGroup entries = (ViewGroup) m.findViewById(R.id.pdr_ll_personal);
            for (int i = 0; i < 5; i++) {
                entries.getChildAt(i).performClick();
                assertEquals((login == 0 ? "View_info_login" : screens[i]) + "{}", next());
            }
            ((ViewGroup) m.findViewById(R.id.pdr_ll_mid)).getChildAt(1).performClick();
            assertEquals("View_set{}", next());
            wang();
        }
    }

    @Test
    public void logoutRemovesAccountAndTellsTheScreens() throws Exception {
        wang();
        main();
        right();
        shows("江城老王");
        m.findViewById(R.id.pdr_iv_check).performClick();
        m.findViewById(R.id.btn_login_exit).performClick();
        assertNull(AppApplication.userItem);
        assertTrue(AppApplication.getUserItems().isEmpty());
        assertEquals("请登录", text(R.id.pdr_tv_userName));
        String sent = "";
        // Gathers the action of every broadcast the application sent during the test.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            sent += i.getAction() + " ";
        }
        assertTrue(sent, sent.contains("broad_update_head") && sent.contains("broad_update_WFX"));
    }

    @Test
    public void backClosesDrawerThenNeedsTwoPresses() throws Exception {
        main();
        right();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same key event is sent three times. The first press only closes the drawer, with no
        // toast.
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(DrawerView.slidingMenu.isSecondaryMenuShowing() || ShadowToast.showedToast("再按一次退出"));
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The second press shows the exit toast but keeps the activity.
        assertTrue(ShadowToast.showedToast("再按一次退出") && !m.isFinishing());
        m.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The third press finishes the activity.
        assertTrue(m.isFinishing());
    }
}
