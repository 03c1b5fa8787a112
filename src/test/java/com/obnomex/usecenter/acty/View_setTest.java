/*
 * Opens the settings screen with no login and reads each button's outcome from the latest toast
 * through Screens.toast.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertTrue;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class View_setTest extends Uc {

    /** Settings show the version, check for an update against the server and clear the cache. */
    @Test
    public void settings() throws Exception {
        View_set set = Robolectric.buildActivity(View_set.class).setup().get();
        assertTrue(Screens.texts(set).contains("当前版本：1.0"));
        // The reported version 1.0 is not older than the server's, so the check ends in a toast
        // rather than an update dialog.
        click(set, R.id.vs_tv_check_update);
        assertTrue(Screens.toast("已是最新版本"));
        click(set, R.id.vs_tv_clear_cache);
        assertTrue(Screens.toast("缓存已清除"));
    }
}
