/*
 * Opens the details of app pid 3 and checks the screen's texts, screenshot count and guess list,
 * then the comment box and the share dialog. The wait needs both the participant label and three
 * guess rows, because they fill in separately. Posting is checked for empty text, which is refused
 * with a toast, and for a real comment, which raises the label from one to two.
 */
package com.obnomex.game.acty;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** App details: info, screenshots, comments, guess list; a comment raises the count; share. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsActyTest {

    @Test
    public void detailsShowAndCommentRaisesCount() throws Exception {
        AppDetailsActy d = Robolectric.buildActivity(AppDetailsActy.class, new Intent().putExtra("pid", "3")).setup().get();
        TextView count = (TextView) d.findViewById(R.id.tb_tv_right);
        LinearLayout games = (LinearLayout) d.findViewById(R.id.aad_ll_games);
        assertTrue(Screens.waitFor(() -> count.getText().length() > 0 && games.getChildCount() == 3, 10000));
        assertEquals("1 人参与", count.getText().toString());
        assertTrue(Screens.texts(d).containsAll(asList("应用详情", "靖江掼蛋", "大小: 20.5M",
                "支持: Android 4.0+", "免费", "家乡的掼蛋，支持", "江城老王")));
        // The two screenshots must each get a child view in the image row.
        assertEquals(2, ((LinearLayout) d.findViewById(R.id.aad_ll_gameImgs)).getChildCount());
        // guess list: the most downloaded app first, the next three as rows
        assertEquals("开心消消乐", ((TextView) d.findViewById(R.id.aad_tv_title)).getText().toString());
        // A guess row opens another AppDetailsActy, the same screen class.
        games.getChildAt(0).performClick();
        assertEquals(AppDetailsActy.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        // Empty text is refused on the spot, so the toast is checked at once without waiting.
        d.findViewById(R.id.cvs_iv_submit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.cvs_et_comment)).setText("掼蛋规则很地道");
        d.findViewById(R.id.cvs_iv_submit).performClick();
        // Waits for the label to update after the comment is accepted; the success toast is
        // checked after that.
        assertTrue(Screens.waitFor(() -> count.getText().toString().equals("2人参与"), 10000));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.cvs_iv_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        ((GridView) share.findViewById(R.id.conv_share_grid)).performItemClick(null, 0, 0);
        Intent sms = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sms.getAction());
        assertEquals("靖江掼蛋\nhttp://app.api.portal.example/apk/3.apk", sms.getStringExtra(Intent.EXTRA_TEXT));
    }

}
