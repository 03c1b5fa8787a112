/*
 * Builds the person screen in its three modes, chosen by the numType extra, and checks which
 * action rows are visible and where each leads. Without the extra, it shows send-message and more;
 * the top button opens a popup offering 解除好友, and the send row starts ChatRoomActivity. With
 * numType 1 only add-friend shows, and it starts Near_FriendyzActy with isyzh "0". With numType 2
 * accept and refuse show, and the top button is gone.
 */
package com.brivotra.near.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NearPersonMsg_ActyTest {

    private NearPersonMsg_Acty start(int numType) {
        Intent i = new Intent();
        // A negative value leaves the extra out entirely, so the screen falls back to its own
        // default mode.
        if (numType >= 0) {
            i.putExtra("numType", numType);
        }
        return Robolectric.buildActivity(NearPersonMsg_Acty.class, i).setup().get();
    }

    @Test
    public void eachModeShowsItsActionAndOpensTheNextScreen() throws Exception {
        NearPersonMsg_Acty send = start(-1); // row taps send no numType: send-message mode
        // Screens.texts collects only visible, non-empty texts, so a label missing from the list
        // is hidden or absent.
        List<String> texts = Screens.texts(send);
        assertTrue(texts.contains("发消息") && texts.contains("更多"));
        assertFalse(texts.contains("加为好友") || texts.contains("接受"));
        send.myTopBar.tv_submit.performClick();
        // The popup is the application's latest popup window; item_popupwindows_camera1 is its
        // first item.
        TextView unfriend = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.item_popupwindows_camera1);
        assertEquals("解除好友", unfriend.getText().toString());
        send.findViewById(R.id.sendMsg_Layout).performClick();
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());

        NearPersonMsg_Acty add = start(1);
        texts = Screens.texts(add);
        assertTrue(texts.contains("加为好友"));
        assertFalse(texts.contains("发消息") || texts.contains("更多") || texts.contains("接受"));
        add.findViewById(R.id.addPerson_Layout).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(Near_FriendyzActy.class.getName(), next.getComponent().getClassName());
        // isyzh "0" opens the friend-verification form; Near_FriendyzActyTest shows "1" opens the
        // signature form instead.
        assertEquals("0", next.getStringExtra("isyzh"));

        NearPersonMsg_Acty answer = start(2);
        texts = Screens.texts(answer);
        assertTrue(texts.contains("接受") && texts.contains("拒绝"));
        assertFalse(texts.contains("发消息") || texts.contains("加为好友"));
        // Gone, not just invisible: the answer mode has no top-bar action.
        assertEquals(View.GONE, answer.myTopBar.tv_submit.getVisibility());
    }
}
