/*
 * Shows store books as RecyclerView cards with a cover image, a title, subscription labels and a
 * price. Books that have an Android item code get their price from Google Play Billing. The
 * adapter opens its own BillingClient when it is built, and each bind queries product details
 * asynchronously. The callback passes the formatted price to setPriceInfo, which moves to the UI
 * thread through the fragment's activity, compares it with the book's original price and may show
 * a discount. Item clicks go to OnStoreCategoryListener, and clear() drops the fragment, listener
 * and client.
 */
package jp.dordetia.android.mapplelink.adapters

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.squareup.picasso.Picasso
import java.lang.reflect.Field
import jp.dordetia.android.mapplelink.BuildConfig
import jp.dordetia.android.mapplelink.R
import jp.dordetia.android.mapplelink.RetrofitAPIs.Models.StoreBookModel
import jp.dordetia.android.mapplelink.databinding.ItemStoreCategoryBinding
import jp.dordetia.android.mapplelink.fragments.StoreCategoryFragment
import kotlin.math.roundToInt

/**
 * The fragment must be attached when the adapter is built, because init calls requireContext to
 * create the billing client.
 */
class StoreCategoryAdapter(fragment:StoreCategoryFragment, bookList:List<StoreBookModel?>, listener:OnStoreCategoryListener, itemType:Int) :
    RecyclerView.Adapter<StoreCategoryAdapter.UserViewHolder>() {
    private var billingClient: BillingClient? = null
    /**
     * Purchase updates are ignored; the client is only used to read product details.
     */
    private var purchasesUpdatedListener = PurchasesUpdatedListener { _: BillingResult?, _: List<Purchase?>? -> }
    private var fragment:StoreCategoryFragment? = fragment
    private val bookList: List<StoreBookModel?>
    private var listener:OnStoreCategoryListener? = listener
    /**
     * A value of 2 turns on ranking badges in bind.
     */
    private val itemType:Int

    init {
        this.bookList = bookList
        this.itemType = itemType
        val context = fragment.requireContext()
        initBillingClient(context)
    }

    /**
     * The Billing library's builder requires pending purchases to be enabled, here for one-time
     * products only. The setup result only goes to the log.
     */
    private fun initBillingClient(context: Context){
        // ここで、BillingClientインスタンスのセットアップをします。
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener(purchasesUpdatedListener)
            .build()
        // ここで、Google Play Billingへの接続をします。
        billingClient?.startConnection(object :BillingClientStateListener{
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d("■","StoreCategoryAdapter.initBillingClient finish")
            }
            override fun onBillingServiceDisconnected() {
            }
        })
    }

    interface OnStoreCategoryListener{
        fun onItemClick(model: StoreBookModel)
    }

    /**
     * After this call, bind's billingClient!! and setPriceInfo's fragment!! would throw, so call
     * it only once no rows are bound and no price lookups are pending.
     */
    fun clear(){
        fragment=null
        listener=null
        billingClient=null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val binding: ItemStoreCategoryBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_store_category,
            parent, false)
        return UserViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return this.bookList.size
    }

    /**
     * The click handler reads bookList at the position captured at bind time; a null entry gives
     * no click callback.
     */
    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(bookList[position],position)
        holder.itemView.setOnClickListener {
            bookList[position]?.let { listener?.onItemClick(it) }
        }
    }

    inner class UserViewHolder(private val binding: ItemStoreCategoryBinding):
            RecyclerView.ViewHolder(binding.root){
        fun bind(item: StoreBookModel?,position: Int){
            // A null entry returns before any view is reset, so a recycled holder keeps whatever
            // it last showed.
            item ?: run {
                Log.d("■","StoreCategoryAdapter.UserViewHolder.bind: item=null, position=$position")
                return
            }
            // Holders are recycled, so every optional view is hidden again here and shown later
            // only if this item needs it.
            binding.bookPriceOld.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.bookPriceOld.paint.isAntiAlias = true
            binding.bookImageRanking.isVisible =false
            binding.textViewDummy.isVisible=false
            binding.textViewPurchase.isVisible=false
            binding.textViewSubscDo.isVisible=false
            binding.textViewSubscAb.isVisible=false
            binding.bookPriceOld.isVisible=false
            if(item.imageUrl.isNullOrEmpty())binding.imageBook.setImageResource(R.drawable.thumb_placeholder)
            else Picasso.get().load(item.imageUrl).into(binding.imageBook)
            // item type 2: ranking list, rank badges for the first 15 entries
            if(itemType==2 && position < 15){
                try{
                    // Looks up a drawable by name through reflection: position 0 maps to rank_1
                    // and position 14 to rank_15. A missing drawable throws, the exception is
                    // swallowed, and the badge stays hidden. The field is static, so the argument
                    // passed to getInt is ignored.
                    val f1:Field = R.drawable::class.java.getDeclaredField("rank_"+(position+1))
                    binding.bookImageRanking.setImageResource(f1.getInt(f1))
                    binding.bookImageRanking.isVisible =true
                }catch (ignored:Exception){}
            }
            // Books without an Android item code are shown with the free label and are never
            // queried.
            if(item.item_code_android.isNullOrEmpty()) binding.bookPrice.text = "無料"
            else{
                // If the client is not connected yet, a background thread waits 100 ms and then
                // queries whether or not it is ready by then.
                if(!billingClient!!.isReady){
                    Thread{
                        Thread.sleep(100)
                        loadSkuDetails(item.item_code_android!!,binding,item)
                    }.start()
                }else{
                    loadSkuDetails(item.item_code_android!!,binding,item)
                }
            }
            // The dummy label needs sub_plus_y. textViewSubscDo is shown only when sub_dms_area_y
            // and sub_dms_area_3m are both present; every other sub_plus_y case shows
            // textViewSubscAb.
            if(!item.subscriptionTypes.isNullOrEmpty() && item.subscriptionTypes!!.contains("sub_plus_y")){
                binding.textViewDummy.isVisible=true
                if(item.subscriptionTypes!!.contains("sub_dms_area_y")){
                    if (item.subscriptionTypes!!.contains("sub_dms_area_3m")) binding.textViewSubscDo.isVisible=true
                    else binding.textViewSubscAb.isVisible=true
                }else binding.textViewSubscAb.isVisible=true
            }
            binding.bookTitle.text = item.publicationName
        }
    }

    /**
     * Spaces are removed from the product ID, both in the query and in the match below, so "ABC
     * 123" is queried and matched as "ABC123".
     */
    private fun loadSkuDetails(isbnEdition:String, binding: ItemStoreCategoryBinding, model:StoreBookModel) {
        val skuList:MutableList<QueryProductDetailsParams.Product> = ArrayList()
        skuList.add(QueryProductDetailsParams.Product.newBuilder()
            .setProductType(ProductType.INAPP)
            .setProductId(isbnEdition.replace(" ",""))
            .build())
        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(skuList)
        billingClient!!.queryProductDetailsAsync(params.build(),
            object :ProductDetailsResponseListener{
                override fun onProductDetailsResponse(billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult) {
                    for(p in queryProductDetailsResult.productDetailsList){
                        if(p.productId == isbnEdition.replace(" ","")){
                            // The store price is kept in model.price, so a later empty result can
                            // fall back to it.
                            model.price = p.oneTimePurchaseOfferDetails!!.formattedPrice
                            val price: String = model.price
                            setPriceInfo(binding, model, price)
                            return
                        }
                    }
                    // When no product matches, builds whose application ID ends in mapplelinktest
                    // get a fixed price. Other builds pass an empty string, which setPriceInfo
                    // replaces with model.price.
                    if(BuildConfig.APPLICATION_ID.endsWith("mapplelinktest")){
                        setPriceInfo(binding, model, "¥1,000")
                    }else setPriceInfo(binding, model, "")
                }
            })
    }

    private fun setPriceInfo(binding: ItemStoreCategoryBinding, model: StoreBookModel, storePriceStr:String?){
        // The billing callback and the delayed thread are not on the main thread, so view updates
        // are posted to the activity's UI thread.
        fragment!!.requireActivity().runOnUiThread {
            var priceStr = storePriceStr
            var storePrice:Int? = null
            if(storePriceStr.isNullOrEmpty())priceStr = model.price
            try{
                // Strips both yen sign forms and commas, so "¥1,000" becomes 1000. Text that still
                // is not an integer, such as a decimal price, leaves storePrice null.
                storePrice = priceStr!!.replace("￥", "").replace("¥", "")
                    .replace(",", "").toInt()
            }catch (ignored:Exception){}
            Log.d("■","StoreCategoryAdapter.setPriceInfo: storePrice=${storePriceStr}, orgPrice=${model.appOriginalPrice}")
            // A discount is shown only when the parsed store price is lower than the original
            // price. For example, a store price of 800 against 1000 shows "800円", a struck-through
            // "1,000円" and "20%OFF".
            if(storePrice!=null && model.appOriginalPrice != null && storePrice<model.appOriginalPrice!!){
                    binding.bookPrice.text = String.format("%,d", storePrice) + "円"
                    binding.bookPrice.setTextColor(ContextCompat.getColor(fragment!!.requireContext(),R.color.fee_label))
                    binding.bookPrice.typeface = Typeface.DEFAULT_BOLD
                    binding.bookPriceOld.text = String.format("%,d",model.appOriginalPrice)+"円"
                    binding.bookPriceOld.isVisible =true
                    // Computed in double and then rounded: (1000 - 800) / 1000 * 100 = 20.0, and
                    // 1000 against 667 gives 33.3, which rounds to 33.
                    val purchaseRate = (model.appOriginalPrice!!-storePrice).toDouble()/model.appOriginalPrice!!*100
                    binding.textViewPurchase.text = "${purchaseRate.roundToInt()}%OFF"
                    binding.textViewPurchase.isVisible =true
                    binding.textViewDummy.isVisible=true
            }else{
                // A yen-signed price is reformatted, so "¥1,200" becomes "1,200円". Any other text,
                // including text that failed to parse, is shown as it is.
                if(storePrice!=null && (priceStr!!.indexOf("￥")>=0 || priceStr.indexOf("¥")>=0)){
                    binding.bookPrice.text = String.format("%,d", storePrice) + "円"
                }else binding.bookPrice.text = priceStr
            }
        }
    }
}
