/*
 * Holds the inflated push-notification row binding for the adapter; create inflates
 * ItemPushNotifyBinding against the parent without attaching it, since RecyclerView attaches item
 * views itself.
 */
package jp.dordetia.android.mapplelink.fragments.notification.viewHolder

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.data.PushNotification
import jp.dordetia.android.mapplelink.databinding.ItemPushNotifyBinding

class PushNotificationViewHolder(val binding: ItemPushNotifyBinding) :
    RecyclerView.ViewHolder(binding.getRoot()) {
    /**
     * Elapsed-realtime stamp of the last accepted tap, read and updated by checkClicked for the
     * 600 ms throttle.
     */
    private var latestClickTime: Long = 0

    fun bindTo(pos: Int, pushNotify: PushNotification?) {
    }

    //Ignore clicks within 600ms of the previous one
    private fun checkClicked(): Boolean {
        if (SystemClock.elapsedRealtime() - latestClickTime < 600) {
            return true
        }
        latestClickTime = SystemClock.elapsedRealtime()
        return false
    }

    companion object {
        /**
         * binding is public, so callers holding the holder can reach the row's views directly.
         */
        fun create(parent: ViewGroup): PushNotificationViewHolder {
            val binding = ItemPushNotifyBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
            return PushNotificationViewHolder(
                binding
            )
        }
    }
}
