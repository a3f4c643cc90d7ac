/*
 * Builds one ViewPager page per spot from a list of SpotVo, showing its name, a genre label, a
 * favourite icon and a photo read from the working directory for mPublishId. instantiateItem
 * inflates and fills a page and returns the page view itself as the pager's key, which
 * isViewFromObject then compares directly. updateList refills the list in place, and
 * getItemPosition returns POSITION_NONE, so every page is rebuilt after a change. Clicks on the
 * page, the map button and the favourite icon go to the three callbacks, each given the spot.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.adapter

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.Util
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.utils.loadImage
import jp.dordetia.android.mapplelink.utils.loadImageDefault

class SpotOfflineViewPagerAdapter(
    private val mPublishId: String,
    private val context: Context,
    private var listItem: MutableList<SpotVo>,
    private val isOffline: Boolean,
    val onItemClick: (spotVo: SpotVo) -> Unit,
    val onClickWinkerMap: (spotVo: SpotVo) -> Unit,
    val onClickFav: (spotVo: SpotVo, position: Int) -> Unit,
) : PagerAdapter() {

    companion object {
        const val TAG = "Spot"
    }

    /**
     * The key from instantiateItem is the page layout itself, so a view belongs to a key only when
     * they are the same object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    /**
     * The backing list is replaced in place, and notifyDataSetChanged then rebuilds every page
     * because getItemPosition returns POSITION_NONE.
     */
    fun updateList(listItem: List<SpotVo>) {
        this.listItem.clear()
        this@SpotOfflineViewPagerAdapter.listItem.addAll(listItem)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = listItem.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.item_spot_for_viewpager_maps_offline, container, false) as ViewGroup

        val spotVo = listItem[position]
        val iconFav = layout.findViewById<ImageView>(R.id.imageFavorite)
        val btnWinkerMap = layout.findViewById<TextView>(R.id.btnWinkerMap)
        val spotPoiName = layout.findViewById<TextView>(R.id.spotPoiName)
        val spotDetail = layout.findViewById<TextView>(R.id.spotDetail)
        val spotImage = layout.findViewById<ImageView>(R.id.imageSpot)

        checkFavorite(spotVo, iconFav)
        // The map button is shown only when the adapter was built with isOffline set to true.
        btnWinkerMap.isVisible = isOffline
        btnWinkerMap.setOnClickListener { onClickWinkerMap(spotVo) }
        // The position is fixed when the page is built, so it is the spot's index in the list as
        // it stood at that moment.
        iconFav.setOnClickListener { onClickFav(spotVo, position) }
        spotPoiName.text = spotVo.name
        spotDetail.text = getNameFilter(spotVo.genre)

        val dirPath = FileUtil.getWorkingDirectoryPath(
            context,
            mPublishId
        )

        // gPhoto1 takes priority and gPhoto2 is used only when gPhoto1 is null; if both are null,
        // the genre's default image is shown. decodeFile returns null for a missing or unreadable
        // file, and that null goes on to loadImage.
        if (spotVo.gPhoto1 != null) {
            val photoPath = Util.getSpotImagePath(
                dirPath,
                mPublishId,
                spotVo.gPhoto1
            )
            val bitmap = BitmapFactory.decodeFile(photoPath)
            spotImage.loadImage(bitmap, spotVo.genre)
        } else if (spotVo.gPhoto2 != null) {
            val photoPath = Util.getSpotImagePath(
                dirPath,
                mPublishId,
                spotVo.gPhoto2
            )
            val bitmap = BitmapFactory.decodeFile(photoPath)
            spotImage.loadImage(bitmap, spotVo.genre)
        } else {
            spotImage.loadImageDefault(spotVo.genre)
        }

        // Each page gets a tag built from the prefix and its index, for example Spot3 for position
        // 3.
        layout.tag = "$TAG$position"
        layout.setOnClickListener { onItemClick(spotVo) }
        container.addView(layout)
        return layout
    }

    private fun checkFavorite(spotVo: SpotVo, iconFav: ImageView) {
        if (spotVo.isFavorite) {
            iconFav.setImageResource(R.drawable.fav_on)
        } else {
            iconFav.setImageResource(R.drawable.fav_off2)
        }
    }

    /**
     * Turns a genre code into its label. For example, 3 gives the eat label, while 2 or any
     * unknown code falls through to the same seeing-and-playing label as 1.
     */
    private fun getNameFilter(genreFilterCode: Int): String {
        return when (genreFilterCode) {
            1 -> {
                context.getString(R.string.genre_seeing_play)
            }
            3 -> {
                context.getString(R.string.genre_eat)
            }
            4 -> {
                context.getString(R.string.genre_buy)
            }
            5 -> {
                context.getString(R.string.genre_stay)
            }
            6 -> {
                context.getString(R.string.genre_hot_spring_spa)
            }
            else -> {
                context.getString(R.string.genre_seeing_play)
            }
        }
    }

    /**
     * The view is removed later, by a task posted to the main looper, so it stays in the container
     * until that task runs.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            container.removeView(`object` as View)
        }
    }

    /**
     * Reporting POSITION_NONE for every page makes the pager destroy and re-create all pages on
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE
}
