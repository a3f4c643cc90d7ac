/*
 * Builds one ViewPager page per SpotModel from item_spot_for_viewpager. Each page gets a favorite
 * icon, the poi name, a "genre > names" line and the spot image, and taps are passed to two
 * callbacks. instantiateItem adds the inflated layout to the container and returns that layout as
 * the page key, which isViewFromObject compares by equality and destroyItem removes.
 * getItemPosition always returns POSITION_NONE, so after updateList's notifyDataSetChanged every
 * page is destroyed and rebuilt from the new list.
 */
package jp.dordetia.android.mapplelink.fragments.map.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.utils.loadImage

class SpotViewPagerAdapter(
    private val context: Context,
    private var listItem: MutableList<SpotModel>,
    val onItemClick: (SpotModel) -> Unit,
    val onItemFavoriteClick: (SpotModel) -> Unit
) : PagerAdapter() {
    companion object {
        const val TAG = "Spot"
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(listItem: MutableList<SpotModel>) {
        // Clears and refills the constructor's list in place, so the caller's list object changes
        // too.
        this.listItem.clear()
        this.listItem.addAll(listItem)
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return listItem.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val li = LayoutInflater.from(context)
        // Inflated unattached, so addView below is what puts the page into the pager.
        val layout = li.inflate(R.layout.item_spot_for_viewpager, container, false) as ViewGroup
        val spot = listItem[position]

        checkFavorite(spot, layout)

        layout.findViewById<ImageView>(R.id.imageFavorite).setOnClickListener {
            onItemFavoriteClick(
                spot
            )
        }

        layout.findViewById<TextView>(R.id.spotPoiName).text = spot.poiName
        //名前(スポット名など)の設定,　Listの中身を展開
        var nameStr = ""
        if (spot.names != null && spot.names!!.isNotEmpty()) {
            for (str in spot.names!!) {
                nameStr += "$str "
            }
        }
        // A null genre code is treated as 0 and falls back to the default genre. For example, code
        // 4 with names ["A", "B"] shows the genre_buy string followed by " > A B ".
        val nameFilter = getNameFilter(spot.genreFilterCode ?: 0)
        layout.findViewById<TextView>(R.id.spotDetail).text = "$nameFilter > $nameStr"

        layout.findViewById<ImageView>(R.id.imageSpot).let { it.loadImage(spot.image, spot.genreFilterCode) }

        // Position 2 gives the tag "Spot2", so a page can be found by its position through its
        // tag.
        layout.tag = TAG + position

        layout.setOnClickListener {
            onItemClick(spot)
        }
        // The ViewPager only keeps the returned key, so the view must already be in the container
        // when this method returns.
        container.addView(layout)
        return layout
    }

    private fun checkFavorite(spot: SpotModel, layout: ViewGroup) {
        if (spot.isFavorite)
            layout.findViewById<ImageView>(R.id.imageFavorite)
                .setImageResource(R.drawable.fav_on)
        else
            layout.findViewById<ImageView>(R.id.imageFavorite)
                .setImageResource(R.drawable.fav_off2)

    }

    /**
     * Codes 1, 3, 4, 5 and 6 each have their own string. 2, 0 and any other code fall back to
     * genre_seeing_play.
     */
    fun getNameFilter(genreFilterCode: Int): String {
        return when (genreFilterCode) {
            1 -> context.getString(R.string.genre_seeing_play)
            3 -> context.getString(R.string.genre_eat)
            4 -> context.getString(R.string.genre_buy)
            5 -> context.getString(R.string.genre_stay)
            6 -> context.getString(R.string.genre_hot_spring_spa)
            else -> context.getString(R.string.genre_seeing_play)
        }
    }


    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        // The key is the layout itself, so it can be cast to View and removed directly.
        container.removeView(view as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }


}
