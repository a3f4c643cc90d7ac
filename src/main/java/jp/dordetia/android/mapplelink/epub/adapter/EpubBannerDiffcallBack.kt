/*
 * Compares two banner lists for DiffUtil: rows match only when the whole BannerItem is equal, and
 * their contents count as unchanged when the text matches.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import androidx.recyclerview.widget.DiffUtil

private class EpubBannerDiffcallBack(
    private val oldBanners: List<BannerItem>,
    private val newBanners: List<BannerItem>
) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldBanners[oldItemPosition] == newBanners[newItemPosition]
    }

    override fun getOldListSize(): Int {
        return this.oldBanners.count()
    }

    override fun getNewListSize(): Int {
        return this.newBanners.count()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil calls this only for pairs already found fully equal, so the text check always
        // returns true.
        return oldBanners[oldItemPosition].text ==
                newBanners[newItemPosition].text
    }
}
