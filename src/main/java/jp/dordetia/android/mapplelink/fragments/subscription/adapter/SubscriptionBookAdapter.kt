/*
 * Shows a list of book images. Each string in books is given to loadImage on its own cell, and
 * assigning a new list redraws every cell at once.
 */
package jp.dordetia.android.mapplelink.fragments.subscription.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.loadImage

class SubscriptionBookAdapter : RecyclerView.Adapter<SubscriptionBookAdapter.CustomViewHolder>() {
    /**
     * The setter notifies on every assignment, so callers don't have to call notifyDataSetChanged
     * after setting books.
     */
    var books = arrayListOf<String>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        return books.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val cellForRow = layoutInflater.inflate(R.layout.subscription_book_item, parent, false)
        return CustomViewHolder(cellForRow)
    }

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        holder.img.loadImage(books[position])
    }

    /**
     * The ImageView is looked up once, when the holder is created, and then reused on every rebind
     * of that cell.
     */
    class CustomViewHolder(val view: View): RecyclerView.ViewHolder(view){ val img:ImageView = view.findViewById(R.id.subscription_book)}
}
