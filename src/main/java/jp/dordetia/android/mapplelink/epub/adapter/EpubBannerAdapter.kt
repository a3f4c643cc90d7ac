/*
 * Renders notification banners as colored cards with text and a close button. Taps on the card and
 * on the close button are reported back to the owner by row index. The owner supplies the full
 * list through updateList, which copies it and redraws all rows. Closing a banner never removes it
 * here, since the list is private and only updateList changes it. So the owner must call
 * updateList again after handling closeListener.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R

class EpubBannerAdapter(
    private val context: Context,
    private val clickListener: ((index: Int) -> Unit),
    private val closeListener: ((index: Int) -> Unit)
) : RecyclerView.Adapter<EpubBannerAdapter.EpubBannerViewHolder>() {
    private var banners = mutableListOf<BannerItem>()

    abstract class EpubBannerViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView)
    class EpubBannerMainViewHolder(parentView: View) : EpubBannerViewHolder(parentView) {
        val cardView: CardView = parentView.findViewById(R.id.epub_notif_card)
        val textView: TextView = parentView.findViewById(R.id.epub_notif_text)
        val closeBtn: Button = parentView.findViewById(R.id.epub_notif_close_btn)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpubBannerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.epub_banner_item, parent, false
        )
        return EpubBannerMainViewHolder(view)
    }


    override fun getItemCount(): Int {
        return this.banners.size
    }

    override fun onBindViewHolder(holder: EpubBannerViewHolder, position: Int) {
        val banner = this.banners[position]
        if (holder !is EpubBannerMainViewHolder) return
        holder.textView.text = banner.text
        holder.cardView.setCardBackgroundColor(
            ContextCompat.getColor(context, banner.type.color)
        )
        holder.closeBtn.setOnClickListener {
            // The position is captured at bind time. It stays correct because every list change
            // goes through notifyDataSetChanged, which rebinds all rows.
            closeListener(position)
        }
        holder.itemView.setOnClickListener {
            clickListener(position)
        }
    }

    fun updateList(banners: List<BannerItem>) {
        this.banners = banners.toMutableList()
        notifyDataSetChanged()
    }
}
