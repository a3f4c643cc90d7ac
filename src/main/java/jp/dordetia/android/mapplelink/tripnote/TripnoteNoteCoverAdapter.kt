/*
 * Shows cover image keys as a grid of images and reports the key of the tapped image. Each string
 * is looked up in COVER_IMAGE_RESOURCE_MAP to find its drawable. Row types and layouts follow the
 * same null test used by the other note adapters.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

class TripnoteNoteCoverAdapter(
    private val list: List<String>,
    private val onClickListener: OnNoteCoverClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Highest position animated by setAnimation, starting at -1 so the first row counts as new.
     */
    private var lastPosition = -1

    companion object {
        private const val ITEM_VIEW_NORMAL = 1
        private const val ITEM_VIEW_LOADING = 2
    }

    interface OnNoteCoverClickListener {
        fun onClick(item: String)
    }
    class NoteCoverHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.imgNoteCover)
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
            val view= LayoutInflater.from(parent.context).inflate(R.layout.tripnote_note_cover_item,parent,false)
            holder= NoteCoverHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val entity: String = list[position] ?: return

        when (viewHolder) {
            is NoteCoverHolder -> {
                // A key that is not in the map yields resource 0 instead of a drawable ID.
                viewHolder.image.setImageResource(TripnoteNoteModel.COVER_IMAGE_RESOURCE_MAP[entity] ?: 0)

                // The listener is replaced on every bind so a recycled cell reports its current
                // key rather than the one it showed before.
                viewHolder.itemView.setSafeOnClickListener {
                    onClickListener.onClick(entity)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(list[position] == null) ITEM_VIEW_LOADING else ITEM_VIEW_NORMAL
    }

    override fun getItemCount(): Int = list.size

     /**
      * Animates a cell only when its position exceeds lastPosition, so each position animates at
      * most once until lastPosition is reset.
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
