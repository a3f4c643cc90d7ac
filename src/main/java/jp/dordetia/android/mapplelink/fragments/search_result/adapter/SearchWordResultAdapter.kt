/*
 * Lists search words in a RecyclerView, one text cell per string from the fixed list given to the
 * constructor, and reports a tapped word to the OnCellClickListener the caller registers.
 */
package jp.dordetia.android.mapplelink.fragments.search_result.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.databinding.ItemSearchWordResultBinding

class SearchWordResultAdapter(private val searchWordList: List<String>) :
    RecyclerView.Adapter<SearchWordResultAdapter.SearchWordResultViewHolder>() {
    /**
     * Lateinit and set only by setOnCellClickListener, so a tap before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnCellClickListener

    interface OnCellClickListener {
        fun onWordClick(word: String)
    }

    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchWordResultViewHolder {
        val binding = ItemSearchWordResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchWordResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchWordResultViewHolder, position: Int) {
        holder.bindTo(searchWordList[position])
        holder.itemView.setOnClickListener {
            // The word passed on is the one at the position this row was bound with.
            listener.onWordClick(searchWordList[position])
        }
    }

    override fun getItemCount() = searchWordList.size

    inner class SearchWordResultViewHolder(private val binding: ItemSearchWordResultBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(value: String) {
            // The word is written straight into the cell's searchWord view with no formatting.
            binding.searchWord.setText(value)
        }
    }
}
