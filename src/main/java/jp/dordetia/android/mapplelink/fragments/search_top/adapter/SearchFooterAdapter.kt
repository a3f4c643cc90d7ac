/*
 * Shows each MainTabLayout.TabEnum from a fixed array as one data-bound row and reports row taps
 * to a single listener. onCreateViewHolder inflates the row binding, onBindViewHolder puts the tab
 * into it and attaches the click handler, and the array length sets the row count, so an empty
 * array gives no rows.
 */
package jp.dordetia.android.mapplelink.fragments.search_top.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.databinding.ItemSearchFooterBinding
import jp.dordetia.android.mapplelink.widget.MainTabLayout

class SearchFooterAdapter(private val mainTabLayout: Array<MainTabLayout.TabEnum>) :
    RecyclerView.Adapter<SearchFooterAdapter.SearchFooterViewHolder>() {

    /**
     * Set only by setOnTabClickListener, and it must be set before any row is tapped, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var listener: OnTabClickListener

    fun setOnTabClickListener(listener: OnTabClickListener) {
        this.listener = listener
    }

    inner class SearchFooterViewHolder(private val binding: ItemSearchFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTo(value: MainTabLayout.TabEnum) {
            binding.tab = value
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFooterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = ItemSearchFooterBinding.inflate(inflater, parent, false)
        return SearchFooterViewHolder(view)
    }

    override fun onBindViewHolder(holder: SearchFooterViewHolder, position: Int) {
        holder.bindTo(mainTabLayout[position])
        holder.itemView.setOnClickListener {
            listener.onTabItemClick(mainTabLayout[position])
        }
    }

    override fun getItemCount(): Int {
        return mainTabLayout.size
    }

    interface OnTabClickListener {
        fun onTabItemClick(tab: MainTabLayout.TabEnum)
    }
}
