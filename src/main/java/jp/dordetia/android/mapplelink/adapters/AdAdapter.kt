/*
 * Shows adCount native ad slots in a RecyclerView, each inflated from ItemBdashAdBinding. The list
 * built at construction only supplies the item count. Binding waits for layout, then hands the
 * slot's container, a position-based location ID and its measured size to the AdgProvider.
 */
package jp.dordetia.android.mapplelink.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.socdm.d.adgeneration.ADG

import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.databinding.ItemBdashAdBinding
import jp.dordetia.android.mapplelink.utils.AdgProvider
import jp.dordetia.android.mapplelink.utils.pxToDp

class AdAdapter(private val adCount: Int, private val mAdgProvider: AdgProvider) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val adList: List<*> = this.createList(adCount)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBdashAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Posting defers the work until after layout, so width and height hold measured values
        // instead of possibly zero.
        holder.itemView.post {
            val width = holder.itemView.width
            val height = holder.itemView.height

            // Ad location ID depends on the slot position
            var locationId: String?
            when (position) {
                0 -> {
                    locationId = "110536"
                }
                1 -> {
                    locationId = "110538"
                }
                else -> {
                    // Every position from 2 upward shares this one ID.
                    locationId = "110537"
                }
            }
            // The cast holds because onCreateViewHolder only creates AdViewHolder; pixel sizes are
            // converted with pxToDp.
            mAdgProvider.registerNativeAd(
                (holder as AdViewHolder).binding.adContainer,
                locationId,
                ADG.AdFrameSize.RECT.setSize(pxToDp(width), pxToDp(height))
            )

        }
    }

    override fun getItemCount(): Int {

        return adList.size
    }

    fun createList(adCount: Int): List<*> {
        val result = ArrayList<BdashArticlesResponse>()
        // Yields adCount empty entries, e.g. 3 gives three; 0 or a negative count gives an empty
        // list because the range is empty.
        for (i in 1..adCount) {
            result.add(BdashArticlesResponse()) // adapterに渡すlistの定義
        }
        return result
    }

    inner class AdViewHolder(val binding: ItemBdashAdBinding) :
        RecyclerView.ViewHolder(binding.getRoot())
}
