/*
 * Lists SpotVo items as rows for a modal, showing each spot's name, its favorite icon and a photo
 * decoded from local files under the working directory for mPublishId. Photo 1 is used when
 * present, otherwise photo 2, otherwise a genre default. Row clicks go to onItemClick and
 * favorite-icon clicks go to onClickFav with the bound position, so the caller updates the list
 * and notifies the adapter.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.FileUtil
import jp.dordetia.android.mapplelink.activity.winker_map.Util
import jp.dordetia.android.mapplelink.activity.winker_map.vo.SpotVo
import jp.dordetia.android.mapplelink.utils.loadImage
import jp.dordetia.android.mapplelink.utils.loadImageDefault

class SpotModalAdapter(val mPublishId : String, private val listSpot: List<SpotVo>, val onItemClick: (spotVo: SpotVo) -> Unit, val onClickFav:(spotVo: SpotVo, position: Int) -> Unit) : RecyclerView.Adapter<SpotModalAdapter.SpotModalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpotModalViewHolder {
        return SpotModalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_spot_modal, parent, false))
    }

    override fun getItemCount(): Int = listSpot.size

    /**
     * All view lookups and listeners are set in onBind on every bind, since holders are reused
     * across rows.
     */
    override fun onBindViewHolder(holder: SpotModalViewHolder, position: Int) {
        val spotModel = listSpot[position]
        holder.onBind(spotModel, position)
    }

    inner class SpotModalViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
        fun onBind(spotModel: SpotVo, position: Int) {
            itemView.findViewById<TextView>(R.id.tvSpotName).text = spotModel.getName()
            // A non-favorite spot shows fav_off2.
            if(spotModel.isFavorite()) {
                itemView.findViewById<ImageView>(R.id.imageFavorite).setImageResource(R.drawable.fav_on)
            } else {
                itemView.findViewById<ImageView>(R.id.imageFavorite).setImageResource(R.drawable.fav_off2)
            }

            // The working directory is resolved again on every bind.
            val dirPath = FileUtil.getWorkingDirectoryPath(itemView.context,mPublishId)
            // Only null is checked, so any non-null photo 1 name wins over photo 2. decodeFile
            // returns null when the file is missing or cannot be decoded, and that null goes to
            // loadImage as it is.
            if(spotModel.getgPhoto1() !=null){
                var bitmap = BitmapFactory.decodeFile(Util.getSpotImagePath(dirPath,mPublishId,spotModel.getgPhoto1()))
                itemView.findViewById<ImageView>(R.id.imageSpotModal).loadImage(bitmap,spotModel.getGenre())
            }else if(spotModel.getgPhoto2() != null){
                var bitmap = BitmapFactory.decodeFile(Util.getSpotImagePath(dirPath,mPublishId,spotModel.getgPhoto2()))
                itemView.findViewById<ImageView>(R.id.imageSpotModal).loadImage(bitmap,spotModel.getGenre())
            }else{
                itemView.findViewById<ImageView>(R.id.imageSpotModal).loadImageDefault(spotModel.getGenre())
            }
            itemView.setOnClickListener { onItemClick(spotModel) }
            // position is captured at bind time and passed back as it was then.
            itemView.findViewById<ImageView>(R.id.imageFavorite).setOnClickListener { onClickFav(spotModel, position) }
        }
    }
}
