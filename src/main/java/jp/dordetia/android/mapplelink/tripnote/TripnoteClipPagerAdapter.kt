/*
 * Binds a list of clip models to ViewPager pages. Each page is a card inflated from a layout and
 * filled from the model's data, then wrapped in a LinearLayout with side margins; that wrapper is
 * the page's key. instantiateItem picks the side icon from the constructor's icon type, grays the
 * text for deleted entries, styles the card by clip type and genre code, and shows a note-or-plan
 * badge. Taps are forwarded to an OnClipClickListener with the item and its position. Because
 * getItemPosition reports every page as gone, notifyDataSetChanged rebuilds all pages from the
 * list.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.convertDpToPixel
import jp.dordetia.android.mapplelink.utils.loadImage
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

/**
 * list is read only by index; iconType should be one of the companion's ICON_TYPE values, and any
 * other value hides the side button like ICON_TYPE_NONE.
 */
class TripnoteClipPagerAdapter(
    private val list: List<TripnoteClipModel>,
    private val onClickListener: OnClipClickListener,
    private val iconType: Int = ICON_TYPE_NONE,
    private val useWinkerMap: Boolean = false
) : PagerAdapter() {

    companion object {
        const val ICON_TYPE_NONE = 0 // アイコン表示無し
        const val ICON_TYPE_EDITABLE = 1 // 編集メニューアイコン表示
        const val ICON_TYPE_CLIP = 2 // クリップ登録・解除
        const val ICON_TYPE_MAP_LOCATION = 3 // マップ表示アイコン表示

        /**
         * Corner radii in dp, read once from integer resources on first use and shared by every
         * adapter instance; instantiateItem scales them to pixels.
         */
        private val radiusSpot: Float by lazy { MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_spot_radius_dp).toFloat() }
        private val radiusArticle: Float by lazy { MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_article_radius_dp).toFloat() }
    }

    private var lastPosition = -1

    override fun getCount(): Int {

        return list.size
    }

    /**
     * instantiateItem returns the wrapper LinearLayout itself as the page key, so a page view
     * matches only its own wrapper.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The container is passed only for layout params and the view is not attached here; it is
        // added to the wrapper further down.
        val view = LayoutInflater.from(container.context).inflate(R.layout.tripnote_clip_item, container, false) as ViewGroup
        val cardClip = view.findViewById<CardView>(R.id.cardClip)
        val imgClip = view.findViewById<ImageView>(R.id.imgClip)
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        val txtDetail = view.findViewById<TextView>(R.id.txtDetail)
        val cardType = view.findViewById<CardView>(R.id.layoutType)
        val imgType = view.findViewById<ImageView>(R.id.imgType)
        val txtType = view.findViewById<TextView>(R.id.txtType)
        val layoutAdded = view.findViewById<ViewGroup>(R.id.layoutAdded)
        val txtAdded = view.findViewById<TextView>(R.id.txtAdded)
        val btnSub = view.findViewById<CardView>(R.id.cardSub)
        val imgSub = view.findViewById<ImageView>(R.id.imgSub)
        val btnMapSub = view.findViewById<TextView>(R.id.txtWinkerMap)

        val item = list[position]
        if (item != null) {
            // Side button styling: a gray more-menu icon, a clip on/off icon reflecting the flag
            // as it was when the page was built, or a map pin.
            if (iconType == ICON_TYPE_EDITABLE) {
                imgSub.setBackgroundColor(ContextCompat.getColor(imgSub.context, R.color.gray))
                imgSub.setImageResource(R.drawable.ic_more_vert)
                btnSub.visibility = View.VISIBLE
            } else if (iconType == ICON_TYPE_CLIP) {
                imgSub.setBackgroundColor(ContextCompat.getColor(imgSub.context, R.color.transparent))
                imgSub.setImageResource(
                    if (item.clipRegisteredFlg) R.drawable.clip_on else R.drawable.clip_off
                )
                btnSub.visibility = View.VISIBLE
            } else if (iconType == ICON_TYPE_MAP_LOCATION) {
                imgSub.setBackgroundColor(ContextCompat.getColor(imgSub.context, R.color.transparent))
                imgSub.setImageResource(R.drawable.ic_map_location)
                btnSub.visibility = View.VISIBLE
            } else {
                btnSub.visibility = View.GONE
            }
            // deletedFlg is nullable, so null counts as not deleted and gets black text.
            if (item.data.deletedFlg == true) {
                txtTitle.setTextColor(ContextCompat.getColor(txtTitle.context, R.color.half_gray))
                txtDetail.setTextColor(ContextCompat.getColor(txtDetail.context, R.color.half_gray))
            } else {
                txtTitle.setTextColor(ContextCompat.getColor(txtTitle.context, R.color.colorBlack))
                txtDetail.setTextColor(ContextCompat.getColor(txtDetail.context, R.color.colorBlack))
            }

            // イメージ画像
            val imageUrl = item.data.imageUrl
            // A missing or non-numeric genre code becomes 0, e.g. "abc" gives 0; the same parse
            // feeds the spot label choice below.
            val gnrCd = item.data.gnrCd?.toIntOrNull() ?: 0
            imgClip.loadImage(imageUrl, gnrCd)

            // タイトル（施設名）
            txtTitle.text = item.data.title
            // 記事詳細
            txtDetail.text = item.data.kiji
            // Default detail visibility; the spot and article branches below override it, so it
            // only holds for other clip types.
            txtDetail.visibility = if (item.data.kiji.isNullOrEmpty()) View.GONE else View.VISIBLE
            // 種別画像・文字・背景
            if (item.data.memberClipType == "spot") {
                // Converts dp to pixels with the system density, e.g. 8 dp at density 2.0 gives a
                // 16 px corner.
                cardClip.radius = radiusSpot * Resources.getSystem().displayMetrics.density
                txtTitle.maxLines = 1
                // Spots show one title line and always show the detail view, even when kiji is
                // empty.
                txtDetail.visibility = View.VISIBLE
                cardType.setCardBackgroundColor(ContextCompat.getColor(cardType.context, R.color.clip_type_spot))
                imgType.setImageResource(R.drawable.clip_ic_spot)
                // Genre code picks the spot label: "3" gives the restaurant label, while 0 from a
                // missing code or an unlisted value such as 7 falls to the generic spot label.
                when (item.data.gnrCd?.toIntOrNull() ?: 0) {
                    1, 2 -> txtType.text = txtType.context.getString(R.string.tripnote_clip_type_spot_amusement)
                    3 -> txtType.text = txtType.context.getString(R.string.tripnote_clip_type_spot_restaurant)
                    4 -> txtType.text = txtType.context.getString(R.string.tripnote_clip_type_spot_shopping)
                    5 -> txtType.text = txtType.context.getString(R.string.tripnote_clip_type_spot_hotel)
                    6, 8 -> txtType.text = txtType.context.getString(R.string.tripnote_clip_type_spot_spa)
                    else -> txtType.text = txtType.context.getString(R.string.tripnote_clip_type_spot)
                }
            } else if (item.data.memberClipType == "article") {
                cardClip.radius = radiusArticle * Resources.getSystem().displayMetrics.density
                // Articles allow three title lines and hide the detail view.
                txtTitle.maxLines = 3
                txtDetail.visibility = View.GONE
                cardType.setCardBackgroundColor(ContextCompat.getColor(cardType.context, R.color.clip_type_article))
                imgType.setImageResource(R.drawable.clip_ic_article)
                txtType.text = txtType.context.getString(R.string.tripnote_clip_type_article)
            }
            // ノート・プラン登録済み表示
            if (item.data.anyTabinoteRegisteredFlg == true) {
                txtAdded.text = txtAdded.context.getString(R.string.tripnote_clip_added_note)
                layoutAdded.visibility = View.VISIBLE
            } else if (item.data.planRegisteredFlg == true) {
                txtAdded.text = txtAdded.context.getString(R.string.tripnote_clip_added_plan)
                layoutAdded.visibility = View.VISIBLE
            } else {
                layoutAdded.visibility = View.GONE
            }

            btnMapSub.visibility = if (useWinkerMap) View.VISIBLE else View.GONE

            // Callbacks capture item and position at build time; onClickSub receives the inner
            // card view, not the wrapper.
            view.setSafeOnClickListener { onClickListener.onClick(item, position) }
            btnSub.setSafeOnClickListener { onClickListener.onClickSub(item, position, view) }
            btnMapSub.setSafeOnClickListener { onClickListener.onClickWinkerMap(item, position) }
        }

        // The wrapper fills the pager's width and wraps its height; it is what the pager holds and
        // later removes.
        val linearLayout = LinearLayout(container.context)
        linearLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The card is added before the cast below because LinearLayout replaces the inflated
        // params with its own LinearLayout.LayoutParams on add; the margins then give 12 dp on
        // each side and none vertically.
        linearLayout.addView(view)
        (view.layoutParams as LinearLayout.LayoutParams).setMargins(
            container.context.convertDpToPixel(12f),
            0,
            container.context.convertDpToPixel(12f),
            0
        )
        container.addView(linearLayout)
        return linearLayout
    }

    /**
     * view is the wrapper returned by instantiateItem, so removing it detaches the whole page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    /**
     * POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
     * pages pick up list changes and fresh captured positions.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fall_down)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    /**
     * Implemented by the host to handle taps; pos is the list index at the time the page was
     * built.
     */
    interface OnClipClickListener {
        fun onClick(item: TripnoteClipModel, pos: Int)

        fun onClickSub(item: TripnoteClipModel, pos: Int, view: View)

        fun onClickWinkerMap(item: TripnoteClipModel, pos: Int)
    }
}
