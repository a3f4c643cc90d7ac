/*
 * Shows article rows in a RecyclerView in one of two layouts chosen by layoutType: a single card
 * style for TYPE_RECOMMEND, or otherwise a guide grid that mixes big, small and ad rows by
 * position. getItemViewType picks the row kind, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder sizes guide cards after layout and then fills them through each holder's
 * bind. All holders share the adapter's list, widgetItems and isLogin, and taps read list at the
 * row's current adapter position before calling back and logging an event. addList, updateList and
 * changeFavState change list in place and then notify the adapter.
 */
package jp.dordetia.android.mapplelink.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.altetra.cxensesdk.AltetraSdk
import com.altetra.cxensesdk.LoadCallback
import com.altetra.cxensesdk.model.WidgetItem
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.BdashArticlesResponse
import jp.dordetia.android.mapplelink.databinding.ItemBdashAdBinding
import jp.dordetia.android.mapplelink.databinding.ItemBdashArticleBinding
import jp.dordetia.android.mapplelink.databinding.ItemBdashGuideRecommendBinding
import jp.dordetia.android.mapplelink.databinding.ItemBigBdashGuideRecommendBinding
import jp.dordetia.android.mapplelink.utils.Event
import jp.dordetia.android.mapplelink.utils.EventLogger
import jp.dordetia.android.mapplelink.utils.getWidthScreen
import jp.dordetia.android.mapplelink.utils.isTablet
import kotlin.math.roundToInt

/**
 * The adapter clears, refills and edits the given list in place, so whoever passed it in sees the
 * same changes.
 */
