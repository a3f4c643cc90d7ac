/*
 * Shows a trip-plan list in a RecyclerView, where each entry is a loading placeholder (null), a
 * plan title row (no clipId) or a numbered clip row (spot or article). getItemViewType picks the
 * row kind, and onBindViewHolder fills it according to viewMode, which is either normal, sorting
 * clips or sorting plans. Drag handles only work once sortHelper is set, and their ACTION_DOWN
 * starts an ItemTouchHelper drag. The drag ends in moveItem, which swaps rows and, in clip-sort
 * mode, reassigns groupId and sort on the moved clip and the clips after it. After any change to
 * the list, call refresh so that lastTitlePosition, which binding relies on, is recomputed before
 * rows are redrawn.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.loadImage
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

class TripnoteClipPlanAdapter(
    private val list: List<TripnoteClipModel?>,
    private val onClickListener: OnClipPlanClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row types come first; the ADAPTER_VIEW_* values are the public modes the caller writes into
     * viewMode.
     */
    companion object {
        private const val ITEM_VIEW_LOADING = 0
        private const val ITEM_VIEW_TITLE = 1
        private const val ITEM_VIEW_NORMAL = 2

        const val ADAPTER_VIEW_NORMAL = 1
        const val ADAPTER_VIEW_SORT_CLIP = 2
        const val ADAPTER_VIEW_SORT_PLAN = 3

        /**
         * Read once from integer resources through the application context on first use; the radii
         * are in dp and are turned into pixels at bind time.
         */
        private val radiusSpot by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_spot_radius_dp).toFloat()
        }
        private val radiusArticle by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_article_radius_dp).toFloat()
        }
        private val defaultPinNumberFontSize by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_note_plan_pin_number_font_size_sp).toFloat()
        }
    }

    /**
     * Starting at -1 lets position 0 animate in setAnimation.
     */
    private var lastPosition = -1
    /**
     * Must be assigned before rows are bound, because the drag-handle touch listeners are only
     * attached when it is non-null at bind time.
     */
    var sortHelper: ItemTouchHelper? = null

    /**
     * Read on every bind, so a new value only shows after the rows are rebound, for example
     * through refresh.
     */
    var viewMode: Int = ADAPTER_VIEW_NORMAL

    /**
     * Index of the last row that has neither clipId nor created, or -1 if none; kept current by
     * refresh and moveItem.
     */
    var lastTitlePosition: Int = -1
        private set

    /**
     * Any type other than loading or title gets the clip layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            ITEM_VIEW_LOADING -> LoadingView(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_paging_loading, parent, false)
            )
            ITEM_VIEW_TITLE -> TitleHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tripnote_clip_plan_title_item, parent, false)
            )
            else -> ClipHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.tripnote_clip_plan_item, parent, false)
            )
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A null entry is a loading row and needs no binding.
        list[position]?.let { item ->

            /** title holder */
            if (viewHolder is TitleHolder) {
                if (viewMode != ADAPTER_VIEW_SORT_PLAN) {
                    // A title at the end of the list (for example position 3 in a 4-row list) has
                    // no clips under it and is hidden, except in plan-sort mode.
                    if (list.size <= position + 1) {
                        viewHolder.itemView.visibility = View.GONE
                    } else {
                        viewHolder.itemView.visibility = View.VISIBLE
                    }
                } else {
                    viewHolder.itemView.visibility = View.VISIBLE
                }
                viewHolder.title.text = item.data.title
                if (!item.data.created.isNullOrEmpty()) {
                    try {
                        // Parses created as yyyy/MM/dd and reformats it with the pattern from the
                        // string resource.
                        val dateFormat1 = SimpleDateFormat("yyyy/MM/dd", Locale.JAPAN)
                        val dateFormat2 = SimpleDateFormat(viewHolder.date.context.getString(R.string.tripnote_clip_plan_date_format), Locale.JAPAN)
                        viewHolder.date.text = dateFormat2.format(dateFormat1.parse(item.data.created ?: "")!!)
                    } catch (e: Exception) {
                        viewHolder.date.text = item.data.created
                    }
                    viewHolder.date.visibility = View.VISIBLE
                } else {
                    viewHolder.date.visibility = View.GONE
                }
                when (viewMode) {
                    ADAPTER_VIEW_NORMAL -> {
                        // The add-clip link is hidden on the last title, unless that title is at
                        // position 0.
                        viewHolder.addClip.visibility = if (position != 0 && position == lastTitlePosition) View.GONE else View.VISIBLE
                        viewHolder.sortPlan.visibility = View.GONE
                    }
                    ADAPTER_VIEW_SORT_CLIP -> {
                        viewHolder.addClip.visibility = View.GONE
                        viewHolder.sortPlan.visibility = View.GONE
                    }
                    ADAPTER_VIEW_SORT_PLAN -> {
                        viewHolder.addClip.visibility = View.GONE
                        // The last title gets no plan drag handle.
                        viewHolder.sortPlan.visibility = if (position == lastTitlePosition) View.GONE else View.VISIBLE
                    }
                }
                // Position is read at click time, so it reflects moves made since the row was
                // bound.
                viewHolder.addClip.setSafeOnClickListener {
                    onClickListener.onClickSub(item, viewHolder.adapterPosition, viewHolder.itemView)
                }
                val adapter = this
                if (sortHelper != null) {
                    // ACTION_DOWN starts the drag and consumes the event; other actions go on to
                    // the view.
                    viewHolder.sortPlan.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            adapter.sortHelper?.startDrag(viewHolder)
                            return@setOnTouchListener true
                        }
                        return@setOnTouchListener false
                    }
                }
            }
            /** holder */
            else if (viewHolder is ClipHolder) {
                item.data.clipId?.let {
                    viewHolder.image.loadImage(item.data.imageUrl, item.data.gnrCd?.toIntOrNull() ?: 0)
                    // Both branches set a color because recycled holders may still carry the gray
                    // from a deleted clip.
                    if (item.data.deletedFlg == true) {
                        viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.title.context, R.color.half_gray))
                        viewHolder.detail.setTextColor(ContextCompat.getColor(viewHolder.detail.context, R.color.half_gray))
                    } else {
                        viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.title.context, R.color.colorBlack))
                        viewHolder.detail.setTextColor(ContextCompat.getColor(viewHolder.detail.context, R.color.colorBlack))
                    }
                    viewHolder.title.text = item.data.title
                    viewHolder.detail.text = item.data.kiji

                    // Both pin badges are reset because holders are reused; only the one matching
                    // the clip type is shown again, so other types show none.
                    viewHolder.imgPlanSpot.visibility = View.GONE
                    viewHolder.txtPlanSpot.visibility = View.GONE
                    viewHolder.imgPlanArticle.visibility = View.GONE
                    viewHolder.txtPlanArticle.visibility = View.GONE
                    // One-based number among clip rows only, so titles and loading rows are
                    // skipped; the first clip after a title at position 0 gets 1. indexOf uses
                    // equals, so equal items share the first match's number.
                    val no = list.filter { it?.data?.clipId != null }.indexOf(item) + 1
                    // From 100 upward, meaning three or more digits, the pin text drops to 80% of
                    // the default size.
                    if(100 <= no){
                        viewHolder.txtPlanSpot.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultPinNumberFontSize * 0.8f)
                        viewHolder.txtPlanArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultPinNumberFontSize * 0.8f)
                    }else{
                        viewHolder.txtPlanSpot.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultPinNumberFontSize)
                        viewHolder.txtPlanArticle.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultPinNumberFontSize)
                    }
                    if (item.data.memberClipType == "spot") {
                        // Converts the dp radius to pixels with the system display density.
                        viewHolder.card.radius = radiusSpot * Resources.getSystem().displayMetrics.density
                        viewHolder.detail.visibility = View.VISIBLE
                        viewHolder.cardType.setCardBackgroundColor(ContextCompat.getColor(viewHolder.cardType.context, R.color.clip_type_spot))
                        viewHolder.imgType.setImageResource(R.drawable.clip_ic_spot)
                        // A gnrCd that is missing or not numeric becomes 0, which falls through to
                        // the generic spot label.
                        when (item.data.gnrCd?.toIntOrNull() ?: 0) {
                            1, 2 -> viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_amusement)
                            3 -> viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_restaurant)
                            4 -> viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_shopping)
                            5 -> viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_hotel)
                            6, 8 -> viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_spa)
                            else -> viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot)
                        }

                        viewHolder.txtPlanSpot.text = no.toString()
                        viewHolder.imgPlanSpot.visibility = View.VISIBLE
                        viewHolder.txtPlanSpot.visibility = View.VISIBLE
                    } else if (item.data.memberClipType == "article") {
                        viewHolder.card.radius = radiusArticle * Resources.getSystem().displayMetrics.density
                        viewHolder.detail.visibility = View.GONE
                        viewHolder.cardType.setCardBackgroundColor(ContextCompat.getColor(viewHolder.cardType.context, R.color.clip_type_article))
                        viewHolder.imgType.setImageResource(R.drawable.clip_ic_article)
                        viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_article)

                        viewHolder.txtPlanArticle.text = no.toString()
                        viewHolder.imgPlanArticle.visibility = View.VISIBLE
                        viewHolder.txtPlanArticle.visibility = View.VISIBLE
                    }
                }

                // Normal mode shows the sub card and plan pin, clip-sort shows only the drag
                // handle, and plan-sort hides all three.
                when (viewMode) {
                    ADAPTER_VIEW_NORMAL -> {
                        viewHolder.cardSub.visibility = View.VISIBLE
                        viewHolder.layoutPlan.visibility = View.VISIBLE
                        viewHolder.sortPlan.visibility = View.GONE
                    }
                    ADAPTER_VIEW_SORT_CLIP -> {
                        viewHolder.cardSub.visibility = View.GONE
                        viewHolder.layoutPlan.visibility = View.GONE
                        viewHolder.sortPlan.visibility = View.VISIBLE
                    }
                    ADAPTER_VIEW_SORT_PLAN -> {
                        viewHolder.cardSub.visibility = View.GONE
                        viewHolder.layoutPlan.visibility = View.GONE
                        viewHolder.sortPlan.visibility = View.GONE
                    }
                }
                val adapter = this
                viewHolder.layoutClip.setSafeOnClickListener {
                    adapter.onClickListener.onClick(item, viewHolder.adapterPosition)
                }
                viewHolder.cardSub.setSafeOnClickListener {
                    adapter.onClickListener.onClickSub(item, viewHolder.adapterPosition, viewHolder.itemView)
                }

                if (sortHelper != null) {
                    viewHolder.sortPlan.setOnTouchListener { _, event ->
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            adapter.sortHelper?.startDrag(viewHolder)
                            return@setOnTouchListener true
                        }
                        return@setOnTouchListener false
                    }
                }
            }
        }
    }

    /**
     * Walks backward from the end; after previous(), nextIndex() equals the index of the item just
     * returned, so a title found at index 3 stores 3.
     */
    private fun updateLastTitlePosition() {
        lastTitlePosition = -1
        val iterator = list.listIterator(list.size)
        while (iterator.hasPrevious()) {
            val item = iterator.previous()
            // Title rows are matched here only when created is also null, which is narrower than
            // the clipId-only test in getItemViewType.
            if (item != null && item.data.clipId == null && item.data.created == null) {
                lastTitlePosition = iterator.nextIndex()
                break
            }
        }
    }

    /**
     * Rebinds every row after lastTitlePosition is recomputed, so that title bindings read the new
     * value.
     */
    fun refresh() {
        updateLastTitlePosition()
        notifyDataSetChanged()
    }

    /**
     * Swaps the two rows, not a remove-and-insert, so a drag across several rows is expected to
     * arrive as a series of one-step calls. An equal from and to returns without notifying.
     */
    fun moveItem(from: Int, to: Int, isMoved: Boolean = true) {
        if (from == to) {
            return
        }

        Collections.swap(list, from, to)
        this.notifyItemMoved(from, to)
        updateLastTitlePosition()

        // Group renumbering only happens for real moves in clip-sort mode; other calls just swap.
        if (!isMoved || viewMode != ADAPTER_VIEW_SORT_CLIP) {
            return
        }

        // Continues only when the drop lands below the last title, for example with the last title
        // at 5 and to at 7; with to at 3, or no title at all, it returns here.
        if (lastTitlePosition < 0 || lastTitlePosition >= to) {
            return
        }

        if (to < 1) {
            return
        }

        // Loading rows on either side stop the renumbering.
        if (list[to - 1] == null || list[to] == null) {
            return
        }

        // current is the row just above the drop, and next is the moved row itself.
        val current = list[to - 1]!!
        val next = list[to]!!

        // 上のViewがタイトルなら新しいグループの先頭にする
        if (current.data.clipId == null) {
            // Under a title with nothing usable two rows up, the moved clip starts group 1.
            // Otherwise it takes the group of the row two up plus one, so group 3 gives 4, and a
            // missing groupId gives 16.
            if (to - 2 < 0 || list[to - 2] == null) {
                next.data.groupId = 1
                next.data.sort = 1
            } else {
                next.data.groupId = (list[to - 2]?.data?.groupId ?: 15) + 1
                next.data.sort = 1
            }
        }
        // 上のViewがクリップはそのまま
        else {
            // Joins the group of the clip above and follows it in order: an above sort of 2 gives
            // 3, and a missing groupId falls back to 16.
            next.data.groupId = current.data.groupId ?: 16
            next.data.sort = (current.data.sort ?: 0) + 1
        }
        // 同じグループ内のものは順番を振り直し
        var index = to + 1
        // Both branches above have just set groupId and sort, so these non-null reads hold.
        val sameGroup = next.data.groupId!!
        var sort = next.data.sort!! + 1
        // Renumbers the following rows while they stay in the same group: with next at sort 3, the
        // rows at to+1 and to+2 become 4 and 5. The loop stops at a null row, a missing groupId or
        // a different group.
        while (index < list.size) {
            if (list[index] == null) {
                return
            }
            if (list[index]?.data == null) {
                return
            }
            if (list[index]?.data?.groupId == null) {
                return
            }
            if (list[index]?.data?.groupId != sameGroup) {
                return
            }
            list[index]?.data?.sort = sort++
            index++
        }
    }

    /**
     * A null entry is a loading row, and an entry without clipId is a title; the clip-row binding
     * relies on this split.
     */
    override fun getItemViewType(position: Int): Int = when {
        list[position] == null -> ITEM_VIEW_LOADING
        list[position]!!.data.clipId == null -> ITEM_VIEW_TITLE
        else -> ITEM_VIEW_NORMAL
    }

    override fun getItemCount(): Int = list.size

    /**
     * Plays fall_down only for a position beyond the highest one animated so far, so scrolling
     * back up does not replay it.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.fall_down)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    /**
     * Holds the clip-row views: the plan pin area, the clip card, the sub card and the clip drag
     * handle.
     */
    class ClipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layoutPlan: ViewGroup = itemView.findViewById(R.id.layoutPlan)
        val imgPlanSpot: ImageView = itemView.findViewById(R.id.imgPlanSpot)
        val txtPlanSpot: TextView = itemView.findViewById(R.id.txtPlanSpot)
        val imgPlanArticle: ImageView = itemView.findViewById(R.id.imgPlanArticle)
        val txtPlanArticle: TextView = itemView.findViewById(R.id.txtPlanArticle)

        val layoutClip: ViewGroup = itemView.findViewById(R.id.layoutClip)
        val card: CardView = itemView.findViewById(R.id.cardClip)
        val image: ImageView = itemView.findViewById(R.id.imgClip)
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val detail: TextView = itemView.findViewById(R.id.txtDetail)
        val cardType: CardView = itemView.findViewById(R.id.layoutType)
        val imgType: ImageView = itemView.findViewById(R.id.imgType)
        val txtType: TextView = itemView.findViewById(R.id.txtType)

        val cardSub: CardView = itemView.findViewById(R.id.cardSub)
        val imgSub: ImageView = itemView.findViewById(R.id.imgSub)

        val sortPlan: ViewGroup = itemView.findViewById(R.id.layoutSortPlan)
    }

    /**
     * Placeholder holder for null entries, with nothing to bind.
     */
    class LoadingView(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Holds the title-row views, including the add-clip link and the plan drag handle.
     */
    class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val date: TextView = itemView.findViewById(R.id.txtDate)
        val addClip: TextView = itemView.findViewById(R.id.txtAddClip)
        val sortPlan: ImageView = itemView.findViewById(R.id.imgSortPlan)
    }

    /**
     * Receives clicks: onClick comes from a clip body, and onClickSub comes from a clip's sub card
     * or a title's add-clip link, along with that row's view.
     */
    interface OnClipPlanClickListener {
        fun onClick(item: TripnoteClipModel, pos: Int)
        fun onClickSub(item: TripnoteClipModel, pos: Int, view: View)
    }
}
