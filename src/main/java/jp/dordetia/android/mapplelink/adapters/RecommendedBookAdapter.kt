/*
 * Shows recommended books as image cards of one fixed width, loading each cover with Glide and
 * reporting taps with the position and the book. The list is mutable and held by reference, and
 * addList appends to it and redraws every row.
 */
package jp.dordetia.android.mapplelink.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.ImageCardBookBinding
import jp.dordetia.android.mapplelink.model.RecommendBook

/**
 * itemWidth is written as the layout width of every card; onItemClick gets the adapter position
 * and the book at it.
 */
class RecommendedBookAdapter(
    val list: MutableList<RecommendBook>,
    val onItemClick: (Int, RecommendBook) -> Unit,
    val itemWidth: Int,
) :
    RecyclerView.Adapter<RecommendedBookAdapter.RecommendedBookViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedBookViewHolder {
        return RecommendedBookViewHolder(
            ImageCardBookBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecommendedBookViewHolder, position: Int) {
        holder.bind(list[position])
    }

    inner class RecommendedBookViewHolder(val binding: ImageCardBookBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Width and click handling are set once per holder, and the click reads the book at tap
         * time, so it follows whatever item the recycled holder shows.
         */
        init {
            binding.cardView.run {
                (layoutParams as ViewGroup.MarginLayoutParams).width = itemWidth
            }
            binding.root.setOnClickListener {
                // The position is NO_POSITION while the holder is not bound to any item; the guard
                // stops list access with that value.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                list[adapterPosition].apply { onItemClick(adapterPosition, this) }
            }
        }

        fun bind(book: RecommendBook) {
            Glide
                .with(binding.root.context)
                .load(book.image)
                .placeholder(R.drawable.text_gradient_back)
                .into(binding.backImage)
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, not just the appended range.
     */
    fun addList(newList: List<RecommendBook>) {
        list.addAll(newList)
        notifyDataSetChanged()
    }
}
