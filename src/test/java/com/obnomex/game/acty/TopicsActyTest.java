/*
 * Tests the topic list screen and the topic details screen. Each test builds its own activities
 * with Robolectric and waits up to 10 s for the asynchronous loads. The "type" extra given to
 * TopicsActy is carried on into the details intent, and the row counts differ depending on it. One
 * test breaks the topic data held by the stubs.server.Store class to force a failed refresh. It
 * removes that entry in a finally block so the other tests see the original list.
 */
package com.obnomex.game.acty;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** The topic list (from the games tab's "more") and a topic's details. */
@RunWith(RobolectricTestRunner.class)
public class TopicsActyTest {

    @Test
    public void topicListOpensTopicDetails() throws Exception {
        TopicsActy topics = Robolectric.buildActivity(TopicsActy.class, new Intent().putExtra("type", "normal")).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.at_lv_list);
        // only normal topics: 棋牌专区 is special
        assertTrue(Screens.waitFor(() -> list.getCount() == 1, 10000));
        assertTrue(Screens.texts(topics).containsAll(asList("专题", "暑期必玩")));
        assertFalse(Screens.texts(topics).contains("棋牌专区"));
        // The first row's click must start the details screen with tid as an int extra equal to 1;
        // the same intent is then used to build the details activity.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(topics).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("tid", -1));

        TopicsDetailsActy details = Robolectric.buildActivity(TopicsDetailsActy.class, open).setup().get();
        ListView apps = (ListView) details.findViewById(R.id.atd_lv_list);
        // header + the topic's two apps
        assertTrue(Screens.waitFor(() -> apps.getCount() == 3, 10000));
        assertTrue(Screens.texts(details).containsAll(asList("专题详情", "暑期必玩", "暑假里最好玩的小游戏", "开心消消乐")));
        // Row 0 is the header, and clicking it must start nothing; row 2 is the second app, whose
        // pid must be "2".
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        assertNull(shadowOf(details).getNextStartedActivity());
        apps.performItemClick(apps.getAdapter().getView(2, null, apps), 2, 0);
        assertEquals("2", shadowOf(details).getNextStartedActivity().getStringExtra("pid"));
    }

    @Test
    public void topicListWithoutTypeOpensDetails() throws Exception {
        // No "type" extra is given here, yet the topic list still shows one topic.
        TopicsActy topics = Robolectric.buildActivity(TopicsActy.class, new Intent()).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.at_lv_list);
        assertTrue(Screens.waitFor(() -> list.getCount() == 1, 10000));
        list.performItemClick(null, 0, 0);
        TopicsDetailsActy details = Robolectric.buildActivity(TopicsDetailsActy.class,
                shadowOf(topics).getNextStartedActivity()).setup().get();
        ListView apps = (ListView) details.findViewById(R.id.atd_lv_list);
        // For the same topic, details opened this way count 2 rows instead of the 3 counted when
        // type is "normal".
        assertTrue(Screens.waitFor(() -> apps.getCount() == 2, 10000));
    }

    @Test
    public void failedRefreshClosesThePullHeader() throws Exception {
        TopicsActy topics = Robolectric.buildActivity(TopicsActy.class, new Intent().putExtra("type", "normal")).setup().get();
        ListView list = (ListView) topics.findViewById(R.id.at_lv_list);
        assertTrue(Screens.waitFor(() -> list.getCount() == 1, 10000));
        // a broken entry in the stand-in's topic list makes it answer an error
        Class<?> store = ClassLoader.getSystemClassLoader().loadClass("stubs.server.Store");
        // Store.get() is invoked statically, and list("topics") on its result gives a list that
        // accepts add(String), so "broken" is appended to the live topic data.
        Object all = store.getMethod("list", String.class).invoke(store.getMethod("get").invoke(null), "topics");
        all.getClass().getMethod("add", String.class).invoke(all, "broken");
        try {
            ((com.pridania.view.PullToRefreshView) topics.findViewById(R.id.pull)).headerRefreshing();
            assertTrue(Screens.waitFor(() -> topics.findViewById(R.id.at_fdv_failed).getVisibility() == View.VISIBLE, 10000));
            assertTrue(Screens.texts(topics).contains("下拉刷新..."));
        } finally {
            // remove is looked up with int.class so the entry is removed by index, not as an
            // object. The index is size - 1, the "broken" entry just appended, so the data is
            // restored even when an assertion above fails.
            all.getClass().getMethod("remove", int.class).invoke(all, (Integer) all.getClass().getMethod("size").invoke(all) - 1);
        }
    }

    @Test
    public void unknownTopicShowsLoadFailed() throws Exception {
        // No topic has tid 99. The details screen must show its failed view and toast the message
        // the server sent.
        Intent bad = new Intent().putExtra("tid", 99).putExtra("type", "normal");
        TopicsDetailsActy details = Robolectric.buildActivity(TopicsDetailsActy.class, bad).setup().get();
        assertTrue(Screens.waitFor(() -> details.findViewById(R.id.atd_fdv_failed).getVisibility() == View.VISIBLE, 10000));
        assertEquals("专题不存在", ShadowToast.getTextOfLatestToast());
    }
}
