/*
 * Gives a ViewPager one EpubThumbPageFragment per URL, passing only "left_url". It is the
 * single-page counterpart of the paired adapter, with the count taken from the list size.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import jp.dordetia.android.mapplelink.epub.fragments.EpubThumbPageFragment

class EpubThumbPagerAdapter(
    fm: FragmentManager,
    private val list: MutableList<String>
) : FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        val data = Bundle()
        val leftUrl = list[position]
        data.putString("left_url", leftUrl)
        return EpubThumbPageFragment.newInstance(data)
    }

    override fun getCount(): Int {
        return list.size
    }

}
