/*
 * Renders a list of clips that can be added to a trip note, using a null entry as a paging loading
 * row. getItemViewType chooses the row type from whether the entry is null, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills a ClipHolder from the clip's data. The
 * mutable viewMode, set from outside, decides which registration flags drive the "added" badges,
 * so rows bound before a change keep the old badges until they are rebound. Taps send the item and
 * its bound position to the listener.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.loadImage
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

/**
 * The list is read by position on every bind and type lookup; a null entry becomes a loading row
 * and gets no click listener.
 */
class TripnoteClipAddAdapter(
    private val list: List<TripnoteClipModel?>,
    private val onClickListener: OnClipAddClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // レイアウトの単一アイテムの種類
    companion object {
        /**
         * These view type ids only need to differ from each other; getItemViewType and
         * onCreateViewHolder compare against them.
         */
        private const val ITEM_VIEW_NORMAL = 1
        private const val ITEM_VIEW_LOADING = 2

        /**
         * Both radii are read from integer resources in dp on first use and turned into pixels at
         * bind time; a resource value of 8 at density 2.0 gives a 16 px corner.
         */
        private val RADIUS_SPOT by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_spot_radius_dp).toFloat()
        }
        private val RADIUS_ARTICLE by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_article_radius_dp).toFloat()
        }
    }

    /**
     * Only the all-clip and related-clip modes are handled in onBindViewHolder; any other value
     * leaves the badge views as a recycled holder last had them.
     */
    var viewMode = TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_ALL_CLIP

    interface OnClipAddClickListener {
        fun onClick(item: TripnoteClipModel, pos: Int)
    }

    /**
     * Starting at -1 lets position 0 pass the position > lastPosition check in setAnimation.
     */
    private var lastPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_VIEW_LOADING) {
            LoadingView(LayoutInflater.from(parent.context).inflate(R.layout.item_paging_loading, parent, false))
        } else {
            ClipHolder(LayoutInflater.from(parent.context).inflate(R.layout.tripnote_clip_add_item, parent, false))
        }
    }

    /**
     * A null item binds nothing, and an item whose clipId is null only gets its click listener, so
     * its views keep what the recycled holder showed before.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        item?.apply {
            // Returning from apply here also skips the click listener below.
            if (viewHolder !is ClipHolder) return@apply
            if (data.clipId != null) {
                // Both branches set the colour because holders are recycled and a deleted row's
                // grey would otherwise carry over to the next item.
                if (data.deletedFlg == true) {
                    viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.title.context, R.color.half_gray))
                    viewHolder.detail.setTextColor(ContextCompat.getColor(viewHolder.detail.context, R.color.half_gray))
                } else {
                    viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.title.context, R.color.colorBlack))
                    viewHolder.detail.setTextColor(ContextCompat.getColor(viewHolder.detail.context, R.color.colorBlack))
                }

                viewHolder.check.setImageResource(if (item.checkFlg) R.drawable.check_on1 else R.drawable.check_off)

                // A gnrCd that is null or not numeric falls back to 0, the same fallback the spot
                // genre mapping below uses.
                viewHolder.image.loadImage(data.imageUrl, data.gnrCd?.toIntOrNull() ?: 0)

                // タイトル
                viewHolder.title.text = data.title

                // 説明
                viewHolder.detail.text = data.kiji

                // タイプ
                if (data.memberClipType == "spot") {
                    viewHolder.card.radius = RADIUS_SPOT * Resources.getSystem().displayMetrics.density
                    viewHolder.detail.visibility = View.VISIBLE
                    viewHolder.cardType.setCardBackgroundColor(
                        ContextCompat.getColor(
                            viewHolder.cardType.context,
                            R.color.clip_type_spot
                        )
                    )
                    viewHolder.imgType.setImageResource(R.drawable.clip_ic_spot)
                    // For example, gnrCd "3" shows the restaurant label, while "7" or an
                    // unparsable value shows the generic spot label.
                    when (data.gnrCd?.toIntOrNull() ?: 0) {
                        1, 2 -> viewHolder.txtType.text =
                            viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_amusement)
                        3 -> viewHolder.txtType.text =
                            viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_restaurant)
                        4 -> viewHolder.txtType.text =
                            viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_shopping)
                        5 -> viewHolder.txtType.text =
                            viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_hotel)
                        6, 8 -> viewHolder.txtType.text =
                            viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_spa)
                        else -> viewHolder.txtType.text =
                            viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot)
                    }
                } else if (data.memberClipType == "article") {
                    // Articles hide the detail text; a clip type other than "spot" or "article"
                    // leaves the card radius, colour, icon and label unchanged.
                    viewHolder.card.radius = RADIUS_ARTICLE * Resources.getSystem().displayMetrics.density
                    viewHolder.detail.visibility = View.GONE
                    viewHolder.cardType.setCardBackgroundColor(
                        ContextCompat.getColor(
                            viewHolder.cardType.context,
                            R.color.clip_type_article
                        )
                    )
                    viewHolder.imgType.setImageResource(R.drawable.clip_ic_article)
                    viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_article)
                }
                when (viewMode) {
                    TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_ALL_CLIP -> {
                        when {
                            // A registered search plan takes priority: the plan label is shown
                            // even when the trip note flag is also set.
                            data.searchPlanRegisteredFlg == true -> {
                                viewHolder.txtAdded.text = viewHolder.txtAdded.context.getString(R.string.tripnote_clip_added_plan)
                                viewHolder.added.visibility = View.VISIBLE
                            }
                            else -> {
                                viewHolder.txtAdded.text = viewHolder.txtAdded.context.getString(R.string.tripnote_clip_added_note)
                                // INVISIBLE rather than GONE keeps the badge's space, so rows line
                                // up whether or not the badge shows.
                                viewHolder.added.visibility = if (data.anyTabinoteRegisteredFlg == true) View.VISIBLE else View.INVISIBLE
                            }
                        }
                        // The second badge depends only on the search trip note flag and collapses
                        // fully when absent.
                        viewHolder.added2.visibility = if (data.searchTabinoteRegisteredFlg == true) View.VISIBLE else View.GONE
                    }
                    // In related-clip mode only the plan flag matters and the second badge is
                    // always hidden.
                    TripnoteViewModel.BUNDLE_VAL_VIEW_MODE_REL_CLIP -> {
                        viewHolder.txtAdded.text = viewHolder.txtAdded.context.getString(R.string.tripnote_clip_added_plan)
                        viewHolder.added.visibility = if (data.planRegisteredFlg == true) View.VISIBLE else View.INVISIBLE
                        viewHolder.added2.visibility = View.GONE
                    }
                }
            }

            // 押下時の処理
            viewHolder.itemView.setSafeOnClickListener {
                // The position is captured at bind time, so it can be stale if items move without
                // this row being rebound.
                onClickListener.onClick(item, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int = if (list[position] == null) ITEM_VIEW_LOADING else ITEM_VIEW_NORMAL

    override fun getItemCount(): Int = list.size

    /**
     * Only rows beyond the highest position animated so far get the fall-down animation, so
     * scrolling back up does not replay it.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fall_down)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    /**
     * Each view is looked up once when the holder is created and reused on every rebind.
     */
    class ClipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val check: ImageView = itemView.findViewById(R.id.imgCheck)
        val card: CardView = itemView.findViewById(R.id.cardClip)
        val image: ImageView = itemView.findViewById(R.id.imgClip)
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val detail: TextView = itemView.findViewById(R.id.txtDetail)
        val cardType: CardView = itemView.findViewById(R.id.layoutType)
        val imgType: ImageView = itemView.findViewById(R.id.imgType)
        val txtType: TextView = itemView.findViewById(R.id.txtType)
        val added: ViewGroup = itemView.findViewById(R.id.layoutAdded)
        val txtAdded: TextView = itemView.findViewById(R.id.txtAdded)
        val added2: ViewGroup = itemView.findViewById(R.id.layoutAdded2)
    }

    /**
     * The loading row has no views to bind; onBindViewHolder leaves it untouched.
     */
    class LoadingView(itemView: View) : RecyclerView.ViewHolder(itemView)
}
