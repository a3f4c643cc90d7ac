/*
 * Binds one Notification row: it first marks the item read if its id appears in the read-state
 * list stored by DataManager, then binds it and attaches a click handler that forwards the adapter
 * position and the item to the listener. Repeated taps are throttled through latestClickTime,
 * which belongs to the holder rather than the item, so it carries over when the view is rebound to
 * another notification.
 */
package jp.dordetia.android.mapplelink.fragments.notification.viewHolder

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.data.Notification
import jp.dordetia.android.mapplelink.databinding.ItemNotificationBinding
import jp.dordetia.android.mapplelink.di.DataManager
import jp.dordetia.android.mapplelink.fragments.notification.adapter.NotificationAdapter
import jp.dordetia.android.mapplelink.utils.getStateNotificationJson

class NotificationViewHolder(private val binding: ItemNotificationBinding) :
        RecyclerView.ViewHolder(binding.getRoot()) {
    private var latestClickTime: Long = 0

    fun bindTo(
        pos: Int,
        notify: Notification?,
        dataManager: DataManager,
        listener: NotificationAdapter.OnItemClickListener?
    ) {
        // A null item skips binding entirely, leaving whatever the view last showed and its
        // earlier click handler in place.
        notify?.let { notification ->
            notification.isRead = isReadNotification(notification.id, dataManager)
            binding.setNotification(notification)
            binding.notificationItem.setOnClickListener(View.OnClickListener {
                if (checkClicked()) return@OnClickListener
                listener?.onClick(pos, notification)
            })
        }
    }

    //Ignore clicks within 600ms of the previous one
    private fun checkClicked(): Boolean {
        // Example: taps at elapsed times 1000 ms and 1400 ms differ by 400, under 600, so the
        // second is dropped and latestClickTime stays at 1000.
        if (SystemClock.elapsedRealtime() - latestClickTime < 600) {
            return true
        }
        latestClickTime = SystemClock.elapsedRealtime()
        return false
    }

    /**
     * The stored read-state list is fetched and parsed afresh on every bind.
     */
    private fun isReadNotification(id: String?, dataManager: DataManager): Boolean {
        val notificationReadArr =
            getStateNotificationJson(dataManager.getStateNotificationList())
        if (notificationReadArr.contains(id)) {
            return true
        }
        return false
    }

    companion object {
        fun create(parent: ViewGroup): NotificationViewHolder {
            val binding = ItemNotificationBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
            return NotificationViewHolder(binding)
        }
    }
}
