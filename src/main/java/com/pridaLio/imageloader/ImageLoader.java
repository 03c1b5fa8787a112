/*
 * Loads a URL into an ImageView on a shared five-thread pool. It checks an in-memory cache first,
 * then a file named by the URL's hashCode in the app cache's "images" folder, and only then
 * downloads into that file. imageViews remembers the last URL requested for each view. Both the
 * background step and the main-thread step drop their result if the view has since been given
 * another URL, so recycled rows do not show stale images. Results reach views through a
 * main-looper Handler; an optional width or height resizes the view to the bitmap's aspect ratio.
 */
package com.pridaLio.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pridania.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载：先查内存缓存，再查文件缓存，最后用GET下载；加载期间显示默认图
 */
public class ImageLoader {

    /**
     * Static, so all ImageLoader instances share five threads; extra tasks wait in the queue.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(5);

    /**
     * Belongs to this instance, unlike the thread pool.
     */
    private final MemoryCache memoryCache = new MemoryCache();
    /**
     * Weak keys let views be collected without explicit removal. Synchronized because pool threads
     * read the map while the main thread writes it.
     */
    private final Map<ImageView, String> imageViews = Collections
            .synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoader() {
    }

    /**
     * 显示图片，stub_id 为加载中或失败时显示的默认图
     */
    public void DisplayImage(String url, ImageView imageView, int stub_id) {
        load(url, imageView, stub_id, 0, 0);
    }

    /**
     * 按给定宽度显示图片，高度按图片比例计算
     */
    public void loadImageAnsyW(String url, ImageView imageView, int stub_id, int width) {
        load(url, imageView, stub_id, width, 0);
    }

    /**
     * 按给定高度显示图片，宽度按图片比例计算
     */
    public void loadImageAnsyH(String url, ImageView imageView, int stub_id, int height) {
        load(url, imageView, stub_id, 0, height);
    }

    /**
     * Clears memory and deletes the cached files; a download still running may write a new file
     * afterwards.
     */
    public void clearCache() {
        memoryCache.clear();
        File dir = getCacheDir();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private void load(final String url, final ImageView imageView, final int stub_id,
            final int width, final int height) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            // Removing the mapping makes any pending load for this view fail isReused and drop its
            // result, so the stub stays.
            imageViews.remove(imageView);
            imageView.setImageResource(stub_id);
            return;
        }
        // Recorded before the cache check and the task, because every isReused check compares
        // against this URL.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            show(imageView, bitmap, width, height);
            return;
        }
        imageView.setImageResource(stub_id);
        executorService.submit(new Runnable() {
            public void run() {
                // Checked before downloading too, so a view reassigned while its task waited in
                // the queue costs no network work.
                if (isReused(imageView, url)) {
                    return;
                }
                final Bitmap bmp = getBitmap(url);
                memoryCache.put(url, bmp);
                handler.post(new Runnable() {
                    public void run() {
                        if (isReused(imageView, url)) {
                            return;
                        }
                        if (bmp != null) {
                            show(imageView, bmp, width, height);
                        } else {
                            imageView.setImageResource(stub_id);
                        }
                    }
                });
            }
        });
    }

    private void show(ImageView imageView, Bitmap bitmap, int width, int height) {
        imageView.setImageBitmap(bitmap);
        // Resizes only when a target is given and the bitmap has a size; width wins when both are
        // set. For example, width 300 on a 600×400 bitmap gives height 300·400/600 = 200.
        if ((width > 0 || height > 0) && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                if (width > 0) {
                    lp.width = width;
                    // Integer division truncates: width 300 on a 700×500 bitmap gives 150000/700 =
                    // 214.
                    lp.height = width * bitmap.getHeight() / bitmap.getWidth();
                } else {
                    lp.height = height;
                    lp.width = height * bitmap.getWidth() / bitmap.getHeight();
                }
                imageView.setLayoutParams(lp);
            }
        }
    }

    private boolean isReused(ImageView imageView, String url) {
        String tag = imageViews.get(imageView);
        // A null tag means the view was cleared or never assigned; either way the result is stale.
        return tag == null || !tag.equals(url);
    }

    private File getCacheDir() {
        File dir = new File(AppApplication.getMyContext().getCacheDir(), "images");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private Bitmap getBitmap(String url) {
        // A hashCode of -12345 gives the file name "-12345", so names can start with a minus sign.
        File f = new File(getCacheDir(), String.valueOf(url.hashCode()));
        if (f.exists()) {
            Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
            // A cached file that fails to decode falls through to a fresh download, which
            // overwrites it.
            if (b != null) {
                return b;
            }
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read each have their own 30-second limit.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is = conn.getInputStream();
            // The download is streamed into the cache file and then decoded from it, so the
            // returned bitmap matches what is cached.
            OutputStream os = new FileOutputStream(f);
            byte[] bytes = new byte[4096];
            int count;
            while ((count = is.read(bytes)) != -1) {
                os.write(bytes, 0, count);
            }
            os.close();
            is.close();
            // decodeFile returns null for bytes that are not an image, and the caller then shows
            // the stub as for a failed download.
            return BitmapFactory.decodeFile(f.getAbsolutePath());
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Catching Throwable also covers OutOfMemoryError. Deleting the possibly partial file
            // makes a later call download again instead of decoding a truncated image.
            f.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
