/*
 * Supplies ViewPager2 with one EpubPageFragment per pair, passing the left and right URLs in the
 * fragment's arguments. clear() empties the pager.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.dordetia.android.mapplelink.epub.fragments.EpubPageFragment

class EpubDoublePagerAdapter(
    fm: FragmentManager,
    private val list: List<Pair<String?, String?>>,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    private var cleared = false

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle().apply {
            // Either URL may be null and is stored as given.
            putString("left_url" , list[position].first)
            putString("right_url", list[position].second)
        }
        return EpubPageFragment.newInstance(bundle)
    }

    /**
     * After clear() the count stays zero, and the list itself is never changed.
     */
    override fun getItemCount(): Int = if (cleared) 0 else list.size

    fun clear() {
        cleared = true
        notifyDataSetChanged()
    }

}
