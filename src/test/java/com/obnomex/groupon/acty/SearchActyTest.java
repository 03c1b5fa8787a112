/*
 * Tests app search opened with type 0. An empty keyword is refused with a toast. The keyword "达人"
 * must list exactly two apps. Its second result is used to check the download button, which writes
 * an apk file, and the row click, which opens app details with that app's pid. A keyword that
 * matches nothing must empty the list and show the empty view.
 */
package com.obnomex.groupon.acty;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.Tools.DownloadTool.StroageUtils;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.game.acty.*;
import com.obnomex.game.appModel.AppModel;
import com.obnomex.game.item.GuessGameItem;

import java.io.File;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** App search (type 0, from the games tab's search bar). */
@RunWith(RobolectricTestRunner.class)
public class SearchActyTest {

    @Test
    public void keywordListsMatchingAppsThatDownloadAndOpenDetails() throws Exception {
        SearchActy search = Robolectric.buildActivity(SearchActy.class, new Intent().putExtra("type", 0)).setup().get();
        EditText key = (EditText) search.findViewById(R.id.as_et_keyword);
        ListView list = (ListView) search.findViewById(R.id.as_lv_list);
        View go = search.findViewById(R.id.as_btn_search);
        // The keyword field is still empty, so the click only toasts and starts no search.
        go.performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        key.setText("达人");
        go.performClick();
        assertTrue(Screens.waitFor(() -> list.getCount() == 2, 10000));
        assertTrue(Screens.texts(search).containsAll(asList("拼图达人", "捕鱼达人")));
        // a result's 下载 downloads the app, as in the other app lists
        File apk = new File(StroageUtils.FILE_ROOT_APK + ((GuessGameItem) list.getItemAtPosition(1)).getName() + ".apk");
        // freeInstance is called before and after the download, so AppModel state is not carried
        // into or out of this step.
        AppModel.freeInstance();
        list.getAdapter().getView(1, null, list).findViewById(R.id.idao_tv_download).performClick();
        assertTrue(Screens.waitFor(() -> apk.exists(), 10000));
        // The downloaded file is deleted so the file system is left as it was found.
        apk.delete();
        AppModel.freeInstance();
        // A null view is passed; the position alone picks the clicked app.
        list.performItemClick(null, 1, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(AppDetailsActy.class.getName(), open.getComponent().getClassName());
        assertEquals(((GuessGameItem) list.getItemAtPosition(1)).getPid(), open.getStringExtra("pid"));

        key.setText("没有这个游戏");
        go.performClick();
        // The same list must drop to 0 rows rather than keep the earlier results.
        assertTrue(Screens.waitFor(() -> list.getCount() == 0, 10000));
        assertEquals(View.VISIBLE, search.findViewById(R.id.as_tv_empty).getVisibility());
    }
}
