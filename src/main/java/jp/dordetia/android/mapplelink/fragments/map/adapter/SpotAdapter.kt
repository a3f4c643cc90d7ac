/*
 * Shows SpotModel entries in a RecyclerView either as grid cards (item_map in ArticleViewHolder)
 * or as linear rows (item_spot_linear in SpotViewHolder), chosen by the isGrid flag.
 * getItemViewType returns the layout id for the current mode, onCreateViewHolder inflates that
 * layout into the matching holder, and onBindViewHolder dispatches on the holder's class. Both
 * holders set the favorite icon, load the spot image, join the names and pass taps on the row or
 * on the favorite icon to the two callbacks given at construction. updateList and showGridLayout
 * both end with notifyDataSetChanged, so every visible row is bound again.
 */
package jp.dordetia.android.mapplelink.fragments.map.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.model.SpotModel
import jp.dordetia.android.mapplelink.utils.loadImage

class SpotAdapter(
    context: Context,
    var list: MutableList<SpotModel>,
    private var isGrid: Boolean = true,
    val onItemClick: (SpotModel) -> Unit,
    val onFavoriteClick: (SpotModel) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Created once from the constructor's context and reused for every row inflated.
     */
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(context)

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(list: MutableList<SpotModel>) {
        this.list.clear()
        this.list.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * getItemViewType follows isGrid, so holders of the other layout are not reused and every row
     * is rebuilt with the new layout.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun showGridLayout(isGrid: Boolean) {
        this.isGrid = isGrid
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The layout id doubles as the view type, and all positions share one type: with isGrid true
     * every row is item_map, otherwise every row is item_spot_linear.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isGrid) R.layout.item_map else R.layout.item_spot_linear
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Any view type other than item_map gets the linear holder.
        if (viewType == R.layout.item_map) {
            holder = ArticleViewHolder(mLayoutInflater.inflate(R.layout.item_map, parent, false))
        } else {
            holder = SpotViewHolder(mLayoutInflater.inflate(R.layout.item_spot_linear, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val spotModel = list[position]
        // The holder's class, not the position, decides which bind runs.
        if (holder is SpotViewHolder) {
            holder.bindData(spotModel)
        } else if (holder is ArticleViewHolder) {
            holder.bindData(spotModel)
        }
    }

    // ViewHolderはViewを保持するクラス
    inner class SpotViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * A recycled holder may still show the previous spot's icon, so the icon is set on every
         * bind: fav_on when isFavorite is true, fav_off2 otherwise.
         */
        private fun checkFavorite(model: SpotModel, holder: SpotViewHolder) {
            if (model.isFavorite)
                holder.itemView.findViewById<ImageView>(R.id.imageFavorite).setImageResource(R.drawable.fav_on)
            else
                holder.itemView.findViewById<ImageView>(R.id.imageFavorite).setImageResource(R.drawable.fav_off2)
        }

        fun bindData(model: SpotModel) {
            checkFavorite(model, this@SpotViewHolder)
            // Listeners are set again on each bind so they capture the model now shown, not the
            // one the holder had before.
            itemView.findViewById<ImageView>(R.id.imageFavorite).setOnClickListener { onFavoriteClick(model) }
            val spotImage = itemView.findViewById<ImageView>(R.id.imageSpot)
            spotImage.loadImage(model.image, model.genreFilterCode)
            itemView.findViewById<TextView>(R.id.spotPoiName).text = model.poiName
            itemView.findViewById<TextView>(R.id.spotKiji).text = model.kiji

            // Each name is followed by one space, so ["A", "B"] gives "A B "; a null or empty list
            // gives "", which still clears the old text.
            var nameStr = ""
            if (model.names != null && model.names!!.isNotEmpty()) {
                for (str in model.names!!) {
                    nameStr += "$str "
                }
            }
            itemView.findViewById<TextView>(R.id.spotName).text = nameStr
            itemView.setOnClickListener { onItemClick(model) }
        }
    }

    // ViewHolderはViewを保持するクラス
    inner class ArticleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private fun checkFavorite(model: SpotModel, holder: ArticleViewHolder) {
            if (model.isFavorite)
                holder.itemView.findViewById<ImageView>(R.id.imageFavoriteArticle)
                    .setImageResource(R.drawable.fav_on)
            else
                holder.itemView.findViewById<ImageView>(R.id.imageFavoriteArticle)
                    .setImageResource(R.drawable.fav_off2)
        }

        fun bindData(model: SpotModel) {
            // Same steps as SpotViewHolder.bindData, but on the article view ids, and the card
            // sets no poi name or kiji text.
            checkFavorite(model, this@ArticleViewHolder)
            itemView.findViewById<ImageView>(R.id.imageFavoriteArticle).setOnClickListener { onFavoriteClick(model) }
            val articleImage = itemView.findViewById<ImageView>(R.id.imageArticle)
            articleImage.loadImage(model.image, model.genreFilterCode)
            var nameStr = ""
            if (model.names != null && model.names!!.isNotEmpty()) {
                for (str in model.names!!) {
                    nameStr += "$str "
                }
            }
            itemView.findViewById<TextView>(R.id.articleName).text = nameStr
            itemView.setOnClickListener { onItemClick(model) }
        }
    }
}
