/*
 * Lists saved areas as AreaSelect rows in a RecyclerView. Each row is inflated from
 * ItemMyAreaBinding, and the area is set as its viewModel. One registered OnCellClickListener
 * receives both a tap on the row and a tap on its trash icon, and the caller decides what each one
 * does. The list passed in is read on every count and bind, and this adapter has no method of its
 * own to change it.
 */
package jp.dordetia.android.mapplelink.fragments.area.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.data.AreaSelect
import jp.dordetia.android.mapplelink.databinding.ItemMyAreaBinding

//---------------------------------------------------------------------
//
// area list adapter
//
//---------------------------------------------------------------------
class MyAreaAdapter(private val areaList: MutableList<AreaSelect>) : RecyclerView.Adapter<MyAreaAdapter.AreaViewHolder>() {
    /**
     * Must be set through setOnCellClickListener before the user taps a row or its trash icon,
     * because reading it while unset throws UninitializedPropertyAccessException.
     */
    private lateinit var listener : OnCellClickListener
    private var recyclerView: RecyclerView? = null

    //--------------------------------------------------
    // listeners
    //--------------------------------------------------
    interface OnCellClickListener {
        fun onItemClick(area : AreaSelect)
        /**
         * Called when the trash icon is tapped. The icon has its own click listener, so this call
         * and onItemClick come from separate events.
         */
        fun onTrashClick(area: AreaSelect)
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
        val binding = ItemMyAreaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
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
        // Both handlers are replaced on each bind, so a recycled holder reports the item it was
        // most recently bound to.
        holder.bindTo(areaList[position])
        holder.itemView.setOnClickListener {
            listener.onItemClick(areaList[position])
        }
        holder.iv_trash_box.setOnClickListener {
            listener.onTrashClick(areaList[position])
        }
    }

    //--------------------------------------------------
    // ViewHolder
    //--------------------------------------------------
    inner class AreaViewHolder(private val binding: ItemMyAreaBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Exposed so that onBindViewHolder can attach the trash click handler to it.
         */
        var iv_trash_box : ImageView = binding.ivTrashBox
        fun bindTo(area : AreaSelect) {
            binding.viewModel = area
        }
    }
}
