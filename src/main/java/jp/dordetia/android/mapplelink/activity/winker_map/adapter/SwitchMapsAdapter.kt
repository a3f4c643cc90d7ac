/*
 * Shows a vertical list of maps, one row per MapListVo, with each row showing the map's name. A
 * row's selection marker is visible only when the map's no matches idCurrentMapVo. Tapping a row
 * passes its MapListVo to onItemClick, and the adapter leaves it to the caller to decide what to
 * do.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.activity.winker_map.vo.MapListVo

class SwitchMapsAdapter(
    private val listMaps: List<MapListVo>,
    val idCurrentMapVo: Int,
    val onItemClick: (mapListVo: MapListVo) -> Unit,
) : RecyclerView.Adapter<SwitchMapsAdapter.SwitchMapsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchMapsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(
            R.layout.item_switch_maps,
            parent,
            false
        )
        return SwitchMapsViewHolder(view)
    }

    override fun getItemCount(): Int = listMaps.count()

    override fun onBindViewHolder(holder: SwitchMapsViewHolder, position: Int) {
        val itemMapListVo = listMaps[position]
        holder.onBind(itemMapListVo)
    }

    inner class SwitchMapsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(itemMapListVo: MapListVo) {
            itemView.findViewById<TextView>(R.id.tvMapsName).text = itemMapListVo.name
            // INVISIBLE hides the marker on unselected rows but keeps its space, so the names line
            // up with the selected row.
            itemView.findViewById<TextView>(R.id.viewSelected).visibility = if (
                itemMapListVo.no == idCurrentMapVo) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            itemView.setOnClickListener {
                onItemClick(itemMapListVo)
            }
        }
    }
}
