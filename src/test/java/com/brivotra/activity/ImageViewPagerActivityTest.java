/*
 * Runs both image viewers through one routine: each viewer gets three image beans and a starting
 * index, and must show the matching page and counter, follow the pager and finish on a tap.
 */
package com.brivotra.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brivotra.entity.*;
import com.cyvimex.xjjbbs.*;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The two image viewers (a thread's, a Biu post's): paging with the i/n counter; a tap closes. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewPagerActivityTest {

    /**
     * c is the viewer activity, bean the class Gson parses each image entry into, and key the JSON
     * field that holds its URL, so one routine serves both bean types.
     */
    private static void pageThrough(Class<? extends Activity> c, Class<?> bean, String key) throws Exception {
        ArrayList<Object> ibs = new ArrayList<Object>();
        for (int i = 1; i <= 3; i++) {
            // Builds {'key':'…/i.png'} for i = 1, 2 and 3, giving three entries.
            ibs.add(new Gson().fromJson("{'" + key + "':'http://www.forum.example/img/" + i + ".png'}", bean));
        }
        // select is zero-based, so 2 shows the third image and the counter reads (3/3); moving to
        // item 0 then gives (1/3).
        Activity a = Robolectric.buildActivity(c, new Intent().putExtra("ibs", ibs).putExtra("select", 2)).setup().get();
        Screens.settle(200);
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(Screens.texts(a).contains("(3/3)"));
        pager.setCurrentItem(0);
        Screens.settle(200);
        assertTrue(Screens.texts(a).contains("(1/3)"));
        // A click on the image view must finish the activity.
        a.findViewById(R.id.imge).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void threadImages() throws Exception {
        pageThrough(ImageViewPagerActivity.class, ImagePageBean.class, "imgUrl");
    }

    @Test
    public void biuImages() throws Exception {
        pageThrough(ViewPagerActivity.class, WfxImgsBean.class, "thumb");
    }
}
