/*
 * Tests the nearby-people list for user 1001. It checks row content: name, age on a background
 * that shows gender, and distance. It also checks paging through pull-to-refresh, and opening a
 * person and then a chat with them from a row. Further checks cover the filter popup, which
 * reloads the list, and the no-data view for an empty list or a logged-out user.
 */
package com.brivotra.near.acty;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Tools.errorViews.LoadNODataView;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.pridania.view.PullToRefreshView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearPerson_IndexList_ActyTest {

    /**
     * Logs in before building, so the screen's first load already runs as that user.
     */
    private NearPerson_IndexList_Acty start(String uid) {
        Near.login(uid);
        return Robolectric.buildActivity(NearPerson_IndexList_Acty.class, new Intent()).setup().get();
    }

    @Test
    public void listsNearestFirstPagesToTheEndAndOpensAPerson() throws Exception {
        NearPerson_IndexList_Acty a = start("1001");
        ListView lv = (ListView) a.findViewById(R.id.myListView);
        assertTrue(Near.rows(lv, 20));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Amy", ((TextView) row.findViewById(R.id.near_username)).getText().toString());
        // The sexage view shows the age; its background drawable shows the gender, near_girl for
        // row 0 and near_boy for row 1.
        assertEquals("19", ((TextView) row.findViewById(R.id.near_sexage)).getText().toString());
        // getCreatedFromResId tells which drawable resource the background came from.
        assertEquals(R.drawable.near_girl, shadowOf(row.findViewById(R.id.near_sexage).getBackground()).getCreatedFromResId());
        // Distance is shown in metres with an "m" suffix.
        assertEquals("173m", ((TextView) row.findViewById(R.id.near_publishdistance)).getText().toString());
        View boy = lv.getAdapter().getView(1, null, lv);
        assertEquals(R.drawable.near_boy, shadowOf(boy.findViewById(R.id.near_sexage).getBackground()).getCreatedFromResId());

        PullToRefreshView pull = (PullToRefreshView) a.findViewById(R.id.myPullRefresh);
        pull.footerRefreshing();
        assertTrue(Near.rows(lv, 25));
        pull.footerRefreshing();
        // After the short second page, another footer pull starts no request, so bRunning stays
        // false at once.
        assertFalse(a.bRunning); // the last page was short: no further request
        View footer = a.findViewById(R.id.pull_to_load_text);
        assertFalse(footer.isShown());
        // a refresh whose first page is full offers the next pages again
        pull.headerRefreshing();
        // A header refresh goes back to one full page of 20 rows.
        assertTrue(Screens.waitFor(() -> !a.bRunning && lv.getAdapter().getCount() == 20, 10000));
        assertTrue(footer.isShown());

        // the tapped row's person, and the chat with them
        lv.performItemClick(null, 1, 1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(NearPersonMsg_Acty.class.getName(), open.getComponent().getClassName());
        NearPersonMsg_Acty person = Robolectric.buildActivity(NearPersonMsg_Acty.class, open).setup().get();
        // The distance is taken from the rendered row rather than written out, so the person
        // screen must repeat the list's exact text.
        String distance = ((TextView) boy.findViewById(R.id.near_publishdistance)).getText().toString();
        assertTrue(Screens.texts(person).containsAll(asList("bob", "26", distance, "2002")));
        person.findViewById(R.id.sendMsg_Layout).performClick();
        Intent chat = shadowOf(person).getNextStartedActivity();
        // The chat intent carries 2002, the value the person screen shows, as its address extra.
        assertEquals("2002", chat.getStringExtra("address"));
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, chat).setup().get();
        // The chat title is the person's name.
        assertEquals("bob", room.myTopBar.top_title.getText().toString());
        // 筛选 opens the filter popup; an option closes it and reloads the list
        a.myTopBar.tv_submit.performClick();
        // The filter button starts no activity; it only shows a popup.
        assertNull(shadowOf(a).getNextStartedActivity());
        PopupWindow filter = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(filter.isShowing());
        // item_popupwindows_camera2 is the popup's second item.
        Button men = (Button) filter.getContentView().findViewById(R.id.item_popupwindows_camera2);
        assertEquals("只看男", men.getText().toString());
        men.performClick();
        assertFalse(filter.isShowing());
        // Picking an option closes the popup and starts the reload at once, before the looper has
        // run.
        assertTrue(a.bRunning);
        assertTrue(Screens.waitFor(() -> !a.bRunning && lv.getAdapter().getCount() == 20, 10000));
    }

    @Test
    public void emptyListOrNoLoginShowsTheNoDataView() throws Exception {
        // Each case pairs a uid with the expected no-data title; 1003 has an empty list and ""
        // logs out, and an empty title means the title is not checked.
        for (String[] c : new String[][] {{"1003", ""}, {"", "请先登录"}}) {
            NearPerson_IndexList_Acty a = start(c[0]);
            final LoadNODataView none = (LoadNODataView) a.findViewById(R.id.noData_View);
            assertTrue(Screens.waitFor(() -> none.getVisibility() == View.VISIBLE, 10000));
            // The list stays empty while the no-data view shows.
            assertEquals(0, ((ListView) a.findViewById(R.id.myListView)).getAdapter().getCount());
            if (c[1].length() > 0) {
                assertEquals(c[1], none.bigTitleTv.getText().toString());
            }
        }
    }
}
