package jp.dordetia.android.mapplelink.Helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

/**
 * Opens a screen over the container and adds the transaction to the back stack, so Back (or
 * popBackStack) removes it again. The screens below keep their views and state; they learn of
 * changes through fragment results. The back stack entry is named with the tag, so
 * TripnoteUtil.popBackStack can find the fragment by tag and pop to its entry by the same name.
 */
object Navigation {

    @JvmStatic
    fun openFragmentWithBackStack(fm: FragmentManager?, newFragment: Fragment, container: Int, tag: String?) {
        open(fm, null, newFragment, container, tag, null)
    }

    /** On the activity's fragment manager, with no tag. */
    @JvmStatic
    fun openFragmentWithBackStack(activity: FragmentActivity, newFragment: Fragment, container: Int) {
        open(activity.supportFragmentManager, null, newFragment, container, null, null)
    }

    /** fragment is the caller's own screen: it is hidden while the new one is open. */
    @JvmStatic
    fun openFragmentWithBackStack(fm: FragmentManager?, fragment: Fragment, newFragment: Fragment, container: Int, tag: String?) {
        open(fm, fragment, newFragment, container, tag, null)
    }

    /** animations: enter, exit, popEnter, popExit. */
    @JvmStatic
    fun openFragmentWithBackStack(fm: FragmentManager?, fragment: Fragment, newFragment: Fragment, container: Int, tag: String?, animations: IntArray) {
        open(fm, fragment, newFragment, container, tag, animations)
    }

    /** Shows the screen in the container without a back stack entry (tabs and top screens). */
    @JvmStatic
    fun openFragmentScreen(fm: FragmentManager, fragment: Fragment, container: Int) {
        fm.beginTransaction()
            .replace(container, fragment, fragment.javaClass.simpleName)
            .commit()
    }

    private fun open(fm: FragmentManager?, fragment: Fragment?, newFragment: Fragment, container: Int, tag: String?, animations: IntArray?) {
        val transaction = fm?.beginTransaction() ?: return
        if (animations != null) {
            transaction.setCustomAnimations(animations[0], animations[1], animations[2], animations[3])
        }
        if (fragment != null) {
            transaction.hide(fragment)
        }
        transaction.add(container, newFragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
