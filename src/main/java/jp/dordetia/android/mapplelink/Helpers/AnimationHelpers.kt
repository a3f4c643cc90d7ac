package jp.dordetia.android.mapplelink.Helpers

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils

/**
 * Loads a view animation resource, optionally with another duration in milliseconds.
 */
class AnimationHelpers(private val context: Context?) {

    @JvmOverloads
    fun getAnimation(animationId: Int, duration: Float? = null): Animation {
        val animation = AnimationUtils.loadAnimation(context, animationId)
        duration?.let { animation.duration = it.toLong() }
        return animation
    }
}
