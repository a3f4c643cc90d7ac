/*
 * Search modes reported by the header's segment control.
 */
package jp.dordetia.android.mapplelink.fragments.map.managerview

enum class SearchSegment {
    FULL,
    SPOT,
}
