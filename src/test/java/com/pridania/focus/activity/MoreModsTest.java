/*
 * Opens MoreMods while logged out, waits for its grid of modules to load and taps each one in
 * order. For each tap it checks the class of the screen started, or, for the one entry that needs
 * a login, that no screen starts and a not-logged-in toast shows.
 */
package com.pridania.focus.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.cyvimex.xjjbbs.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

/** 更多 (module 1002): every life module of the stand-in, each opening its target. */
@RunWith(RobolectricTestRunner.class)
public class MoreModsTest {

    @Test
    public void everyModuleOpensItsTarget() throws Exception {
        MoreMods mods = Robolectric.buildActivity(MoreMods.class).setup().get();
        final GridView grid = (GridView) mods.findViewById(R.id.amm_gv_mods);
        // The grid fills asynchronously, so the wait is on thirteen entries before any tap.
        assertTrue(Screens.waitFor(() -> grid.getAdapter().getCount() == 13, 10000));
        assertTrue(Screens.texts(mods).containsAll(java.util.Arrays.asList("汽车频道", "资讯", "常用号码", "扫一扫")));
        // Entries are listed in grid order, and null marks the one that needs a login.
        String[] targets = {"ConvOnlyWebViewActy", "Bbs_theme", "GrouponIndexActy", null, "NewsIndexList_Acty", "MoreMods",
                "ConvPhoneActivity", "ConvClassficationActivity", "ConvWebActivity", "ConvHappyActivity", "ConvRingActivity",
                "ConvPicActivity", "CaptureActivity"};
        // Clearing the current user makes the login-only entry fall back to its toast.
        com.pridania.app.AppApplication.userItem = null;
        for (int i = 0; i < targets.length; i++) {
            // Calls performItemClick with a null view, so the listener is reached only through the
            // position.
            grid.performItemClick(null, i, 0);
            Intent next = shadowOf(mods).getNextStartedActivity();
            if (targets[i] == null) {
                // 签到 needs a login
                assertNull(next);
                assertEquals("暂未登录!", ShadowToast.getTextOfLatestToast());
            } else {
                // Screens are matched by the simple class name after the last dot, so the package
                // does not matter.
                assertTrue(next.getComponent().getClassName().endsWith("." + targets[i]));
            }
        }
    }
}
