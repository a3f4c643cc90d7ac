package jp.dordetia.android.mapplelink.Helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Opens screens as fragments.
 */
object Navigation {
    /**
     * Shows fragment in the container, replacing what it holds, under a back-stack entry named tag,
     * so back returns to the previous screen.
     */
    fun openFragmentWithBackStack(fragmentManager: FragmentManager, fragment: Fragment, containerId: Int, tag: String) {
        fragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
