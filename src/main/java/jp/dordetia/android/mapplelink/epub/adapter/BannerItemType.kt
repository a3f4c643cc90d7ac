/*
 * Each banner kind holds a color resource id, not an ARGB value.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import jp.dordetia.android.mapplelink.R

enum class BannerItemType(val color: Int) {
    UPDATE(R.color.orange),
    URGENT(R.color.materialRed)
}
