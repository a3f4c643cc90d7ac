/*
 * Shows a paged list of PushNotification rows in a RecyclerView, with an optional extra row at the
 * end that reflects the current paging state. The loaded items come from PagedListAdapter, and
 * DiffUtil matches them by id and compares their contents by equality. Callers pass each state
 * change to setPagingState, which updates pagingState and notifies the adapter so the extra row is
 * inserted, removed or rebound. getItemCount and getItemViewType both use hasExtraRow, which keeps
 * the last position mapped to the loading view holder whenever that row exists.
 */
package jp.dordetia.android.mapplelink.fragments.notification.adapter

import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.base.PagingState
import jp.dordetia.android.mapplelink.data.PushNotification
import jp.dordetia.android.mapplelink.fragments.notification.viewHolder.LoadingStateItemViewHolder
import jp.dordetia.android.mapplelink.fragments.notification.viewHolder.PushNotificationViewHolder

/**
 * PageAdapter to show list push notification
 */

class PushNotificationAdapter: PagedListAdapter<PushNotification, RecyclerView.ViewHolder>(CommentDiffCallback) {

    /**
     * Null until the first setPagingState call, and the extra row is hidden while it is null or
     * SUCCESS.
     */
    private var pagingState: PagingState? = null

    companion object {
        const val ITEM_PUSH_NOTIFICATION_VIEW_TYPE = 1000
        const val ITEM_PAGING_LOADING_VIEW_TYPE = 1001
        val CommentDiffCallback = object : DiffUtil.ItemCallback<PushNotification>() {

            // Matching on id lets DiffUtil treat an edited notification as the same row and rebind
            // it instead of removing and inserting it.
            override fun areItemsTheSame(oldItem: PushNotification, newItem: PushNotification): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: PushNotification, newItem: PushNotification): Boolean {
                return oldItem == newItem
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_PUSH_NOTIFICATION_VIEW_TYPE -> PushNotificationViewHolder.create(parent)
            ITEM_PAGING_LOADING_VIEW_TYPE -> LoadingStateItemViewHolder.create(parent)
            else -> throw IllegalAccessException("unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Only data positions reach this branch, so getItem(position) indexes the paged list
            // directly.
            ITEM_PUSH_NOTIFICATION_VIEW_TYPE -> (holder as PushNotificationViewHolder).bindTo(position, getItem(position))
            ITEM_PAGING_LOADING_VIEW_TYPE -> (holder as LoadingStateItemViewHolder).bindTo(pagingState)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 20 loaded items and a FAILED state, itemCount is 21 and position 20 gets
        // the loading type while positions 0 to 19 stay notification rows.
        return if (hasExtraRow() && position == itemCount - 1) {
            ITEM_PAGING_LOADING_VIEW_TYPE
        } else {
            ITEM_PUSH_NOTIFICATION_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        // super.getItemCount() counts only paged items, and the extra row is added on top.
        return super.getItemCount() + if (hasExtraRow()) 1 else 0
    }

    private fun hasExtraRow() = pagingState != null && pagingState != PagingState.SUCCESS

    /**
     * Call this method when state changed
     */
    fun setPagingState(newPagingState: PagingState) {
        // The previous state is kept so that a move between two non-success states, such as
        // MORE_LOADING to FAILED, still rebinds the visible row.
        val previousState = pagingState
        val hadExtraRow = hasExtraRow()
        pagingState = newPagingState
        val hasExtraRow = hasExtraRow()
        if (hadExtraRow != hasExtraRow) {
            if (hadExtraRow) {
                // The extra row sits right after the last data item, so its index equals the paged
                // item count.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasExtraRow && previousState != pagingState) {
            // hasExtraRow is true here, so itemCount - 1 is the extra row itself.
            notifyItemChanged(itemCount - 1)
        }
    }
}
