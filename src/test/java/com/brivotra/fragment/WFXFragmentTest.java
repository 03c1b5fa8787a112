/*
 * Drives the Biu tab of the main screen against served feed data. open() launches the app,
 * switches to the third tab, waits for the list and keeps the adapter, fragment and pull view in
 * fields. category() taps a strip entry and waits for a condition. pos() and row() find a post by
 * tid and build its row as the list would. login() is public static so WfxinfoActivityTest logs in
 * the same users, and the @After hook clears the user.
 */
package com.brivotra.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.brivotra.activity.ViewPagerActivity;
import com.brivotra.activity.WfxinfoActivity;
import com.brivotra.adapter.MyWFXadapter;
import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.acty.View_info_login;
import com.pridania.app.AppApplication;
import com.pridania.view.PullToRefreshView;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Biu tab: feed, categories, paging, like, reply, images (stand-in seed-biu.json; each test its own posts). */
@RunWith(RobolectricTestRunner.class)
public class WFXFragmentTest {

    /**
     * These fields are set by open(); each helper below relies on it having run first.
     */
    MainActivity main;
    MyWFXadapter adapter;
    WFXFragment frag;
    PullToRefreshView pull;

    /** A store user of the stand-in as the logged-in user (1001 江城老王 or 1002 小李飞刀). */
    public static void login(String uid) {
        // Any uid other than 1001 gets the second user's name and auth, so only 1001 and 1002 are
        // meaningful.
        Screens.login(uid, "1001".equals(uid) ? "江城老王" : "小李飞刀", "1001".equals(uid) ? "auth-1001-7f3a" : "auth-1002-c41d");
    }

    @After
    public void logout() {
        AppApplication.setUserItem(null);
    }

