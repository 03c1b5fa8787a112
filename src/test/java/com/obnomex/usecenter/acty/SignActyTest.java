/*
 * Signs in twice on the same day as a logged-in user. The first result is read from the HTML the
 * activity loads into its WebView, and the second from a toast.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignActyTest extends Uc {

    /** Signing in shows the result page; a second sign-in the same day is refused. */
    @Test
    public void signIn() throws Exception {
        Screens.login("1402", "每日签到", "auth-1402-37bb").setStatus("1");
        SignActy sign = Robolectric.buildActivity(SignActy.class).setup().get();
        click(sign, R.id.bp2_btn_sign);
        final WebView web = (WebView) sign.findViewById(R.id.sign_webView1);
        // getLastLoadData stays null until the activity loads its page, so it is polled for up to
        // 30 s.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadData() != null, 30000));
        String page = shadowOf(web).getLastLoadData().data;
        assertTrue(page, page.contains("每日签到") && page.contains("签到成功，获得5积分"));
        click(sign, R.id.bp2_btn_sign);
        assertTrue(Screens.toast("今天已经签到过了"));
    }
}
