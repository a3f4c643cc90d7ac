/*
 * Shows or hides the slider view in the MainActivity binding; false sets GONE, so the view also
 * stops taking layout space.
 */
package jp.dordetia.android.mapplelink.epub

import android.view.View

internal fun setSliderVisibility(activity: MainActivity, value: Boolean) {
    if (value) {
        activity.binding.sliderView.visibility = View.VISIBLE
    } else {
        activity.binding.sliderView.visibility = View.GONE
    }
}