class BdashArticleAdapter(
    val list: MutableList<BdashArticlesResponse>,
    val onItemClick: (position: Int, articleResponse: BdashArticlesResponse) -> Unit,
    val onFavorite: (adapterPosition: Int, aId: String, isFavorite: Boolean) -> Unit,
    private val layoutType: String, private var isLogin: Boolean,
    private val eventLogger: EventLogger,
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val NEW_ARTICLE = "newArticle"
        const val GUIDE_TRAVEL = "guideTravel"
        const val POPULAR_ARTICLE = "popularArticle"
        const val RECOMMENDED_ARTICLES = "recommendedArticles"
        /**
         * The values accepted by layoutType that change behaviour; any other value falls through
         * to the guide holders.
         */
        const val TYPE_RECOMMEND = "articles_recommend"
        const val TYPE_GUIDE_RECOMMEND = "guide_recommend"
        /**
         * Row view types used only when layoutType is TYPE_GUIDE_RECOMMEND.
         */
        const val TYPE_GUIDE_RECOMMEND_SMALL = 1
        const val TYPE_GUIDE_RECOMMEND_BIG = 2
        const val TYPE_GUIDE_RECOMMEND_AD = 3
    }

    var targetView: String = ""

    /**
     * Index-aligned with list so that a tap at position n reports widgetItems[n]; it is replaced
     * only by addList and may be shorter than list.
     */
    private val widgetItems = mutableListOf<WidgetItem>()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // viewType is ignored here, because the card style depends only on layoutType.
        if (layoutType == TYPE_RECOMMEND) {
            val binding =
                ItemBdashArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ArticleViewHolder(binding)
        } else {
            // Every viewType other than BIG or AD, including the default 0 from other layoutType
            // values, gets the small guide holder.
            if (viewType == TYPE_GUIDE_RECOMMEND_BIG) {
                val binding = ItemBigBdashGuideRecommendBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                holder = GuideViewBigHolder(binding)
            } else if (viewType == TYPE_GUIDE_RECOMMEND_AD) {
                val binding =
                    ItemBdashAdBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                holder = AdViewHolder(binding)
            } else {
                val binding = ItemBdashGuideRecommendBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                holder = GuideViewHolder(binding)
            }
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        // Positions are fixed slots, and ad rows are still counted in getItemCount, so the list
        // entry at an ad position is never bound to a view. Example on a phone with 20 items: rows
        // 0 and 5 are big, 10 and 17 are ads and the rest are small, while slot 57 is never
        // reached.
        if (layoutType == TYPE_GUIDE_RECOMMEND) {
            if (context.isTablet()) {
                return when (position) {
                    0, 1, 8, 9 -> {
                        TYPE_GUIDE_RECOMMEND_BIG
                    }
                    15, 27, 87 -> {
                        TYPE_GUIDE_RECOMMEND_AD
                    }
                    else -> {
                        TYPE_GUIDE_RECOMMEND_SMALL
                    }
                }
            } else {
                return when (position) {
                    0, 5 -> {
                        TYPE_GUIDE_RECOMMEND_BIG
                    }
                    10, 17, 57 -> {
                        TYPE_GUIDE_RECOMMEND_AD
                    }
                    else -> {
                        TYPE_GUIDE_RECOMMEND_SMALL
                    }
                }
            }
        }
        // RecyclerView's default is 0, which onCreateViewHolder ignores for TYPE_RECOMMEND and
        // treats as small for other layouts.
        return super.getItemViewType(position)
    }

    /**
     * Includes the ad slots, so the row count always equals list.size.
     */
    override fun getItemCount() = list.size

    /**
     * This does not notify the adapter, so rows already on screen keep their icon until they are
     * next bound.
     */
    fun setLogin(isLogin: Boolean) {
        this.isLogin = isLogin
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder makes only ArticleViewHolder when layoutType
        // is TYPE_RECOMMEND.
        if (layoutType == TYPE_RECOMMEND) {
            (holder as ArticleViewHolder).bind(list[position])
        } else {
            if (holder is GuideViewBigHolder) {
                // The posted block runs after layout, when the row width is known, while bind
                // below runs at once. For example, a 360 wide row on a phone gets a height of 360
                // / 1.8 = 200, and a 650 wide row on a tablet gets 650 / 1.3 = 500.
                holder.itemView.post {
                    val imageWidth = holder.itemView.width
                    val ratio = if (context.isTablet()) {
                        1.3
                    } else {
                        1.8
                    }
                    val desiredHeight = (imageWidth / ratio).roundToInt()
                    holder.binding.relativeLayout.layoutParams.height = desiredHeight
                }
                holder.bind(list[position])
            } else if (holder is GuideViewHolder) {
                // Small cards are flatter than big ones: a 360 wide phone row gets 360 / 2.0 =
                // 180, and an 800 wide tablet row gets 800 / 1.6 = 500.
                holder.itemView.post {
                    val imageWidth = holder.itemView.width
                    val ratio = if (context.isTablet()) {
                        1.6
                    } else {
                        2.0
                    }
                    val desiredHeight = (imageWidth / ratio).roundToInt()
                    holder.binding.relativeLayout.layoutParams.height = desiredHeight
                }
                holder.bind(list[position])
            }
        }
    }

    /**
     * Horizontal style card used for the TYPE_RECOMMEND layout; click handlers are set once per
     * holder and look up the item on each tap.
     */
    inner class ArticleViewHolder(val binding: ItemBdashArticleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.apply {
                root.apply {
                    // The size is computed once per holder from the screen width, not the parent.
                    // For a width of 1080 the card is (1080 - 60) / 2.5 = 408 wide and 408 / 1.33
                    // = 306.77, truncated to 306, high.
                    val width =
                        ((context.getWidthScreen() - 60) / 2.5).toInt()
                    val height = width / 1.33
                    binding.imageCard.layoutParams = LinearLayout.LayoutParams(
                        width,
                        height.toInt()
                    )
                }
                // Taps are ignored while the row has no position, for example during removal;
                // otherwise the item is read again from list, so edits made after binding are
                // seen.
                root.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val articlesResponse = list[adapterPosition]
                    onItemClick(adapterPosition, articlesResponse)
                    // A null aId is sent as the text "null", a null title as an empty string, and
                    // article_order is always empty.
                    val props: List<Event> = listOf(
                        Event(
                            "article_id",
                            articlesResponse.aId.toString()
                        ),
                        Event("article_title", articlesResponse.title ?: ""),
                        Event("article_order", "")
                    )
                    eventLogger.sendEvent("top_reca_tap", props)
                    // The size check keeps a shorter widgetItems from throwing. Rows without a
                    // matching widget item are not reported to Altetra.
                    if (widgetItems.size > adapterPosition) {
                        val item = widgetItems[adapterPosition]
                        AltetraSdk.getInstance().trackClick(
                            item,
                            object : LoadCallback<Void> {
                                override fun onSuccess(data: Void?) {}

                                override fun onError(throwable: Throwable) {}
                            }
                        )
                    }
                }
                // Draws a black blur of radius 10 with no offset behind the title text.
                tvTitle.setShadowLayer(10.0F, 0.0F, 0.0F, Color.BLACK)
                // Reports the item's current isFavorite rather than the new state, and rows
                // without aId are skipped. The icon changes only after changeFavState or
                // updateList edits the list and rebinds the row.
                favIcon.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    val articlesResponse = list[adapterPosition]
                    articlesResponse.aId?.let {
                        onFavorite(adapterPosition, it, articlesResponse.isFavorite)
                    }

                }

            }
        }

        /**
         * The filled heart shows only when the user is logged in and the item is a favourite; the
         * placeholder shows while Glide loads the image.
         */
        fun bind(bdashArticlesResponse: BdashArticlesResponse) {
            Glide.with(binding.root.context).load(bdashArticlesResponse.featureImage)
                .placeholder(R.drawable.text_gradient_back).into(binding.ivImage)
            binding.tvTitle.text = bdashArticlesResponse.title
            if (isLogin) {
                if (bdashArticlesResponse.isFavorite) {
                    binding.favIcon.setImageResource(R.drawable.fav_filled)
                } else {
                    binding.favIcon.setImageResource(R.drawable.favorite)
                }
            } else {
                binding.favIcon.setImageResource(R.drawable.favorite)
            }
        }
    }

    /**
     * Small guide card; it logs the same properties as the article card, but under the
     * top_recg_tap event.
     */
    inner class GuideViewHolder(val binding: ItemBdashGuideRecommendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val articlesResponse = list[adapterPosition]
                onItemClick(adapterPosition, articlesResponse)
                val props: List<Event> = listOf(
                    Event(
                        "article_id",
                        articlesResponse.aId.toString()
                    ),
                    Event("article_title", articlesResponse.title ?: ""),
                    Event("article_order", "")
                )
                eventLogger.sendEvent("top_recg_tap", props)
                // As with the article card, rows beyond widgetItems are logged but not reported to
                // Altetra.
                if (widgetItems.size > adapterPosition) {
                    val item = widgetItems[adapterPosition]
                    AltetraSdk.getInstance().trackClick(
                        item,
                        object : LoadCallback<Void> {
                            override fun onSuccess(data: Void?) {}

                            override fun onError(throwable: Throwable) {}
                        }
                    )
                }
            }
            binding.favIcon.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val articlesResponse = list[adapterPosition]
                articlesResponse.aId?.let {
                    onFavorite(adapterPosition, it, articlesResponse.isFavorite)
                }
            }
        }

        fun bind(bdashArticlesResponse: BdashArticlesResponse) {
            Glide.with(binding.root.context).load(bdashArticlesResponse.featureImage)
                .placeholder(R.drawable.text_gradient_back).into(binding.cardImage)
            binding.cardTitle.text = bdashArticlesResponse.title
            if (isLogin) {
                if (bdashArticlesResponse.isFavorite) {
                    binding.favIcon.setImageResource(R.drawable.fav_filled)
                } else {
                    binding.favIcon.setImageResource(R.drawable.favorite)
                }
            } else {
                binding.favIcon.setImageResource(R.drawable.favorite)
            }
        }
    }

    /**
     * Big rows log the same tap event as small rows but do not report the click to Altetra.
     */
    inner class GuideViewBigHolder(val binding: ItemBigBdashGuideRecommendBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A tap calls onItemClick before logging, so the callback runs even if logging fails
         * afterwards.
         */
        init {
            binding.root.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val articlesResponse = list[adapterPosition]
                onItemClick(adapterPosition, articlesResponse)
                val props: List<Event> = listOf(
                    Event(
                        "article_id",
                        articlesResponse.aId.toString()
                    ),
                    Event("article_title", articlesResponse.title ?: ""),
                    Event("article_order", "")
                )
                eventLogger.sendEvent("top_recg_tap", props)
            }
            binding.favIcon.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val articlesResponse = list[adapterPosition]
                articlesResponse.aId?.let {
                    onFavorite(adapterPosition, it, articlesResponse.isFavorite)
                }
            }
        }

        fun bind(bdashArticlesResponse: BdashArticlesResponse) {
            Glide.with(binding.root.context).load(bdashArticlesResponse.featureImage)
                .placeholder(R.drawable.text_gradient_back).into(binding.cardImage)
            binding.cardTitle.text = bdashArticlesResponse.title
            if (isLogin) {
                if (bdashArticlesResponse.isFavorite) {
                    binding.favIcon.setImageResource(R.drawable.fav_filled)
                } else {
                    binding.favIcon.setImageResource(R.drawable.favorite)
                }
            } else {
                binding.favIcon.setImageResource(R.drawable.favorite)
            }
        }
    }

    /**
     * Carries no bind or click handling, so onBindViewHolder leaves these rows as inflated.
     */
    inner class AdViewHolder(val binding: ItemBdashAdBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Replaces both the articles and the widget items together, keeping the two lists aligned by
     * index, then redraws every row.
     */
    fun addList(
        newList: List<BdashArticlesResponse>,
        widgetItems: List<WidgetItem>
    ) {
        this.list.clear()
        this.list.addAll(newList)
        this.widgetItems.clear()
        this.widgetItems.addAll(widgetItems)
        notifyDataSetChanged()
    }

    fun updateList(newList: List<BdashArticlesResponse>) {

        // Copies only isFavorite, taken from the first newList entry with the same aId. Items
        // missing from newList keep their state, and null aIds match each other. For example, list
        // [A, B] and newList [B(fav)] marks B as a favourite and leaves A unchanged.
        for (i in list.indices) {
            for (j in newList.indices) {
                if (list[i].aId == newList[j].aId) {
                    list[i].isFavorite = newList[j].isFavorite
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    fun changeFavState(aId: String?, isFav: Boolean) {

        // list.size acts as a "not found" marker, because it can never be a valid index.
        var index: Int = list.size

        for (i in list.indices) {
            // The first match wins, and a null aId matches the first item whose aId is also null.
            if (aId == list[i].aId) {
                index = i
                break
            }
        }
        if (index >= list.size) {
            return;
        }
        list[index].isFavorite = isFav
        // Only the changed row is rebound, so its icon picks up the new state through bind.
        notifyItemChanged(index)
    }
}
