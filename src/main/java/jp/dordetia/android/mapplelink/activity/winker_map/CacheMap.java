package jp.dordetia.android.mapplelink.activity.winker_map;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * キャッシュのマップ.
 * 
 * @param <K>
 *            Key
 * @param <V>
 *            Value
 */
public class CacheMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    private int mMaxCapacity = 0;

    /**
     * Init constructor.
     * 
     * @param initialCapacity
     *            初期キャパシティ
     * @param maxCapacity
     *            最大キャパシティ
     */
    public CacheMap(final int initialCapacity, final int maxCapacity) {
        // Access order true makes iteration run from least to most recently used, so get() also
        // counts as a use.
        super(initialCapacity, 0.75f, true);
        mMaxCapacity = maxCapacity;
    }

    @Override
    protected boolean removeEldestEntry(final Map.Entry<K, V> eldest) {
        // Called after each insert. Once size exceeds mMaxCapacity, the least recently used entry
        // is dropped. With a capacity of 0, every entry is dropped right after insertion.
        return this.size() > mMaxCapacity;
    }
}
