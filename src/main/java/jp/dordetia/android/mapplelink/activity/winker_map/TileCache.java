/*
 * A shared in-memory store of decoded tile bitmaps keyed by file path. Each operation takes one
 * static lock, so the loader thread can write while the UI thread reads.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.graphics.Bitmap;

public class TileCache {

    private CacheMap<String, Bitmap> mBitmapCache;

    private static final int CACHE_NUMBER_UNDER_HONEYCOMB = 16;
    private static final int CACHE_NUMBER_OVER_HONEYCOMB = 50;

    /**
     * This lock is static, so every TileCache instance serializes on the same monitor.
     */
    private static final Object LOCK = new Object();

    /*
     * コンストラクタ
     */
    public TileCache() {
        // The second argument is CACHE_NUMBER_OVER_HONEYCOMB. CacheMap, not this class, decides
        // how the two numbers bound the cache.
        mBitmapCache = new CacheMap<String, Bitmap>(3, CACHE_NUMBER_OVER_HONEYCOMB);
    }

    public void add(String path, Bitmap tile) {
        synchronized (LOCK) {
            // Removing first makes the path go in as a fresh entry rather than being overwritten
            // in place. This matters if CacheMap orders or evicts entries by insertion.
            mBitmapCache.remove(path);
            mBitmapCache.put(path, tile);
        }
    }

    public boolean hasTile(String path) {
        synchronized (LOCK) {
            return mBitmapCache.containsKey(path);
        }
    }

    public void clean() {
        synchronized (LOCK) {
            mBitmapCache.clear();
        }
    }

    public Bitmap getTileBitmap(String path) {
        synchronized (LOCK) {
            return mBitmapCache.get(path);
        }
    }

}
