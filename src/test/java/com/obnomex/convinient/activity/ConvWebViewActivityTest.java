/*
 * Launches the three web view activities with URL and title extras, and shows checks that the
 * WebView's last loaded URL and the title bar match those extras. shows also returns the activity,
 * so a test can press back afterwards. The second test goes from the Welcome screen's launch image
 * to the web page. It then checks that back from a page opened with isWelcome starts MainActivity
 * and finishes.
 */
package com.obnomex.convinient.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivotra.activity.ClearWebViewActivity;
import com.cyvimex.xjjbbs.*;
import com.pridania.app.Welcome;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The one web view screen under its three names: URL and title, type as int or String, back from a launch ad. */
@RunWith(RobolectricTestRunner.class)
public class ConvWebViewActivityTest {

    /**
     * The expected values come from the same intent the activity was built with, so each caller
     * states its URL and title only once, through web.
     */
    private static Activity shows(Class<? extends Activity> c, Intent i) {
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        assertEquals(i.getStringExtra("URL"), shadowOf((WebView) a.findViewById(R.id.conv_webview_web)).getLastLoadedUrl());
        assertEquals(i.getStringExtra("title"), ((TextView) a.findViewById(R.id.tb_tv_title)).getText().toString());
        return a;
    }

    private static Intent web(String url, String title) {
        return new Intent().putExtra("URL", url).putExtra("title", title);
    }

    @Test
    public void loadsUrlWithTitleWhateverTheTypeAndBackCloses() throws Exception {
        shows(ClearWebViewActivity.class, web("http://www.appvendor.example/weather/page", "天气").putExtra("type", 2));
        shows(ConvOnlyWebViewActy.class, web("http://auto.forum.example/mobile/", "外部链接").putExtra("type", "0"));
        Activity conv = shows(ConvWebViewActivity.class, web("http://www.forum.example/portal.php", "靖江热线").putExtra("type", 2));
        // Back from the title bar only finishes the screen, and no activity may be started.
        conv.findViewById(R.id.tb_tv_back).performClick();
        assertTrue(conv.isFinishing());
        assertNull(shadowOf(conv).getNextStartedActivity());
    }

    @Test
    public void launchAdOpensItsLinkAndBackGoesToMain() throws Exception {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // the launch image is tappable once its reply has come
        assertTrue(Screens.waitFor(() -> welcome.findViewById(R.id.welcome_iv_image).performClick()
                && shadowOf(welcome).peekNextStartedActivity() != null, 10000));
        Intent ad = shadowOf(welcome).getNextStartedActivity();
        assertTrue(ad.getBooleanExtra("isWelcome", false));
        assertEquals("http://www.portal.example/", ad.getStringExtra("URL"));
        Activity page = shows(ConvWebViewActivity.class, ad);
        // onKeyDown with back is called directly. With isWelcome set, the page must start
        // MainActivity before it finishes, unlike the title-bar back above.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("com.cyvimex.xjjbbs.MainActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }
}
