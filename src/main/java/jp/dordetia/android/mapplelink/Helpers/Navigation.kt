package jp.dordetia.android.mapplelink.Helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Opens a screen by replacing the fragment in container and adding the transaction to the back
 * stack. The back stack entry is named with the tag, so TripnoteUtil.popBackStack can find the
 * fragment by tag and pop to its entry by the same name.
 */
object Navigation {

    @JvmStatic
    fun openFragmentWithBackStack(fm: FragmentManager?, newFragment: Fragment, container: Int, tag: String?) {
        fm?.beginTransaction()
            ?.replace(container, newFragment, tag)
            ?.addToBackStack(tag)
            ?.commit()
    }

    /** fragment is the caller's own screen, the one the container holds now. */
    @JvmStatic
    fun openFragmentWithBackStack(fm: FragmentManager?, fragment: Fragment, newFragment: Fragment, container: Int, tag: String?) {
        openFragmentWithBackStack(fm, newFragment, container, tag)
    }
}
