/*
 * Opens each convenience list activity with Robolectric and checks its rows and what tapping one
 * does: a dial intent, the web view screen, the image viewer, or ring playback through
 * ConvRingModel. open builds the activity, stores its list in the shared list field and waits
 * until the adapter holds the expected row count, so tap must only run after open. tap clicks a
 * row by position and pops the next started intent, which is null for taps that start nothing.
 */
package com.obnomex.convinient.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import com.brivotra.activity.ImageViewPagerActivity;
import com.cyvimex.xjjbbs.*;
import com.obnomex.convinient.ConvRingModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** The convenience lists of modules 2002-2009, each from the stand-in, and what a row does. */
@RunWith(RobolectricTestRunner.class)
public class ConvBaseListActivityTest {

    /**
     * This ring is registered with ShadowMediaPlayer so it can be played. The second ring is
     * derived by swapping the file name and has no media info.
     */
    private static final String RING1 = "http://ringtone.api.portal.example/ring/1.wav";

    private AbsListView list;

    /**
     * Reassigns the list field, so after a second open in one test, tap works on the newer
     * activity's list.
     */
    private <T extends Activity> T open(Class<T> c, final int rows) throws Exception {
        T a = Robolectric.buildActivity(c).setup().get();
        list = (AbsListView) a.findViewById(R.id.conv_list_lv);
        assertTrue(Screens.waitFor(() -> list.getAdapter().getCount() == rows, 10000));
        return a;
    }

    private Intent tap(Activity a, int row) {
        // A null view is passed, so the position alone selects the row.
        list.performItemClick(null, row, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void phonesDial() throws Exception {
        Activity a = open(ConvPhoneActivity.class, 3);
        assertTrue(Screens.texts(a).containsAll(Arrays.asList("常用号码", "市民热线", "12345")));
        Intent dial = tap(a, 0);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void sitesAndClassifiedsOpenInTheWebView() throws Exception {
        Activity a = open(ConvWebActivity.class, 3);
        Intent site = tap(a, 1);
        assertEquals(ConvWebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("http://auto.forum.example/mobile/", site.getStringExtra("URL"));
        assertEquals("靖江汽车网", site.getStringExtra("title"));
        // Reopening moves list to the classifieds activity, so tap(a, 1) below reads that list.
        a = open(ConvClassficationActivity.class, 2);
        assertTrue(Screens.texts(a).contains("城南两室一厅出租"));
        assertEquals("http://www.portal.example/info/2.html", tap(a, 1).getStringExtra("URL"));
    }

    @Test
    public void jokesShow() throws Exception {
        Activity a = open(ConvHappyActivity.class, 2);
        assertTrue(Screens.texts(a).containsAll(Arrays.asList("开心一刻", "迟到", "减肥", "2014-08-02")));
    }

    @Test
    public void ringsPlayAndStop() throws Exception {
        // MediaInfo(1000, 0) gives the ring a 1000 ms duration and no preparation delay, so it can
        // start as soon as it is tapped.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RING1), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity a = open(ConvRingActivity.class, 2);
        // The first tap starts playback. The row's stop label is then waited for, and a second tap
        // on the same row must stop playback.
        tap(a, 0);
        assertTrue(ConvRingModel.getInstance().isPlaying(RING1));
        assertTrue(Screens.waitFor(() -> Screens.texts(a).contains("停止"), 3000));
        tap(a, 0);
        assertFalse(ConvRingModel.getInstance().isPlaying(RING1));
        // a ring the player cannot play
        tap(a, 1);
        assertEquals("铃声播放失败", ShadowToast.getTextOfLatestToast());
        // The 2.wav ring was never given media info, so the player fails and isPlaying stays false
        // for it.
        assertFalse(ConvRingModel.getInstance().isPlaying(RING1.replace("1.wav", "2.wav")));
    }

    @Test
    public void wallpapersOpenTheViewer() throws Exception {
        Activity a = open(ConvPicActivity.class, 3);
        Intent view = tap(a, 1);
        assertEquals(ImageViewPagerActivity.class.getName(), view.getComponent().getClassName());
        // select carries the tapped position and ibs the whole list of 3, so the viewer can page
        // through every wallpaper.
        assertEquals(1, view.getIntExtra("select", 0));
        assertEquals(3, ((ArrayList<?>) view.getSerializableExtra("ibs")).size());
    }
}
