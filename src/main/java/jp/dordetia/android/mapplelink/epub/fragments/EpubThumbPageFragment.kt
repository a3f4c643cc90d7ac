/*
 * Shows a thumbnail of one or two pages: each stored URL is passed to EncryptManager().decrypt,
 * and the returned bytes are decoded with downsampling on an IO coroutine. The result is then
 * posted to photoView on the main thread. When both pages decode, they are joined side by side
 * into one bitmap; otherwise whichever page decoded is shown. The URLs come from newInstance and
 * are kept across recreation through the saved-instance bundle. setUpView needs the view binding,
 * so it runs from onActivityCreated, after onCreateView.
 */
package jp.dordetia.android.mapplelink.epub.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import jp.dordetia.android.mapplelink.databinding.EpubThumbPageFragmentBinding
import jp.dordetia.android.mapplelink.utils.EncryptManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

class EpubThumbPageFragment : Fragment() {
    private var _binding: EpubThumbPageFragmentBinding? = null
    /**
     * Either URL may be null, and a null one is skipped when decoding.
     */
    private var leftUrl:String? = null
    private var rightUrl:String? = null

    companion object {
        const val LEFT_URL = "left_url"
        const val RIGHT_URL = "right_url"

        fun newInstance(bundle: Bundle): EpubThumbPageFragment {
            val fragment = EpubThumbPageFragment()
            // newInstance writes the fields directly rather than setting arguments, so
            // onSaveInstanceState and onCreate are what carry the URLs over when the system
            // recreates the fragment.
            fragment.leftUrl = bundle.getString(LEFT_URL)
            fragment.rightUrl = bundle.getString(RIGHT_URL)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {bundle ->
            leftUrl = bundle.getString(LEFT_URL)
            rightUrl = bundle.getString(RIGHT_URL)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(LEFT_URL, leftUrl)
        outState.putString(RIGHT_URL, rightUrl)
    }

    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EpubThumbPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not retained; the main-thread block below
        // reads _binding with ?. so a late result is dropped instead of crashing.
        _binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpView()
    }

    private fun setUpView(){
        Log.d("■","EpubThumbPageFragment：setUpView")
        if (binding.photoView == null) return
        GlobalScope.launch(Dispatchers.IO){
            var leftbitmap: Bitmap? = null
            var rightbitmap: Bitmap? = null
            leftUrl?.let {url ->
                EncryptManager().decrypt(url)?.let {data ->
                    val options = BitmapFactory.Options().apply {
                        // The first pass fills only the dimensions into options and returns no
                        // pixels.
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeByteArray(data, 0, data.size, options)
                    val imageHeight = options.outHeight
                    // Downsample so the decoded image is roughly 300px tall
                    options.apply {
                        // For example, an outHeight of 1200 gives 4; heights under 150 round to 0,
                        // which BitmapFactory treats the same as 1, meaning no downsampling.
                        inSampleSize = (imageHeight / 300f).roundToInt()
                        inJustDecodeBounds = false
                    }
                    leftbitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                }
            }
            // Same two-pass decode as the left page, using its own options.
            rightUrl?.let {url ->
                EncryptManager().decrypt(url)?.let {data ->
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeByteArray(data, 0, data.size, options)
                    val imageHeight = options.outHeight
                    options.apply {
                        inSampleSize = (imageHeight / 300f).roundToInt()
                        inJustDecodeBounds = false
                    }
                    rightbitmap = BitmapFactory.decodeByteArray(data, 0, data.size, options)
                }
            }
            // Views may only be touched on the main thread; both bitmaps are read here after both
            // decodes in the IO block have finished.
            GlobalScope.launch(Dispatchers.Main){
                Log.d("■","EpubThumbPageFragment：GlobalScope")
                // Two pages become one spread; a missing URL or failed decode falls back to the
                // single page that exists.
                if (leftbitmap != null && rightbitmap != null){
                    combineImages(leftbitmap!!,rightbitmap!!)?.let {bitmap ->
                        _binding?.photoView?.setImageBitmap(bitmap)
                    }
                }else if (leftbitmap != null){
                    _binding?.photoView?.setImageBitmap(leftbitmap!!)
                }else if (rightbitmap != null){
                    _binding?.photoView?.setImageBitmap(rightbitmap!!)
                }
            }
        }
    }

    /**
     * Draws s to the right of c on a new ARGB_8888 bitmap whose width is the sum of both widths
     * and whose height is c's height; e.g. 200x300 and 210x300 give 410x300, with s drawn from
     * x=200.
     */
    private fun combineImages(c: Bitmap, s: Bitmap): Bitmap? {
        val cs: Bitmap
        val width: Int
        val height: Int
        if (c.width > s.width) {
            width = c.width + s.width
            height = c.height
        } else {
            width = c.width + s.width
            height = c.height
        }
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val comboImage = Canvas(cs)
        comboImage.drawBitmap(c, 0F, 0F, null)
        comboImage.drawBitmap(s, c.width.toFloat(), 0F, null)
        return cs
    }
}
