/*
 * Walks the game category screen into a category's app list under Robolectric, and each step
 * builds its activity from the intent the step before it started. The category grid has to load
 * its two categories before item 0 is clicked. That click's intent, which carries the catid and
 * the title, then builds the app list screen. The list shows a first page of 20 apps, and
 * onFooterRefresh loads a second page. The test then checks that the row at index 20 opens the app
 * details screen with that app's pid.
 */
package com.obnomex.game.acty;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.*;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.game.item.GuessGameItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The category grid, and a category's app list with paging. */
@RunWith(RobolectricTestRunner.class)
public class GCCategoryActyTest {

    @Test
    public void categoryOpensItsPagedAppList() throws Exception {
        GCCategoryActy cats = Robolectric.buildActivity(GCCategoryActy.class).setup().get();
        GridView grid = (GridView) cats.findViewById(R.id.gc_category_grid);
        // waitFor is given 10000 ms because the grid fills asynchronously, and a count checked at
        // once could still be 0.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() == 2, 10000));
        assertTrue(Screens.texts(cats).containsAll(asList("分类", "休闲益智", "棋牌")));
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(cats).getNextStartedActivity();
        assertEquals("3", open.getStringExtra("catid"));
        assertEquals("休闲益智", open.getStringExtra("title"));

        GCAppListActy apps = Robolectric.buildActivity(GCAppListActy.class, open).setup().get();
        ListView list = (ListView) apps.findViewById(R.id.gc_applist_list);
        assertTrue(Screens.waitFor(() -> list.getCount() == 20, 10000));
        // The footer refresh is invoked directly with a null view instead of being scrolled to;
        // the list must then grow from 20 to exactly 21, so the second page holds one app.
        apps.onFooterRefresh(null);
        assertTrue(Screens.waitFor(() -> list.getCount() == 21, 10000));
        // A real row view for index 20 is inflated and passed in, so the click carries both a view
        // and its position.
        list.performItemClick(list.getAdapter().getView(20, null, list), 20, 0);
        Intent details = shadowOf(apps).getNextStartedActivity();
        assertEquals(AppDetailsActy.class.getName(), details.getComponent().getClassName());
        assertEquals(((GuessGameItem) list.getItemAtPosition(20)).getPid(), details.getStringExtra("pid"));
    }
}
