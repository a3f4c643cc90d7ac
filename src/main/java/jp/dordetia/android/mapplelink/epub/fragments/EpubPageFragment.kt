/*
 * Shows a single page or a two-page spread as one zoomable image. The left and right sources
 * arrive through newInstance and are kept in fields that are saved to and restored from the
 * instance state. Once the view exists, setUpView passes each source through
 * EncryptManager().decrypt on an IO coroutine and decodes the bytes. On the main thread it then
 * shows the pair joined side by side, or whichever one decoded. It also links the image view to
 * the enclosing ViewPager2 and routes single taps to the activity's action bar toggle.
 */
package jp.dordetia.android.mapplelink.epub.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import jp.dordetia.android.mapplelink.databinding.EpubPageFragmentBinding
import jp.dordetia.android.mapplelink.epub.MainActivity
import jp.dordetia.android.mapplelink.utils.EncryptManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EpubPageFragment : Fragment() {

    private var _binding: EpubPageFragmentBinding? = null

    private var leftUrl: String? = null
    private var rightUrl: String? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The system rebuilds a recreated fragment through the empty constructor, so the fields
        // set by newInstance are lost and must come back from the saved state.
        if (savedInstanceState != null) {
            leftUrl = savedInstanceState.getString(LEFT_URL)
            rightUrl = savedInstanceState.getString(RIGHT_URL)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(LEFT_URL, leftUrl)
        outState.putString(RIGHT_URL, rightUrl)
    }

    // This property is only valid between onCreateView and
// onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = EpubPageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setUpView()
    }

    private fun setUpView() {
        binding.photoView?:return
        // The view may be destroyed before loading finishes, so the main-thread block uses
        // _binding? and skips the update instead of calling the throwing getter. A source that is
        // null or fails to decode is skipped, and nothing is shown when both fail.
        GlobalScope.launch(Dispatchers.IO) {
            val left = leftUrl?.let{
                EncryptManager().decrypt(it)
            }?.let {
                BitmapFactory.decodeByteArray(it,0,it.size)
            }
            val right = rightUrl?.let {
                EncryptManager().decrypt(it)
            }?.let {
                BitmapFactory.decodeByteArray(it,0,it.size)
            }
            GlobalScope.launch(Dispatchers.Main) {
                if (left != null && right != null) {
                    val merged = combineImages(left,right)
                    _binding?.photoView?.setImageBitmap(merged)
                } else if(left!=null) {
                    _binding?.photoView?.setImageBitmap(left)
                } else if(right!=null) {
                    _binding?.photoView?.setImageBitmap(right)
                }
            }
        }
        // This step runs right away and does not wait for the images to load.
        setupCustomZoomImageView()
    }

    /**
     * ViewPager2を操作するためのセットアップ
     * 
     * 1. 親ビューの階層を遡ってViewPager2の取得を試みる
     * 2. CustomZoomImageViewにViewPager2を設定する
     * 3. タップリスナーのコールバックを設定する（シングルタップ時にアクションバーを表示/非表示）
     */
    private fun setupCustomZoomImageView() {
        // ViewPager2を取得
        val viewPager = findViewPager2()
        
        // カスタムズーム画像ビューにViewPager2を設定
        binding.photoView.setViewPager2(viewPager)
        
        // タップコールバックを設定（アクションバーの表示/非表示切り替え）
        binding.photoView.setOnSingleTapListener {
            (activity as? MainActivity)?.toggleActionBar()
        }
    }
    
    /**
     * カスタムズーム画像ビューの親階層からViewPager2を検索
     * 
     * @return 検索されたViewPager2インスタンス、または見つからない場合はnull
     */
    private fun findViewPager2(): ViewPager2? {
        // カスタムズーム画像ビューの親をたどってViewPager2を探す
        var currentParent: ViewParent? = binding.photoView.parent
        // The climb stops after five ancestors, so a ViewPager2 nested deeper than that is not
        // found.
        var tries = 0
        while (tries < 5 && currentParent != null) {
            if (currentParent is ViewPager2) {
                return currentParent
            }
            currentParent = (currentParent as? View)?.parent
            tries++
        }
        return null
    }

    companion object {

        const val LEFT_URL = "left_url"
        const val RIGHT_URL = "right_url"

        fun newInstance(bundle: Bundle) : EpubPageFragment {
            // The sources are set as fields rather than fragment arguments, which is why
            // onSaveInstanceState has to carry them.
            return EpubPageFragment().apply {

                leftUrl = bundle.getString(LEFT_URL)
                rightUrl = bundle.getString(RIGHT_URL)
            }
        }
    }

    /**
     * Draws c at the left edge and s directly to its right, on a new bitmap as wide as both and as
     * tall as the taller one. For images of 800x1200 and 700x1000, the result is 1500x1200, with
     * an empty strip under the shorter image. setUpView passes the left page as c.
     */
    internal fun combineImages(c: Bitmap, s: Bitmap): Bitmap {
        val cs: Bitmap
        val width: Int
        val  height: Int
        width = c.width + s.width
        height = c.height.coerceAtLeast(s.height)
        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val comboImage = Canvas(cs)
        comboImage.drawBitmap(c, 0f, 0f, null)
        comboImage.drawBitmap(s, c.width.toFloat(), 0f, null)
        return cs
    }
}
