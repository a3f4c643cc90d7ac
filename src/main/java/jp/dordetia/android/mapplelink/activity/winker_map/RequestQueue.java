/*
 * A FIFO queue of path strings that ignores a path already waiting in it, so one tile is never
 * queued twice at once.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import java.util.LinkedList;
import java.util.Queue;

public class RequestQueue {

    private Queue<String> mQueue;
    private int id;

    /**
     * Because this lock is static, every RequestQueue instance shares one monitor. Calls on
     * separate queues still serialize against each other.
     */
    private static final Object LOCK = new Object();

    public RequestQueue(int id) {
        mQueue = new LinkedList<String>();

        this.id = id;
    }

    public void queue(String path) {
        synchronized (LOCK) {
            // contains scans the whole linked list, so the cost of adding grows with the queue
            // length.
            if (!mQueue.contains(path)) {
                mQueue.add(path);
            }
        }
    }

    public String poll() {
        synchronized (LOCK) {
            // Returns null when the queue is empty. TileLoader relies on this null and skips
            // loading.
            return mQueue.poll();
        }
    }

    public int getSize() {
        synchronized (LOCK) {
            return mQueue.size();
        }
    }

    public int getId() {
        return id;
    }
}
