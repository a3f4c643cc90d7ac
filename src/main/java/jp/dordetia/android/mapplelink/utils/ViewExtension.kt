/*
 * Loads images into ImageViews with Glide and picks a drawable by an integer code, using the same
 * code table in all three loaders. The URL and Bitmap loaders show that drawable as a placeholder
 * until the image arrives, while loadImageDefault shows the drawable itself. pxToDp converts
 * pixels to dp with the system display density.
 */
package jp.dordetia.android.mapplelink.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import jp.dordetia.android.mapplelink.R

fun ImageView.loadImage(urlImage: String?, genreFilterCode: Int? = 0) {
    // A null URL becomes an empty string, so Glide always gets a String model.
    var imgUrl = urlImage ?: ""
    // Because the fallback is a String, code is no longer typed Int. A null code becomes "",
    // matches no numbered branch and reaches else, as the default 0 does.
    var code = genreFilterCode ?: ""

    // Drop the cloud storage host part from the URL
    if (!urlImage.isNullOrEmpty() && urlImage.contains("storage.cloud.google.com/")) {
        // Every occurrence of the substring, trailing slash included, is removed. The scheme
        // stays, and the first path segment takes the host's place.
        imgUrl = urlImage.replace("storage.cloud.google.com/", "")
    }

    when (code) {
        // Codes 1 and 2 both use the ticket placeholder.
        1 -> {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.spot_ic_ticket)
                .into(this)
        }
        2 -> {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.spot_ic_ticket)
                .into(this)
        }

        3 -> {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.spot_ic_restaurant)
                .into(this)
        }

        4 -> {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.spot_ic_shopping)
                .into(this)
        }

        5 -> {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.spot_ic_hotel)
                .into(this)
        }

        // Codes 6 and 8 share the onsen placeholder. Code 7 has no branch and falls to else.
        6 -> {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.spot_ic_onsen)
                .into(this)
        }

        8 -> {
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.spot_ic_onsen)
                .into(this)
        }
        else -> {
            // Any code without its own branch, including 0 and null, gets the generic image_holder
            // placeholder.
            Glide.with(context)
                .load(imgUrl)
                .placeholder(R.drawable.image_holder)
                .into(this)
        }

    }
}

/**
 * With the default null bitmap, Glide gets a null model. Because no error or fallback drawable is
 * set, the placeholder stays in the view.
 */
fun ImageView.loadImage(bitmap: Bitmap? = null, genreFilterCode: Int? = 0) {
    val code = genreFilterCode ?: ""
    when (code) {
        1 -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.spot_ic_ticket)
                .into(this)
        }
        2 -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.spot_ic_ticket)
                .into(this)
        }

        3 -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.spot_ic_restaurant)
                .into(this)
        }

        4 -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.spot_ic_shopping)
                .into(this)
        }

        5 -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.spot_ic_hotel)
                .into(this)
        }

        6 -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.spot_ic_onsen)
                .into(this)
        }

        8 -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.spot_ic_onsen)
                .into(this)
        }
        else -> {
            Glide.with(context)
                .load(bitmap)
                .placeholder(R.drawable.image_holder)
                .into(this)
        }
    }
}

/**
 * No network image or bitmap is loaded, and the chosen drawable itself becomes the image. Going
 * through Glide replaces any request still pending on this view.
 */
fun ImageView.loadImageDefault(genreFilterCode: Int? = 0) {
    val code = genreFilterCode ?: ""
    when (code) {
        1 -> {
            Glide.with(context)
                .load(R.drawable.spot_ic_ticket)
                .into(this)
        }
        2 -> {
            Glide.with(context)
                .load(R.drawable.spot_ic_ticket)
                .into(this)
        }

        3 -> {
            Glide.with(context)
                .load(R.drawable.spot_ic_restaurant)
                .into(this)
        }

        4 -> {
            Glide.with(context)
                .load(R.drawable.spot_ic_shopping)
                .into(this)
        }

        5 -> {
            Glide.with(context)
                .load(R.drawable.spot_ic_hotel)
                .into(this)
        }

        6 -> {
            Glide.with(context)
                .load(R.drawable.spot_ic_onsen)
                .into(this)
        }

        8 -> {
            Glide.with(context)
                .load(R.drawable.spot_ic_onsen)
                .into(this)
        }
        else -> {
            // Codes other than 1 to 6 and 8 load image_holder directly.
            Glide.with(context)
                .load(R.drawable.image_holder)
                .into(this)
        }
    }
}

/**
 * Divides by the density and truncates the result. At density 3.0, 90 px gives 30 dp and 100 px
 * gives 33.
 */
fun pxToDp(px: Int): Int {
    // Resources.getSystem() reads the device's display metrics, not those of an app Context.
    val density = Resources.getSystem().displayMetrics.density
    return (px.toFloat() / density).toInt()
}
