/*
 * Opens Bbs_viewthread for a thread id and an optional password, then takes the myjs JavaScript
 * interface registered on its WebView and calls its methods as the page's buttons would. Each test
 * then checks the URL loaded, the screens started, the toasts shown, and the thread HTML fetched
 * from the server with the same mocuzauth header. The static a and web are set by every open, so
 * next, url and share act on the most recently opened screen. login switches the account through
 * Screens.login, and each test logs out in its tear-down. Another test checks that two reply
 * request classes, NewreplyInfo sent through HttpApi and HuiTie_Abst sent through HttpConnect,
 * each post to the thread they name.
 */
package com.pridania.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.brivotra.activity.ImageViewPagerActivity;
import com.brivotra.entity.ImagePageBean;
import com.brivotra.entity.SharedBean;
import com.brivotra.info.HuiTie_Abst;
import com.brivotra.myhttp.HttpConnect;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.acty.View_info_login;
import com.obnomex.usecenter.view.TitleBar;
import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridania.bbs.info.NewreplyInfo;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Scanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The thread page: URL, header, the stand-in's page; myjs called as its buttons do; the reply requests. */
@RunWith(RobolectricTestRunner.class)
public class Bbs_viewthreadTest {

    /**
     * These are the auth tokens of moderator 1002 and user 1001. login hands the matching one to
     * Screens.login, and fetch sends it as the mocuzauth header.
     */
    static final String MOD = "auth-1002-c41d", A1 = "auth-1001-7f3a";
    static Bbs_viewthread a;
    static WebView web;

    /** Logs in user 1001, the moderator 1002, or out (0). */
    static void login(int uid) {
        // Every uid other than 1001 gets the moderator's name and token, and uid 0 passes a null
        // uid, which is how these tests log out.
        Screens.login(uid == 0 ? null : "" + uid, uid == 1001 ? "江城老王" : "小李飞刀", uid == 1001 ? A1 : MOD);
    }

