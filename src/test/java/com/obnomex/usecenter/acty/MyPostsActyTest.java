/*
 * Opens the user-centre lists as a logged-in user (my threads and their replies tab, my
 * collections, private messages) and checks which rows load and what each row opens. Rows of the
 * ListView ual_lv_list are maps with "title" and "info" keys. shows polls until two texts appear
 * in order, row finds a row by its title, and open clicks that row and returns the tid the thread
 * screen is started with.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.pridania.bbs.activity.Bbs_viewthread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyPostsActyTest extends Uc {

    /** My threads, replies, collections and messages; each opens its thread or message. */
    @Test
    public void myItems() throws Exception {
        Screens.login("1002", "小李飞刀", "auth-1002-c41d").setStatus("1");
        MyPostsActy posts = Robolectric.buildActivity(MyPostsActy.class).setup().get();
        assertTrue(shows(posts, "论坛客户端新版上线公告", "蟹黄汤包哪家最正宗"));
        // the reply count comes from the thread's posts: the notice has none
        ListView l = (ListView) posts.findViewById(R.id.ual_lv_list);
        // row can be called here because shows has already seen this title, so its scan ends on a
        // match.
        assertTrue(((Map<?, ?>) l.getItemAtPosition(row(l, "论坛客户端新版上线公告"))).get("info").toString().startsWith("回复 0  查看 "));
        assertEquals(103, open(posts, "论坛客户端新版上线公告"));
        // The second tab reloads the same list with replies. There, info holds the reply text and
        // its time, as the expected string shows.
        click(posts, R.id.ual_tv_tab2);
        assertTrue(shows(posts, "长江大桥附近哪里好停车？", "滨江公园北门有个免费停车场。  2014-08-01 10:05"));
        assertEquals(101, open(posts, "长江大桥附近哪里好停车？"));
        MyCollectActy collect = Robolectric.buildActivity(MyCollectActy.class).setup().get();
        assertTrue(shows(collect, "论坛客户端新版上线公告", "长江大桥附近哪里好停车？"));
        assertEquals(101, open(collect, "长江大桥附近哪里好停车？"));
        MyMessageActy pm = Robolectric.buildActivity(MyMessageActy.class).setup().get();
        assertTrue(shows(pm, "江城老王：停车场找到了，谢谢！", "江城老王：汤包店周末开门吗？"));
        ((ListView) pm.findViewById(R.id.ual_lv_list)).performItemClick(null, 1, 0);
        // Clicking position 1, the second message, opens a dialog with its text but without the
        // sender prefix that the list row shows.
        assertEquals("汤包店周末开门吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The list (title, info of each row) holds texts[0] before texts[1]. */
    private static boolean shows(final Activity a, final String... texts) throws Exception {
        // The lists fill asynchronously, so the check is polled for up to 30000 ms.
        return Screens.waitFor(() -> {
            ListView l = (ListView) a.findViewById(R.id.ual_lv_list);
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < l.getCount(); i++) {
                Map<?, ?> row = (Map<?, ?>) l.getItemAtPosition(i);
                shown.add(row.get("title"));
                shown.add(row.get("info"));
            }
            // indexOf gives -1 for a missing text, so texts[0] must be found and must sit before
            // texts[1], and a missing texts[1] fails. For example, shown [A, infoA, B, infoB] with
            // texts (A, infoB) gives 0 < 3, which is true.
            return shown.indexOf(texts[0]) >= 0 && shown.indexOf(texts[0]) < shown.indexOf(texts[1]);
        }, 30000);
    }

    private static int row(ListView l, String title) {
        int row = 0;
        // Expects the title to be present: the scan has no upper bound and stops only on a match.
        while (!title.equals(((Map<?, ?>) l.getItemAtPosition(row)).get("title"))) {
            row++;
        }
        return row;
    }

    private static int open(Activity a, String title) {
        ListView l = (ListView) a.findViewById(R.id.ual_lv_list);
        l.performItemClick(null, row(l, title), 0);
        Intent it = next(a);
        assertEquals(Bbs_viewthread.class.getName(), it.getComponent().getClassName());
        return it.getIntExtra("tid", 0);
    }
}
