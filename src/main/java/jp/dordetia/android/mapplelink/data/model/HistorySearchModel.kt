/*
 * Pairs an icon value with a search key, which default to 0 and null.
 */
package jp.dordetia.android.mapplelink.data.model

class HistorySearchModel(
    var iconDrawable: Int = 0,
    var keySearch: String? = null
)
