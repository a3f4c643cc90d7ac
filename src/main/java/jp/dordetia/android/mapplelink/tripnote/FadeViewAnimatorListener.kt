/*
 * Hides the given view when the animator it is attached to finishes.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FadeViewAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    /**
     * This also runs when the animation is cancelled, because cancelling an Android animator still
     * calls onAnimationEnd.
     */
    override fun onAnimationEnd(animation: Animator) {
        // GONE also frees the layout space the view took up.
        view.visibility = View.GONE
    }

}
