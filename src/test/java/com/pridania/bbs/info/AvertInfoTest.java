/*
 * Sends AvertInfo requests for an ad position through HttpApi and checks how the parsed reply
 * fills the ad list, the notice id and title, and the life modules. send builds a main-looper
 * Handler that stores a copy of each message. It then polls every 20 ms for up to ten seconds,
 * idling the Robolectric main looper so the posted result is delivered on the test thread. Finally
 * it requires exactly one message with what 0 that carries the same AvertInfo object. The last
 * test feeds the stored reply back with an empty notice to see which fields responseData keeps and
 * which it resets.
 */
package com.pridania.bbs.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pridaLio.ConstString;
import com.pridaLio.HttpApi;
import com.pridania.bbs.bean.AvertBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ads of a position, sent through HttpApi to the stand-in server and handled on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class AvertInfoTest {

    /**
     * JUnit builds a new test instance for each test, so every test starts with an empty list.
     */
    private final List<Message> messages = new ArrayList<Message>();

    private AvertInfo send(int positionId) throws Exception {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message because the original is recycled after dispatch.
                messages.add(Message.obtain(msg));
            }
        };
        AvertInfo info = new AvertInfo();
        info.setPositionId(positionId);
        HttpApi.getInstance().doActionWithMsg(info, handler, 0);
        long end = System.currentTimeMillis() + 10000;
        while (messages.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Without idling, the message posted to the main looper would never be handled on this
            // thread, and the loop would run out its ten seconds.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, messages.size());
        assertEquals(0, messages.get(0).what);
        // The reply's fields are read from the request object itself, so it must be the obj of the
        // message.
        assertSame(info, messages.get(0).obj);
        return info;
    }

    @Test
    public void focusBannerArrivesWithNoticeAndModules() throws Exception {
        AvertInfo info = send(ConstString.AD_POSITIOPN_ID_FOCUS);

        assertEquals(0, info.getCode());
        List<AvertBean> list = info.getList();
        // three ads, padded by the client with the last before and the first after
        assertEquals(5, list.size());
        assertEquals("城市门户", list.get(0).getAd_name());
        assertEquals("公交新线路", list.get(1).getAd_name());
        assertEquals("news_info", list.get(1).getTypename());
        // typedata is a JSON object, and id is read as a string even when it holds a number.
        assertEquals("201", list.get(1).getTypedata().optString("id"));
        assertEquals("http://www.portal.example/img/ad/2.png", list.get(2).getImage());
        assertEquals("公交新线路", list.get(4).getAd_name());
        // The notice's id and title are kept on the AvertInfo next to the ads.
        assertEquals("103", info.getId());
        assertEquals("论坛客户端新版上线公告", info.getTitle());
        assertFalse(info.getHotlifemods().isEmpty());
        assertEquals("1001", info.getHotlifemods().get(0).getCode());
    }

    @Test
    public void unknownPositionLeavesTheBannerEmpty() throws Exception {
        AvertInfo info = send(77);

        // Position 77 answers with code 1, and both lists come back empty rather than null.
        assertEquals(1, info.getCode());
        assertTrue(info.getList().isEmpty());
        assertTrue(info.getHotlifemods().isEmpty());
    }

    @Test
    public void repeatedReplyWithoutNoticeReplacesModulesAndKeepsAds() throws Exception {
        AvertInfo info = send(ConstString.AD_POSITIOPN_ID_FOCUS);
        int mods = info.getHotlifemods().size();
        // Re-parses the raw reply the info keeps, so the only change is the notice.
        JSONObject again = new JSONObject(info.getResponseString());
        again.put("notice", "");
        info.responseData(again);
        // The module count stays the same after a second parse, so modules are replaced rather
        // than appended, and the ad list stays at five.
        assertEquals(mods, info.getHotlifemods().size());
        assertEquals(5, info.getList().size());
        // An empty notice clears the title to null.
        assertEquals(null, info.getTitle());
    }
}
