/*
 * Drives the chat screen under Robolectric the way a user reaches it. open() builds the person
 * screen in send-message mode, taps its send-message row and builds ChatRoomActivity from the
 * intent that tap started. send() types into the input and taps send. The tests check that sent
 * messages are listed and the input is cleared, and that a freshly opened chat lists them again.
 * They also check that message text and owner are stored AES-encrypted in IM_MESSAGE, that sent
 * messages stay undelivered, and that blank text is refused with a toast.
 */
package com.brivotra.near.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import com.brivotra.db.DBHelper;
import com.brivotra.db.ImDBHelper;
import com.brivotra.near.info.ImMessage;
import com.brivotra.utils.AES;
import com.cyvimex.xjjbbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {

    /** The chat room as the person screen's "发消息" opens it. */
    private ChatRoomActivity open() {
        // The chat screen gets the intent the person screen itself built, so its extras come from
        // the real code path; numType 0 selects the send-message mode.
        NearPersonMsg_Acty person = Robolectric.buildActivity(NearPersonMsg_Acty.class,
                new Intent().putExtra("numType", 0)).setup().get();
        person.findViewById(R.id.sendMsg_Layout).performClick();
        Intent i = shadowOf(person).getNextStartedActivity();
        return Robolectric.buildActivity(ChatRoomActivity.class, i).setup().get();
    }

    private void send(ChatRoomActivity a, String text) {
        ((EditText) a.findViewById(R.id.chat_input)).setText(text);
        a.findViewById(R.id.chat_send).performClick();
    }

    @Test
    public void sentMessagesAreKeptEncryptedAndListedAgain() throws Exception {
        Near.login("1001");
        ChatRoomActivity a = open();
        ListView lv = (ListView) a.findViewById(R.id.chat_list);
        // Counts are compared with this baseline rather than with fixed numbers, so rows the
        // screen already loads at start do not matter.
        int before = lv.getAdapter().getCount();
        send(a, "你好");
        send(a, "晚上一起吃饭吗");
        assertEquals(before + 2, lv.getAdapter().getCount());
        // A successful send empties the input field.
        assertEquals("", ((EditText) a.findViewById(R.id.chat_input)).getText().toString());

        // A second, newly built chat screen must load both messages from storage, oldest first:
        // the later message is the last row (n - 1) and the earlier one sits just above it.
        ListView again = (ListView) open().findViewById(R.id.chat_list);
        int n = again.getAdapter().getCount();
        assertEquals(before + 2, n);
        assertEquals("晚上一起吃饭吗", ((ImMessage) again.getAdapter().getItem(n - 1)).getMsg());
        assertEquals("你好", ((ImMessage) again.getAdapter().getItem(n - 2)).getMsg());

        // The query passes AES.encrypt of the plain text, so it matches only if the stored columns
        // hold that same ciphertext for both message and owner.
        Cursor c = DBHelper.getInstance(a).getReadableDatabase().rawQuery(
                "select count(*) from IM_MESSAGE where msg=? and owner=?", new String[] {AES.encrypt("你好"), AES.encrypt("1001")});
        c.moveToFirst();
        // At least one row is required rather than exactly one, so the check does not depend on
        // other rows holding the same text.
        assertTrue(c.getInt(0) >= 1);
        c.close();
    }

    @Test
    public void sentMessagesStayUndeliveredAndReadable() throws Exception {
        Near.login("1001");
        // Sends from one chat screen and reads from another, so the delivery flag checked below
        // comes from the stored row.
        send(open(), "在吗");
        ListView again = (ListView) open().findViewById(R.id.chat_list);
        assertFalse(((ImMessage) again.getAdapter().getItem(again.getAdapter().getCount() - 1)).isDelivered());
        // Takes the list stored under key "" in the returned map and its first entry, which must
        // be the message just sent, still marked undelivered.
        ImMessage pending = new ImDBHelper(again.getContext()).selectNotDelivered("1001", true).get("").get(0);
        assertEquals("在吗", pending.getMsg());
        assertFalse(pending.isDelivered());
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        Near.login("1001");
        ChatRoomActivity a = open();
        ListView lv = (ListView) a.findViewById(R.id.chat_list);
        int before = lv.getAdapter().getCount();
        // Whitespace-only text counts as empty: the toast appears and no row is added.
        send(a, "  ");
        assertEquals("消息内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, lv.getAdapter().getCount());
    }
}
