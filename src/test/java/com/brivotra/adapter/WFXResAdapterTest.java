/*
 * Checks that WFXResAdapter rebuilds a reply line fully when a line's view is reused for a reply
 * without a quoted name.
 */
package com.brivotra.adapter;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.brivotra.entity.ReplayBean;
import com.cyvimex.xjjbbs.Screens;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reply lines: nothing in the app lists them yet, so the adapter is driven directly. */
@RunWith(RobolectricTestRunner.class)
public class WFXResAdapterTest {

    /**
     * The quoted name goes to setRequtename; an empty string stands for a plain reply.
     */
    static ReplayBean reply(String author, String message, String quoted) {
        ReplayBean r = new ReplayBean();
        r.setAuthor(author);
        r.setMessage(message);
        r.setRequtename(quoted);
        return r;
    }

    @Test
    public void recycledLineDropsTheQuotedName() {
        WFXResAdapter adapter = new WFXResAdapter(Arrays.asList(reply("江城老王", "同感", "小李飞刀"), reply("小李飞刀", "谢谢", "")),
                LayoutInflater.from(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication(), 2);
        View line = adapter.getView(0, null, null);
        // Row 0 quotes another user, so it yields four texts: author, reply word, quoted name and
        // message. Row 1, built on row 0's view, must yield only name and message.
        assertEquals(Arrays.asList("江城老王 ", " 回复 ", "小李飞刀：", "同感"), Screens.texts(line));
        assertEquals(Arrays.asList("小李飞刀：", "谢谢"), Screens.texts(adapter.getView(1, line, null)));
    }
}
