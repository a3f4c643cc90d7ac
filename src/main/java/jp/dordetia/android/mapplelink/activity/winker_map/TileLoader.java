/*
 * A background worker that turns queued tile paths into bitmaps in the shared TileCache. It starts
 * itself on construction. It then loops: it takes one path, decodes the file, stores the result,
 * sleeps while the queue is empty, and pauses 50 ms between items. queueTileRequest enqueues a
 * path and wakes it. An interrupt ends the loop.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;

public class TileLoader extends Thread {

    private RequestQueue mRequestQueue;

    private TileCache mTileCache;

    public TileLoader(RequestQueue queue, TileCache tileCache) {
        mRequestQueue = queue;
        mTileCache = tileCache;

        // The thread runs as soon as the constructor returns, so both fields are assigned before
        // start.
        start();
    }

    @Override
    public void run() {
        while (true) {
            String path = mRequestQueue.poll();
            if (path != null) {
                // A failed load still stores its null result under the path.
                mTileCache.add(path, loadFromFile(path));
            }
            try {
                synchronized (this) {
                    // The emptiness check and wait happen under the same monitor that
                    // queueTileRequest notifies on. A path added just after the check cannot wake
                    // the thread early, because notify has to wait until wait() releases the lock.
                    if (mRequestQueue.getSize() == 0) {
                        this.wait();
                    }
                }
                // Throttles loading to at most one tile per 50 ms.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    /**
     * Returns null for any exception, such as a missing file. BitmapFactory also returns null when
     * the stream cannot be decoded. try-with-resources closes the stream in every case.
     */
    public Bitmap loadFromFile(String path) {
        try (FileInputStream in = new FileInputStream(new File(path))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * The path is enqueued before the notify, so the woken loader finds it on its next poll.
     */
    public void queueTileRequest(String path) {
        mRequestQueue.queue(path);
        synchronized (this) {
            notify();
        }
    }
}
