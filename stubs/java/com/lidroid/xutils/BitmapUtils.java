// Stand-in for xUtils 2's BitmapUtils: a small image loader. display() shows the loading image,
// fetches the URL with HttpURLConnection on a background thread, decodes it with BitmapFactory and
// sets it on the view on the main thread (or the load-failed image when that fails).
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BitmapUtils {

    private static final ExecutorService loader = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "BitmapUtils");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The URL each view waits for, so a late answer does not overwrite a newer one (main thread only). */
    private static final Map<ImageView, String> waiting = new WeakHashMap<ImageView, String>();

    private int loadingImage;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
    }

    public BitmapUtils configDefaultLoadingImage(int resId) {
        loadingImage = resId;
        return this;
    }

    public BitmapUtils configDefaultLoadFailedImage(int resId) {
        loadFailedImage = resId;
        return this;
    }

    /**
     * Nothing is cached: each call fetches and decodes the URL again, where xUtils' BitmapUtils
     * would first look in its memory and disk caches.
     */
    public void display(final ImageView view, final String url) {
        waiting.put(view, url);
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        if (url == null || url.length() == 0) {
            showFailed(view);
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        loader.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!url.equals(waiting.get(view))) {
                            return;
                        }
                        waiting.remove(view);
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            showFailed(view);
                        }
                    }
                });
            }
        });
    }

    private void showFailed(ImageView view) {
        if (loadFailedImage != 0) {
            view.setImageResource(loadFailedImage);
        }
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
