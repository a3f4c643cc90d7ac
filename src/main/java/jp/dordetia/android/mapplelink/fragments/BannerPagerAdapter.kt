/*
 * Supplies one HomeBannerFragment per Banner in list, passing the banner and its index through a
 * Bundle and attaching the optional click listener. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page is resumed.
 */
package jp.dordetia.android.mapplelink.fragments

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import jp.dordetia.android.mapplelink.model.Banner

class BannerPagerAdapter(fm: FragmentManager, val listener: HomeBannerFragment.ITopBanner?) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Callers fill this list, and the page count follows its size.
     */
    val list = mutableListOf<Banner>()

    companion object {
        // lazy で初回アクセス時のみに実体化するように
        val BANNER: String by lazy {"BANNER"}
        val POSITION: String by lazy {"POSITION"}
    }

    override fun getItem(position: Int): Fragment {

        return Bundle().apply {
            putSerializable(BANNER,list[position])
            putInt(POSITION, position)
        }.let {
            HomeBannerFragment.newInstance(it).apply {
                listener?.let { setOnClickTopBanner(it) }
            }
        }
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE for every item makes notifyDataSetChanged rebuild all pages, so
        // changes to list appear.
        return POSITION_NONE
    }
}
