/*
 * Sends JPush "notification opened" broadcasts to the app and checks which screen each one starts.
 * For each case, the JSON extra is sent and the main looper is idled so the receiver runs. The
 * string from DrawerViewTest.next() must equal the expected one, or be null when nothing should
 * start. Every screen that is started must have exactly FLAG_ACTIVITY_NEW_TASK as its flags.
 */
package com.obnomex.receive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pridaLio.ConstString;
import com.pridania.view.DrawerViewTest;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JpushRecevierTest {

    @Test
    public void openedNotificationOpensTheScreenOfItsType() {
        // The JSON is written with single quotes and turned into double quotes when sent. In the
        // biuthread case the expected url is Bui_Detail_IP + "5&client=1". An unknown typename,
        // weather, starts nothing, and so does app_list without app_title.
        String[][] cases = {
            {"{}", "MainActivity{}"},
            {"{'typename':'news_list','content':{}}", "MainActivity{}"},
            {"{'typename':'forum_info','content':{'id':'2'}}", "Bbs_theme{fid=2(int)}"},
            {"{'typename':'thread_info','content':{'id':'101'}}", "Bbs_viewthread{tid=101(int)}"},
            {"{'typename':'thread_info','types':'biuthread','content':{'id':'5'}}",
                "WfxinfoActivity{name=详情, tid=5, url=" + ConstString.Bui_Detail_IP + "5&client=1}"},
            {"{'typename':'news_info','content':{'link':'http://x/1'}}",
                "ConvWebViewActivity{URL=http://x/1, title=新闻详情, type=0}"},
            {"{'typename':'app_list','content':{'id':'3','app_title':'休闲益智'}}", "GCAppListActy{catid=3, title=休闲益智}"},
            {"{'typename':'link','content':{'link':'http://x/'}}",
                "ConvWebViewActivity{URL=http://x/, type=0}"},
            {"{'typename':'topic','content':{'id':'1'}}", "TopicsDetailsActy{tid=1(int), type=normal}"},
            {"{'typename':'groupbuy_list','content':{'id':'301'}}", "GrouponDetailsActy{id=301(int)}"},
            {"{'typename':'app_info','content':{'id':'1'}}", "AppDetailsActy{pid=1}"},
            {"{'typename':'weather','content':{}}", null},
            {"{'typename':'app_list','content':{'id':'3'}}", null},
        };
        Application app = RuntimeEnvironment.getApplication();
        for (String[] c : cases) {
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                    .putExtra(JPushInterface.EXTRA_EXTRA, c[0].replace('\'', '"')));
            // The broadcast is queued on the main looper, so the looper is idled before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // c[0] is the assert message, so a failure names the payload that broke.
            assertEquals(c[0], c[1], DrawerViewTest.next());
            // The null check comes first, so for cases that start nothing the last intent of an
            // earlier case is never read.
            assertTrue(c[1] == null || DrawerViewTest.last.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
