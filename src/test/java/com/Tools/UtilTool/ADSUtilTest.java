/*
 * Checks that ADSUtil sends an ad or a module to the screen its type names. Each case builds an
 * AvertBean from a type name and JSON data and calls ADSUtil.adsJump on a plain activity. It then
 * compares DrawerViewTest.next() with the expected description of the started screen, or with null
 * when nothing should start. The module test calls ADSUtil.jump twice with the same Mods, once
 * before and once after DrawerViewTest.wang().
 */
package com.Tools.UtilTool;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.Screens;
import com.pridania.bbs.bean.AvertBean;
import com.pridania.bbs.bean.Mods;
import com.pridania.view.DrawerViewTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ADSUtilTest {

    @Before
    public void loggedOut() {
        Screens.logout();
    }

    @Test
    public void adsOpenTheScreenOfTheirType() throws Exception {
        // The link's u parameter holds the literal mocuzuid, and the template's %s is filled with
        // the expected value, so the two link rows differ only in whether that parameter stays or
        // becomes 1001.
        String link = "{'link':'http://x/?u=mocuzuid'}";
        String web = "ConvWebViewActivity{URL=http://x/?u=%s, isWelcome=false, title=广告, type=0}";
        // Each row holds a type name, its data written with single quotes and the expected
        // description; the weather row expects null, meaning no screen is started.
        String[][] cases = {
            {"thread_info", "{'id':'102'}", "Bbs_viewthread{tid=102(int)}"},
            {"news_info", "{'id':'201'}", "GetNewsinformation{nid=201(int)}"},
            {"app_info", "{'id':'1'}", "AppDetailsActy{pid=1}"},
            {"news_list", "{}", "MainActivity{}"},
            {"app_list", "{'id':'3'}", "GCAppListActy{catid=3, title=广告}"},
            {"topic", "{'id':1}", "TopicsDetailsActy{tid=1(int), title=广告, type=normal}"},
            {"weather", "{}", null},
            {"link", link, String.format(web, "mocuzuid")},
            {"link", link, String.format(web, "1001")},
        };
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        for (String[] c : cases) {
            // This is an identity check on the ninth row, so DrawerViewTest.wang() runs once, only
            // before the second link case.
            if (c == cases[8]) {
                DrawerViewTest.wang();
            }
            AvertBean b = new AvertBean();
            b.setTypename(c[0]);
            // Single quotes in the rows become double quotes before parsing, e.g. {'id':'102'}
            // becomes {"id":"102"}.
            b.setTypedata(new JSONObject(c[1].replace('\'', '"')));
            b.setAd_name("广告");
            ADSUtil.adsJump(b, a);
            assertEquals(c[2], DrawerViewTest.next());
        }
    }

    /** A forum module behind the login gate. */
    @Test
    public void moduleBehindTheLoginGate() throws Exception {
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Mods forum = new Mods();
        forum.setCode("1003");
        forum.setName("美食天地");
        forum.setData("3");
        // With requiredlogin "1", the first jump lands on View_info_login; after
        // DrawerViewTest.wang() the same Mods opens Bbs_theme with fid 3, taken from setData.
        forum.setRequiredlogin("1");
        ADSUtil.jump(main, forum, 0);
        assertEquals("View_info_login{}", DrawerViewTest.next());
        DrawerViewTest.wang();
        ADSUtil.jump(main, forum, 0);
        assertEquals("Bbs_theme{fid=3(int), name=美食天地}", DrawerViewTest.next());
    }
}
