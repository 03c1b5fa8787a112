/*
 * Starts from AppDetailsActy for app pid 2, which has no comments, and opens the all-comments
 * screen with the intent that was sent for a result. Comments are posted through send, the popup
 * on a row is used through tap, and the result intent is handed back to the details screen to
 * check its participant count. The steps depend on their order: paging needs 21 comments, the
 * reply and report act on rows of that list, and the final count includes only accepted comments.
 */
package com.obnomex.game.acty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.game.item.GameCommentItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** All comments: paging, reply, report; the count goes back to the details. */
@RunWith(RobolectricTestRunner.class)
public class AppCommentAllActyTest {

    private static void send(AppCommentAllActy all, String text) {
        ((EditText) all.findViewById(R.id.cvs_et_comment)).setText(text);
        all.findViewById(R.id.cvs_iv_submit).performClick();
    }

    /** Taps a view of the latest popup. */
    private static void tap(int id) {
        // Reads the latest popup window from the application shadow, so it must follow the row
        // click that opens the popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    @Test
    public void commentsPageReplyReportAndCountReturns() throws Exception {
        AppDetailsActy d = Robolectric.buildActivity(AppDetailsActy.class, new Intent().putExtra("pid", "2")).setup().get();
        TextView count = (TextView) d.findViewById(R.id.tb_tv_right);
        assertTrue(Screens.waitFor(() -> count.getText().toString().equals("无人参与"), 10000));
        count.performClick();
        ShadowActivity.IntentForResult open = shadowOf(d).getNextStartedActivityForResult();
        AppCommentAllActy all = Robolectric.buildActivity(AppCommentAllActy.class, open.intent).setup().get();
        ListView list = (ListView) all.findViewById(R.id.aacl_lv_list);
        assertTrue(Screens.waitFor(() -> all.findViewById(R.id.aaca_ndv_nodata).getVisibility() == View.VISIBLE, 10000));

        // Each new comment appears at the top, and the count caps at one page of 20. After the
        // 21st, i = 21 gives n = 20, and the first comment is off the list until the footer
        // refresh.
        for (int i = 1; i <= 21; i++) {
            final String text = "第" + i + "条";
            send(all, text);
            final int n = Math.min(i, 20);
            assertTrue(Screens.waitFor(() -> list.getCount() == n
                    && text.equals(((GameCommentItem) list.getItemAtPosition(0)).getMessage()), 10000));
        }
        assertEquals("第21条", ((GameCommentItem) list.getItemAtPosition(0)).getMessage());
        // Page two holds only the oldest comment, so it lands at index 20.
        all.onFooterRefresh(null);
        assertTrue(Screens.waitFor(() -> list.getCount() == 21, 10000));
        assertEquals("第1条", ((GameCommentItem) list.getItemAtPosition(20)).getMessage());
        // a comment of spaces is rejected by the server; the comments shown stay
        send(all, "  ");
        assertTrue(Screens.toast("评论失败"));
        assertEquals(21, list.getCount());

        // Clicking row 0 opens the popup, and pv_tv_del sets the reply target, so the next send is
        // posted as a reply with the reply prefix.
        list.performItemClick(list.getChildAt(0), 0, 0);
        tap(R.id.pv_tv_del);
        send(all, "同意");
        // The count falls back to 20 because the reply reloads page one only.
        assertTrue(Screens.waitFor(() -> list.getCount() == 20
                && "回复@游客：同意".equals(((GameCommentItem) list.getItemAtPosition(0)).getMessage()), 10000));

        // a report names the logged-in user, though no comment was sent since the login
        Screens.login("1001", "江城老王", "auth-1001-7f3a");
        list.performItemClick(list.getChildAt(1), 1, 0);
        tap(R.id.pv_tv_mod);
        tap(R.id.item_popupwindows_camera1);
        assertTrue(Screens.toast("举报成功"));
        // Screens.store reads the stored appreports list, whose JSON must contain the logged-in
        // username.
        assertTrue(Screens.store("list", "appreports").contains("\"username\":\"江城老王\""));

        all.findViewById(R.id.tb_tv_back).performClick();
        assertEquals(1, shadowOf(all).getResultCode());
        // receiveResult hands the all-comments result to the details screen by hand. 22
        // participants means 21 comments plus the reply, with the rejected blank comment adding
        // none.
        shadowOf(d).receiveResult(open.intent, 1, shadowOf(all).getResultIntent());
        assertEquals("22 人参与", count.getText().toString());
    }
}
