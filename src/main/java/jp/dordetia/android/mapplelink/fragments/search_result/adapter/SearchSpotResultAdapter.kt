/*
 * Shows spot search results in a RecyclerView, binding each cell through data binding to one
 * SpotModel from the mutable list given to the constructor. The caller registers an
 * OnCellClickListener, and onBindViewHolder routes taps on a cell and on its favorite icon to it.
 * addList replaces the whole result set, spotList exposes the current entries read-only, and
 * changeFavState copies the favorite state of a given spot onto the entry with the same mgCDId and
 * redraws that row.
 */
package jp.dordetia.android.mapplelink.fragments.search_result.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.databinding.ItemSearchSpotResultBinding
import jp.dordetia.android.mapplelink.utils.loadImage

class SearchSpotResultAdapter(private val searchSpotResultList: MutableList<SpotModel>) :
    RecyclerView.Adapter<SearchSpotResultAdapter.SearchSpotResultViewHolder>() {
    /**
     * Lateinit and set only by setOnCellClickListener, so that call must come before any cell is
     * tapped or the handlers throw UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnCellClickListener
    private lateinit var recyclerView: RecyclerView

    interface OnCellClickListener {
        fun onItemClick(value: SpotModel)
        fun onClickFavorite(value: SpotModel)
    }

    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchSpotResultViewHolder {
        val binding = ItemSearchSpotResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchSpotResultViewHolder(binding)
    }

    override fun getItemCount() = searchSpotResultList.size

    override fun onBindViewHolder(holder: SearchSpotResultViewHolder, position: Int) {
        holder.bindTo(searchSpotResultList[position])
        // Both handlers pass the list entry at the position this row was bound with to the
        // registered listener.
        holder.itemView.setOnClickListener {
            listener.onItemClick(searchSpotResultList[position])
        }
        holder.itemView.findViewById<ImageView>(R.id.imageFavorite).setOnClickListener {
            listener.onClickFavorite(searchSpotResultList[position])
        }
    }

    inner class SearchSpotResultViewHolder(private val binding: ItemSearchSpotResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(value: SpotModel) {
            binding.viewModel = value
            // The spot image is loaded with the spot's genreFilterCode as well as its image.
            binding.imageSpot.loadImage(value.image, value.genreFilterCode)
            // The white SRC_IN filter recolors whichever favorite drawable is set next, so both
            // icons draw white.
            binding.imageFavorite.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            binding.imageFavorite.setImageResource(if (value.isFavorite) R.drawable.fav_filled else R.drawable.favorite)
        }
    }


    /**
     * Clears and refills the constructor's list object, so the caller's list changes too, then
     * rebinds every row.
     */
    fun addList(newList: List<SpotModel>) {
        searchSpotResultList.clear()
        searchSpotResultList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own list typed as read-only, so later addList or changeFavState calls
     * show through it.
     */
    val spotList: List<SpotModel>
        get() = searchSpotResultList

    /**
     * Change fav state for the spot with the same mgCDId.
     *
     * @param spotModel          Spot holding the new fav state
     */
    fun changeFavState(spotModel: SpotModel) {
        // Starting at size marks "not found": with 4 spots and no matching mgCDId, index stays 4
        // and the check below returns.
        var index = searchSpotResultList.size
        for (i in searchSpotResultList.indices) {
            if (spotModel.mgCDId == searchSpotResultList[i].mgCDId) {
                index = i
                break
            }
        }
        if (index >= searchSpotResultList.size) {
            return
        }

        //isFavorite and favoriteId
        searchSpotResultList[index].isFavorite = spotModel.isFavorite
        // Unlike the article adapter, both fields are copied and the row is redrawn even when the
        // state has not changed.
        searchSpotResultList[index].favoriteId = spotModel.favoriteId
        notifyItemChanged(index)
    }
}
