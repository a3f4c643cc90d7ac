/*
 * Shows article search results in a RecyclerView, binding each cell through data binding to one
 * SearchArticleResult from the mutable list given to the constructor, which the adapter edits in
 * place. The caller registers an OnCellClickListener, and onBindViewHolder routes taps on a cell
 * and on its favorite icon to that listener. addList swaps in a whole new result set and redraws
 * every row, while changeFavState finds one article by id, updates its favorite flag and redraws
 * only that row.
 */
package jp.dordetia.android.mapplelink.fragments.search_result.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.SearchArticleResult
import jp.dordetia.android.mapplelink.databinding.ItemSearchArticleResultBinding
import jp.dordetia.android.mapplelink.utils.loadImage

class SearchArticleResultAdapter(private val searchArticleResultList: MutableList<SearchArticleResult>) :
    RecyclerView.Adapter<SearchArticleResultAdapter.SearchArticleResultViewHolder>() {
    /**
     * Lateinit and set only by setOnCellClickListener, so that call must come before any cell is
     * tapped or the handlers throw UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnCellClickListener
    private lateinit var recyclerView: RecyclerView

    interface OnCellClickListener {
        fun onItemClick(value: SearchArticleResult)
        fun onClickFavorite(value: SearchArticleResult)
    }

    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Keeps the RecyclerView this adapter is attached to, replaced on each attach.
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchArticleResultViewHolder {
        val binding = ItemSearchArticleResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchArticleResultViewHolder(binding)
    }

    override fun getItemCount() = searchArticleResultList.size

    override fun onBindViewHolder(holder: SearchArticleResultViewHolder, position: Int) {
        holder.bindTo(searchArticleResultList[position])
        // Both handlers pass the list entry at the position this row was bound with to the
        // registered listener.
        holder.itemView.setOnClickListener {
            listener.onItemClick(searchArticleResultList[position])
        }
        holder.itemView.findViewById<ImageView>(R.id.imageFavorite).setOnClickListener {
            listener.onClickFavorite(searchArticleResultList[position])
        }
    }

    inner class SearchArticleResultViewHolder(private val binding: ItemSearchArticleResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(value: SearchArticleResult) {
            binding.viewModel = value
            binding.imageArticle.loadImage(value.imageUrl)
            // The white SRC_IN filter recolors whichever favorite drawable is set next, so the
            // filled and outline icons both draw white.
            binding.imageFavorite.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            binding.imageFavorite.setImageResource(if (value.isFavorite) R.drawable.fav_filled else R.drawable.favorite)
        }
    }

    /**
     * Clears and refills the same list object passed to the constructor, so the caller's list
     * changes too, and then every row is rebound.
     */
    fun addList(newList: List<SearchArticleResult>) {
        searchArticleResultList.clear()
        searchArticleResultList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Change fav state for select article.
     *
     * @param articleId          Article id
     * @param isFavorite Fav state
     */
    fun changeFavState(articleId: String?, isFavorite: Boolean) {
        // Starting at size marks "not found": with 3 entries and no matching articleId, index
        // stays 3 and the check below returns without changes.
        var index = searchArticleResultList.size
        for (i in searchArticleResultList.indices) {
            if (articleId == searchArticleResultList[i].articleId) {
                index = i
                break
            }
        }
        if (index >= searchArticleResultList.size) {
            return
        }
        // Only a real change of state updates the entry and redraws its row, so repeating the
        // current state does nothing.
        if (searchArticleResultList[index].isFavorite != isFavorite) {
            searchArticleResultList[index].isFavorite = isFavorite
            notifyItemChanged(index)
        }
    }
}
