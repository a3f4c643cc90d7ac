/*
 * Shows bookmarked pages as thumbnails, decrypting and downsampling each page image off the main
 * thread. Binding tags the ImageView with its bookmark and looks up the page in the reading order
 * by pageIndex. It then decrypts the image at baseURL plus the link's imageRef. The bitmap is
 * posted back on the main thread only if the view still carries that tag. update swaps the whole
 * list and rebinds every row.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.db.entity.BookmarkEntity
import jp.dordetia.android.mapplelink.utils.EncryptManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.readium.r2.shared.Publication
import kotlin.math.roundToInt

class EpubBookmarksAdapter(
    private val baseURL: String,
    private val publication: Publication,
    private val clickListener: ((index: Int) -> Unit)
) :
    RecyclerView.Adapter<EpubBookmarksAdapter.EpubBookmarksViewHolder>() {
    private var bookmarks = listOf<BookmarkEntity>()

    abstract class EpubBookmarksViewHolder(parentView: View) : RecyclerView.ViewHolder(parentView)
    class EpubBookmarksMainViewHolder(root: View) : EpubBookmarksViewHolder(root) {
        val imageView: ImageView = root.findViewById(R.id.imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpubBookmarksViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.epub_thumbnail_item, parent, false
        )
        return EpubBookmarksMainViewHolder(view)
    }

    override fun getItemCount(): Int {
        return this.bookmarks.size
    }

    override fun onBindViewHolder(holder: EpubBookmarksViewHolder, position: Int) {
        if (holder !is EpubBookmarksMainViewHolder) return
        val bookmark = this.bookmarks[position]
        // The tag records which bookmark this recycled view now shows. The main-thread check
        // compares by identity, so a late result for an earlier row is dropped.
        holder.imageView.tag = bookmark
        GlobalScope.launch(context = Dispatchers.IO) {
            val baseURL = this@EpubBookmarksAdapter.baseURL
            // A pageIndex outside the reading order, or a failed decrypt, leaves whatever bitmap
            // the view already had.
            val link = publication.readingOrder.getOrNull(bookmark.pageIndex) ?: return@launch
            val encryptManager = EncryptManager()
            val href = baseURL + link.imageRef
            val imageByteArray = encryptManager.decrypt(href) ?: return@launch
            val options = BitmapFactory.Options()
            // The first decode reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size, options)
            val imageHeight = options.outHeight
            // Downsample so the thumbnail is roughly 300px tall
            val scale = imageHeight.toFloat() / 300.0f
            // For example, a 1200px tall page gives scale 4.0 and sample size 4, decoding at about
            // 300px. Pages under 150px round to 0, which the decoder treats as 1.
            options.inSampleSize = scale.roundToInt()
            options.inJustDecodeBounds = false
            val bitmap =
                BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size, options)
            GlobalScope.launch(context = Dispatchers.Main) {
                if (holder.imageView.tag === bookmark) holder.imageView.setImageBitmap(bitmap)
            }
        }
        holder.itemView.setOnClickListener {
            clickListener(position)
        }
    }

    fun update(bookmarks: List<BookmarkEntity>) {
        this.bookmarks = bookmarks
        notifyDataSetChanged()
    }
}
