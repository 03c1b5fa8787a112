/*
 * Checks the games tab, reached through MainActivity's TabHost at index 3, and separately the
 * topic view and topic adapter in a plain Activity. The first test waits for the list, banner
 * pager and topic sections to fill, then pages the app list and follows each tap that starts an
 * activity. It ends by swiping the banner during a pull-down refresh and checks that the list and
 * dots settle back to one page. The second test builds a GCTopicView with no attributes, then lays
 * out and scrolls a ListView over a GCTopicAdapter so that rows of both kinds are recycled.
 */
package com.jalrera;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.game.acty.*;
import com.obnomex.game.adapter.GCTopicAdapter;
import com.obnomex.game.item.ItemBean;
import com.obnomex.game.view.GCTopicView;
import com.pridania.view.PullToRefreshView;
import com.obnomex.game.item.GuessGameItem;
import com.obnomex.groupon.acty.SearchActy;

import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The games tab from the app's start: banner, topic sections, paged app list, where taps lead. */
@RunWith(RobolectricTestRunner.class)
public class Tab_gamesTest {

    @Test
    public void tabShowsBannerTopicsAndPagedApps() throws Exception {
        MainActivity main = Screens.launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // This wait only gives the tab time to build its views; the asserted wait below checks the
        // content.
        Screens.waitFor(() -> main.findViewById(R.id.gc_main_list) != null, 5000);
        ListView list = (ListView) main.findViewById(R.id.gc_main_list);
        ViewPager pager = (ViewPager) main.findViewById(R.id.gc_main_pager);
        LinearLayout topics = (LinearLayout) main.findViewById(R.id.gc_main_topics);
        // header + page 1; 3 ads of position 10 + 2 wrap pages, 3 dots
        assertTrue(Screens.waitFor(() -> list.getCount() == 21 && pager.getAdapter() != null
                && topics.getChildCount() == 3, 15000));
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) main.findViewById(R.id.gc_pager_dictor)).getChildCount());
        assertTrue(Screens.texts(main).containsAll(asList("梦游", "暑期必玩", "棋牌专区", "专题", "开心消消乐", "连连看")));

        // The fragment is found by the tag it was added under; a wrong tag gives null.
        Tab_games tab = (Tab_games) main.getSupportFragmentManager().findFragmentByTag("梦游");
        // A footer refresh with a null view loads the next page: the count goes from 21 to 24, so
        // page two holds three apps.
        tab.onFooterRefresh(null);
        assertTrue(Screens.waitFor(() -> list.getCount() == 24, 10000));

        // Position 2 is passed to both performItemClick and getItemAtPosition, so the pid check
        // compares the same row, with the header counted.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppDetailsActy.class.getName(), next.getComponent().getClassName());
        assertEquals(((GuessGameItem) list.getItemAtPosition(2)).getPid(), next.getStringExtra("pid"));
        // banner page 1 is the first ad (app_info 1)
        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        assertEquals("1", shadowOf(main).getNextStartedActivity().getStringExtra("pid"));
        // taps and to are parallel arrays: each view must start the activity at the same index.
        // The show-more button is taken from the third topic section.
        View[] taps = {topics.getChildAt(2).findViewById(R.id.gc_topic_showmore), main.findViewById(R.id.tool_search_im),
                main.findViewById(R.id.tb_tv_left), main.findViewById(R.id.tb_im_right)};
        Class<?>[] to = {TopicsActy.class, SearchActy.class, GCCategoryActy.class, GCAppManagerActy.class};
        for (int i = 0; i < taps.length; i++) {
            taps[i].performClick();
            assertEquals(to[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // the banner is swiped while a pull-down refresh loads
        ((PullToRefreshView) main.findViewById(R.id.gc_pull_refresh_view)).headerRefreshing();
        pager.setCurrentItem(2);
        LinearLayout dots = (LinearLayout) main.findViewById(R.id.gc_pager_dictor);
        assertTrue(Screens.waitFor(() -> list.getCount() == 21 && dots.getChildCount() == 3, 15000));
    }

    @Test
    public void topicViewFromLayoutAndRecycledTopicRows() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The null AttributeSet is cast to pick the two-argument constructor that layout inflation
        // uses.
        GCTopicView view = new GCTopicView(a, (AttributeSet) null);
        view.findViewById(R.id.gc_topic_showmore).performClick();
        assertEquals(TopicsDetailsActy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // ten image-only topic rows, then ten app rows; scrolling down recycles topic rows
        ArrayList<ItemBean> beans = new ArrayList<ItemBean>();
        for (int i = 0; i < 20; i++) {
            beans.add(new ItemBean());
            beans.get(i).type = i < 10 ? 1 : 0;
        }
        ListView rows = new ListView(a);
        rows.setAdapter(new GCTopicAdapter(a, beans));
        // The list is never attached to a window, so it is measured and laid out at 480 by 300 by
        // hand. Without layout it would have no children, and scrolling would do nothing.
        int w = View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), h = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        rows.measure(w, h);
        rows.layout(0, 0, 480, 300);
        // Twenty scrolls of 100 pixels, 2000 in all, reach the end of the list, so the last
        // visible position must be 19, the final bean.
        for (int i = 0; i < 20; i++) {
            rows.scrollListBy(100);
        }
        assertEquals(19, rows.getLastVisiblePosition());
    }
}
