/*
 * Serves fragments from an ordered list as pager pages, and the page count always equals the list
 * size. addFragment ignores null, and clear empties the list so a caller can rebuild the pages
 * from scratch.
 */
package jp.dordetia.android.mapplelink.fragments.notification.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import jp.dordetia.android.mapplelink.utils.printLog

class NotificationPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    private val mFragmentList: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        printLog("getItem $position")
        return mFragmentList[position]
    }

    fun clear(){
        mFragmentList.clear()
    }
    override fun getCount(): Int {
        return mFragmentList.size
    }

    fun addFragment(fragment: Fragment?) {
        fragment?.let {
            mFragmentList.add(it)
        }
    }
}
