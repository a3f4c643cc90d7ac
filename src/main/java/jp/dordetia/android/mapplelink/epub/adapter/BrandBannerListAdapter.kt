/*
 * Shows brand banner images in a RecyclerView, loading each row's picture from the model's image
 * URL. The caller replaces the whole list through updateList, which redraws every row. The caller
 * also registers one click callback that receives the tapped model. The callback is read when the
 * tap happens, so rows bound before it was set still call the current one.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BrandBannerModel
import jp.dordetia.android.mapplelink.fragments.notification.binding.setImageUrl

class BrandBannerListAdapter : RecyclerView.Adapter<BrandBannerListAdapter.BrandBannerViewHolder>() {
    /**
     * Assigning this directly skips notifyDataSetChanged, so the view does not refresh; updateList
     * does both.
     */
    var bannerList = listOf<BrandBannerModel>()
    private var onClickListener: ((brand: BrandBannerModel) -> Unit)? = null
    fun updateList(list: List<BrandBannerModel>) {
        this.bannerList = list
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (brand: BrandBannerModel) -> Unit) {
        this.onClickListener = listener
    }

    abstract class BrandBannerViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView)

    class BrandBannerMainViewHolder(parentView: View) : BrandBannerViewHolder(parentView) {
        val bannerImage: ImageView = parentView.findViewById(R.id.bannerImage)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BrandBannerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_brand_banner, parent, false)
        return BrandBannerMainViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.bannerList.size
    }

    override fun onBindViewHolder(holder: BrandBannerViewHolder, position: Int) {
        // Only BrandBannerMainViewHolder is ever created, so this check passes; any other holder
        // type would be left unbound.
        if (holder is BrandBannerMainViewHolder) {
            val item = this.bannerList[position]
            holder.bannerImage.setImageUrl(item.image)
            holder.bannerImage.setOnClickListener {
                this.onClickListener?.invoke(item)
            }
        }
    }
}
