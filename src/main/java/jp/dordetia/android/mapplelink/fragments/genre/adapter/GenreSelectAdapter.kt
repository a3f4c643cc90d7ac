/*
 * Shows GenreSelect items in a RecyclerView and reports a tapped row to one registered listener.
 * The adapter keeps the mutable list it is given, and addList swaps that list's contents and
 * redraws every row. Each row is inflated from ItemGenreBinding and bound by handing the item to
 * the binding's viewModel, so the layout decides what appears.
 */
package jp.dordetia.android.mapplelink.fragments.genre.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.data.GenreSelect
import jp.dordetia.android.mapplelink.databinding.ItemGenreBinding

class GenreSelectAdapter(
    private val genreList: MutableList<GenreSelect>
) : RecyclerView.Adapter<GenreSelectAdapter.GenreSelectViewHolder>() {
    private var recyclerView: RecyclerView? = null
    /**
     * Must be set through setOnCellClickListener before any row is tapped, because a tap with it
     * unset throws since it is lateinit.
     */
    private lateinit var listener: OnCellClickListener

    fun setOnCellClickListener(listener: OnCellClickListener) {
        this.listener = listener
    }


    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreSelectViewHolder {
        val binding = ItemGenreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GenreSelectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return genreList.size
    }

    override fun onBindViewHolder(holder: GenreSelectViewHolder, position: Int) {
        holder.bindTo(genreList[position])
        holder.itemView.setOnClickListener {
            listener.onItemClick(genreList[position])
        }
    }

    fun addList(newList: List<GenreSelect>) {
        // Clears and refills the same list object the constructor received. No per-item changes
        // are worked out, so a full refresh follows.
        genreList.clear()
        genreList.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Custom ViewHolder Class
     */
    inner class GenreSelectViewHolder(
        private val binding: ItemGenreBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindTo(genre: GenreSelect) {
            binding.viewModel = genre
        }
    }

    interface OnCellClickListener {
        fun onItemClick(genre: GenreSelect)
    }
}
