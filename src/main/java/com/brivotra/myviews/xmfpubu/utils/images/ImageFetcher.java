/*
 * Loads remote images into ImageViews through three tiers: a process-wide LRU memory cache keyed
 * by URL plus target size, a disk file in the app cache named by the URL's hash code, and an HTTP
 * download. loadImage runs on the calling thread, shows the placeholder on a memory miss, then
 * hands the work to a shared three-thread pool. There getBitmap reads or fills the disk file,
 * decodeFile downsamples to the requested size, and the bitmap is posted back to the main thread.
 * The view's tag holds its latest URL so a recycled view does not receive an earlier image.
 */
package com.brivotra.myviews.xmfpubu.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.brivotra.utils.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 网络图片加载：下载、按尺寸缩小后显示，带内存和磁盘缓存 */
public class ImageFetcher {

    /**
     * Shared by every ImageFetcher instance, so at most three downloads or decodes run at once
     * across the app.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Static and created by the first constructor call; later instances reuse it whatever their
     * own sizes, which is why the key includes width and height.
     */
    private static LruCache<String, Bitmap> memoryCache;

    private Context context;
    private int imageWidth;
    private int imageHeight;
    private int loadingImageRes = 0;
    private boolean exitTasksEarly = false;
    private File cacheDir;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ImageFetcher(Context context, int imageSize) {
        this(context, imageSize, imageSize);
    }

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        this.context = context;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        if (memoryCache == null) {
            // The budget is one eighth of the heap limit in bytes, e.g. a 256 MB limit gives 32
            // MB; sizeOf also returns bytes, so the two units match.
            int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
            memoryCache = new LruCache<String, Bitmap>(maxSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getRowBytes() * value.getHeight();
                }
            };
        }
        // A failed mkdirs surfaces later as an exception caught and logged in getBitmap.
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /** 加载过程中显示的图片（drawable 或 color 资源） */
    public void setLoadingImage(int resId) {
        this.loadingImageRes = resId;
    }

    /** 为 true 时不再开始新的加载 */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    public void loadImage(final String url, final ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // The tag is set before any early return so an in-flight load for an earlier URL sees the
        // mismatch and does not overwrite this view.
        imageView.setTag(url);
        if (url == null || url.length() == 0) {
            setLoading(imageView);
            return;
        }
        // Key example: url "a.jpg" at 120x120 gives "a.jpg#120x120", so the same URL at another
        // size is decoded and cached separately.
        final String key = url + "#" + imageWidth + "x" + imageHeight;
        Bitmap cached = memoryCache.get(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // The placeholder is shown even when exitTasksEarly stops the load, so the view never
        // keeps an older image.
        setLoading(imageView);
        if (exitTasksEarly) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread; a null bitmap from an HTTP error, I/O failure or
                // undecodable file leaves the placeholder in place.
                final Bitmap bitmap = getBitmap(url);
                if (bitmap == null) {
                    return;
                }
                memoryCache.put(key, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the view's current tag decides; if the view was rebound to another
                        // URL meanwhile, the bitmap still stays in the memory cache for later use.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Id 0 means no placeholder and clears the view; a resource that fails to load is printed and
     * the view keeps what it had.
     */
    private void setLoading(ImageView imageView) {
        if (loadingImageRes != 0) {
            try {
                Drawable d = context.getResources().getDrawable(loadingImageRes);
                imageView.setImageDrawable(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageDrawable(null);
        }
    }

    private Bitmap getBitmap(String url) {
        // The original bytes are stored, not the scaled bitmap, so any target size can be decoded
        // from the same file.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        try {
            // Any existing file is decoded as is; a download runs only when no file exists.
            if (!file.exists()) {
                byte[] data = download(url);
                if (data == null) {
                    return null;
                }
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.close();
            }
            return decodeFile(file);
        } catch (Exception e) {
            LogTools.printLog("ImageFetcher", "load failed: " + url + " " + e);
            return null;
        }
    }

    /**
     * Reads the whole body into memory; a status other than 200 returns null, and the 10 second
     * connect and read timeouts raise exceptions that getBitmap catches.
     */
    private byte[] download(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
            return bos.toByteArray();
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Two passes over the file: the first reads only the bounds, the second does the real decode
     * with a power-of-two sample size.
     */
    private Bitmap decodeFile(File file) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream fis = new FileInputStream(file);
        BitmapFactory.decodeStream(fis, null, options);
        fis.close();
        int inSampleSize = 1;
        // Non-positive target sizes decode at full size.
        if (imageWidth > 0 && imageHeight > 0) {
            // Doubles the sample size while the halved image still covers both targets. Example:
            // 1000x800 to 120x120 passes at 2 (500x400) and 4 (250x200), but 8 would make the
            // height 100 < 120, so inSampleSize stays 4.
            while (options.outWidth / (inSampleSize * 2) >= imageWidth
                    && options.outHeight / (inSampleSize * 2) >= imageHeight) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        fis = new FileInputStream(file);
        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
        fis.close();
        return bitmap;
    }
}
