/*
 * Navigation contract through which fragments report resume, request a screen by ScreenId
 * (animated and added to the back stack by default) and go back with optional data.
 */
package jp.dordetia.android.mapplelink.base

import android.os.Bundle

interface Navigator {

    fun onFragmentResume(baseFragment: BaseFragment<*, *>)

    fun switchFragment(
        screenId: ScreenId,
        animation: Boolean = true,
        addToBackStack: Boolean = true,
        bundle: Bundle? = null
    )

    fun onBackPressed(bundle: Bundle? = null, name: String? = null)
}
