/*
 * Drives the news list activity against served data. The first test walks three of its four tabs
 * and checks the first row's title, the page size of 20 and where rows lead. The second test
 * switches tabs while a reply is still in flight. The third test feeds two rows straight to two
 * adapters. List contents arrive asynchronously, so each count check waits through Screens.waitFor
 * for up to ten seconds.
 */
package com.brivotra.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivotra.adapter.NewsImageAdapter;
import com.brivotra.adapter.NewsVideoAdapter;
import com.brivotra.entity.NewsIndexBean;
import com.cyvimex.xjjbbs.*;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** 资讯 (module 2012): four tabs, pages of 20, rows open the article or the thread. */
@RunWith(RobolectricTestRunner.class)
public class NewsIndexList_ActyTest {

    @Test
    public void tabsPagesAndRows() throws Exception {
        NewsIndexList_Acty acty = Robolectric.buildActivity(NewsIndexList_Acty.class).setup().get();
        ListView list = (ListView) acty.findViewById(R.id.myListView);
        RadioGroup tabs = (RadioGroup) acty.findViewById(R.id.news_rdp);
        assertEquals(4, tabs.getChildCount());
        // The first tab holds one item; its row must open ClearWebViewActivity with the article
        // URL.
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        assertEquals("城区新增三条公交线路", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.news_name)).getText().toString());
        // A null view with position 0 and id 0 still goes through the list's item listener; the
        // started intent is then read from the shadow.
        list.performItemClick(null, 0, 0);
        Intent article = shadowOf(acty).getNextStartedActivity();
        assertEquals(ClearWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://www.forum.example/news/201.html", article.getStringExtra("URL"));
        // 新闻荟萃: 22 items, a full page of 20 means one more page
        tabs.getChildAt(1).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 20, 10000));
        acty.onFooterRefresh(null);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 22, 10000));
        // A second footer refresh, after the short last page, must add nothing, so the count is
        // still 22 after the pause.
        acty.onFooterRefresh(null);
        Screens.settle(500);
        assertEquals(22, list.getAdapter().getCount());
        // 视频新闻 rows open their forum thread
        tabs.getChildAt(2).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        // Video rows open Bbs_viewthread with an int tid extra, here 102.
        list.performItemClick(null, 0, 0);
        Intent thread = shadowOf(acty).getNextStartedActivity();
        assertTrue(thread.getComponent().getClassName().endsWith("Bbs_viewthread"));
        assertEquals(102, thread.getIntExtra("tid", 0));
    }

    @Test
    public void tabChosenWhileAnotherLoadsKeepsLoadMore() throws Exception {
        NewsIndexList_Acty acty = Robolectric.buildActivity(NewsIndexList_Acty.class).setup().get();
        ListView list = (ListView) acty.findViewById(R.id.myListView);
        RadioGroup tabs = (RadioGroup) acty.findViewById(R.id.news_rdp);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 1, 10000));
        Screens.settle(300);
        // 视频新闻, then 新闻荟萃 while the reply for 视频新闻 is posted but not yet handled
        tabs.getChildAt(2).performClick();
        // idle() runs the queued main-looper work. The loop then sleeps in 20 ms steps, at most
        // 500 times (about 10 s), until new work is queued, which is the video tab's reply: posted
        // but not yet handled.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        // The second tab is chosen while that reply waits; once its 20 rows arrive, the footer
        // text must still offer to load more.
        tabs.getChildAt(1).performClick();
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == 20, 10000));
        assertTrue(Screens.texts(acty).contains("上拉加载更多..."));
    }

    @Test
    public void recycledFirstRowShowsTheDivider() {
        Context context = RuntimeEnvironment.getApplication();
        NewsIndexBean bean = new Gson().fromJson("{\"title\":\"江边\"}", NewsIndexBean.class);
        List<NewsIndexBean> rows = Arrays.asList(bean, bean);
        // Both adapters get the same two rows. Row 0, built fresh, hides top_txt. Row 1, built on
        // row 0's view, must show it again, so a reused view does not keep the hidden state.
        for (BaseAdapter adapter : new BaseAdapter[] {new NewsVideoAdapter(context, rows), new NewsImageAdapter(context, rows)}) {
            View first = adapter.getView(0, null, null);
            assertEquals(View.GONE, first.findViewById(R.id.top_txt).getVisibility());
            assertEquals(View.VISIBLE, adapter.getView(1, first, null).findViewById(R.id.top_txt).getVisibility());
        }
    }
}
