/*
 * Shows a list of FAQ rows in which at most one row is expanded at a time. The expanded row's
 * binding is kept in the RecyclerView's tag, and each holder reads and changes that tag. A tap can
 * expand the row, collapse it, or move the expansion from another row to this one. Binding a
 * recycled holder whose binding is in the tag collapses it without animation. While a row is
 * expanding, the list scrolls to that row. `onAttachedToRecyclerView` must run before any bind or
 * click.
 */
package jp.dordetia.android.mapplelink.fragments.faq.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.Faq
import jp.dordetia.android.mapplelink.databinding.ItemFaqBinding
import net.cachapa.expandablelayout.ExpandableLayout

class FaqTopAdapter constructor(private val listFaq: List<Faq>) : RecyclerView.Adapter<FaqTopAdapter.FaqViewHolder>() {

    /**
     * This is set only in `onAttachedToRecyclerView`, and `bindTo`, `onClick` and
     * `onExpansionUpdate` all read it. Reading it before the adapter is attached throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var recyclerView: RecyclerView
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaqViewHolder {
        val binding = ItemFaqBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FaqViewHolder(binding)

    }

    override fun getItemCount(): Int {
        return listFaq.size
    }

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.bindTo(listFaq[position])
    }

    inner class FaqViewHolder(private val binding: ItemFaqBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {
        fun bindTo(faq: Faq) {
            binding.viewModel = faq
            itemView.setOnClickListener(this)
            binding.expandableView.setOnExpansionUpdateListener(this)
            // A holder is reused for other positions, so if its binding is still in the tag, the
            // row is reset before the new item is shown. The tag is cleared and the row collapses
            // at once without animation. Without this, a recycled row could appear expanded for a
            // different question.
            if (recyclerView.tag == binding) {
                recyclerView.tag = null
                binding.expandableView.collapse(false)
                binding.ivExpand.setImageResource(R.drawable.arrow_down)
                binding.itemFaq.setBackgroundResource(R.color.colorWhite)
            }
        }

        // The RecyclerView's tag holds the binding of the currently expanded item
        override fun onClick(view: View?) {
            // There are three cases. If nothing is expanded, this row expands. If this row is the
            // expanded one, it collapses. If another row is expanded, that row collapses and this
            // one expands.
            if (recyclerView.tag == null) {
                recyclerView.tag = binding
                binding.expandableView.expand()
                binding.ivExpand.setImageResource(R.drawable.arrow_up)
                binding.itemFaq.setBackgroundResource(R.color.bg_item)
            } else {
                // In this adapter the tag is only ever assigned an `ItemFaqBinding` or null, so
                // the cast matches what `onClick` and `bindTo` store.
                val currentBinding = recyclerView.tag as ItemFaqBinding
                if (currentBinding == binding) {
                    binding.expandableView.collapse()
                    binding.ivExpand.setImageResource(R.drawable.arrow_down)
                    binding.itemFaq.setBackgroundResource(R.color.colorWhite)
                    recyclerView.tag = null
                } else {
                    // For example, if row A is expanded and row B is tapped, A's arrow and
                    // background are reset and A collapses. Then B expands and the tag points to
                    // B's binding.
                    currentBinding.expandableView.collapse()
                    currentBinding.ivExpand.setImageResource(R.drawable.arrow_down)
                    currentBinding.itemFaq.setBackgroundResource(R.color.colorWhite)

                    binding.itemFaq.setBackgroundResource(R.color.bg_item)
                    binding.ivExpand.setImageResource(R.drawable.arrow_up)
                    binding.expandableView.expand()
                    recyclerView.tag = binding
                }
            }
        }

        /**
         * Scrolls the list to this holder's position when the reported state is EXPANDING.
         */
        override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
            // Only the EXPANDING state is handled. The scroll request is made while the animation
            // is running, and collapse or settled states leave the scroll position alone.
            when (state) {
                ExpandableLayout.State.EXPANDING -> {
                    recyclerView.smoothScrollToPosition(adapterPosition)
                }
            }
        }

    }


}
