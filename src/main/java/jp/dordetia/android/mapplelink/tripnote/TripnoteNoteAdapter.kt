/*
 * Shows trip notes in a RecyclerView, where a null entry becomes a paging loading row and a
 * non-null entry becomes a note card. getItemViewType picks the row type from the entry's
 * nullness, and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills only
 * note cards. A note with no tabinoteId is drawn as the "create note" card instead of a real note.
 * Taps on either kind of card pass the bound model to OnNoteClickListener.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

class TripnoteNoteAdapter(
    private val list: List<TripnoteNoteModel?>,
    private val onClickListener: OnNoteClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Highest position that setAnimation has animated so far; it starts at -1 so that position 0
     * qualifies the first time.
     */
    private var lastPosition = -1

    companion object {
        private const val ITEM_VIEW_NORMAL = 1
        private const val ITEM_VIEW_LOADING = 2
    }

    /**
     * Receives the model for real notes and for the create card alike, so the receiver must check
     * tabinoteId to tell them apart.
     */
    interface OnNoteClickListener {
        fun onClick(item: TripnoteNoteModel)
    }
    class NoteHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.imgNote)
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        val term: TextView = itemView.findViewById(R.id.txtTerm)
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
            val view= LayoutInflater.from(parent.context).inflate(R.layout.tripnote_note_item,parent,false)
            holder= NoteHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Null entries are loading rows, which need no data, so binding stops here and the
        // inflated loading layout stays as it is.
        val entity: TripnoteNoteModel = list[position] ?: return
        if(viewHolder is NoteHolder){
            if (entity.data.tabinoteId != null) {
                // An unknown or null cover key falls back to the "cover_image_19" entry, and to 0
                // only if that key is missing from the map as well.
                val cover: Int =
                    TripnoteNoteModel.COVER_IMAGE_RESOURCE_MAP[entity.data.cover] ?: TripnoteNoteModel.COVER_IMAGE_RESOURCE_MAP["cover_image_19"]
                    ?: 0
                viewHolder.image.setImageResource(cover)
                viewHolder.title.text = entity.data.title
                val term = viewHolder.term.context.getString(R.string.tripnote_note_term_tbd)
                // 出発日・帰着日とも未設定なら未定表示のみ
                if (entity.data.departureDate.isNullOrEmpty() && entity.data.returnDate.isNullOrEmpty()) {
                    viewHolder.term.text = term
                } else {
                    // Each empty or null end of the range is replaced by the "to be decided" text,
                    // so a departure "D" with no return date shows as "D", the wave dash, then the
                    // TBD text.
                    val departureDate = entity.data.departureDate?.takeIf {
                        it.isNotEmpty()
                    } ?: term
                    val returnDate = entity.data.returnDate?.takeIf {
                        it.isNotEmpty()
                    } ?: term
                    viewHolder.term.text = departureDate + viewHolder.term.context.getString(R.string.tripnote_note_term_wavedash) + returnDate
                }
            } else {
                // The create card needs its image, title and term set explicitly, because a
                // recycled holder may still show a previous note's values.
                viewHolder.image.setImageResource(R.drawable.add_note)
                viewHolder.title.text = viewHolder.title.context.getText(R.string.tripnote_note_create)
                viewHolder.term.text = ""
                // 追加ボタン
            }
            // The listener is set again on every bind, so a recycled holder reports the entity it
            // currently shows rather than an earlier one.
            viewHolder.itemView.setSafeOnClickListener {
                onClickListener.onClick(entity)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(list[position] == null) ITEM_VIEW_LOADING else ITEM_VIEW_NORMAL
    }

    override fun getItemCount(): Int = list.size

    /**
     * Plays fall_down only when position is beyond every position animated before, then records
     * it, so scrolling back up does not replay the animation.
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
