/*
 * Checks that a PubuView item recycled while its picture decodes does not show the picture when
 * the decode ends, and that Reload() shows it again. Native graphics mode gives real bitmap
 * encoding and decoding. A 200×300 PNG is written to the cache directory, and external storage is
 * marked mounted before the item loads.
 */
package com.brivotra.myviews.pubu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvimex.xjjbbs.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PubuViewTest {

    /** Waits until the item's decode threads have ended (and posted their results). */
    private static void decoded() throws Exception {
        // Decode threads are found by class name: each thread whose class is nested in PubuView
        // (name starting with PubuView$) is joined for up to 10 s.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().startsWith(PubuView.class.getName() + "$")) {
                t.join(10000);
            }
        }
    }

    /** An item recycled while its picture decodes shows no picture; reloaded, it shows it again. */
    @Test
    public void recycledWhileDecodingThenReloaded() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(a.getCacheDir(), "pic.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        PubuView item = new PubuView(a);
        item.setFlowTag(new FlowTag(100));
        item.setPicBean(new FileReference(png.getPath(), "江边", "3", "1"));
        // Created on the test thread, this Handler uses the main looper, so posted results run
        // only when idle() is called.
        item.setViewHandler(new Handler());
        ImageView pic = (ImageView) item.findViewById(R.id.tv_pic);
        shadowOf(Looper.getMainLooper()).idle();

        // recycle() comes right after LoadImage(), before the decode thread ends; once it is
        // joined and its posted result has run, the image view must not hold a BitmapDrawable.
        item.LoadImage();
        item.recycle();
        decoded();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pic.getDrawable() instanceof BitmapDrawable);

        // Reload decodes again with no recycle after it, so this time the bitmap must be shown.
        item.Reload();
        decoded();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pic.getDrawable() instanceof BitmapDrawable);
    }
}
