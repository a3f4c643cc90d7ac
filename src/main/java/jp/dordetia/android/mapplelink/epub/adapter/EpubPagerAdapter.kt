/*
 * Gives a ViewPager2 one EpubPageFragment per URL in list, passing that URL as the "left_url"
 * argument. clear() reports a count of zero from then on without touching list, so the pager drops
 * every page.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import jp.dordetia.android.mapplelink.epub.fragments.EpubPageFragment

class EpubPagerAdapter(fm: FragmentManager, private val list: MutableList<String>, lifecycle: Lifecycle ) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * Once set, this flag is never reset, so a cleared adapter stays empty.
     */
    private var cleared = false

    override fun getItemCount(): Int {
        if (cleared) return 0
        return list.size
    }

    override fun createFragment(position: Int): Fragment {
        val data = Bundle()
        val leftUrl = list[position]
        data.putString("left_url", leftUrl)
        return EpubPageFragment.newInstance(data)
    }

    fun clear() {
        cleared = true
        notifyDataSetChanged()
    }

}