    static String fetch(String url, String auth) throws Exception {
        URLConnection c = new URL(url).openConnection();
        c.setRequestProperty("mocuzauth", auth);
        // The \A delimiter makes next() return the whole stream as one token, so this is the full
        // page decoded as UTF-8; an empty body would throw NoSuchElementException.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @After
    public void logout() {
        login(0);
    }

    static Bbs_viewthread.myjs open(int tid, String pw) {
        a = Robolectric.buildActivity(Bbs_viewthread.class, new Intent().putExtra("tid", tid).putExtra("bbs_password", pw))
                .setup().get();
        web = (WebView) a.findViewById(R.id.bbs_webView);
        // Returns the object the screen registered under the name myjs, so calls on it run the
        // app's handlers directly.
        return (Bbs_viewthread.myjs) shadowOf(web).getJavascriptInterface("myjs");
    }

    static String url() {
        return shadowOf(web).getLastLoadedUrl();
    }

    static void waitToast(String text) throws Exception {
        assertTrue(text, Screens.toast(text));
    }

    static Intent next(Class<?> c) {
        // Idles the main looper first, because the handlers start their screen from posted work
        // and that work would otherwise not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void pageLoadsWithAuthAndPassword() throws Exception {
        login(1002);
        open(101, null);
        // The loaded URL is the detail base, then the tid, then &client=1, and the current token
        // travels as an extra header.
        assertEquals(ConstString.Bbs_Detail_IP + "101&client=1", url());
        assertEquals(MOD, shadowOf(web).getLastAdditionalHttpHeaders().get("mocuzauth"));
        String page = fetch(url(), MOD);
        // A moderator's page carries the report, reply, edit, delete and move calls, with the
        // thread and post ids as arguments.
        for (String s : new String[] {"滨江公园北门有个免费停车场。", "myjs.report(101,2)", "myjs.runJs('101','2')",
                "myjs.executeEdit('2','101','1')", "myjs.executeDelete('delpost','2','101','3')", "myjs.executeMove('2','101',"}) {
            assertTrue(s, page.contains(s));
        }
        // Thread 109 is protected: its page asks for a password through myjs.needPassword, and the
        // answer is appended to the URL as &pw.
        Bbs_viewthread.myjs js = open(109, "");
        assertTrue(fetch(url(), MOD).contains("myjs.needPassword()"));
        js.needPassword();
        Bbs_themeTest.pwDialog("jj2014");
        assertTrue(url().endsWith("109&client=1&pw=jj2014"));
        assertTrue(fetch(url(), MOD).contains("翻出几张老照片。"));
    }

    @Test
    public void reportAndReplyBehindLogin() throws Exception {
        // While logged out, both report and reply must start the login screen instead of acting.
        login(0);
        Bbs_viewthread.myjs js = open(106, null);
        js.report(106, 2);
        next(View_info_login.class);
        js.runJs("106", "");
        next(View_info_login.class);
        login(1001);
        js.report(106, 2);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow p = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        // This popup item sends the report; the test shows no other choice.
        p.getContentView().findViewById(R.id.item_popupwindows_camera3).performClick();
        waitToast("举报成功");
        // The second argument is the post id; the screen that opens for it is DelActivity, which
        // serves as the reply editor here.
        js.runJs("106", "16");
        Intent i = next(DelActivity.class);
        DelActivity r = Robolectric.buildActivity(DelActivity.class, i).setup().get();
        TitleBar bar = (TitleBar) r.findViewById(R.id.bbs_reply_titlebar);
        bar.rightTV.performClick();
        assertEquals("亲！回复内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.bbs_reply_edit)).setText("城南那家修得快");
        bar.rightTV.performClick();
        waitToast("回复成功");
        // Hands DelActivity's result back to the thread screen, which then calls the page's
        // postParameter with the uid, name and reply text.
        shadowOf(a).receiveResult(i, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertEquals("javascript:postParameter('1001','江城老王','城南那家修得快')", url());
        // the reply quotes post 16
        assertTrue(fetch(ConstString.Bbs_Detail_IP + "106", A1).contains("<blockquote><b>江城老王</b> 屏幕碎了，求推荐。</blockquote><div>城南那家修得快</div>"));
    }

    @Test
    public void replyRequestsGoToTheThreadTheyAreBuiltFor() throws Exception {
        login(1001);
        Message[] got = {null};
        HttpApi.getInstance().doActionWithMsg(new NewreplyInfo(105, "我也想夜跑", A1), new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Keeps a copy because the looper recycles the original Message once handleMessage
                // returns.
                got[0] = Message.obtain(msg);
            }
        }, 0);
        assertTrue(Screens.waitFor(() -> got[0] != null, 10000));
        // what 0 is the outcome this test requires from HttpApi.
        assertEquals(0, got[0].what);
        HuiTie_Abst h = new HuiTie_Abst("104", "", "花开得真好", A1);
        // erroCode is read right after the call, so postStringRequest finishes its request before
        // returning.
        HttpConnect.postStringRequest(h);
        assertEquals(0, h.erroCode);
        assertTrue(fetch(ConstString.Bbs_Detail_IP + "105", A1).contains("我也想夜跑"));
        assertTrue(fetch(ConstString.Bbs_Detail_IP + "104", A1).contains("花开得真好"));
    }

    @Test
    public void editOfAPost() throws Exception {
        login(1002);
        // The arguments are passed as strings in the same order as the page's own edit call; 18 is
        // the post id.
        open(108, null).executeEdit("2", "108", "18");
        Intent i = next(NewBbs_newthread.class);
        NewBbs_newthread e = Robolectric.buildActivity(NewBbs_newthread.class, i).setup().get();
        EditText subject = (EditText) e.findViewById(R.id.bbs_newthread_subject);
        EditText message = (EditText) e.findViewById(R.id.bbs_newthread_message);
        // The editor loads the post asynchronously, so the wait holds until the subject and a
        // non-empty message are both present.
        assertTrue(Screens.waitFor(() -> "周末去哪儿玩".equals(subject.getText().toString()) && message.length() > 0, 10000));
        message.setText("改成：周末去江边烧烤。");
        ((TitleBar) e.findViewById(R.id.bbs_newthread_titlebar)).rightTV.performClick();
        waitToast("编辑成功");
        // Returns RESULT_OK with no data to the thread screen; the check below reads the server
        // page directly.
        shadowOf(a).receiveResult(i, -1, null);
        assertTrue(fetch(url(), MOD).contains("改成：周末去江边烧烤。"));
    }

    @Test
    public void moderatorDeletesAndMoves() throws Exception {
        login(1001);
        Bbs_viewthread.myjs js = open(102, null);
        // User 1001 is not a moderator of thread 102, so the delete ends in a permission toast.
        js.executeDelete("delpost", "3", "102", "5");
        waitToast("您没有权限管理此帖");
        login(1002);
        js.executeDelete("delpost", "3", "102", "5");
        // After a successful delete the screen calls the page's afterdel with the post id rather
        // than reloading the page.
        assertTrue(Screens.waitFor(() -> "javascript:afterdel('5')".equals(url()), 10000));
        assertTrue(!fetch(ConstString.Bbs_Detail_IP + "102", MOD).contains("人民路那家老店不错。"));
        // The moderate action takes the thread id as its post id as well.
        open(110, null).executeDelete("moderate", "12", "110", "110");
        waitToast("恭喜您，操作成功！");
        open(103, null).executeMove("6", "103", "12", "0", "move");
        // A move finishes the thread screen, and the thread then shows on board 12.
        assertTrue(Screens.waitFor(() -> a.isFinishing(), 10000));
        Bbs_themeTest.expect(Bbs_themeTest.open(12), 1, "论坛客户端新版上线公告");
    }

    static void share(String item) {
        a.findViewById(R.id.tb_im_right).performClick();
        GridView g = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.conv_share_grid);
        // Every entry whose name matches is tapped, walking the grid from its last entry.
        for (int i = g.getAdapter().getCount() - 1; i >= 0; i--) {
            if (item.equals(((SharedBean) g.getAdapter().getItem(i)).getName())) {
                shadowOf(g).performItemClick(i);
            }
        }
    }

