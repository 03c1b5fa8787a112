/*
 * Tests the screen that sends a friend request (isyzh "0") or saves a signature (isyzh "1").
 * submit() builds the screen, types the text and taps submit. It then requires the progress dialog
 * to be showing, and waits until the reply has closed it and bRunning is false. Success leaves no
 * toast, while refusals such as blank text or no login are toasted.
 */
package com.brivotra.near.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Near_FriendyzActyTest {

    /** Types the text, taps the top button and waits until the reply has closed the progress dialog. */
    private Near_FriendyzActy submit(String isyzh, String text) throws Exception {
        final Near_FriendyzActy a = Robolectric.buildActivity(Near_FriendyzActy.class,
                new Intent().putExtra("isyzh", isyzh)).setup().get();
        ((EditText) a.findViewById(R.id.yzhmsg)).setText(text);
        // Clears earlier toasts, so a null latest toast afterwards means this submit showed none.
        ShadowToast.reset();
        a.findViewById(R.id.tv_submit).performClick();
        // The dialog is held in a final local for the lambda; it must be showing right after the
        // tap, while the request runs.
        final Dialog pd = a.pd;
        assertTrue(pd.isShowing());
        assertTrue(Screens.waitFor(() -> !pd.isShowing() && !a.bRunning, 10000));
        return a;
    }

    @Test
    public void sendsTheFriendRequestAndSavesTheSignature() throws Exception {
        Near.login("1001");
        Near_FriendyzActy a = submit("0", "我是老王，加个好友吧");
        assertTrue(Screens.texts(a).contains("好友验证"));
        assertNull(ShadowToast.getTextOfLatestToast());

        a = submit("1", "今天天气不错");
        assertTrue(Screens.texts(a).contains("修改签名"));
        // The verification hint is hidden in signature mode.
        assertEquals(View.GONE, a.findViewById(R.id.yzhtsh).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalsAreToasted() throws Exception {
        Near.login("1001");
        // A single space is sent and refused by the server with "请填写验证信息".
        submit("0", " ");
        assertEquals("请填写验证信息", ShadowToast.getTextOfLatestToast());
        // Logged out, the same submit is refused with "请先登录".
        Near.login("");
        submit("1", "签名");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
