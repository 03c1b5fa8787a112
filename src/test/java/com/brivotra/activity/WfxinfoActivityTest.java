/*
 * Tests the Biu detail activity. open() starts it with the extras a feed row passes and takes the
 * myjs object registered on its WebView, so tests call the page's bridge methods directly. page()
 * fetches the same detail HTML over HTTP with the logged-in user's auth header, so tests can check
 * what the server holds after a like or a reply. Users are logged in through
 * WFXFragmentTest.login, and the @After hook clears the user so tests don't share one.
 */
package com.brivotra.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brivotra.fragment.WFXFragmentTest;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.acty.View_info_login;
import com.pridania.app.AppApplication;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Biu detail page (stand-in page biu_detail); WebViews run no JS here, so the myjs bridge is called directly. */
@RunWith(RobolectricTestRunner.class)
public class WfxinfoActivityTest {

    /**
     * Base URL of a detail page; tid is appended, and the activity adds uid and client when it
     * loads.
     */
    static final String DETAIL = "http://www.forum.example/portal/index.php?mod=biu_detail&sharehtml=1&tid=";
    WfxinfoActivity act;
    /**
     * The bridge object the activity registered under the name myjs, set by open().
     */
    WfxinfoActivity.myjs js;

    @After
    public void logout() {
        AppApplication.setUserItem(null);
    }

    /** Opens the detail as a feed row does. */
    void open(String tid, String praid) {
        Intent i = new Intent().putExtra("name", "详情").putExtra("praid", praid).putExtra("tid", tid)
                .putExtra("url", DETAIL + tid).putExtra("position", 0);
        act = Robolectric.buildActivity(WfxinfoActivity.class, i).setup().get();
        // Robolectric's WebView shadow keeps added JavaScript interfaces by name, which gives the
        // bridge without running the page.
        js = (WfxinfoActivity.myjs) shadowOf((WebView) act.findViewById(R.id.bbs_webView)).getJavascriptInterface("myjs");
    }

