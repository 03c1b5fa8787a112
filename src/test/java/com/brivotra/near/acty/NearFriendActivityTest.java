/*
 * Tests the friends screen. As user 1001 it waits for six friends and checks that the visible
 * texts put a letter header before each group of names, with "阿杰" as the last row. It also checks
 * that touching the letter index selects the first friend under that letter. Logged out, the
 * screen toasts the server's message and leaves the index invisible.
 */
package com.brivotra.near.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brivotra.near.bean.GetFriendBean;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NearFriendActivityTest {

    private NearFriendActivity start() {
        return Robolectric.buildActivity(NearFriendActivity.class, new Intent()).setup().get();
    }

    @Test
    public void friendsByNameAndTheLetterIndexJumps() throws Exception {
        Near.login("1001");
        NearFriendActivity a = start();
        ListView lv = (ListView) a.findViewById(R.id.list_contacts);
        // Near.rows idles the main looper for up to 10 s until the adapter holds exactly six rows.
        assertTrue(Near.rows(lv, 6));
        // Lets queued UI work run for 100 ms of real time before the visible texts are collected.
        Screens.settle(100);
        assertTrue(Screens.texts(a).toString().contains("好友, 添加, A, Amy, B, bob, C, Cindy, D, David, Dora"));
        assertEquals("阿杰", ((GetFriendBean) lv.getAdapter().getItem(5)).getUsername());
        View letters = a.findViewById(R.id.myLetterListView01);
        assertEquals(View.VISIBLE, letters.getVisibility());

        // The index is split into 26 equal bands; 3.5/26 of its height is the middle of the fourth
        // band, D. The rows run Amy 0, bob 1, Cindy 2, David 3, so the touch must select row 3.
        float y = letters.getHeight() * 3.5f / 26; // "D"
        letters.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        Screens.settle(100);
        assertEquals(3, lv.getSelectedItemPosition());
    }

    @Test
    public void noLoginToastsTheServerMessage() throws Exception {
        Near.login("");
        NearFriendActivity a = start();
        assertTrue(Screens.toast("请先登录"));
        // Invisible rather than gone, so the index keeps its place in the layout.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.myLetterListView01).getVisibility());
    }
}
