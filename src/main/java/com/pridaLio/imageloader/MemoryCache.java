/*
 * Keeps decoded bitmaps in one process-wide map that every instance shares. The map is ordered by
 * access, so its first entry is the least recently used. put adds each bitmap's byte size to a
 * running total and then evicts from the front until the total fits under one eighth of the VM's
 * maximum heap. clear resets the map and the total together under the same lock.
 */
package com.pridaLio.imageloader;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 图片内存缓存：所有实例共用一份，按最近使用顺序保存，超过上限时丢弃最久未用的图片
 */
public class MemoryCache {

    /**
     * Access order (third constructor argument true) makes get move an entry to the end, so
     * iteration in checkSize starts at the least recently used bitmap.
     */
    private static final Map<String, Bitmap> cache = Collections
            .synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
    /**
     * Running byte total of all cached bitmaps; put and clear change it only while holding the
     * cache lock.
     */
    private static long size = 0;
    private static final long limit = Runtime.getRuntime().maxMemory() / 8;

    public Bitmap get(String id) {
        if (id == null) {
            return null;
        }
        return cache.get(id);
    }

    public void put(String id, Bitmap bitmap) {
        if (id == null || bitmap == null) {
            return;
        }
        synchronized (cache) {
            Bitmap old = cache.put(id, bitmap);
            if (old != null) {
                // Replacing a key must subtract the old bitmap's bytes, or the total would keep
                // counting an image that is no longer cached.
                size -= getSizeInBytes(old);
            }
            size += getSizeInBytes(bitmap);
            checkSize();
        }
    }

    private void checkSize() {
        Iterator<Entry<String, Bitmap>> iter = cache.entrySet().iterator();
        // Evicts oldest first until under the limit. A single bitmap larger than the limit is
        // itself removed once everything before it is gone, which leaves the cache empty.
        while (size > limit && iter.hasNext()) {
            Entry<String, Bitmap> entry = iter.next();
            size -= getSizeInBytes(entry.getValue());
            iter.remove();
        }
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
            size = 0;
        }
    }

    private long getSizeInBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        // Bytes per row times row count, computed as long so a large product cannot overflow int.
        return (long) bitmap.getRowBytes() * bitmap.getHeight();
    }
}
