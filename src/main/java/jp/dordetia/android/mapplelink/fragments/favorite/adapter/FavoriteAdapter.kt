/*
 * Shows a fixed list of favorites in a RecyclerView, inflating one swipable item binding per
 * holder and setting each row's item as that binding's viewModel. Tapping a row passes its item to
 * the onClickFavorite callback given to the constructor.
 */
package jp.dordetia.android.mapplelink.fragments.favorite.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.adapters.FavoriteItemModel
import jp.dordetia.android.mapplelink.databinding.ItemFavoriteSwipableBinding

class FavoriteAdapter(
    private val listFavorite: List<FavoriteItemModel>,
    val onClickFavorite: (FavoriteItemModel) -> Unit
) :
    RecyclerView.Adapter<FavoriteAdapter.FavViewHolder>() {
    inner class FavViewHolder(private val binding: ItemFavoriteSwipableBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindTo(favItem: FavoriteItemModel) {
            binding.viewModel = favItem
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // shows now, not one it showed earlier.
            binding.root.setOnClickListener {
                onClickFavorite(favItem)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemFavoriteSwipableBinding.inflate(inflater, parent, false)
        return FavViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return listFavorite.size
    }

    override fun onBindViewHolder(holder: FavViewHolder, position: Int) {
        holder.bindTo(listFavorite[position])
    }
}
