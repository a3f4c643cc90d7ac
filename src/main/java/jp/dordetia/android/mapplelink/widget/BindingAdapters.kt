/*
 * Registers a data binding adapter for the drawableRes attribute that sets an ImageView's image
 * and ignores a null id.
 */
package jp.dordetia.android.mapplelink.widget

import android.widget.ImageView

object BindingAdapters {

    @JvmStatic
    @androidx.databinding.BindingAdapter("drawableRes")
    fun setDrawableRes(imageView: ImageView, imageResId: Int?) {
        imageResId?.let { imageView.setImageResource(imageResId) }
    }

}