    /** Opens the Biu tab from the start and waits for the first page. */
    void open() throws Exception {
        main = Screens.launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // The list view may not exist yet right after the tab switch, so the wait checks for it
        // before reading its adapter.
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.wfx_listview) != null
                && ((ListView) main.findViewById(R.id.wfx_listview)).getAdapter().getCount() > 0, 10000));
        adapter = (MyWFXadapter) ((ListView) main.findViewById(R.id.wfx_listview)).getAdapter();
        frag = (WFXFragment) main.getSupportFragmentManager().findFragmentByTag("Biu");
        pull = (PullToRefreshView) main.findViewById(R.id.wfx_pull);
    }

    /** Taps the category at index of the strip and waits until the list shows it. */
    void category(int index, Callable<Boolean> shown) throws Exception {
        ((GridView) main.findViewById(R.id.wfx_head_grid)).performItemClick(null, index, index);
        assertTrue(Screens.waitFor(shown, 10000));
        Screens.settle(200);
    }

    /**
     * True only when the list is non-empty and every item's typehtml equals type; an empty list
     * gives false, so a wait can't pass before the data arrives.
     */
    boolean typesAre(String type) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (!type.equals(adapter.getItem(i).getTypehtml())) {
                return false;
            }
        }
        return adapter.getCount() > 0;
    }

    /**
     * Index of the post with that tid in the adapter, or -1 if it is absent.
     */
    int pos(String tid) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (tid.equals(adapter.getItem(i).getTid())) {
                return i;
            }
        }
        return -1;
    }

    /** The row of that post, as the list builds it. */
    View row(String tid) {
        // Built without a reused view, so each call gives a fresh row that reflects the item's
        // current state.
        return adapter.getView(pos(tid), null, (ListView) main.findViewById(R.id.wfx_listview));
    }

    @Test
    public void feedCategoriesPagingRefreshAndLogin() throws Exception {
        open();
        assertTrue(Screens.texts(main).containsAll(java.util.Arrays.asList("最新", "热门", "随手拍", "美食", "二手")));
        // The first page shows 4 posts; a footer refresh brings 2 more for 6, and a header refresh
        // goes back to the first 4.
        assertEquals(4, adapter.getCount());
        frag.onFooterRefresh(pull);
        assertTrue(Screens.waitFor(() -> adapter.getCount() == 6, 10000));
        frag.onHeaderRefresh(pull);
        assertTrue(Screens.waitFor(() -> adapter.getCount() == 4, 10000));
        // Category 1 puts post 504 first, 3 and 2 show only their own type, and 4 is empty and
        // shows the no-data text.
        category(1, () -> "504".equals(adapter.getItem(0).getTid()));
        category(3, () -> typesAre("美食"));
        category(4, () -> adapter.getCount() == 0 && Screens.texts(main).contains("暂无数据"));
        category(2, () -> typesAre("随手拍"));
        assertEquals(3, adapter.getCount());
        // Logged out, post 501 has an empty praid; after login, the broad_update_WFX broadcast
        // must reload it with a non-empty praid.
        assertEquals("", adapter.getItem(pos("501")).getPraid());
        login("1002");
        main.getApplicationContext().sendBroadcast(new Intent("broad_update_WFX"));
        assertTrue(Screens.waitFor(() -> pos("501") >= 0 && !"".equals(adapter.getItem(pos("501")).getPraid()), 10000));
    }

    @Test
    public void likeAndUnlikeInTheFeed() throws Exception {
        open();
        category(2, () -> typesAre("随手拍"));
        // A like while logged out opens View_info_login. After login the same button likes, adding
        // the name to praiselist and to the row. A second tap unlikes and sets praid to null.
        row("505").findViewById(R.id.praise).performClick();
        assertEquals(View_info_login.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        login("1001");
        row("505").findViewById(R.id.praise).performClick();
        assertTrue(Screens.toast("点赞成功"));
        Screens.settle(300);
        assertTrue(adapter.getItem(pos("505")).getPraiselist().contains("江城老王"));
        assertTrue(Screens.texts(row("505")).contains("江城老王"));
        row("505").findViewById(R.id.praise).performClick();
        assertTrue(Screens.toast("取消点赞"));
        Screens.settle(300);
        assertNull(adapter.getItem(pos("505")).getPraid());
        assertFalse(Screens.texts(row("505")).contains("江城老王"));
    }

    /** Sends text from the reply dialog that is showing; returns the dialog. */
    static Dialog send(String text, String toast) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.huifuEd)).setText(text);
        d.findViewById(R.id.huifubtn).performClick();
        assertTrue(Screens.toast(toast));
        Screens.settle(300);
        return d;
    }

    @Test
    public void replyFromTheDialogAndToOneLine() throws Exception {
        login("1001");
        open();
        category(3, () -> typesAre("美食"));
        // The dialog for 504 is opened and dismissed before the one for 502, whose hint must then
        // name user 1002.
        row("504").findViewById(R.id.comments).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        row("502").findViewById(R.id.comments).performClick();
        assertEquals("回复小李飞刀", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.huifuEd)).getHint().toString());
        send("", "亲！发表内容不能为空哦!");
        send("汤包真香", "回复成功");
        assertTrue(Screens.texts(row("502")).contains("江城老王: 汤包真香"));
        category(2, () -> typesAre("随手拍"));
        View line = row("501").findViewById(R.id.ly);
        // A reply line's tag holds reply id, author name and author uid, separated by commas, here
        // reply 511 by 1002; tapping the line aims the dialog at that reply.
        assertEquals("511,小李飞刀,1002", line.getTag());
        line.performClick();
        send("谢谢夸奖", "回复成功");
        assertTrue(Screens.texts(row("501")).contains("江城老王 回复小李飞刀: 谢谢夸奖"));
        // After a header refresh reloads the feed, the threaded reply must still be in 501's row.
        frag.onHeaderRefresh(pull);
        Screens.settle(1500);
        assertTrue(Screens.texts(row("501")).contains("江城老王 回复小李飞刀: 谢谢夸奖"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void replyToAPostWithoutACountAndLeaveTheScreen() throws Exception {
        login("1001");
        open();
        category(3, () -> typesAre("美食"));
        // replies is a private list in WFXFragment, indexed by feed position, reached by
        // reflection.
        java.lang.reflect.Field f = WFXFragment.class.getDeclaredField("replies");
        f.setAccessible(true);
        List<String> replies = (List<String>) f.get(frag);
        // An empty count, as for a post without one, must become "1" after one reply.
        replies.set(pos("504"), "");
        row("504").findViewById(R.id.comments).performClick();
        send("去老街", "回复成功");
        assertEquals("1", replies.get(pos("504")));
        replies.set(pos("504"), "");
        // A MY_BROADCAST carrying prmsg must not count the reply again, so the count stays "1".
        main.sendBroadcast(new Intent("android.intent.action.MY_BROADCAST").putExtra("prmsg", "同去"));
        Screens.settle(300);
        assertEquals("1", replies.get(pos("504")));
        String praid = adapter.getItem(0).getPraid();
        // After recreate(), a MY_BROADCAST with praid 99 must leave the praid of the held
        // adapter's first item as it was.
        main.recreate();
        Screens.settle(1500);
        main.getApplicationContext().sendBroadcast(new Intent("android.intent.action.MY_BROADCAST").putExtra("praid", "99"));
        Screens.settle(300);
        assertEquals(praid, adapter.getItem(0).getPraid());
    }

    @Test
    public void rowAndImageGridOpenTheirScreens() throws Exception {
        open();
        category(2, () -> typesAre("随手拍"));
        View row = row("501");
        // Tapping the row opens WfxinfoActivity with the tid and a biu_detail URL; tapping image 1
        // of its grid opens ViewPagerActivity at index 1 with all 3 images.
        row.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(WfxinfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("501", detail.getStringExtra("tid"));
        assertTrue(detail.getStringExtra("url").endsWith("mod=biu_detail&sharehtml=1&tid=501"));
        GridView grid = (GridView) row.findViewById(R.id.myGridView);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent pager = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("select", -1));
        assertEquals(3, ((java.util.List<?>) pager.getSerializableExtra("ibs")).size());
    }
}