    @Test
    public void shareSheetAndCollect() throws Exception {
        login(1001);
        open(107, null);
        share("微信");
        waitToast("分享失败[-101] 没有授权");
        share("收藏");
        waitToast("收藏成功");
        // The page embeds escaped JSON, so a collected thread shows as shoucang set to 1 inside
        // backslash-escaped quotes.
        assertTrue(fetch(url(), A1).contains("shoucang\\\":\\\"1"));
        share("取消收藏");
        waitToast("已取消收藏");
        login(0);
        // While logged out, collecting opens the login screen.
        share("收藏");
        next(View_info_login.class);
    }

    @Test
    public void imagesOpenInTheViewer() throws Exception {
        // list is the exact JSON the page declares as imgs, and u is the prefix of both image
        // URLs.
        String u = "http://www.forum.example/img/attach/104_", list = "{\"imglist\":[\"" + u + "0.png\",\"" + u + "1.png\"]}";
        Bbs_viewthread.myjs js = open(104, null);
        String page = fetch(url(), A1);
        assertTrue(page.contains("var imgs=" + list) && page.contains("<img src=\"" + u + "1.png\" onclick=\"myjs.openImage("));
        js.openImage(u + "1.png", list);
        Intent i = next(ImageViewPagerActivity.class);
        // Opening the second URL selects index 1, and the ibs list carries one ImagePageBean per
        // image in page order.
        assertEquals(1, i.getIntExtra("select", 0));
        assertEquals(u + "1.png", ((ImagePageBean) ((List<?>) i.getSerializableExtra("ibs")).get(1)).getImgUrl());
    }
}
