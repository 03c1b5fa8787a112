/*
 * Walks the forum tab of MainActivity end to end in one test. It switches to tab index 1, waits
 * for the expandable list of categories and boards, and opens a board. It then feeds the stored
 * reply back through Bbs_index_Info to check that parsing replaces rather than appends. Next it
 * posts a reply through DelActivity and forces a reload through the no-data view, to see the
 * board's today count rise by one. Finally it switches tabs away and back and counts the
 * broad_update_head receivers nested in Fragment_bbs.
 */
package com.jalrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.view.TitleBar;
import com.pridania.bbs.activity.Bbs_theme;
import com.pridania.bbs.activity.DelActivity;
import com.pridania.bbs.bean.Bbs_bean_index;
import com.pridania.bbs.bean.Bbs_bean_index_children;
import com.pridania.bbs.info.Bbs_index_Info;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The forum tab: categories with their boards; a board opens Bbs_theme; the no-data view reloads when tapped;
 * leaving the tab and coming back keeps one broadcast receiver. */
@RunWith(RobolectricTestRunner.class)
public class Fragment_bbsTest {

    @Test
    public void forumTabListsBoardsOpensOneAndReloads() throws Exception {
        MainActivity main = Screens.launch();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
        assertTrue(Screens.waitFor(() -> main.findViewById(R.id.exList) != null
                && ((ExpandableListView) main.findViewById(R.id.exList)).getExpandableListAdapter() != null, 10000));
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.exList);
        ExpandableListAdapter ad = list.getExpandableListAdapter();
        assertEquals("城市生活", ((Bbs_bean_index) ad.getGroup(0)).getName());
        assertEquals("站务", ((Bbs_bean_index) ad.getGroup(1)).getName());
        String boards = "";
        int today = 0;
        // Collects the board names of group 0, each with a trailing space, so the contains checks
        // match whole names. When the name just added is 美食天地, the loop records its today count
        // and clicks its child view, which queues the Bbs_theme intent read further down.
        for (int i = 0; i < ad.getChildrenCount(0); i++) {
            boards += ((Bbs_bean_index_children) ad.getChild(0, i)).getName() + " ";
            if (boards.endsWith("美食天地 ")) {
                today = ((Bbs_bean_index_children) ad.getChild(0, i)).getTodayposts();
                ad.getChildView(0, i, false, null, list).performClick();
            }
        }
        assertTrue(boards, boards.contains("靖江杂谈 ") && boards.contains("便民服务 "));
        // the same reply read again leaves categories, boards and channels as they were
        Bbs_index_Info info = ((Fragment_bbs) main.getSupportFragmentManager().findFragmentByTag("新靖江论坛")).getBbs_index_info();
        int channels = info.getChannelItems().size();
        info.responseData(new JSONObject(info.getResponseString()));
        assertEquals(2, info.getBbs_bean_index_arraylist().size());
        assertEquals(2, info.getBbs_bean_index_arraylist_children().size());
        assertEquals(channels, info.getChannelItems().size());
        // The intent queued by the board click before the re-parse is read only now; fid 3 is that
        // board's id.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Bbs_theme.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("fid", 0));

        // a reply made today in 美食天地 (thread 102) counts in its 今日 after the reload
        Screens.login("1001", "江城老王", "auth-1001-7f3a");
        DelActivity reply = Robolectric.buildActivity(DelActivity.class, new Intent().putExtra("tid", "102")).setup().get();
        ((EditText) reply.findViewById(R.id.bbs_reply_edit)).setText("今天又去吃了");
        ((TitleBar) reply.findViewById(R.id.bbs_reply_titlebar)).rightTV.performClick();
        assertTrue(Screens.toast("回复成功"));
        View nodata = main.findViewById(R.id.nodata_layout);
        // The no-data view is shown by hand so that its click handler can be exercised. The wait
        // needs the list visible again, the no-data view hidden and a new adapter instance, so a
        // reload that reused the old adapter would not pass.
        list.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        nodata.performClick();
        assertTrue(Screens.waitFor(() -> list.isShown() && !nodata.isShown() && list.getExpandableListAdapter() != ad, 10000));
        ExpandableListAdapter again = list.getExpandableListAdapter();
        int now = -1;
        for (int i = 0; i < again.getChildrenCount(0); i++) {
            if ("美食天地".equals(((Bbs_bean_index_children) again.getChild(0, i)).getName())) {
                now = ((Bbs_bean_index_children) again.getChild(0, i)).getTodayposts();
            }
        }
        // The reply posted today in thread 102 must add exactly one to that board's today count
        // after the reload.
        assertEquals(today + 1, now);

        // back on the tab after another one, the forum still has one receiver of the login broadcast
        TabWidget tabs = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
        tabs.getChildTabViewAt(0).performClick();
        tabs.getChildTabViewAt(1).performClick();
        Screens.settle(200);
        int receivers = 0;
        // Only receivers for the broad_update_head action whose class is nested in Fragment_bbs
        // count. The $ in the prefix leaves out the fragment class itself and unrelated receivers.
        for (BroadcastReceiver r : shadowOf(main.getApplication()).getReceiversForIntent(new Intent("broad_update_head"))) {
            receivers += r.getClass().getName().startsWith(Fragment_bbs.class.getName() + "$") ? 1 : 0;
        }
        assertEquals(1, receivers);
    }
}
