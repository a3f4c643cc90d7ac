/*
 * Shows a list of AreaSelect items in a RecyclerView. Each row is inflated from ItemAreaBinding,
 * and the area is set as the row's viewModel. Callers pass in the backing list, register an
 * OnCellClickListener before any row can be tapped, and replace the contents through addList.
 * After initMyArea has been called, every row bound from then on hides its hit-count text.
 */
package jp.dordetia.android.mapplelink.fragments.area.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.databinding.ItemAreaBinding

//---------------------------------------------------------------------
//
// area list adapter
//
//---------------------------------------------------------------------
class AreaSelectAdapter(private val areaList: MutableList<AreaSelect>) : RecyclerView.Adapter<AreaSelectAdapter.AreaViewHolder>() {
    /**
     * Must be assigned through setOnCellClickListener before a row is tapped, because reading it
     * while unset throws UninitializedPropertyAccessException.
     */
    private lateinit var listener : OnCellClickListener
    private var recyclerView: RecyclerView? = null
    /**
     * Once initMyArea sets this, it stays true for the adapter's whole life, so every later bind
     * hides the hit-count text.
     */
    private var isMyArea : Boolean = false
    //--------------------------------------------------
    // listeners
    //--------------------------------------------------
    interface OnCellClickListener {
        /**
         * Receives the AreaSelect that backs the tapped row.
         */
        fun onItemClick(area : AreaSelect)
    }

    //--------------------------------------------------
    //  初期化
    //--------------------------------------------------
    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }

    //--------------------------------------------------
    // recyclerview付加時
    //--------------------------------------------------
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    //--------------------------------------------------
    // ViewHolder生成
    //--------------------------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val binding = ItemAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AreaViewHolder(binding)
    }

    //--------------------------------------------------
    //  アイテムの個数を返却
    //--------------------------------------------------
    override fun getItemCount(): Int {
        return areaList.size
    }

    //--------------------------------------------------
    //  ViewHolder の Bind
    //--------------------------------------------------
    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        holder.bindTo(areaList[position])
        // Each bind installs a new click handler, which replaces the one left on a recycled holder
        // by the item it showed before.
        holder.itemView.setOnClickListener {
            listener.onItemClick(areaList[position])
        }
        // Visibility is set in both branches because holders are recycled; without that, a holder
        // would keep whatever visibility its previous bind gave it.
        if (isMyArea) {
            holder.hitCount.visibility = View.GONE
        } else {
            holder.hitCount.visibility = View.VISIBLE
        }
    }

    //--------------------------------------------------
    //  マイエリア
    //--------------------------------------------------
    fun initMyArea() {
        // Only sets the flag. Rows already on screen keep their hit count until they are bound
        // again, for example after addList.
        isMyArea = true
    }

    //--------------------------------------------------
    //  リスト追加
    //--------------------------------------------------
    fun addList(newList: List<AreaSelect>) {
	// Replaces the contents rather than appending: the list is emptied first, so an empty newList
	// clears the view. notifyDataSetChanged then makes every visible row bind again.
	areaList.clear()
        areaList.addAll(newList)
        notifyDataSetChanged()
    }

    //--------------------------------------------------
    // ViewHolder
    //--------------------------------------------------
    inner class AreaViewHolder(private val binding: ItemAreaBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Exposed so that onBindViewHolder can toggle its visibility.
         */
        var hitCount : TextView  =  binding.hitCount
        fun bindTo(area : AreaSelect) {
            binding.viewModel = area
        }
    }
}
