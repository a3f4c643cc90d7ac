/*
 * Shows a list of search words in a RecyclerView, one text row per string, and passes the tapped
 * word to a listener. The adapter reads straight from the list it was built with. addList swaps
 * that list's contents in place and redraws every row.
 */
package jp.dordetia.android.mapplelink.fragments.search_free_word.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.databinding.ItemSearchWordBinding

class SearchFreeWordAdapter(private val searchFreeWordList: ArrayList<String>) : RecyclerView.Adapter<SearchFreeWordAdapter.SearchFreeWordViewHolder>() {

    /**
     * Must be set through setOnCellClickListener before any row is tapped, or the lateinit read
     * throws.
     */
    private lateinit var listener: OnCellClickListener

    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFreeWordViewHolder {
        val binding = ItemSearchWordBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SearchFreeWordViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchFreeWordViewHolder, position: Int) {
        holder.bindTo(searchFreeWordList[position])
        // The lambda captures the position from bind time and reads the word from the list only
        // when the row is tapped.
        holder.itemView.setOnClickListener { listener.onItemClick((searchFreeWordList[position])) }
    }

    override fun getItemCount(): Int {
        return searchFreeWordList.size
    }

    fun addList(newList: ArrayList<String>) {
        // This clears the constructor's list object itself. If newList is that same object, clear
        // empties it first and the list ends up empty.
        searchFreeWordList.clear()
        searchFreeWordList.addAll(newList)
        notifyDataSetChanged()
    }

    inner class SearchFreeWordViewHolder(private val binding: ItemSearchWordBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(value: String) {
            binding.searchWord.text = value
        }
    }

    interface OnCellClickListener {
        fun onItemClick(value: String)
    }
}
