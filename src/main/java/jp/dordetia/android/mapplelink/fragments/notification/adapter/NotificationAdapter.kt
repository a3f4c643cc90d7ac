/*
 * Pages Notification items into a RecyclerView and, while the paging state is set and not SUCCESS,
 * appends one extra loading-state row at the end. DiffUtil matches items by id and compares their
 * contents with equals. setPagingState checks whether the extra row exists before and after a
 * change and sends the matching insert, remove or change notification. Item rows are bound with
 * the DataManager and click listener passed in.
 */
package jp.dordetia.android.mapplelink.fragments.notification.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.base.PagingState
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.notification.viewHolder.LoadingStateItemViewHolder
import jp.dordetia.android.mapplelink.fragments.notification.viewHolder.NotificationViewHolder

class NotificationAdapter(
    private val dataManager: DataManager,
    val listener: OnItemClickListener
) : PagedListAdapter<Notification, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Null means no state has been set yet; like SUCCESS, it shows no extra row.
     */
    private var pagingState: PagingState? = null

    interface OnItemClickListener {
        fun onClick(position: Int, notify: Notification?)
    }

    companion object {
        const val ITEM_NOTIFY_VIEW_TYPE = 1000
        const val ITEM_PAGING_LOADING_VIEW_TYPE = 1001

        val diffCallback = object : DiffUtil.ItemCallback<Notification>() {
            override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: Notification,
                newItem: Notification
            ): Boolean =
                oldItem == newItem

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_NOTIFY_VIEW_TYPE -> NotificationViewHolder.create(parent)
            ITEM_PAGING_LOADING_VIEW_TYPE -> LoadingStateItemViewHolder.create(parent)
            else -> throw IllegalArgumentException("unknown view type $viewType")
        }
    }
    override fun getItem(position: Int): Notification? {
        return super.getItem(position)
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NotificationViewHolder) {
            holder.bindTo(position, getItem(position), dataManager, listener)
        }
        if (holder is LoadingStateItemViewHolder) {
            holder.bindTo(pagingState)
        }
    }

    /**
     * Example: with 5 items and a non-SUCCESS state, itemCount is 6 and only position 5 is the
     * loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (hasExtraRow() && position == itemCount - 1) {
            ITEM_PAGING_LOADING_VIEW_TYPE
        } else {
            ITEM_NOTIFY_VIEW_TYPE
        }
    }

    override fun getItemCount() = super.getItemCount() + if (hasExtraRow()) 1 else 0

    private fun hasExtraRow() = pagingState != null && pagingState != PagingState.SUCCESS

    /**
     * The extra row sits at super.getItemCount(), the index just after the last item.
     */
    fun setPagingState(newPagingState: PagingState) {
        val previousState = this.pagingState
        val hadExtraRow = hasExtraRow()
        this.pagingState = newPagingState
        val hasExtraRow = hasExtraRow()
        // Example with 5 items: going from a non-SUCCESS state to SUCCESS removes position 5,
        // while moving between two different non-SUCCESS states redraws position 5 in place.
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != newPagingState) {
            notifyItemChanged(itemCount - 1)
        }
    }

    /**
     * Ignores notify and redraws the whole list.
     */
    fun notifyChanged(notify: Notification) {
        notifyDataSetChanged()
    }
}
