/*
 * Tests the message index list for user 1001. The first page must hold 20 rows. A footer pull adds
 * 5 more and hides the footer, since the page was short. A header pull reloads one full page and
 * shows the footer again. A row tap opens the person screen, and the top-bar button starts a
 * screen with numType 0.
 */
package com.brivotra.near.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.pridania.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearMsg_IndexList_ActyTest {

    @Test
    public void listsPeopleAndOpensTheirScreens() throws Exception {
        Near.login("1001");
        NearMsg_IndexList_Acty a = Robolectric.buildActivity(NearMsg_IndexList_Acty.class, new Intent()).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.myListView);
        assertTrue(Near.rows(lv, 20));
        assertTrue(Screens.texts(a).contains("Amy"));
        assertTrue(Screens.texts(a).contains("bob"));

        // the last page hides the footer; a refresh whose first page is full shows it again
        PullToRefreshView pull = (PullToRefreshView) a.findViewById(R.id.myPullRefresh);
        View footer = a.findViewById(R.id.pull_to_load_text);
        pull.footerRefreshing();
        // 25 = 20 + 5; a page shorter than 20 marks the end, so the footer is hidden.
        assertTrue(Near.rows(lv, 25));
        assertFalse(footer.isShown());
        pull.headerRefreshing();
        // Waits for bRunning to drop as well as for the count, so the footer is checked only after
        // the reload has finished.
        assertTrue(Screens.waitFor(() -> !a.bRunning && lv.getAdapter().getCount() == 20, 10000));
        assertTrue(footer.isShown());

        lv.performItemClick(null, 0, 0);
        assertEquals(NearPersonMsg_Acty.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.myTopBar.tv_submit.performClick();
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("numType", -1));
    }
}
