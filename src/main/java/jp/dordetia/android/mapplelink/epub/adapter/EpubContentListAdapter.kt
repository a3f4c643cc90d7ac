/*
 * Feeds an EPUB table of contents into a RecyclerView, either as a text list or as a thumbnail
 * grid, depending on the display mode fixed at construction. Each item is a Link or a Pair whose
 * second element is a Link. getItemViewType marks links whose href is "@subtitle" as subtitle
 * rows, and the companion factory turns the display mode and view type into one of three holder
 * classes. update replaces the whole list, and onBindViewHolder hands each item and the base URL
 * to its holder while sending taps on normal rows to the click listener. Grid holders load
 * thumbnails on a background coroutine and show the bitmap only if the holder is still bound to
 * the same link.
 */
package jp.dordetia.android.mapplelink.epub.adapter

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.databinding.EpubContentListItemBinding
import jp.dordetia.android.mapplelink.databinding.EpubContentListSubtitleBinding
import jp.dordetia.android.mapplelink.databinding.EpubThumbnailItemBinding
import jp.dordetia.android.mapplelink.epub.fragments.EpubContentListDisplayMode
import jp.dordetia.android.mapplelink.utils.EncryptManager
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.readium.r2.shared.Link
import kotlin.math.roundToInt

/**
 * 目次リストに使用するアダプタクラス
 *
 * ViewHolderとして内部にクラスを定義
 *
 */
