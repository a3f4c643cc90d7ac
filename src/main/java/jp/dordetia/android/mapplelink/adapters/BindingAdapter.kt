/*
 * Data binding attributes: loadBanners hands a banner list to the RecyclerView's TopBannerAdapter,
 * and both image attributes load a URL into an ImageView with Picasso after switching its scheme
 * to https.
 */
package jp.dordetia.android.mapplelink.adapters

import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import jp.dordetia.android.mapplelink.model.Banner

@BindingAdapter("loadBanners")
fun bindBannerList(recyclerView: RecyclerView, data: List<Banner>?) {
    // The cast fails if the RecyclerView has no TopBannerAdapter set.
    val adapter = recyclerView.adapter as TopBannerAdapter
    adapter.submitList(data)
}

@BindingAdapter("loadImage")
fun bindBannerImageView(imageView: ImageView, imageUrl: String?) {
    // A null URL leaves the view unchanged.
    imageUrl?.let {

        // Whatever scheme the URL has, including http, is replaced with https.
        val imageUri =
            Uri.parse(it).buildUpon().scheme("https").build()
        Log.d("bindBannerImageView", "$it----$imageUri")

        Picasso
            .get()
            .load(imageUri)
            .into(imageView)
    }
}

@BindingAdapter("imageUrlAsync")
fun imageUrlAsync(imageView: ImageView, imageUrl: String?) {
    imageUrl?.let {
        val imageUri =
            Uri.parse(it).buildUpon().scheme("https").build()
        Picasso
            .get()
            .load(imageUri)
            .into(imageView)
    }
}
