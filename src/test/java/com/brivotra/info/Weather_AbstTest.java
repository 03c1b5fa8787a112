/*
 * Fetches the weather for the configured area code through HttpConnect.postStringRequest on a
 * worker thread, then posts a flag to the main looper and waits for it, so results are read only
 * after the fetch has returned. The first test checks a good reply's fields and the cache in the
 * app's shared preferences. The second sets an unknown area and checks the error code and message,
 * and that nothing was cached.
 */
package com.brivotra.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.brivotra.myhttp.HttpConnect;
import com.cyvimex.xjjbbs.Screens;
import com.pridaLio.ConstString;
import com.pridania.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The weather of the app's city, fetched like Frag_focus does: HttpConnect on a thread, result posted back. */
@RunWith(RobolectricTestRunner.class)
public class Weather_AbstTest {

    private Weather_Abst fetch() throws Exception {
        final Weather_Abst weather = new Weather_Abst();
        final Handler handler = new Handler(Looper.getMainLooper());
        // A one-element array, so the anonymous Runnable can change the flag.
        final boolean[] done = {false};
        new Thread(new Runnable() {
            public void run() {
                HttpConnect.postStringRequest(weather);
                // Posting the flag to the main looper means it flips only when that looper runs,
                // after postStringRequest has returned.
                handler.post(new Runnable() {
                    public void run() {
                        done[0] = true;
                    }
                });
            }
        }).start();
        assertTrue(Screens.waitFor(() -> done[0], 10000));
        return weather;
    }

    private String cached() {
        // The empty default means nothing was cached under that key.
        return AppApplication.getApp().shared.getString("jingjiang_spdhwathers", "");
    }

    @Test
    public void cityWeatherArrivesAndIsCached() throws Exception {
        Weather_Abst weather = fetch();

        assertEquals(0, weather.erroCode);
        assertEquals("ok", weather.errMsg);
        assertEquals("22℃", weather.getWendu());
        assertEquals("http://www.appvendor.example/img/weather/qing.png", weather.getUrsW());
        assertEquals("http://www.appvendor.example/weather/page?areacode=321282", weather.getNextPage());
        assertTrue(cached().contains("22℃"));
    }

    @Test
    public void unknownAreaFailsWithTheServerMessage() throws Exception {
        // citys is static; the finally block sets it to "" after the fetch, even when the fetch
        // fails.
        ConstString.citys = "999999";
        Weather_Abst weather;
        try {
            weather = fetch();
        } finally {
            ConstString.citys = "";
        }

        // Error code 1 with the server's message naming the area; no temperature is set and the
        // cache stays empty.
        assertEquals(1, weather.erroCode);
        assertEquals("没有该地区的天气: 999999", weather.errMsg);
        assertNull(weather.getWendu());
        assertEquals("", cached());
    }
}
