package jp.dordetia.android.mapplelink.Helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Opens screens as fragments under a back-stack entry, so back returns to the previous screen.
 */
object Navigation {
    /**
     * Shows fragment in the container, replacing what it holds. Nothing happens without a manager.
     */
    @JvmStatic
    fun openFragmentWithBackStack(fm: FragmentManager?, fragment: Fragment, container: Int, tag: String?) {
        fm ?: return
        fm.beginTransaction()
            .replace(container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Same, in the activity's fragment manager, tagged with the fragment's class name.
     */
    @JvmStatic
    fun openFragmentWithBackStack(activity: FragmentActivity, fragment: Fragment, container: Int) {
        openFragmentWithBackStack(activity.supportFragmentManager, fragment, container, fragment.javaClass.simpleName)
    }

    /**
     * Hides the current fragment and adds newFragment to the container; back shows fragment again
     * as it was. anims are the enter, exit, pop-enter and pop-exit animations.
     */
    @JvmStatic
    @JvmOverloads
    fun openFragmentWithBackStack(
        fm: FragmentManager?, fragment: Fragment, newFragment: Fragment, container: Int, tag: String?,
        anims: IntArray? = null
    ) {
        fm ?: return
        val transaction = fm.beginTransaction()
        anims?.let { transaction.setCustomAnimations(it[0], it[1], it[2], it[3]) }
        transaction.hide(fragment)
            .add(container, newFragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
