/*
 * Feeds a RecyclerView from a list of favorite items: a null entry shows as a loading row, an
 * entry typed "banner" as a banner row, and every other entry as a favorite row laid out by its
 * type. The first onCreateViewHolder calls open LocalDb and, when the ISBN edition has a database
 * path, SpotDb. Binding reads both, so it depends on holder creation having run first, which
 * RecyclerView guarantees. Banner rows report onShow when attached to the window, at most once per
 * banner id for the adapter's lifetime. Clicks go back through OnFavItemClickListener.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.GuideStatus
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.SpotDb
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.utils.loadImage

/**
 * list is indexed directly by adapter position, so callers must notify the adapter whenever they
 * change it; null entries act as loading placeholders.
 */
class EpubFavoriteItemAdapter(
    private val isbnEdition: String,
    private val list: List<FavoriteItemModel?>,
    private val onFavItemClickListener: OnFavItemClickListener
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The string constants are matched against item.getType(); the ints are the view types that
     * getItemViewType returns and onCreateViewHolder switches on.
     */
    companion object {
        private const val ARTICLE = "article"
        private const val MEMO = "memo"
        private const val SPOT = "spot"
        private const val LOCATION = "location"
        private const val ITEM_VIEW_NORMAL = 0
        private const val ITEM_VIEW_LOADING = 1
        private const val ITEM_VIEW_BANNER = 2
        private const val BANNER = "banner"
    }

    /**
     * Both databases are opened lazily from the first parent context; spotDb stays null when no
     * database path is found, and then spot memos are not looked up.
     */
    private var localDb: LocalDb? = null
    private var spotDb: SpotDb? = null
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private var lastPosition = -1
    /**
     * Banner ids already passed to onShow, so a banner scrolled out and back in is reported only
     * once.
     */
    private val shownAdList = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (localDb == null) {
            localDb = LocalDb(parent.context)
        }

        if (spotDb == null) {
            val dbPath = FileUtil.getDbFilePath(parent.context, isbnEdition)
            // With no path, spotDb stays null and creation is retried on the next
            // onCreateViewHolder.
            if(!dbPath.isNullOrEmpty()){
                spotDb = SpotDb(parent.context,dbPath);
            }
        }
        // Any view type other than loading or banner falls through to a favorite row.
        return when(viewType) {
            ITEM_VIEW_LOADING -> {
                LoadingView(LayoutInflater.from(parent.context).inflate(R.layout.item_paging_loading, parent, false))
            }
            ITEM_VIEW_BANNER -> {
                BannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.epub_favorite_list_banner, parent, false))
            }
            else -> {
                FavHolder(LayoutInflater.from(parent.context).inflate(R.layout.epub_favorite_list_item, parent, false))
            }
        }
    }

    /**
     * Reports banners when their view is attached rather than when bound. bannerMap is set in
     * onBindViewHolder, which RecyclerView calls before attaching.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        if (viewHolder is BannerHolder) {
            viewHolder.bannerMap?.let { map ->
                val id = map["id"]
                // Example: if banner id "a" is attached twice, onShow runs only the first time. A
                // missing or empty id is never reported.
                if (!id.isNullOrEmpty() && !shownAdList.contains(id)) {
                    onFavItemClickListener.onShow(map)
                    shownAdList.add(id)
                }
            }
        }
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        // getItemViewType gives a banner holder only to items typed "banner", so the type check
        // holds for every banner row.
        if (viewHolder is BannerHolder && item?.getType() != null) {
            viewHolder.bannerMap = item.getBannerMap()
            viewHolder.banner.loadImage(
                urlImage = item.getExpGuidesPicUrl1(),
                genreFilterCode = item.getGenreFilterCode()
            )
            viewHolder.itemView.setOnClickListener {
                onFavItemClickListener.onClick(item)
            }
        } else if (viewHolder is FavHolder) {
            // Holders are recycled, so these fields are reset first; otherwise one spot's detail
            // text or plan label would stay on the next row.
            viewHolder.textAddedPlan.visibility = View.GONE
            viewHolder.detail.text = ""
            // An item with no type gets only the resets above.
            if (item?.getType() == null) return
            when (item.getType()) {
                ARTICLE -> {
                    viewHolder.image.loadImage(
                        urlImage = item.getArticleFeatureImage(),
                        genreFilterCode = item.getGenreFilterCode()
                    )
                    viewHolder.iconSpot.setImageResource(R.drawable.ic_spot_off)
                    viewHolder.title.text = item.getArticleTitle()
                }
                MEMO -> {
                    viewHolder.image.loadImage(
                        urlImage = "",
                        genreFilterCode = item.getGenreFilterCode()
                    )
                    viewHolder.iconSpot.setImageResource(R.drawable.ic_spot_off)
                    viewHolder.title.text = item.getMemo()
                }
                SPOT -> {
                    viewHolder.iconSpot.setImageResource(R.drawable.ic_spot_on)
                    // A spot without mgCd shows its title, falling back to its POI name, and the
                    // fixed train drawable instead of a loaded image.
                    if (item.getMgCd() == null) {
                        viewHolder.title.text = item.getTitle() ?: item.getPoiName()
                        viewHolder.image.setImageDrawable(
                            viewHolder.image.context.getDrawable(
                                R.drawable.train
                            )
                        )
                    } else {
                        viewHolder.title.text = item.getPoiName()
                        viewHolder.image.loadImage(
                            urlImage = item.getExpGuidesPicUrl1(),
                            genreFilterCode = item.getGenreFilterCode()
                        )
                        val db = spotDb
                        // The memo is filled once from SpotDb and stored on the item; "" is stored
                        // when no spot data exists, so later binds skip the query. mgCd must parse
                        // as an Int, or toInt throws NumberFormatException.
                        if(item.getMemo() == null && db != null){
                            var spotData = db.getSpotData(item.getMgCd()!!.toInt(),GuideStatus.getInstance().isSupportedDynamicCategory());
                            item.setMemo(spotData?.getText() ?: "");
                        }

                        viewHolder.detail.text = item.getMemo()
                    }
                }
                LOCATION -> {
                    viewHolder.image.loadImage(
                        urlImage = "",
                        genreFilterCode = item.getGenreFilterCode()
                    )
                    viewHolder.iconSpot.setImageResource(R.drawable.ic_spot_off)
                    viewHolder.title.text = item.getTitle()
                }
                else -> {
                    viewHolder.image.loadImage(
                        urlImage = "",
                        genreFilterCode = item.getGenreFilterCode()
                    )
                }
            }

            // The bookmark list for the edition is read again on every bind. Favorite means some
            // bookmark's spot id, as a string, equals mgCd: spot id 42 matches mgCd "42", and a
            // null mgCd never matches.
            var isFavorite = localDb!!.getBookmarkList(isbnEdition).find {
                it.getSpotId().toString() == item.getMgCd()
            } != null
            if(isFavorite) {
                viewHolder.iconFavorite.setImageResource(R.drawable.fav_on)
            } else {
                viewHolder.iconFavorite.setImageResource(R.drawable.fav_off)
            }

            viewHolder.itemView.setOnClickListener {
                onFavItemClickListener.onClick(item)
            }
            // Sends the favorite state and position as they were at bind time, so the listener
            // knows which way to toggle.
            viewHolder.iconFavorite.setOnClickListener {
                onFavItemClickListener.onFavorite(item, position, isFavorite)
            }
        }
    }

    /**
     * null maps to loading and "banner" to banner; every other type, including null, maps to a
     * normal row.
     */
    override fun getItemViewType(position: Int): Int {
        return if(list[position] == null) {
            ITEM_VIEW_LOADING
        } else {
            when(list[position]?.getType()) {
                BANNER -> {
                    ITEM_VIEW_BANNER
                }
                else -> {
                    ITEM_VIEW_NORMAL
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Plays fall_down only on positions past the furthest one animated, so scrolling back does not
     * replay it. With lastPosition 5, position 3 does not animate and position 6 does.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fall_down)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    class LoadingView(itemView: View)
        : RecyclerView.ViewHolder(itemView)

    class FavHolder(itemView: View)
        : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.image_favorite)
        val title: TextView = itemView.findViewById(R.id.title_favorite)
        val iconFavorite: ImageView = itemView.findViewById(R.id.icon_favorite)
        val detail: TextView = itemView.findViewById(R.id.detail_favorite)
        val iconSpot: ImageView = itemView.findViewById(R.id.icon_spot)
        val textAddedPlan: TextView = itemView.findViewById(R.id.text_added_plan)
    }

    /**
     * bannerMap is written on bind and read on attach to pick the id to report.
     */
    class BannerHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var bannerMap: Map<String, String>? = null
        val banner: ImageView = itemView.findViewById(R.id.image_banner)
    }

    /**
     * onClick serves both banner and favorite rows, onFavorite serves only the favorite icon, and
     * onShow serves only banner attachment.
     */
    interface OnFavItemClickListener {
        fun onClick(item: FavoriteItemModel)
        fun onFavorite(item: FavoriteItemModel, index: Int, favState: Boolean)
        fun onShow(bannerMap: Map<String, String>)
    }

}
