/*
 * Shows one image inside a pager page, chosen by its url: a url with "/browsing_page/" after its
 * first character is decrypted and decoded on a background thread, an empty url gets the
 * placeholder, and any other url is loaded with Picasso. The url is kept in the fragment
 * arguments, so it survives recreation. The three-argument constructor builds a click listener
 * that switches between the pager and a full-screen scaling overlay. A decrypt started in
 * onCreateView is cancelled in onDestroyView, so a finished job won't touch a torn-down view.
 */
package jp.dordetia.android.mapplelink.fragments

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso

import jp.dordetia.android.mapplelink.Helpers.AnimationHelpers
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.custom.ScalingImageView
import jp.dordetia.android.mapplelink.utils.EncryptManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageViewerFragment(url: String, clicklistener: View.OnClickListener? = null) : Fragment() {
    // Read from the arguments, which the system hands back when it recreates the fragment.
    private val url: String get() = requireArguments().getString("url", "")
    /**
     * Only kept in memory; after the system recreates the fragment this is null and taps do
     * nothing.
     */
    private var clicklistener: View.OnClickListener? = clicklistener
    private lateinit var view: View
    /**
     * Applied in onCreateView, and only when the inflated image view is a ScalingImageView.
     */
    private var scalingImageViewMode: Int = ScalingImageView.MODE_IMAGE_VIEW
    private var decryptJob: Job? = null

    init {
        arguments = bundleOf("url" to url)
    }

    // The system recreates the fragment (a rotation, a restored process) with this constructor; the
    // url comes back with the arguments, a click listener does not.
    constructor() : this("")

    constructor(url: String, scalingLayout: ViewGroup, viewPager: ViewPager2) : this(url) {
        val fragment = this
        // The overlay's first child must be a ScalingImageView, or this cast throws during
        // construction.
        val scalingImageView = scalingLayout.getChildAt(0) as ScalingImageView
        scalingImageViewMode = ScalingImageView.MODE_SCALING_IMAGE_VIEW_TRIGGER
        clicklistener = View.OnClickListener {
            // Opening copies this page's drawable and layout params into the overlay, and passes
            // it the pager position and page count. Closing moves the pager to whichever page the
            // overlay ended on, so both stay in sync.
            if (scalingLayout.visibility != View.VISIBLE) {
                val imageView = fragment.getImageView() as ScalingImageView
                scalingImageView.setMode(ScalingImageView.MODE_SCALING_IMAGE_VIEW)
                scalingImageView.reset(true)
                scalingImageView.setPageInfo(viewPager.currentItem, viewPager.adapter?.itemCount ?: 0)
                scalingImageView.setParams(imageView)
                scalingImageView.setImageDrawable(imageView.drawable)
                scalingLayout.visibility = View.VISIBLE
            } else {
                scalingLayout.visibility = View.GONE
                if (viewPager.currentItem != scalingImageView.currentPage) {
                    viewPager.setCurrentItem(scalingImageView.currentPage)
                }
            }
        }
        // The overlay shares this listener, so a tap on it runs the closing branch.
        scalingImageView.setOnClickListener(clicklistener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        view = inflater.inflate(R.layout.fragment_image_viewer, container, false)
        val imageView = getImageView()
        if (imageView is ScalingImageView) {
            imageView.setMode(scalingImageViewMode)
        }
        imageView?.startAnimation(AnimationHelpers(activity).getAnimation(R.anim.fall_down, 100.toFloat()))
        val length = url.length

        if (length > 0) {
            // 暗号化された画像（復号して表示）
            if (url.indexOf("/browsing_page/") > 0) {
                decryptJob = GlobalScope.launch(Dispatchers.IO) {
                    val decryptBytes = EncryptManager().decrypt(url)
                    // A failed decrypt (null) and bytes that don't decode as an image both fall
                    // through to the placeholder.
                    val bmp = if(decryptBytes != null ){
                        BitmapFactory.decodeByteArray(decryptBytes, 0,decryptBytes.size)
                    }else{
                        null
                    }

                    // Views may only be changed on the main thread, so the result is posted back
                    // there.
                    withContext(Dispatchers.Main) {
                        if(bmp != null){
                            imageView?.setImageBitmap(bmp)
                        }else{
                            imageView?.setImageResource(R.drawable.thumb_placeholder)
                        }
                    }
                }

            } else {
                // 画像URL
                Picasso.get().load(url).into(imageView)
            }

        } else {
            // NoImage
            imageView?.setImageResource(R.drawable.thumb_placeholder)
        }

        if (clicklistener != null && imageView != null) {
            imageView.setOnClickListener(clicklistener)
        }

        return view
    }

    override fun onDestroyView() {
        // Stops a pending decrypt from setting a bitmap on the view that is being destroyed.
        decryptJob?.cancel()
        decryptJob = null
        super.onDestroyView()
    }

    // ImageView 取得
    private fun getImageView(): ImageView? {
        // Assumes the layout root is a ViewGroup whose first child is the image; any other shape
        // yields null.
        val v = view
        if(v !is ViewGroup) return null
        val i = v.getChildAt(0)
        if(i !is ImageView) return null
        return i
    }

}
