/*
 * Gives a ViewPager one EpubThumbPageFragment per pair in list, passing the pair's first and
 * second URLs as "left_url" and "right_url". The page count is the list size, read on each
 * getCount call.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import jp.dordetia.android.mapplelink.epub.fragments.EpubThumbPageFragment

class EpubThumbDoublePagerAdapter(
    fm: FragmentManager,
    private val list: MutableList<Pair<String, String>>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val data = Bundle()
        val leftUrl = list[position].first
        val rightUrl = list[position].second
        data.putString("left_url", leftUrl)
        data.putString("right_url", rightUrl)
        // The fragment receives both URLs through its arguments bundle.
        return EpubThumbPageFragment.newInstance(data)
    }

    override fun getCount(): Int {
        return list.size
    }

}
