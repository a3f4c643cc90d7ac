/*
 * Inflates the paging footer row and toggles its progress bar, either from a plain loading flag or
 * from a PagingState; hiding uses INVISIBLE rather than GONE, so the row keeps its height while
 * idle.
 */
package jp.dordetia.android.mapplelink.fragments.notification.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.base.PagingState

class LoadingStateItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): LoadingStateItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_paging_loading, parent, false)
            return LoadingStateItemViewHolder(view)
        }
    }

    fun bindTo(isLoading: Boolean) {
        itemView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility =
            if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Only MORE_LOADING shows the spinner; null and every other state hide it.
     */
    fun bindTo(pagingState: PagingState?) {
        itemView.findViewById<ProgressBar>(R.id.loadingProgressBar).visibility =
            if (pagingState === PagingState.MORE_LOADING) View.VISIBLE else View.INVISIBLE
    }
}
