/*
 * Tests the launch screen and the update offer. firstStarts counts the entries Screens.store holds
 * under list "firststarts". The first test uses it to see that a first start is recorded once
 * across two launches of Welcome, before the delayed start of MainActivity. update starts
 * MainActivity and polls for a showing MyDialog. The second test uses it with the installed
 * version and with versionName "0.9", and checks cancel and OK on the offer.
 */
package com.pridania.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.groupon.view.MyDialog;
import com.pridania.view.DrawerViewTest;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /** First starts the stand-in has stored. */
    static int firstStarts() throws Exception {
        return new JSONArray(Screens.store("list", "firststarts")).length();
    }

    @Test
    public void launchImageFirstStartOnceThenMain() throws Exception {
        final int before = firstStarts();
        Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
        final ImageView image = (ImageView) w.findViewById(R.id.welcome_iv_image);
        // Waits until the launch image is a bitmap and the first start has been recorded.
        assertTrue(Screens.waitFor(() -> image.getDrawable() instanceof BitmapDrawable && firstStarts() == before + 1, 5000));
        Robolectric.buildActivity(Welcome.class).setup();
        Screens.settle(1000);
        // The second launch, given a second to act, recorded no further first start.
        assertEquals(before + 1, firstStarts());
        // Advances the main looper 3 s so Welcome's delayed move to MainActivity runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("MainActivity{}", DrawerViewTest.next());
        assertTrue(w.isFinishing());
    }

    static MyDialog update(long ms) throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        final MyDialog[] shown = new MyDialog[1];
        Screens.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    // Keeps the last showing MyDialog; it is an array element because the
                    // anonymous class cannot assign a local.
                    shown[0] = d instanceof MyDialog && d.isShowing() ? (MyDialog) d : shown[0];
                }
                return shown[0] != null;
            }
        }, ms);
        return shown[0];
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        // No MyDialog shows within 2 s for the installed version, so update returns null.
        assertNull(update(2000));
        Context app = RuntimeEnvironment.getApplication();
        // A lower installed version makes the server's version newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        MyDialog d = update(5000);
        assertEquals("检测到新版本，是否更新？", ((TextView) d.findViewById(R.id.ds_tv_title)).getText().toString());
        assertEquals("修复若干问题", ((TextView) d.findViewById(R.id.ds_tv_msg)).getText().toString());
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        d.findViewById(R.id.ds_btn_cancel).performClick();
        // Cancel closes the offer and queues no download.
        assertFalse(d.isShowing() || shadowOf(dm).getRequestCount() > 0);
        d = update(5000);
        d.findViewById(R.id.ds_btn_okBtn).performClick();
        assertFalse(d.isShowing());
        // OK closes it, shows a toast and queues the apk download checked below.
        assertEquals("正在努力下载中...", ShadowToast.getTextOfLatestToast());
        assertEquals("http://app.api.portal.example/apk/xjjbbs.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }
}
