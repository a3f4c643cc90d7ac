/*
 * Shows a swipeable set of images passed in intent extras and logs a view event each time the
 * screen resumes. onCreate reads size, index and url0 to urlN-1, wraps each URL in an
 * ImageViewerFragment held by the inner pager adapter, then jumps to the starting index shortly
 * after the adapter is set. The header back button, the close button and system back on the first
 * page all finish with the same slide animation; system back on a later page steps one page back
 * instead.
 */
package jp.dordetia.android.mapplelink.activity

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.altetra.cxensesdk.model.CustomParameter
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.custom.HeaderView
import jp.dordetia.android.mapplelink.databinding.ActivityImageViewerBinding
import jp.dordetia.android.mapplelink.fragments.ImageViewerFragment
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.getEventLogger

/**
 * 画像表示
 */
class ImageViewerActivity : AppCompatActivity() {

    private var _binding: ActivityImageViewerBinding? = null
    /**
     * Valid only between onCreate and onDestroy; reading it outside that range throws because of
     * the !!.
     */
    private val binding get() = _binding!!

    /**
     * ★onCreat★
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityImageViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val header = binding.imageViewerHeader
        //戻るボタン
        header.setOnPressed(object : HeaderView.OnBackPressedListener {
            override fun onClick() {
                finish()
                //閉じるアニメーションを実行
                overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_out_bottom
                )
            }
        })

        // タイトルの設定
        header.txtName.text = intent.getStringExtra("title")
        // 戻るボタンを「閉じる」に変更
        header.changeBackButton(true)

        val adapter = ScreenSlidePagerAdapter(this)
        // A missing size extra gives 0 and so an empty pager.
        val count = intent.getIntExtra("size", 0)
        val index = intent.getIntExtra("index", 0)

        // 画像URLごとにフラグメントを追加
        for (i in 0 until count) {
            // A missing url extra is skipped, so later images move down one page: with size 3 and
            // no url1, url0 and url2 become pages 0 and 1.
            val url = intent.getStringExtra("url$i") ?: continue
            adapter.addFragment(ImageViewerFragment(url, binding.scalingImageLayout, binding.viewPager))
        }

        // ViewPagerにAdapterを設置。
        binding.viewPager.adapter = adapter
        // The jump to index runs 50 ms after the adapter is set, and false skips the scroll
        // animation.
        binding.viewPager.postDelayed({ binding.viewPager.setCurrentItem(index, false) }, 50)

        // 画像を閉じる
        binding.btnClose.setOnClickListener {
            finish()
            //閉じるアニメーションを実行
            overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.slide_out_bottom)
        }
    }

    //★resume★
    override fun onResume() {
        Log.d("■", "ImageViewerActivity.onResume")
        super.onResume()
        //ロギング
        val isbn = intent.getStringExtra("isbn")
        val series = intent.getStringExtra("series")
        val title = intent.getStringExtra("title")
        val index = intent.getIntExtra("index", 0)
        // Only the image at the starting index is logged, not the page the user has swiped to.
        val imgurl = intent.getStringExtra("url$index")
        var imgName: String? = null
        if (imgurl != null){
            // Keeps the text after the last slash, so a URL ending in /a/b.jpg gives b.jpg; a URL
            // with no slash gives the whole string, since lastIndexOf returns -1.
            imgName = imgurl.substring(imgurl.lastIndexOf("/")+1)
        }
        var inflowSource = intent.getStringExtra("previous_url")
        // A missing or empty previous_url is logged as その他.
        if(inflowSource == null || inflowSource.isEmpty()){
            inflowSource = "その他"
        }
        Log.d("■", "ImageViewerActivity.onResume:previous:$inflowSource")
        // The first six events carry empty values; only the last five come from the intent.
        val logList = listOf(
            Event("session_count", ""),
            Event("authcode", ""),
            Event("login_id", ""),
            Event("lat", ""),
            Event("lon", ""),
            Event("product_id", ""),
            Event("ISBN", isbn),
            Event("series", series),
            Event("title", title),
            Event("img_name", imgName),
            Event("inflow_source", inflowSource)
        )
        // After this logger, the same event name goes to the Piano logger, where bookinfo joins
        // isbn, series and title with #, and a null part appears as the text null, as in null#S#T.
        val el = getEventLogger(this)
        el.sendEvent("book_brw_disp", logList)

        //ロギング(PianoAnalytics)
        val pianoParamList = listOf(
            CustomParameter("isbn_edition", isbn?:""),
            CustomParameter("bookinfo", isbn + "#" + series + "#" + title),
            CustomParameter("img_name", imgName?:""),
            CustomParameter("inflow_source", inflowSource)
        )
        (application as MappleApplication).pianoEventLogger.sendPerformanceEvent("book_brw_disp", pianoParamList)
    }

    /**
     * フラグメント断章画面のアダプター（内部クラス）
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(fa) {
        /**
         * Fragments are built up front and returned by position, so createFragment hands back the
         * same instance each time it is asked.
         */
        val fragmentList = ArrayList<Fragment>()

        fun addFragment(fragment: Fragment) {
            fragmentList.add(fragment)
        }

        override fun getItemCount(): Int {
            return fragmentList.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragmentList[position]
        }

        /**
         * Same lookup as createFragment; a position outside 0 to size-1 throws.
         */
        fun getCurrentFragment(position: Int): Fragment {
            return fragmentList[position]
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the binding so the view tree is not held after the activity is destroyed.
        _binding = null
    }

    override fun onBackPressed() {
        if (binding.viewPager.currentItem == 0) {
            super.onBackPressed()
            // スライドするようにアニメーションを設定
            overridePendingTransition(
                R.anim.slide_in_up,
                R.anim.slide_out_bottom)
        } else {
            // 一つ前に戻る
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        }
    }
}