    /** The page as the stand-in serves it to the logged-in user. */
    static String page(String tid) throws Exception {
        // client=1 and the mocuzauth header fetch the page as the logged-in user sees it;
        // getUserItem() is dereferenced, so page() is only called after a login.
        HttpURLConnection c = (HttpURLConnection) new URL(DETAIL + tid + "&client=1").openConnection();
        c.setRequestProperty("mocuzauth", AppApplication.getUserItem().getAuth());
        // The \A delimiter makes next() return the whole stream as a single token.
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static void toast(String text) throws Exception {
        // The toast text is also the assertion message, so a failure names the toast that never
        // showed.
        assertTrue(text, Screens.toast(text));
        Screens.settle(200);
    }

    /**
     * Types text into the reply box, taps send and expects toastText; an empty text checks the
     * empty-reply message.
     */
    void send(String text, String toastText) throws Exception {
        ((EditText) act.findViewById(R.id.huifuEd)).setText(text);
        act.findViewById(R.id.huifubtn).performClick();
        toast(toastText);
    }

    @Test
    public void pageWithAuthHeadersReportAndShare() throws Exception {
        WFXFragmentTest.login("1001");
        open("503", "2");
        WebView web = (WebView) act.findViewById(R.id.bbs_webView);
        // Loading adds uid=1001 and client=1 to the URL and sends mocuzauth and praid as headers;
        // praid is the value passed to open().
        assertEquals(DETAIL + "503&uid=1001&client=1", shadowOf(web).getLastLoadedUrl());
        assertEquals("auth-1001-7f3a", shadowOf(web).getLastAdditionalHttpHeaders().get("mocuzauth"));
        assertEquals("2", shadowOf(web).getLastAdditionalHttpHeaders().get("praid"));
        String html = page("503");
        assertTrue(html.contains("雨后的长江大桥，云雾缭绕。"));
        assertTrue(html.contains("class=\"on\" onclick=\"myjs.praise()\""));
        assertTrue(html.contains("myjs.runJs('503','513','1002','小李飞刀')"));
        assertTrue(html.contains("myjs.report(503,0)"));
        js.report(503, 0);
        Screens.settle(200);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The item_popupwindows_camera2 entry of the report popup confirms the report; the toast
        // must follow and the popup must close.
        pop.getContentView().findViewById(R.id.item_popupwindows_camera2).performClick();
        toast("举报成功");
        assertFalse(pop.isShowing());
        // Takes the single-quoted argument of the page's myjs.jiaohu(...) call out of the HTML and
        // hands it to the bridge, as the page's script would.
        String share = html.replaceFirst("(?s).*myjs\\.jiaohu\\('(.*?)'\\);.*", "$1");
        js.jiaohu(share);
        Screens.settle(200);
        act.findViewById(R.id.tb_im_right).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.conv_share_grid)).performItemClick(null, 0, 1);
        Intent sms = shadowOf(act).getNextStartedActivity();
        assertEquals("雨后的长江大桥" + DETAIL + "503", sms.getStringExtra("sms_body"));
        // With the user cleared, the same report call must send the user to View_info_login
        // instead.
        AppApplication.setUserItem(null);
        js.report(503, 0);
        Screens.settle(200);
        assertEquals(View_info_login.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndUnlikeOnThePage() throws Exception {
        // Opened while logged out and with an empty praid, so the first praise() goes to the login
        // screen.
        open("506", "");
        js.praise();
        Screens.settle(200);
        assertEquals(View_info_login.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        WFXFragmentTest.login("1002");
        js.praise();
        toast("点赞成功");
        WebView web = (WebView) act.findViewById(R.id.bbs_webView);
        // A like loads changePraise('1', name) into the WebView and an unlike loads '2'; after
        // each one the server page's likers span follows.
        assertEquals("javascript:changePraise('1','小李飞刀')", shadowOf(web).getLastLoadedUrl());
        assertTrue(page("506").contains("<span id=\"likers\">小李飞刀</span>"));
        js.praise();
        toast("取消点赞");
        assertEquals("javascript:changePraise('2','小李飞刀')", shadowOf(web).getLastLoadedUrl());
        assertTrue(page("506").contains("<span id=\"likers\"></span>"));
    }

    @Test
    public void replyOnThePage() throws Exception {
        WFXFragmentTest.login("1001");
        open("503", "");
        // Reply rules: empty text is refused, a plain reply is posted and clears the box, and a
        // reply held for moderation does not appear on the page.
        send("", "回复内容不能为空！");
        send("雨景真美", "回复成功");
        assertEquals("", ((EditText) act.findViewById(R.id.huifuEd)).getText().toString());
        assertTrue(page("503").contains("江城老王: 雨景真美</li>"));
        send("加我微信号聊", "回复已提交，需要审核后才能显示");
        assertFalse(page("503").contains("加我微信号聊"));
        // runJs aims at reply 513 by user 1002 and sets the hint to reply to them; the next send
        // posts a threaded line.
        js.runJs("503", "513", "1002", "小李飞刀");
        Screens.settle(200);
        assertEquals("回复小李飞刀", ((EditText) act.findViewById(R.id.huifuEd)).getHint().toString());
        send("同感", "回复成功");
        assertTrue(page("503").contains("江城老王 回复小李飞刀: 同感</li>"));
        // runJs with the logged-in user's own uid 1001 is refused with a toast.
        js.runJs("503", "514", "1001", "江城老王");
        toast("不能自己回复自己");
    }

    @Test
    public void openImageStartsThePager() throws Exception {
        WFXFragmentTest.login("1002");
        open("505", "");
        String html = page("505");
        // Cuts the second argument of the first myjs.openImage(this.src,'…') call from the HTML
        // and turns &quot; back into quotes, giving the image list as the page's script would pass
        // it.
        String list = html.replaceFirst("(?s).*?myjs\\.openImage\\(this\\.src,'(.*?)'\\).*", "$1").replace("&quot;", "\"");
        js.openImage("http://www.forum.example/img/biu/505-1.png", list);
        Screens.settle(200);
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), i.getComponent().getClassName());
        // The tapped URL is the post's only image, so select is 0 and the list has one entry.
        assertEquals(0, i.getIntExtra("select", -1));
        assertEquals(1, ((java.util.List<?>) i.getSerializableExtra("ibs")).size());
    }
}
