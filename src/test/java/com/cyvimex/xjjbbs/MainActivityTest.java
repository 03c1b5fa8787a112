/*
 * Starts the app through Screens.launch, from Welcome to MainActivity. One test checks the four
 * tab labels in order, and that the focus tab's list loads with the newest news first. The other
 * checks that a start with external storage mounted creates the forum cache folder.
 */
package com.cyvimex.xjjbbs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Tools.DownloadTool.StroageUtils;
import com.pridania.focus.bean.Focus_newslist_bean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The app's start: Welcome leads to MainActivity with its four tabs, and the focus tab lists the stand-in's news. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithFourTabsAndFocusNews() throws Exception {
        MainActivity main = Screens.launch();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each label is read from the tab indicator's own textview, which needs the
            // framework's TabHost to have put the indicators into the TabWidget.
            labels.add(((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.textview)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("聚焦靖江", "新靖江论坛", "Biu", "梦游"), labels);
        final ListView list = (ListView) main.findViewById(R.id.pullListView);
        // More than one row is awaited because row 0 is a header; the news starts at row 1.
        assertTrue(Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 10000));
        // newest first: the seed's latest news (2014-08-03) is the first row after the header
        assertEquals("江边夜景航拍", ((Focus_newslist_bean) list.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void firstStartMakesTheForumCacheFolder() throws Exception {
        // Storage is reported as mounted so the start can create a folder under external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(StroageUtils.FILE_ROOT_BBS_CACHE);
        // The folder is deleted first, so only this start can have made it.
        cache.delete();
        Screens.launch();
        assertTrue(cache.isDirectory());
    }
}
