/*
 * Loads downscaled thumbnails of local images. A cached bitmap is returned at once. On a cache
 * miss, loadDrawable returns null, decodes the image on a shared pool, stores the result, and
 * hands it to the callback on the main thread. The cache map is shared between the caller and the
 * pool threads, so each access locks it.
 */
package com.brivotra.activity.piclist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 本地图片缩略图加载：有缓存直接返回，否则返回 null 并在后台解码，完成后回调 */
public class MyPicDownSelf {

    /**
     * This pool is static, so all instances together decode at most two images at a time.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * Each value is held through a SoftReference, so the garbage collector may free cached bitmaps
     * when memory is low. A freed entry then counts as a miss.
     */
    private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private int thumbSize;

    public MyPicDownSelf(Context context) {
        // thumbSize is 120dp in pixels. It is the smallest side a thumbnail may be shrunk down to.
        thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                120, context.getResources().getDisplayMetrics());
    }

    public Bitmap loadDrawable(final String filePath, final MyPicDownSelf_Callback callback) {
        if (filePath == null) {
            return null;
        }
        synchronized (imageCache) {
            SoftReference<Bitmap> ref = imageCache.get(filePath);
            // A cleared or recycled bitmap counts as a miss and leads to a fresh decode.
            if (ref != null && ref.get() != null && !ref.get().isRecycled()) {
                return ref.get();
            }
        }
        // Each miss queues its own decode, even for a path that is already queued.
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decodeThumb(filePath);
                if (bitmap == null) {
                    // If decoding fails, nothing is cached and the callback is never called.
                    return;
                }
                synchronized (imageCache) {
                    imageCache.put(filePath, new SoftReference<Bitmap>(bitmap));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.imageLoaded(bitmap, filePath);
                        }
                    }
                });
            }
        });
        return null;
    }

    private Bitmap decodeThumb(String filePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int inSampleSize = 1;
            // inSampleSize keeps doubling while both sides would stay at or above thumbSize.
            // Example: a 4000×3000 image with a thumbSize of 240 tries 2, then 4, then 8. At 16
            // the height would be 187, so the loop stops at 8, giving 500×375.
            while (options.outWidth / (inSampleSize * 2) >= thumbSize
                    && options.outHeight / (inSampleSize * 2) >= thumbSize) {
                inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            return BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
