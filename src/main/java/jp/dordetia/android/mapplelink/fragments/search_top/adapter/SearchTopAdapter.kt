/*
 * Displays a mutable list of SearchTopColumn items as data-bound cells, each with a background
 * image, and forwards cell taps to one listener. The constructor keeps the caller's list itself
 * rather than a copy, so addList changes that same list in place. After the change it calls
 * notifyDataSetChanged, and every visible row is rebound.
 */
package jp.dordetia.android.mapplelink.fragments.search_top.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.data.SearchTopColumn
import jp.dordetia.android.mapplelink.databinding.ItemSearchTopBinding
import jp.dordetia.android.mapplelink.utils.loadImage

class SearchTopAdapter(val searchTopColumnList: MutableList<SearchTopColumn>) :
    RecyclerView.Adapter<SearchTopAdapter.SearchTopViewHolder>() {

    private var recyclerView: RecyclerView? = null

    private lateinit var listener: OnCellClickListener

    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    inner class SearchTopViewHolder(private val binding: ItemSearchTopBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(value: SearchTopColumn) {
            binding.viewModel = value
            // The image view is filled by the loadImage extension from value.image, separately
            // from the binding variable set on the line above.
            binding.backImage.loadImage(value.image)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchTopViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ItemSearchTopBinding.inflate(inflater, parent, false)
        return SearchTopViewHolder(view)
    }

    override fun getItemCount(): Int {
        return searchTopColumnList.size
    }

    override fun onBindViewHolder(holder: SearchTopViewHolder, position: Int) {
        holder.bindTo(searchTopColumnList[position])
        holder.itemView.setOnClickListener {
            // The listener gets the item at the bound position. As with the footer adapter,
            // setOnCellClickListener must have been called before the first tap.
            listener.onItemClick(searchTopColumnList[position])
        }
    }

    /**
     * Clears before adding, so the list then holds exactly newList's items in their order. An
     * empty newList leaves zero rows.
     */
    fun addList(newList: List<SearchTopColumn>) {
        searchTopColumnList.clear()
        searchTopColumnList.addAll(newList)
        notifyDataSetChanged()
    }

    interface OnCellClickListener {
        fun onItemClick(value: SearchTopColumn)
    }
}
