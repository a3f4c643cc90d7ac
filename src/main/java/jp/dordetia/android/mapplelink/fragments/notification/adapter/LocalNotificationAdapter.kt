/*
 * Shows a list of ContentInfoEntity rows in a RecyclerView, binding each one through an
 * item_push_notify data binding. The adapter keeps the mutable list it was given: addList appends
 * to it and redraws, and list exposes that same instance. Tapping an unread row flips it to read
 * in place, redraws that row and calls onItemClick with true. Tapping a row that is already read
 * calls onItemClick with false, so the caller can tell when the state changed.
 */
package jp.dordetia.android.mapplelink.fragments.notification.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.ItemPushNotifyBinding
import jp.dordetia.android.mapplelink.db.entity.ContentInfoEntity

class LocalNotificationAdapter(
    private val listNotification: MutableList<ContentInfoEntity>,
    val onItemClick: (isUpdate: Boolean, ContentInfoEntity) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_push_notify,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return listNotification.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NotificationViewHolder).bind(listNotification[position])
    }

    fun addList(newList: List<ContentInfoEntity>) {
        listNotification.addAll(newList)
        notifyDataSetChanged()
    }

    val list: MutableList<ContentInfoEntity>
        get() = listNotification
    inner class NotificationViewHolder(val binding: ItemPushNotifyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // adapterPosition can be NO_POSITION (-1) while the row is being removed or laid
                // out; getOrNull turns that case into a silent no-op.
                val contentInfoEntity = listNotification.getOrNull(adapterPosition) ?: return@setOnClickListener
                if (!contentInfoEntity.isRead) {
                    contentInfoEntity.isRead = true
                    notifyItemChanged(adapterPosition)
                    onItemClick.invoke(true, contentInfoEntity)
                } else {
                    onItemClick.invoke(false, contentInfoEntity)
                }

            }
        }

        fun bind(contentInfoEntity: ContentInfoEntity) {
            binding.notification = contentInfoEntity
        }
    }
}
