/*
 * Pairs a banner's display text with the type that decides its card color.
 */
package jp.dordetia.android.mapplelink.epub.adapter

data class BannerItem(val text: String, val type: BannerItemType)
