/*
 * The entry point for map tiles. Each lookup returns a cached bitmap at once or queues an
 * asynchronous file load and returns null. The provider owns one TileCache and one TileLoader fed
 * by a RequestQueue with id 0.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.content.Context;
import android.graphics.Bitmap;

public class TileProvider {

    private TileCache mTileCache;
    private TileLoader mTileLoader;

    public TileProvider(Context context) {
        mTileCache = new TileCache();
        mTileLoader = new TileLoader(new RequestQueue(0), mTileCache);
    }

    /**
     * On a miss, returns null right away, and the caller must ask again after loading. Repeated
     * misses before then add no duplicate queue entries.
     */
    public Bitmap getTileBitmap(String path) {
        if (mTileCache.hasTile(path)) {
            return mTileCache.getTileBitmap(path);
        } else {
            mTileLoader.queueTileRequest(path);
            return null;
        }
    }

    /**
     * Empties the cache only. The loader thread keeps running, and later lookups reload from
     * files.
     */
    public void cacheRelease() {
        mTileCache.clean();
    }
}
