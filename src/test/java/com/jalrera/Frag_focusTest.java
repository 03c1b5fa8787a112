/*
 * Drives the focus tab of MainActivity under Robolectric, launched through Screens.launch, and
 * checks what its views and started intents show. Each test calls start first, which sets the
 * shared main and list fields that the helpers row, text, click and next read, so those helpers
 * only work after it. Each click is paired with one read of the next started activity from the
 * Robolectric shadow, which consumes that intent. Waits go through Screens.waitFor with a timeout
 * in milliseconds, because the news and the banner fill in after launch.
 */
package com.jalrera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.*;

import com.cyvimex.xjjbbs.*;
import com.obnomex.usecenter.item.UserItem;
import com.pridania.app.AppApplication;
import com.pridania.focus.activity.GetNewsinformation;
import com.pridania.focus.bean.Focus_newslist_bean;

import java.time.Duration;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowApplication;

/** The focus tab from the app's start: banner, notice, modules, news with paging and categories, its buttons. */
@RunWith(RobolectricTestRunner.class)
public class Frag_focusTest {

    /**
     * Set by start and read by every helper; it stays null until start runs.
     */
    private MainActivity main;
    /**
     * The news list found by start; its adapter entry 0 is a header, which row skips.
     */
    private ListView list;

    /**
     * Waits up to 15 seconds for 21 adapter entries and for the banner pager to exist. The 21
     * entries are the header plus a first page of 20 news, as the paging test below shows.
     */
    private void start() throws Exception {
        main = Screens.launch();
        list = (ListView) main.findViewById(R.id.pullListView);
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 21
                && main.findViewById(R.id.news_pager) != null, 15000));
    }

    /**
     * Looks the fragment up by the tag it was added under. A wrong tag returns null and the cast
     * still passes, so the failure only shows later as a NullPointerException.
     */
    private Frag_focus tab() {
        return (Frag_focus) main.getSupportFragmentManager().findFragmentByTag("聚焦靖江");
    }

    /**
     * Adds one to skip the header entry, so row(0) is the first news item. For example, with 26
     * entries, rows 0 to 24 are the 25 news.
     */
    private String row(int i) {
        return ((Focus_newslist_bean) list.getAdapter().getItem(i + 1)).getTitle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return next();
    }

    /**
     * Pops the oldest started intent and returns null when none is queued. A click that starts
     * nothing therefore makes the caller's getIntExtra fail with a NullPointerException.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannerNoticeModulesAndPagedNews() throws Exception {
        start();
        ViewPager banner = (ViewPager) main.findViewById(R.id.news_pager);
        assertEquals(5, banner.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.direction)).getChildCount());
        assertEquals("城区新增三条公交线路", text(R.id.news_title));
        // Advancing the main looper by five seconds must move the banner to exactly item 2. The
        // title check after it shows that the caption follows the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, banner.getCurrentItem());
        assertEquals("蟹黄汤包哪家最正宗", text(R.id.news_title));
        assertEquals("论坛客户端新版上线公告", text(R.id.advertisement));
        // a banner tap opens its ad (the second is a thread), a module tile its module (资讯)
        ((View) banner.getAdapter().instantiateItem(banner, 2)).performClick();
        assertEquals(102, next().getIntExtra("tid", 0));
        ((GridView) ((ViewPager) main.findViewById(R.id.news_pager_bottom)).getChildAt(0)).performItemClick(null, 4, 0);
        assertTrue(next().getComponent().getClassName().endsWith("NewsIndexList_Acty"));
        // 25 news, 20 a page, newest first; load-more brings the rest, pull-down starts again
        assertEquals("江边夜景航拍", row(0));
        // Calling the fragment's footer callback directly with a null view pages in the remaining
        // 5 news. That gives 21 + 5 = 26 entries, and row 24 is the 25th news.
        tab().onFooterRefresh(null);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 26, 10000));
        assertEquals("民生短讯1", row(24));
        // The header refresh reloads page one and replaces the list rather than adding to it, so
        // the count falls back to 21.
        tab().onHeaderRefresh(null);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 21, 10000));
    }

    @Test
    public void categoryPanelFiltersNewsAndLoadMoreStaysInIt() throws Exception {
        start();
        View panel = main.findViewById(R.id.news_category_rl);
        // The title opens the category panel. The hide button must close it, and the arrow then
        // opens it again for the grid.
        click(R.id.tb_tv_title);
        assertEquals(View.VISIBLE, panel.getVisibility());
        click(R.id.focus_pic_hidden_category_btn);
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.tb_im_down);
        GridView grid = (GridView) main.findViewById(R.id.news_focus_category);
        assertEquals(5, grid.getAdapter().getCount());
        // 民生 (2): 夏季用电高峰提醒 and 21 short items
        grid.performItemClick(null, 2, 0);
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(Screens.waitFor(() -> "夏季用电高峰提醒".equals(row(0)), 10000));
        // 21 entries are the header plus the first 20 of the 22 items in that category. Load-more
        // must then fetch only that category: 21 + 2 = 23.
        assertEquals(21, list.getAdapter().getCount());
        tab().onFooterRefresh(null);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 23, 10000));
        assertEquals("民生短讯1", row(21));
        // Choosing position 3 switches category again; 2 entries means a header and a single news
        // item.
        grid.performItemClick(null, 3, 0);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
        assertEquals("蟹黄汤包哪家最正宗", row(0));
    }

    @Test
    public void leavingTheTabAndComingBackKeepsOneReceiver() throws Exception {
        start();
        // Exactly one receiver whose class belongs to Frag_focus must be registered after start.
        assertEquals(1, receivers());
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Switching to tab 1 and back must not leave a second receiver behind; the settle gives
        // the switch time to finish before counting.
        tabs.getChildTabViewAt(1).performClick();
        tabs.getChildTabViewAt(0).performClick();
        Screens.settle(500);
        assertEquals(1, receivers());
    }

    /**
     * Counts registered receivers whose class name starts with Frag_focus's name, which matches
     * the fragment and its nested or anonymous classes. Receivers of any other class are ignored.
     */
    private int receivers() {
        int n = 0;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            n += w.broadcastReceiver.getClass().getName().startsWith(Frag_focus.class.getName()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void newsRowOpensTheArticle() throws Exception {
        start();
        // Adapter position 1 is the first news row, because position 0 is the header. Its view is
        // built straight from the adapter and clicked, and it must carry nid 204.
        list.getAdapter().getView(1, null, list).performClick();
        Intent intent = next();
        assertEquals(204, intent.getIntExtra("nid", 0));
        // The captured intent is fed to a real GetNewsinformation, so the article screen is
        // checked with exactly the extras the row sent.
        GetNewsinformation news = Robolectric.buildActivity(GetNewsinformation.class, intent).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(news).contains("江边夜景航拍"), 10000));
        // An nid with no news behind it must end in the error toast rather than a blank screen.
        Robolectric.buildActivity(GetNewsinformation.class, new Intent().putExtra("nid", 9999)).setup();
        assertTrue(Screens.toast("新闻不存在"));
    }

    @Test
    public void weatherNoticeAndShortcuts() throws Exception {
        start();
        // Temperature and city arrive with a separate reply, so both are waited for together.
        assertTrue(Screens.waitFor(() -> "22℃".equals(text(R.id.tb_tv_temperature)) && "靖江".equals(text(R.id.tb_tv_city)), 10000));
        Intent weather = click(R.id.tb_rl_weather);
        assertTrue(weather.getComponent().getClassName().endsWith("ClearWebViewActivity"));
        assertEquals("天气", weather.getStringExtra("title"));
        // The weather page URL carries the area code as a query parameter.
        assertEquals("http://www.appvendor.example/weather/page?areacode=321282", weather.getStringExtra("URL"));
        assertEquals(103, click(R.id.advertisement).getIntExtra("tid", 0));
        assertEquals("http://www.forum.example/portal.php", click(R.id.haw_btn).getStringExtra("URL"));
        assertEquals("靖江汽车网", click(R.id.rmhd_btn).getStringExtra("title"));
        // sign-in: the login screen while logged out, the sign-in screen once logged in
        AppApplication.userItem = null;
        assertTrue(click(R.id.qiandao_btn).getComponent().getClassName().endsWith("View_info_login"));
        AppApplication.userItem = new UserItem();
        AppApplication.userItem.setAuth("auth-1001-7f3a");
        Intent sign = click(R.id.qiandao_btn);
        // Reset before the assertion, so a failing check cannot leave a logged-in user behind for
        // later tests in the same process.
        AppApplication.userItem = null;
        assertTrue(sign.getComponent().getClassName().endsWith("SignActy"));
        // ids and fids are parallel arrays: the i-th shortcut must open Bbs_theme with the i-th
        // forum id, e.g. luantan1 gives 246. Adding a shortcut needs an entry in both arrays.
        int[] ids = {R.id.luantan1, R.id.luantan2, R.id.luantan3, R.id.luantan4, R.id.luantan5, R.id.luantan6,
                R.id.yuan1_btn, R.id.yuan2_btn, R.id.yuan3_btn, R.id.yuan4_btn};
        int[] fids = {246, 355, 292, 804, 269, 376, 377, 807, 308, 860};
        for (int i = 0; i < ids.length; i++) {
            Intent board = click(ids[i]);
            assertTrue(board.getComponent().getClassName().endsWith("Bbs_theme"));
            assertEquals(fids[i], board.getIntExtra("fid", 0));
        }
    }
}
