package jp.dordetia.android.mapplelink.Helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Opens sub-screens in a container of the given FragmentManager, in the manner of
 * FragmentBackStackManager: the new screen is tagged and put on the back stack under its tag.
 */
object Navigation {

    /** Replaces what the container shows; Back returns to it. A null manager does nothing. */
    @JvmStatic
    fun openFragmentWithBackStack(fm: FragmentManager?, newFragment: Fragment, container: Int, tag: String?) {
        fm ?: return
        fm.beginTransaction()
            .replace(container, newFragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Adds the new screen over the container and hides the current one, which keeps its state;
     * Back shows it again. anim: enter, exit, popEnter, popExit.
     */
    @JvmStatic
    @JvmOverloads
    fun openFragmentWithBackStack(
        fm: FragmentManager?,
        fragment: Fragment?,
        newFragment: Fragment,
        container: Int,
        tag: String?,
        anim: IntArray? = null
    ) {
        fm ?: return
        val transaction = fm.beginTransaction()
        anim?.let { transaction.setCustomAnimations(it[0], it[1], it[2], it[3]) }
        fragment?.let { transaction.hide(it) }
        transaction.add(container, newFragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** The activity's own FragmentManager, tagged with the screen's class name. */
    @JvmStatic
    fun openFragmentWithBackStack(activity: FragmentActivity, newFragment: Fragment, container: Int) {
        openFragmentWithBackStack(activity.supportFragmentManager, newFragment, container, newFragment.javaClass.simpleName)
    }

    /** Shows the screen in the container without a back stack entry (tabs and top screens). */
    @JvmStatic
    fun openFragmentScreen(fm: FragmentManager, fragment: Fragment, container: Int) {
        fm.beginTransaction()
            .replace(container, fragment, fragment.javaClass.simpleName)
            .commit()
    }
}
