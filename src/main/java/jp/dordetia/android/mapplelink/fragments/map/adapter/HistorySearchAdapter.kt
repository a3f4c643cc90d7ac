/*
 * Shows a fixed list of HistorySearchModel entries as RecyclerView rows, each made of an icon and
 * the search key text from item_search_suggest. onCreateViewHolder inflates a row,
 * onBindViewHolder takes the model at that position from the list given at construction, and the
 * holder's bindData puts the model's drawable and key onto the row's two views.
 */
package jp.dordetia.android.mapplelink.fragments.map.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.data.model.HistorySearchModel
import jp.dordetia.android.mapplelink.utils.printLog

class HistorySearchAdapter(val list: List<HistorySearchModel>) :
    RecyclerView.Adapter<HistorySearchAdapter.ViewHolder>() {
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views are looked up once when the holder is made, then reused for every model the
         * holder is bound to later.
         */
        private val iconSuggest: ImageView = itemView.findViewById(R.id.iconSuggest)
        private val titleSuggest: TextView = itemView.findViewById(R.id.titleSuggest)
        fun bindData(historyModel: HistorySearchModel, position: Int) {
            Log.d("■", "HistorySearchAdapter.bindData")
            iconSuggest.setImageResource(historyModel.iconDrawable)
            titleSuggest.text = historyModel.keySearch
            // A tap only writes a log line, and each bind replaces the previous listener.
            itemView.setOnClickListener { printLog("HistorySearchAdapter CLick") }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        Log.d("■", "HistorySearchAdapter.onCreateViewHolder")
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the row's layout params.
        val view = inflater.inflate(R.layout.item_search_suggest, parent, false)
        return ViewHolder(view)
    }

    fun updateList(list: MutableList<HistorySearchModel>) {
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Log.d("■", "HistorySearchAdapter.onBindViewHolder")
        val model = list[position]
        holder.bindData(model, position)
    }
}
