package jp.dordetia.android.mapplelink.activity.winker_map.comparator;

import java.util.Comparator;

import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo;

/**
 * Sorts spots by ascending distance, with the nearest spot first.
 */
public class SpotDistanceComparator implements Comparator<SpotVo> {
    @Override
    public int compare(SpotVo lhs, SpotVo rhs) {
        return Integer.compare(lhs.getDistance(), rhs.getDistance());
    }
}