class EpubContentListAdapter(
    private val baseURL: String
    , private val displayMode: EpubContentListDisplayMode
    , private val clickListener: (position: Int) -> Unit
) : RecyclerView.Adapter<EpubContentListAdapter.ViewHolder>() {

    /**
     * Apdater内部に直接Viewを保持するViewHolderを実装
     */
    abstract class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            /** サブタイトルを示すhref */
            const val ITEM_VIEW_SUBTITLE_TEXT = "@subtitle"

            /**
             * These are the only two values getItemViewType returns, and create compares against
             * them to pick a layout.
             */
            const val ITEM_VIEW_SUBTITLE = 1  // 目次のサブタイトル
            const val ITEM_VIEW_NORMAL = 2  // 目次本体

            /**
             * Factory methodsパターンで
             * onCreateViewHolderの中身をcompanionオブジェクトに移動
             */
            fun create(
                displayMode: EpubContentListDisplayMode
                , parent: ViewGroup
                , viewType: Int
            ): ViewHolder {
                return when (displayMode) {
                    EpubContentListDisplayMode.LIST -> {
                        // Any view type other than ITEM_VIEW_SUBTITLE gets the ordinary item
                        // layout.
                        if (viewType == ITEM_VIEW_SUBTITLE) {
                            // サブタイトル用
                            LIST_SUBTITLE(
                                DataBindingUtil.inflate(
                                    LayoutInflater.from(parent.context)
                                    , R.layout.epub_content_list_subtitle
                                    , parent
                                    , false
                                )
                            )
                        } else {
                            // 項目用
                            LIST(
                                DataBindingUtil.inflate(
                                    LayoutInflater.from(parent.context)
                                    , R.layout.epub_content_list_item
                                    , parent
                                    , false
                                )
                            )
                        }
                    }
                    // The grid ignores viewType, so subtitle entries also get a thumbnail cell;
                    // onBindViewHolder still blocks their clicks.
                    EpubContentListDisplayMode.GRID -> {
                        GRID(
                            DataBindingUtil.inflate(
                                LayoutInflater.from(parent.context)
                                , R.layout.epub_thumbnail_item
                                , parent
                                , false
                            )
                        )
                    }
                }
            }
        }


        /**
         * Content must be a Link or a Pair whose second element is a Link; a null or any other
         * type fails the cast and throws.
         */
        abstract fun bind(content: Any?, baseURL: String)

        class LIST(
            val binding: EpubContentListItemBinding
        ) : ViewHolder(binding.root) {

            override fun bind(content: Any?, baseURL: String) {
                when (content) {
                    is Pair<*, *> -> {
                        // Only the Link is used here; the Pair's first element is ignored.
                        binding.itemTitle.text = (content.second as Link).title
                    }
                    else -> {
                        val link = content as Link
                        binding.itemTitle.text = link.title
                    }
                }

                binding.executePendingBindings()
            }
        }

        class LIST_SUBTITLE(
            val binding: EpubContentListSubtitleBinding
        ) : ViewHolder(binding.root) {

            override fun bind(content: Any?, baseURL: String) {
                when (content) {
                    is Pair<*, *> -> {
                        binding.subtitle.text = (content.second as Link).title
                    }
                    else -> {
                        val link = content as Link
                        binding.subtitle.text = link.title
                    }
                }

                binding.executePendingBindings()
            }
        }

        class GRID(
            val binding: EpubThumbnailItemBinding
        ) : ViewHolder(binding.root) {

            /**
             * Holds the link from the most recent bind so a late thumbnail load can tell whether
             * this recycled holder still shows it.
             */
            private var boundLink: Link? = null

            @OptIn(DelicateCoroutinesApi::class)
            override fun bind(content: Any?, baseURL: String) {
                // Pairで渡される場合は第2要素のLinkを使用する
                val link = when (content) {
                    is Pair<*, *> -> {
                        content.second as Link
                    }
                    else -> {
                        content as Link
                    }
                }

                boundLink = link
                // Clears the previous thumbnail so a reused cell is blank until the new image
                // arrives.
                binding.imageView.setImageDrawable(null)

                GlobalScope.launch (Dispatchers.IO) {
                    // サムネイルに使用するImageRefを取得
                    val imageRef =link.imageRef

                    val imageInfo = EncryptManager().decrypt(baseURL + imageRef)
                    // When decrypt yields null, no bitmap is set and the cell stays empty.
                    if (imageInfo != null) {
                        // 高さ300px程度になるように取得画像を縮小
                        val options = BitmapFactory.Options()
                        // The first decode only fills in outWidth and outHeight and allocates no
                        // pixels, so the size is known before the full decode.
                        options.inJustDecodeBounds = true

                        BitmapFactory.decodeByteArray(imageInfo, 0, imageInfo.size, options)

                        // The sample size comes from the height: 1200 px gives 1200 / 300 = 4,
                        // decoded at about a quarter of the size. 450 px gives 1.5, which rounds
                        // to 2.
                        options.inSampleSize = (options.outHeight / 300.0f).roundToInt()
                        options.inJustDecodeBounds = false

                        var bitmap = BitmapFactory.decodeByteArray(imageInfo, 0, imageInfo.size, options)

                        GlobalScope.launch(Dispatchers.Main) {
                            // This is a reference check on the main thread, where bind also sets
                            // boundLink. If the holder was rebound while decoding, the stale
                            // bitmap is dropped.
                            if (boundLink === link) {
                                binding.imageView.setImageBitmap(bitmap)
                            }

                        }
                    }
                }

                // This runs right away and does not wait for the thumbnail, which is set later by
                // the coroutine.
                binding.executePendingBindings()
            }
        }
    }

    /**
     * 表示に使用するホルダ List＜Link＞ or List＜Pair＜*, Link＞＞
     */
    private var epubContentList: List<Any?> = listOf()

    /**
     * recyceView作成時にViewHolderを返す
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(displayMode, parent, viewType)
    }

    /**
     * AdapterPositionを指定され、そのposition
     * (リストアイテムの0～getItemCount() - 1)用のViewのタイプを返す
     *
     * リストアイテムがサブタイトルか否かを返すようにする
     * したがって、戻り値はInt型にしておく
     *
     * 戻り値はViewHolderで定義した値のいずれかを返す（Int型）
     * @param position リスト内でタイプを取得したい要素の位置
     * @return サブタイトル(@subtitle)か否かを返す
     */
    override fun getItemViewType(position: Int): Int {
        // リストからlink.hrefが"@subtitle"のときはサブタイトルとして表示する
        val content = epubContentList[position]
        // Both branches run the same href test; the Pair branch only unwraps the Link first.
        return if (content is Pair<*, *>) {
                var link = content.second as Link
                if (link.href == ViewHolder.ITEM_VIEW_SUBTITLE_TEXT) {
                    ViewHolder.ITEM_VIEW_SUBTITLE
                } else {
                    ViewHolder.ITEM_VIEW_NORMAL
                }
        } else {
            val link = content as Link
            if (link.href == ViewHolder.ITEM_VIEW_SUBTITLE_TEXT) {
                ViewHolder.ITEM_VIEW_SUBTITLE
            } else {
                ViewHolder.ITEM_VIEW_NORMAL
            }
        }
    }

    /**
     * 項目数を返す
     *
     * @return epubContentList.size 項目数
     */
    override fun getItemCount(): Int = epubContentList.size

    /**
     * 指定された position の項目内容で ViewHolder を更新
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base URL goes to every holder, but only GRID uses it, to build the thumbnail path.
        holder.bind(epubContentList[position], baseURL)

        // The listener is replaced on each bind, and taps on subtitle rows are ignored.
        holder.itemView.setOnClickListener {
            if (getItemViewType(position) == ViewHolder.ITEM_VIEW_NORMAL) {
                clickListener(position)
            }
        }
    }

    /**
     * epubContentListを更新してrecyclerViewにセットする
     *
     * @param epubContentList List<Link> or List<Pair<*, Link>>
     */
    fun update(epubContentList: List<Any?>) {
        this.epubContentList = epubContentList

        // The adapter does no diffing, so every visible row is rebound after any update.
        notifyDataSetChanged()
    }
}
