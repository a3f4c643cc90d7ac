/*
 * Shows trip notes as checkable rows, where a null entry becomes a paging loading row. The row
 * type comes from the entry's nullness, and onCreateViewHolder inflates the matching layout. A
 * note with no tabinoteId is drawn grayed out with a gray check mark and takes no taps. Any other
 * note shows check_on1 or check_off according to checkFlg and reports taps with its model and
 * position. The adapter only reads checkFlg, so the listener decides what a tap changes.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

class TripnoteNoteAddAdapter(
    private val list: List<TripnoteNoteModel?>,
    private val onClickListener: OnNoteAddClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Highest position that setAnimation has animated so far, starting at -1 so that position 0
     * qualifies.
     */
    private var lastPosition = -1

    companion object {
        private const val ITEM_VIEW_NORMAL = 1
        private const val ITEM_VIEW_LOADING = 2
    }

    interface OnNoteAddClickListener {
        fun onClick(item: TripnoteNoteModel, pos: Int)
    }
    class NoteAddHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val check: ImageView = itemView.findViewById(R.id.imgCheck)
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        /**
         * Holds the title colors the layout had when the holder was created, so a holder that was
         * grayed out can get its original colors back when it is rebound to a tappable note.
         */
        val defaultTitleColors = title.textColors
    }
    class LoadingView(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val holder : RecyclerView.ViewHolder

        if(viewType == ITEM_VIEW_LOADING){
            val view= LayoutInflater.from(parent.context).inflate(R.layout.item_paging_loading,parent,false)
            holder= LoadingView(view)
        }else{
            val view= LayoutInflater.from(parent.context).inflate(R.layout.tripnote_note_add_item,parent,false)
            holder= NoteAddHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A null entry is a loading row, so it keeps its inflated layout and is not filled.
        val entity: TripnoteNoteModel = list[position] ?: return

        when (viewHolder) {
            is NoteAddHolder -> {
                viewHolder.title.text = entity.data.title

                // This branch clears the click listener, so only rows with a tabinoteId report taps.
                if(entity.data.tabinoteId == null) {
                    // Holders are recycled, so the listener left over from an earlier tappable row
                    // must be removed explicitly.
                    viewHolder.itemView.setOnClickListener(null)
                    viewHolder.check.setImageResource(R.drawable.check_on_gray)
                    viewHolder.title.setTextColor(ContextCompat.getColor(viewHolder.title.context, R.color.gray205))
                } else {
                    // This restores the colors saved at creation, because without it a holder that
                    // was grayed for a note with no ID would stay gray.
                    viewHolder.title.setTextColor(viewHolder.defaultTitleColors)
                    viewHolder.check.setImageResource(
                        if (entity.checkFlg) {
                            R.drawable.check_on1
                        } else {
                            R.drawable.check_off
                        }
                    )
                    viewHolder.itemView.setSafeOnClickListener {
                        // Passes along the adapter position captured at bind time together with
                        // the model.
                        onClickListener.onClick(entity, position)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(list[position] == null) ITEM_VIEW_LOADING else ITEM_VIEW_NORMAL
    }

    override fun getItemCount(): Int = list.size

    /**
     * Starts fall_down only for a position greater than any animated before, then stores it as the
     * new maximum.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            viewToAnimate.startAnimation(
                AnimationUtils.loadAnimation(
                    viewToAnimate.context,
                    R.anim.fall_down
                )
            )
            lastPosition = position
        }
    }
}
