/*
 * Orders search results by ascending distance, so the nearest come first.
 */
package jp.dordetia.android.mapplelink.activity.winker_map;

import java.util.Comparator;

import jp.dordetia.android.mapplelink.activity.winker_map.vo.SearchResultVo;

public class SearchResultDistanceComparator implements Comparator<SearchResultVo> {
    @Override
    public int compare(SearchResultVo lhs, SearchResultVo rhs) {
        // A negative result places lhs first. Equal distances return 0 and keep their relative
        // order in a stable sort.
        return lhs.getDistance() - rhs.getDistance();
    }
}
