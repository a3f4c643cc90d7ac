/*
 * Shows the user's MyArea entries in a RecyclerView with one highlighted row, and keeps a LocalDb
 * copy in step with the list. addList writes the new areas to LocalDb, then rebuilds the list with
 * a fixed "すべて" entry first and a "+" entry last. getItemViewType gives each row its own position
 * as view type. onCreateViewHolder inflates the selected layout only for the type that equals
 * selectedPosition, so the highlighted row is fixed when holders are created. Both the click and
 * long-click listeners must be registered before the user touches a row.
 */
package jp.dordetia.android.mapplelink.fragments.area.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.activity.winker_map.sqlite.LocalDb
import jp.dordetia.android.mapplelink.databinding.ItemHomeMyAreaBinding
import jp.dordetia.android.mapplelink.databinding.ItemSelectedHomeMyAreaBinding
import jp.dordetia.android.mapplelink.model.MyArea

class HomeMyAreaAdapter(val areaList: MutableList<MyArea>, var localDb: LocalDb) : RecyclerView.Adapter<HomeMyAreaAdapter.HomeAreaViewHolder>() {
    /**
     * Index of the row drawn with the selected layout. After addList has run, 0 is the "すべて"
     * entry.
     */
    private var selectedPosition =  0
    private lateinit var listener : OnCellClickListener
    private lateinit var longClickListener : OnCellLongClickListener
    private var recyclerView: RecyclerView? = null
    /**
     * The parent most recently passed to onCreateViewHolder, or null until the first holder is
     * created. Outside code can read it, but only this class can write it.
     */
    var viewGroup : ViewGroup? = null
        private set
    //--------------------------------------------------
    // listeners
    //--------------------------------------------------
    interface OnCellClickListener {
        fun onItemClick(
                area : MyArea,
                position: Int)
    }

    /**
     * Has the same signature as OnCellClickListener but is called on a long press.
     */
    interface OnCellLongClickListener {
        fun onItemClick(
                area : MyArea,
                position: Int)
    }

    //--------------------------------------------------
    //  position
    //--------------------------------------------------
    fun setSelectedPosition(position : Int) {
        // Only stores the index. It takes effect when holders are next created, because the
        // comparison happens in onCreateViewHolder.
        selectedPosition = position
    }

    //--------------------------------------------------
    //  初期化
    //--------------------------------------------------
    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }

    //--------------------------------------------------
    //  初期化
    //--------------------------------------------------
    fun setOnCellLongClickListener(longClickListener: OnCellLongClickListener) {
        this.longClickListener = longClickListener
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
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeAreaViewHolder {
        viewGroup = parent
        // Here viewType equals the row position. With selectedPosition 2, the row at index 2 gets
        // ItemSelectedHomeMyAreaBinding and every other row gets ItemHomeMyAreaBinding.
        if (viewType == selectedPosition) {
            val binding = ItemSelectedHomeMyAreaBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return HomeAreaViewHolder(binding, viewType)
        } else {
            val binding = ItemHomeMyAreaBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            return HomeAreaViewHolder(binding, viewType)
        }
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
    override fun onBindViewHolder(holder: HomeAreaViewHolder, position: Int) {
        holder.bindTo(areaList[position])
        holder.itemView.setOnClickListener {
            listener.onItemClick(areaList[position],position)
        }
        // Returning true marks the long press as consumed, so the plain click handler does not
        // also run for it.
        holder.itemView.setOnLongClickListener {
            longClickListener.onItemClick(areaList[position], position)
            true
        }

    }

    //--------------------------------------------------
    //  リスト追加
    //--------------------------------------------------
    fun addList(newList: List<MyArea>) {

        // LocalDb is rewritten from newList alone before the fixed rows are added, so it never
        // holds the "すべて" or "+" entries.
        localDb.clearMyArea()
        for(area in newList) {
            localDb.addMyArea(area)
        }

        areaList.clear()
        // For a newList of three areas the result has five rows: index 0 is "すべて", indices 1 to 3
        // are the areas, and index 4 is "+".
        areaList.add(MyArea("1","すべて",1,0,null,null,null,null,null,null,null,null,null))
        // With exactly one entry already present, inserting at index 1 places the areas right
        // behind it, the same as appending.
        areaList.addAll(1,newList)
        areaList.add(MyArea("plus","+",1,0,null,null,null,null,null,null,null,null,null))
        notifyDataSetChanged()
    }

    //--------------------------------------------------
    //  ViewTypeを返却
    //--------------------------------------------------
    override fun getItemViewType(position: Int): Int {
        // Both branches return the position itself, so every row index is its own view type. As a
        // result, a holder is only reused for the same position.
        return if (position == 0) {
            0
        } else {
            position
        }
    }

    //--------------------------------------------------
    // ViewHolder
    //--------------------------------------------------
    inner class HomeAreaViewHolder(private var binding: ViewDataBinding, private val viewType: Int) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(area : MyArea) {
            // Tests the binding itself so the cast matches the layout that was inflated, even if
            // selectedPosition has changed since.
            if (binding is ItemSelectedHomeMyAreaBinding) {
                (binding as ItemSelectedHomeMyAreaBinding).viewModel = area
            } else {
                (binding as ItemHomeMyAreaBinding).viewModel = area
            }
        }
    }
}
