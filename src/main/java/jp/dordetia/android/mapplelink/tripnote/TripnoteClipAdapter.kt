/*
 * Feeds a RecyclerView that shows clip rows, a loading row for each null entry, and banner rows
 * for entries whose memberClipType is "banner". getItemViewType picks the layout,
 * onCreateViewHolder inflates it, and onBindViewHolder fills the clip or banner views from
 * TripnoteClipModel. isEditable selects the side button: a more icon when true, a clip on/off icon
 * when false, and hidden when null. onViewAttachedToWindow reports each banner id to the listener
 * at most once, using shownAdList. Taps are forwarded to OnClipClickListener.
 */
package jp.dordetia.android.mapplelink.tripnote

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.dordetia.android.mapplelink.MappleApplication
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.utils.loadImage
import jp.dordetia.android.mapplelink.utils.setSafeOnClickListener

/**
 * isEditable is three-state. true is edit mode and false is view mode, while null hides the side
 * button and enables the "added to clip" label.
 */
class TripnoteClipAdapter(
    private val list: List<TripnoteClipModel?>,
    private val onClickListener: OnClipClickListener,
    private val isEditable: Boolean? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The view type ints must stay distinct, because getItemViewType and onCreateViewHolder branch
     * on them. ITEM_VIEW_TYPE_BANNER is matched against memberClipType.
     */
    companion object {
        private const val ITEM_VIEW_NORMAL = 1
        private const val ITEM_VIEW_LOADING = 2
        private val ITEM_VIEW_TYPE_BANNER = "banner"
        private const val ITEM_VIEW_BANNER = 3

        /**
         * These radii are dp values read once from integer resources. They are multiplied by the
         * screen density when a row is bound.
         */
        private val RADIUS_SPOT by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_spot_radius_dp).toFloat()
        }
        private val RADIUS_ARTICLE by lazy {
            MappleApplication.context.resources.getInteger(R.integer.tripnote_clip_article_radius_dp).toFloat()
        }
    }
    /**
     * onClickBanner and onShownBanner have empty default bodies, so a listener for a list without
     * banners only has to implement the two clip callbacks.
     */
    interface OnClipClickListener {
        fun onClick(item: TripnoteClipModel, pos: Int)
        fun onClickSub(item: TripnoteClipModel, pos: Int, view: View)
        fun onClickBanner(item: TripnoteClipModel, pos: Int) {}
        fun onShownBanner(bannerMap: Map<String, String>) {}
    }

    /**
     * This is the highest position that setAnimation has animated so far. It starts at -1, so the
     * first call at position 0 plays.
     */
    private var lastPosition = -1
    /**
     * These are the banner ids already reported through onShownBanner. The list lives as long as
     * the adapter, so an id that scrolls out and back in is not reported again.
     */
    private val shownAdList = mutableListOf<String>()

    /**
     * viewType comes from getItemViewType. Any value other than loading or banner falls through to
     * the clip layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_LOADING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_paging_loading, parent, false)
                LoadingView(view)
            }
            ITEM_VIEW_BANNER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.epub_favorite_list_banner, parent, false)
                BannerHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tripnote_clip_item, parent, false)
                ClipHolder(view)
            }
        }
    }

    /**
     * Impressions are counted when a banner is attached, not when it is bound. RecyclerView binds
     * before it attaches, so bannerMap is already set at this point.
     */
    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        when (viewHolder) {
            is BannerHolder -> {
                val bannerMap = viewHolder.bannerMap ?: return
                // A banner with a missing or empty id is neither reported nor recorded.
                if(bannerMap["id"].isNullOrEmpty()) return
                if (!shownAdList.contains(bannerMap["id"])) {
                    onClickListener.onShownBanner(bannerMap)
                    // The id was checked above as not null or empty, so the !! here cannot throw.
                    shownAdList.add(bannerMap["id"]!!)
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have a null model and get no binding.
        val model = list[position] ?: return
        when (viewHolder) {
            is BannerHolder -> {
                viewHolder.bannerMap = model.banner
                // If gnrCd is null or not numeric, 0 is passed instead. For example, "3" becomes 3
                // and "x" becomes 0.
                viewHolder.banner.loadImage(model.data.imageUrl, model.data.gnrCd?.toIntOrNull() ?: 0)

                // position is captured when the row is bound and passed to the listener unchanged
                // on click.
                viewHolder.itemView.setSafeOnClickListener {
                    onClickListener.onClickBanner(model, position)
                }
            }
            is ClipHolder -> {
                // Each branch sets both the background and the visibility, so a recycled holder
                // does not keep the look of its previous mode.
                when (isEditable) {
                    true -> {
                        // 編集
                        viewHolder.imgSub.setBackgroundColor(ContextCompat.getColor(viewHolder.imgSub.context, R.color.gray))
                        viewHolder.imgSub.setImageResource(R.drawable.ic_more_vert)
                        // 表示
                        viewHolder.cardSub.visibility = View.VISIBLE
                    }
                    false -> {
                        // 閲覧
                        viewHolder.imgSub.setBackgroundColor(ContextCompat.getColor(viewHolder.imgSub.context, R.color.transparent))
                        // In view mode, the icon shows whether this item is already in the user's
                        // clips.
                        if(model.clipRegisteredFlg) {
                            // クリップ登録済み
                            viewHolder.imgSub.setImageResource(R.drawable.clip_on)
                        }
                        else {
                            // クリップ未登録
                            viewHolder.imgSub.setImageResource(R.drawable.clip_off)
                        }
                        // 表示
                        viewHolder.cardSub.visibility = View.VISIBLE
                    }
                    else -> {
                        // 表示しない
                        viewHolder.cardSub.visibility = View.GONE
                    }
                }

                // A null deletedFlg is treated like false. Both branches set the colour, because a
                // recycled holder may still carry the grey of a deleted item.
                when (model.data.deletedFlg) {
                    true -> {
                        // 削除済みの場合色を一段薄くする
                        viewHolder.title.setTextColor(
                            ContextCompat.getColor(
                                viewHolder.title.context,
                                R.color.half_gray
                            )
                        )
                        viewHolder.detail.setTextColor(
                            ContextCompat.getColor(
                                viewHolder.detail.context,
                                R.color.half_gray
                            )
                        )
                    }
                    else -> {
                        // 有効の場合色を戻す
                        viewHolder.title.setTextColor(
                            ContextCompat.getColor(
                                viewHolder.title.context,
                                R.color.colorBlack
                            )
                        )
                        viewHolder.detail.setTextColor(
                            ContextCompat.getColor(
                                viewHolder.detail.context,
                                R.color.colorBlack
                            )
                        )
                    }
                }

                viewHolder.image.loadImage(model.data.imageUrl, model.data.gnrCd?.toIntOrNull() ?: 0)
                viewHolder.title.text = model.data.title
                viewHolder.detail.text = model.data.kiji
                // This visibility is overwritten below for "spot", which forces the detail
                // visible, and for "article", which forces it gone. Only other clip types keep the
                // kiji-based result.
                viewHolder.detail.visibility =  if(model.data.kiji.isNullOrEmpty()) View.GONE else View.VISIBLE

                when (model.data.memberClipType) {
                    "spot" -> {
                        // The dp radius becomes pixels through the system density. For example, a
                        // resource value of 8 at density 2.0 gives a radius of 16 px.
                        viewHolder.card.radius =
                            RADIUS_SPOT * Resources.getSystem().displayMetrics.density
                        viewHolder.detail.visibility = View.VISIBLE
                        viewHolder.cardType.setCardBackgroundColor(
                            ContextCompat.getColor(
                                viewHolder.cardType.context,
                                R.color.clip_type_spot
                            )
                        )
                        viewHolder.imgType.setImageResource(R.drawable.clip_ic_spot)
                        // Genre codes map to labels, with 1 and 2 sharing one label and 6 and 8
                        // sharing another. A missing or non-numeric gnrCd becomes 0 and gets the
                        // generic spot label.
                        when (model.data.gnrCd?.toIntOrNull() ?: 0) {
                            1, 2 -> {
                                // 観光
                                viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_amusement)
                            }
                            3 -> {
                                // 食事
                                viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_restaurant)
                            }
                            4 -> {
                                // ショップ
                                viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_shopping)
                            }
                            5 -> {
                                // ホテル
                                viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_hotel)
                            }
                            6, 8 -> {
                                // 温泉・スパ・エステ
                                viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot_spa)
                            }
                            else -> {
                                viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_spot)
                            }
                        }
                    }
                    "article" -> {
                        viewHolder.card.radius =
                            RADIUS_ARTICLE * Resources.getSystem().displayMetrics.density
                        viewHolder.detail.visibility = View.GONE
                        viewHolder.cardType.setCardBackgroundColor(
                            ContextCompat.getColor(
                                viewHolder.cardType.context,
                                R.color.clip_type_article
                            )
                        )
                        viewHolder.imgType.setImageResource(R.drawable.clip_ic_article)
                        viewHolder.txtType.text = viewHolder.txtType.context.getString(R.string.tripnote_clip_type_article)
                    }
                }

                // The checks are tried in order and only the first match is shown. The note label
                // wins over everything, the clip label applies only when isEditable is null, and
                // the plan label applies only in edit mode.
                if (model.data.anyTabinoteRegisteredFlg == true) {
                    // ノートに登録済みの場合はノートに入れた表記
                    viewHolder.txtAdded.text = viewHolder.txtAdded.context.getString(R.string.tripnote_clip_added_note)
                    viewHolder.added.visibility = View.VISIBLE
                } else if(isEditable == null && model.clipRegisteredFlg) {
                    // クリップからの利用で登録済みの場合はクリップに入れた表記
                    viewHolder.txtAdded.text = viewHolder.txtAdded.context.getString(R.string.tripnote_clip_added_clip)
                    viewHolder.added.visibility = View.VISIBLE
                } else if (isEditable == true && model.data.planRegisteredFlg == true) {
                    // プランに登録済みの場合はプランに入れた表記
                    viewHolder.txtAdded.text = viewHolder.txtAdded.context.getString(R.string.tripnote_clip_added_plan)
                    viewHolder.added.visibility = View.VISIBLE
                } else {
                    viewHolder.added.visibility = View.GONE
                }

                // Tapping the row reports the model and the position captured at bind time.
                viewHolder.itemView.setSafeOnClickListener {
                    onClickListener.onClick(model, position)
                }

                // The row's itemView is passed with the model so the listener has a view to act
                // on.
                viewHolder.cardSub.setSafeOnClickListener {
                    onClickListener.onClickSub(model, position, viewHolder.itemView)
                }
            }
        }
    }

    /**
     * A null entry means the row is the paging loader. A memberClipType of "banner" selects the
     * banner layout.
     */
    override fun getItemViewType(position: Int): Int {
        val model = list[position]
        return when {
            // ローディング
            model == null -> ITEM_VIEW_LOADING
            model.data.memberClipType == ITEM_VIEW_TYPE_BANNER -> ITEM_VIEW_BANNER
            // 通常データ
            else -> ITEM_VIEW_NORMAL
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The fall_down animation plays only for positions past lastPosition, so rows that scroll back
     * into view are not animated again.
     */
    private fun setAnimation(viewToAnimate: View, position: Int) {
        if (position > lastPosition) {
            viewToAnimate.startAnimation(
                AnimationUtils.loadAnimation(
                    viewToAnimate.context,
                    R.anim.fall_down
                )
            )
            lastPosition = position
        }
    }

    /**
     * bannerMap is stored on the holder so that onViewAttachedToWindow can read the id of the
     * banner being shown.
     */
    class BannerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val banner: ImageView = itemView.findViewById(R.id.image_banner)
        var bannerMap: Map<String, String>? = null
    }

    /**
     * クリップ
     * @param itemView
     */
    class ClipHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /** カード */
        val card: CardView = itemView.findViewById(R.id.cardClip)
        /** スポットや記事の画像 */
        val image: ImageView = itemView.findViewById(R.id.imgClip)
        /** スポットや記事のタイトル */
        val title: TextView = itemView.findViewById(R.id.txtTitle)
        /** スポットや記事の詳細 */
        val detail: TextView = itemView.findViewById(R.id.txtDetail)
        /** タイプ表示カード */
        val cardType: CardView = itemView.findViewById(R.id.layoutType)
        /** タイプ表示画像 */
        val imgType: ImageView = itemView.findViewById(R.id.imgType)
        /** タイプ表示テキスト */
        val txtType: TextView = itemView.findViewById(R.id.txtType)
        /** 登録済みとして表示 */
        val added: ViewGroup = itemView.findViewById(R.id.layoutAdded)
        /**
         * This shows which of the note, clip or plan labels applies.
         */
        val txtAdded: TextView = itemView.findViewById(R.id.txtAdded)
        /** サブボタン */
        val cardSub: CardView = itemView.findViewById(R.id.cardSub)
        /**
         * The icon and background of this button depend on isEditable and clipRegisteredFlg.
         */
        val imgSub: ImageView = itemView.findViewById(R.id.imgSub)
    }

    /**
     * The loading row only shows its inflated layout and is never bound.
     */
    class LoadingView(itemView: View) : RecyclerView.ViewHolder(itemView)
}
