/*
 * Drives Bbs_search by clicking its search button and calling its pull-to-refresh callbacks
 * directly, reading each result set as the tids of the adapter's Bbs_srch items. results polls
 * until the list holds a non-empty set that differs from the previous one, so every step waits for
 * its own reload. Header refresh and a new search both return to page 1.
 */
package com.pridania.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.Tools.errorViews.LoadNODataView;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.pridania.bbs.bean.Bbs_srch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Thread search: results page by page (each added below the last), the empty keyword, no match, a result opens its thread. */
@RunWith(RobolectricTestRunner.class)
public class Bbs_searchTest {

    /** Waits for results other than before; their tids. */
    static List<Integer> results(ListView list, List<Integer> before) throws Exception {
        List<Integer> tids = new ArrayList<Integer>();
        assertTrue(Screens.waitFor(() -> {
            // Cleared on every poll so tids from an earlier poll do not pile up.
            tids.clear();
            // The adapter may still be null before the first load.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                tids.add(((Bbs_srch) list.getAdapter().getItem(i)).getTid());
            }
            // With before null, the first non-empty set passes.
            return !tids.isEmpty() && !tids.equals(before);
        }, 10000));
        return tids;
    }

    @Test
    public void searchPagesEmptyKeywordNoMatchAndOpen() throws Exception {
        Bbs_search a = Robolectric.buildActivity(Bbs_search.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.bbs_search_pullListView);
        EditText edit = (EditText) a.findViewById(R.id.bbs_search_edit);
        a.findViewById(R.id.ags_im_search).performClick();
        assertEquals("亲！搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        edit.setText("江");
        a.findViewById(R.id.ags_im_search).performClick();
        List<Integer> first = results(list, null);
        // A page holds five results for this keyword.
        assertEquals(5, first.size());
        // Called directly with null to load the next page.
        a.onFooterRefresh(null);
        List<Integer> second = results(list, first);
        // page 2 comes below page 1, and its rows open their own threads
        assertEquals(first, second.subList(0, first.size()));
        assertTrue(Collections.disjoint(first, second.subList(first.size(), second.size())));
        // Position first.size() is the first row of page 2.
        shadowOf(list).performItemClick(first.size());
        assertEquals((int) second.get(first.size()), shadowOf(a).getNextStartedActivity().getIntExtra("tid", 0));
        a.onHeaderRefresh(null);
        // Header refresh reloads page 1 alone.
        assertEquals(first, results(list, second));
        // the search button after more pages starts at page 1 again
        a.onFooterRefresh(null);
        // The same two pages come back.
        assertEquals(second, results(list, first));
        a.findViewById(R.id.ags_im_search).performClick();
        assertEquals(first, results(list, second));
        // Position 1 is the second result of page 1.
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Bbs_viewthread.class.getName(), open.getComponent().getClassName());
        assertEquals((int) first.get(1), open.getIntExtra("tid", 0));

        edit.setText("没有这种帖子");
        a.findViewById(R.id.ags_im_search).performClick();
        LoadNODataView none = (LoadNODataView) a.findViewById(R.id.conv_searchRing_loadnodata);
        // The no-data view must be shown with its title set; bigTitleTv is read as a field.
        assertTrue(Screens.waitFor(() -> none.isShown() && "亲!没有类似的帖子!".equals(none.bigTitleTv.getText().toString()), 10000));
        // The rows of the earlier search are gone.
        assertEquals(0, list.getAdapter().getCount());
    }
}
