/*
 * Holds the preference file name and the timestamp pattern used for memo sort keys.
 */
package jp.dordetia.android.mapplelink.tripnote

internal const val SHARED_PREFERENCES_NAME = "TripnoteSortKey"
internal const val DATE_FORMAT_SORT_KEY    = "yyyy-MM-dd'T'HH:mm:ss.SSSSSS"
