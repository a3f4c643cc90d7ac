/*
 * Shows saved favorites in a RecyclerView, in which null entries in the list stand for
 * paging-loading rows and non-null entries are drawn according to their type string.
 * getItemViewType sorts each position into loading or normal by null-ness, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder first clears a recycled favorite row and then
 * fills it for the entry's type. The list is read and never changed here, so the caller must
 * notify the adapter after changing it. A tap on a bound row hands that entry to the supplied
 * listener.
 */
package jp.dordetia.android.mapplelink.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.loadImage

/**
 * The list may hold nulls, which become loading rows; the listener only ever receives non-null
 * entries that have a type.
 */
class FavoriteItemAdapter(
    private val list: List<FavoriteItemModel?>,
    private val onFavItemClickListener: OnFavItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var lastPosition = -1

    /**
     * viewType comes from getItemViewType, so any value other than the loading one gets the
     * favorite row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_LOADING) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_paging_loading, parent, false)
            LoadingView(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.fav_folder_swipable_item, parent, false)
            FavHolder(v)
        }
    }

    /**
     * Loading holders fall through with nothing bound; only FavHolder rows are filled.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val topic = list[position]
        if (viewHolder is FavHolder) {
            // Every optional view, the text, the image and the click state are reset first because
            // holders are recycled; without this a row reused for another type or a typeless entry
            // would keep the old memo, icons or click handler.
            viewHolder.memo.visibility = View.GONE
            viewHolder.icon.visibility = View.GONE
            viewHolder.iconArticle.visibility = View.GONE
            viewHolder.iconMemo.visibility = View.GONE
            viewHolder.title.text = null
            viewHolder.image.setImageDrawable(null)
            viewHolder.itemView.setOnClickListener(null)
            viewHolder.itemView.isClickable = false

            topic?.let {
                // Items without a type are left unbound and not clickable
                if (it.type != null) {
                    when (it.type) {
                        // Location rows are the only ones that show the separate memo view next to
                        // the title.
                        LOCATION -> {
                            viewHolder.memo.visibility = View.VISIBLE
                            viewHolder.icon.visibility = View.VISIBLE
                            viewHolder.title.text =
                                it.title
                            viewHolder.memo.text =
                                it.memo
                            viewHolder.image.loadImage("", it.genreFilterCode)
                        }
                        SPOT -> {
                            viewHolder.icon.visibility = View.VISIBLE
                            // A spot without mgCd gets its plain title and a fixed train drawable;
                            // with mgCd it shows poiName and the guide picture.
                            if (it.mgCd == null) {
                                viewHolder.title.text =
                                    it.title
                                viewHolder.image.setImageDrawable(viewHolder.image.context.getDrawable(R.drawable.train))
                            } else {
                                viewHolder.title.text =
                                    it.poiName
                                viewHolder.image.loadImage(it.expGuidesPicUrl1, it.genreFilterCode)
                            }
                        }
                        ARTICLE -> {
                            viewHolder.iconArticle.visibility = View.VISIBLE
                            viewHolder.image.loadImage(it.articleFeatureImage, it.genreFilterCode)
                            viewHolder.title.text =
                                it.articleTitle
                        }
                        // Memo rows put the memo text into the title view and leave the memo view
                        // hidden.
                        MEMO -> {
                            viewHolder.iconMemo.visibility = View.VISIBLE
                            viewHolder.image.loadImage("", it.genreFilterCode)
                            viewHolder.title.text =
                                it.memo
                        }
                        else -> {
                            // For an unknown type the title stays cleared and only the image is
                            // set, but the row is still made clickable below.
                            viewHolder.image.loadImage("", it.genreFilterCode)
                        }
                    }

                    // The lambda captures the entry bound now, so a tap reports the model shown at
                    // bind time.
                    viewHolder.itemView.setOnClickListener { _ ->
                        onFavItemClickListener.onClick(it)
                    }
                }
            }
        }
    }


    /**
     * Null-ness alone picks the layout: for example [item, item, null] gives normal, normal,
     * loading.
     */
    override fun getItemViewType(position: Int): Int {
        return if (list[position] == null) {
            ITEM_VIEW_LOADING
        } else ITEM_VIEW_NORMAL
    }

    override fun getItemCount(): Int {
        return list.size
    }

    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            val animation =
                AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fall_down)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }


    /**
     * Views are looked up once per holder so binding needs no repeated searches.
     */
    class FavHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.fav_image)
        var icon: ImageView = itemView.findViewById(R.id.fav_icon)
        var iconArticle: ImageView = itemView.findViewById(R.id.fav_icon_article)
        var iconMemo: ImageView = itemView.findViewById(R.id.fav_icon_memo)
        var title: TextView = itemView.findViewById(R.id.fav_title)
        var memo: TextView = itemView.findViewById(R.id.fav_memo)

    }

    class LoadingView(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnFavItemClickListener {
        fun onClick(item: FavoriteItemModel)
    }

    companion object {
        private const val ITEM_VIEW_NORMAL = 0
        private const val ITEM_VIEW_LOADING = 1
        /**
         * Type strings are matched exactly against the entry's type, so another spelling or case
         * takes the else branch.
         */
        private const val LOCATION = "location"
        private const val SPOT = "spot"
        private const val ARTICLE = "article"
        private const val MEMO = "memo"
    }


}
