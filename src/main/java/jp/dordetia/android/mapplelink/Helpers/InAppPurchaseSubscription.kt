/*
 * Runs the purchase, upgrade, downgrade and re-acknowledgement flows for one subscription product
 * through the billing library, and reports each outcome to a listener. Each public setup method
 * builds a new BillingClient, connects it and, once the connection reports OK, does one of three
 * things: launches a purchase flow through loadAllSKUs, first records an existing subscription's
 * token and then launches an upgrade or deferred replacement flow, or queries owned subscriptions
 * and acknowledges the one that matches. Results of launched flows come back through
 * purchasesUpdatedListener, which acknowledges a matching purchase through acknowledgePurchase.
 * All paths share the fields doFlg, successFlg, isPurchasesUpdated and oldToken, so one instance
 * should drive one flow at a time.
 */
package jp.dordetia.android.mapplelink.Helpers

import android.app.Activity
import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams

/**
 * item is the product ID that every query and match compares against; context is cast to Activity
 * when a billing flow is launched, so flows launched from a non-Activity context throw
 * ClassCastException.
 */
class InAppPurchaseSubscription(item: String, context: Context, listener: InAppPurchaseSubscriptionListener) {
    /**
     * Replaced by every setup method, so each call drops the previous client; the private query
     * methods use !! on it because they only run from a connection callback or after a setup has
     * assigned it.
     */
    private var billingClient: BillingClient? = null
    private val item: String = item
    private var type : String? = null
    private val context : Context
    private val listener: InAppPurchaseSubscriptionListener
    /**
     * Guard against a second acknowledgement or purchase query starting while one is in flight:
     * callers set it to true before the async call, and the result callbacks set it back to false.
     */
    private var doFlg : Boolean = false
    /**
     * Once true, the failure branch of acknowledgePurchase no longer reports success; nothing in
     * this class resets it.
     */
    private var successFlg : Boolean = false
    /**
     * Set on the first purchase update and never cleared, so every later update delivered to this
     * instance is skipped.
     */
    private var isPurchasesUpdated : Boolean = false
    /**
     * Token of the subscription being replaced; the upgrade and degrade flows read it with !!, so
     * it must be set before loadAllSKUs runs with either type.
     */
    private var oldToken : String? = null
    //初期化
    init {
        this.context = context
        this.listener = listener
    }

    /**
     * On OK, walks the purchases in order, ignores any that are not PURCHASED, and acknowledges
     * the first product that either equals item or is accepted by checkSubscriptionType, then
     * returns. If no product matches, no listener method is called. Other response codes map
     * straight to listener callbacks, with no acknowledgement.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (isPurchasesUpdated) {
            Log.d("■","skip purchasesUpdatedListener")
            return@PurchasesUpdatedListener
        } else {
            Log.d("■","InAppPurchaseSubscription.isPurchasesUpdated："+isPurchasesUpdated )
            isPurchasesUpdated = true
            Log.d("■","InAppPurchaseSubscription.purchasesUpdatedListener：開始")
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (purchases != null) {
                        Log.d("■", "purchases.size: " + purchases.size)
                    }

                    if (purchases != null) {
                        for (purchase in purchases) {
                            // Pending or unspecified purchases cannot be acknowledged, so only
                            // fully purchased entries are considered.
                            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                continue
                            }
                            //検索
                            Log.d("■", "purchase.products.size: " + purchase)
                            for (product in purchase.products) {
                                Log.d("■", "purchase.products.size: " + purchase.products.size)
                                //既に購入している場合
                                if (product == this.item) {
                                    // Only an exact match updates oldToken; a purchase accepted
                                    // through checkSubscriptionType is acknowledged without
                                    // changing it.
                                    this.oldToken = purchase.purchaseToken
                                    if (!doFlg) {
                                        doFlg = true
                                        acknowledgePurchase(purchase)

                                    }
                                    // Returning after the first match keeps it to at most one
                                    // acknowledgement per update, even when several purchases or
                                    // products match.
                                    return@PurchasesUpdatedListener
                                } else {
                                    //購入している場合
                                    Log.d("■","purchase.products.tiem: " + this.item)
                                    Log.d("■","purchase.products.tiem: " + product)
                                    // Example: with item sub_dms_area_3m and an owned product
                                    // sub_plus_y, checkSubscriptionType returns true, so that
                                    // purchase is acknowledged in place of an exact match.
                                    if (checkSubscriptionType(this.item,product)){
                                        if (!doFlg) {
                                            doFlg = true
                                            Log.d("■","checkSubscriptionType: " + true)

                                            acknowledgePurchase(purchase)
                                        }
                                        return@PurchasesUpdatedListener
                                    }

                                }
                            }
                        }
                    }
                }
                //すでにアイテムを所持している場合
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                    Log.d("■", "InAppPurchaseSubscription.purchasesUpdatedListener：ITEM_ALREADY_OWNED")
                    listener.onSubscriptionItemAlreadyOwned()
                }
                //ユーザーが決済画面でキャンセルした場合
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    Log.d("■", "InAppPurchaseSubscription.purchasesUpdatedListener：USER_CANCELED")
                    listener.onSubscriptionUserCancelled()
                }
                else -> {
                    Log.d("■", "InAppPurchaseSubscription.PurchasesUpdatedListener else!!!")
                    // Handle any other error codes.
                    listener.onSubscriptionAcknowledgePurchaseFailed(billingResult.responseCode)

                }
            }
        }
    }
    /**
     * Returns true only for these old to new pairs: sub_plus_y to sub_dms_area_y, sub_plus_y to
     * sub_dms_area_3m, and sub_dms_area_y to sub_dms_area_3m. Every other pair returns false,
     * including the explicit sub_dms_area_3m to sub_plus_y case, which would also reach the final
     * else. Example: newItem sub_dms_area_y with oldItem sub_dms_area_3m gives false.
     */
    private fun checkSubscriptionType (newItem:String,oldItem:String): Boolean{
        //3mdmsエリア→年プラスは対象外
        return if(newItem == "jp.co.mapple.mapplelink.sub_plus_y" && oldItem == "jp.co.mapple.mapplelink.sub_dms_area_3m"){
            false
        }else if(oldItem == "jp.co.mapple.mapplelink.sub_plus_y" && (newItem == "jp.co.mapple.mapplelink.sub_dms_area_y" || newItem == "jp.co.mapple.mapplelink.sub_dms_area_3m")){
            true
        }else if(oldItem == "jp.co.mapple.mapplelink.sub_dms_area_y" && newItem == "jp.co.mapple.mapplelink.sub_dms_area_3m"){
            true
        }else{
            false
        }
    }
    /*======================================================*
     * サブスクリプションの承認
     *======================================================*/
    //承認
    private fun acknowledgePurchase(purchase:Purchase) {
        // Acknowledges the purchase token and reports onSubscriptionSuccess whether the
        // acknowledgement succeeds or fails. On failure the report is sent only if successFlg was
        // not already set, so it happens once per instance. Both branches clear doFlg.
        Log.d("■","InAppPurchaseSubscription.acknowledgePurchase" )

        // Callers set doFlg just before calling, so this check passes on every call made from
        // purchasesUpdatedListener.
        if(doFlg) {
            //購入の承認
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

            Log.d("■","InAppPurchaseSubscription::call billingClient?.acknowledgePurchase" )
            billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("■","InAppPurchaseSubscription::call billingClient?.acknowledgePurchase ok" )
                    doFlg = false
                    successFlg = true
                    listener.onSubscriptionSuccess(purchase = purchase)


                }else{
                    Log.d("■","InAppPurchaseSubscription::call billingClient?.acknowledgePurchase ng" )
                    doFlg = false
                    if(!successFlg){
                        successFlg = true
                        listener.onSubscriptionSuccess(purchase = purchase)
                    }
                }
            }
        }

    }
    //承認を再度行う
    fun setupBillingClientAcknowledgePurchase(){
        // Reconnects with a new client and, once the connection is OK, looks for an owned
        // subscription to acknowledge. A failed connection is only logged, and the listener is not
        // told.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(purchasesUpdatedListener)
            .build()
        Log.d("■", "InAppPurchaseSubscription.setupBillingClientAcknowledgePurchase")
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult:BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    acknowledgePurchaseOneMoreTime()
                }else{
                    Log.d("■","InAppPurchaseSubscription.loadAllSKUs else" )
                }
            }
            // A disconnect is only logged and no reconnect is tried; the next call that needs the
            // client checks isReady and sets up again.
            override fun onBillingServiceDisconnected() {
                Log.d("■", "InAppPurchaseSubscription.onBillingServiceDisconnected")
            }
        })
    }
    /**
     * If the client is not ready, runs setupBillingClientAcknowledgePurchase, which calls back
     * here once connected. If doFlg is already set, the call does nothing, so overlapping calls
     * trigger one query.
     */
    private fun acknowledgePurchaseOneMoreTime() {
        if(this.billingClient!!.isReady) {
            Log.d("■", "InAppPurchaseSubscription::acknowledgePurchaseOneMoreTime" )
            if(!doFlg){
                doFlg = true
                val queryPurchasesParams =  QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
                // Asks the library for the subscriptions the user currently owns, and matches them
                // against item.
                billingClient!!.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchasesList ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchasesList.isNotEmpty()) {
                        val list = purchasesList.toMutableList()
                        if (list != null) {
                            if(list.size      > 0) {
                                Log.d("■", "purchasesList.size: " + list.size     )
                            }

                            if (list == null) {
                                Log.d("■", "InAppPurchaseSubscription::acknowledgePurchaseOneMoreTime:承認失敗")
                                listener.onSubscriptionAcknowledgePurchaseFailed(-1)
                                return@queryPurchasesAsync
                            } else {
                                // Records whether any purchased entry contained item, so that
                                // failure is reported only when none did.
                                var flag = false
                                for (pg in list!!) {
                                    if (pg.purchaseState != Purchase.PurchaseState.PURCHASED) {
                                        continue
                                    }
                                    Log.d("■", "purchase.products.size: " + pg.products.size)
                                    //売り込み対象のSkuを探す
                                    for (product in pg.products) {

                                        Log.d("■",
                                            "purchase.products.time: " + product
                                        )
                                        Log.d(
                                            "■",
                                            "purchase.products.product: " + this.item
                                        )
                                        //検索
                                        //既に購入している場合
                                        if (product == this.item) {
                                            flag = true
                                        // An unacknowledged purchase is acknowledged now, and its
                                        // result is reported as onSubscriptionAcknowledgeSuccess
                                        // or as a failure carrying the library's response code.
                                        if (!pg.isAcknowledged) {
                                            Log.d("■", "InAppPurchaseSubscription::acknowledgePurchaseOneMoreTime:未承認")
                                            //購入の承認
                                            val acknowledgePurchaseParams =
                                                AcknowledgePurchaseParams
                                                    .newBuilder()
                                                    .setPurchaseToken(pg.purchaseToken)
                                                    .build()

                                            Log.d(
                                                "■",
                                                "InAppPurchaseSubscription::call billingClient?.acknowledgePurchase"
                                            )
                                            billingClient?.acknowledgePurchase(
                                                acknowledgePurchaseParams
                                            ) { billingResult ->
                                                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                                    Log.d(
                                                        "■",
                                                        "acknowledgePurchaseOneMoreTime::call billingClient?.acknowledgePurchase ok"
                                                    )
                                                    doFlg = false
                                                    listener.onSubscriptionAcknowledgeSuccess(pg)


                                                } else {
                                                    doFlg = false
                                                    Log.d(
                                                        "■",
                                                        "acknowledgePurchaseOneMoreTime::call billingClient?.acknowledgePurchase ng"
                                                    )
                                                    listener.onSubscriptionAcknowledgePurchaseFailed(
                                                        billingResult.responseCode
                                                    )

                                                }
                                            }
                                        } else {
                                            // An entry that is already acknowledged needs no call
                                            // and is reported as a success right away.
                                            doFlg = false
                                            Log.d(
                                                "■",
                                                "acknowledgePurchaseOneMoreTime::skip billingClient?.acknowledgePurchase"
                                            )
                                            listener.onSubscriptionAcknowledgeSuccess(pg)
                                        }
                                        // Leaves only the product loop; the outer loop goes on, so
                                        // each purchased entry that contains item triggers its own
                                        // callback.
                                        break
                                    }
                                    }
                                }

                                // No purchased entry contained item, so failure is reported with
                                // -1.
                                if(!flag) {
                                    Log.d("■", "acknowledgePurchaseOneMoreTime::承認失敗" )
                                    listener.onSubscriptionAcknowledgePurchaseFailed(-1)
                                }
                            }

                        }

                    } else {
                        Log.d("■", "InAppPurchaseSubscription::acknowledgePurchaseOneMoreTime nothing")
                        doFlg = false
                        listener.onSubscriptionAcknowledgePurchaseFailed(-1)
                    }
                }

            }
        }else{
            // Not connected yet: rebuild and reconnect, and the connection callback re-enters this
            // method.
            setupBillingClientAcknowledgePurchase()
        }
    }

    /*======================================================*
     * BillingClientの作成
     *======================================================*/
    //newItem
    fun setupBillingClient() {
        // Starts a new purchase of item. Once the connection is OK it loads product details with
        // no type, which leads to a plain purchase flow.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(purchasesUpdatedListener)
            .build()
        Log.d("■", "InAppPurchaseSubscription.setupBillingClient")
        // As in the other setup methods, a failed connection only logs and sends no listener
        // callback.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs(item,null)
                }else{
                    Log.d("■","InAppPurchaseSubscription.loadAllSKUs else" )
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.d("■", "InAppPurchaseSubscription.onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Queries the details of itemIn as a subscription and launches a billing flow for it. typeIn
     * picks the flow: degrade uses DEFERRED replacement of oldToken, upgrade uses
     * WITHOUT_PRORATION, and any other value, null included, starts a plain purchase. If the
     * client is not ready it falls back to setupBillingClient, which reconnects and calls back
     * with a null type, so an upgrade or degrade request becomes a plain purchase.
     */
    private fun loadAllSKUs(itemIn:String,typeIn:String?) = if (this.billingClient!!.isReady) {
        val skuDetailsParamsList = arrayListOf<String>()
        Log.d("■","InAppPurchaseSubscription.loadAllSKUs" )
        val productList2 = listOf(
            QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(itemIn)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList2).build()

        // The callback does not check billingResult; it only walks whatever product details list
        // came back.
        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsResult ->
            val productDetailsList = productDetailsResult.productDetailsList
            for (productDetails in productDetailsList){
                var offerToken:String? = null
                // Throws if a product comes back without subscription offer details.
                val subscriptionOfferDetails = productDetails.subscriptionOfferDetails!!
                //最後のオファーのトークンを使用する
                for (subscriptionOfferDetail in subscriptionOfferDetails)
                {
                    // Ends with the last offer's token. For example, with three offers, the third
                    // one's token is used.
                    offerToken = subscriptionOfferDetail.offerToken
                }
                Log.d("■", "InAppPurchaseSubscription.offerToken")
                // Launches a flow only for the product that was asked for.
                if (productDetails.productId == itemIn) {
                    val billingFlowParams : BillingFlowParams
                    if(typeIn == "degrade") {
                        Log.d("■", "InAppPurchaseSubscription.degrade")
                        // Degrade
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()

                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetails)
                                // For One-time products, "setOfferToken" method shouldn't be called.
                                // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
                                // for a list of offers that are available to the user
                                .setOfferToken(offerToken!!)
                                .build()
                        )
                        // Needs oldToken to be non-null, or the !! throws. Under DEFERRED the
                        // existing subscription stays in place until the change is applied.
                        billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)


                            .setSubscriptionUpdateParams(
                                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                    .setOldPurchaseToken(this.oldToken!!)
                                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED)//次回更新日に適用する

                                    .build()
                            )
                            .build()


                    }else if(typeIn == "upgrade") {
                        Log.d("■", "InAppPurchaseSubscription.upgrade")
                        // Upgrade
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()

                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetails)
                                // For One-time products, "setOfferToken" method shouldn't be called.
                                // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
                                // for a list of offers that are available to the user
                                .setOfferToken(offerToken!!)
                                .build()
                        )
                        // Under WITHOUT_PRORATION the library switches the subscription right away
                        // and charges the new price from the next renewal. oldToken must be set
                        // here too.
                        billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)

                            .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(this.oldToken!!)
                                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITHOUT_PRORATION)
                                .build())
                            .build()}else{
                        Log.d("■","InAppPurchaseSubscription.else" )
                        val productDetailsParamsList = listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetails)
                                // For One-time products, "setOfferToken" method shouldn't be called.
                                // For subscriptions, to get an offer token, call ProductDetails.subscriptionOfferDetails()
                                // for a list of offers that are available to the user
                                .setOfferToken(offerToken!!)
                                .build()
                        )
                        // No update parameters are set, so this flow is an ordinary new
                        // subscription purchase.
                        billingFlowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(productDetailsParamsList)
                            .build()
                    }

                    // The returned BillingResult is ignored; the outcome of the flow reaches
                    // purchasesUpdatedListener instead.
                    this@InAppPurchaseSubscription.billingClient?.launchBillingFlow(context as Activity, billingFlowParams)

                    Log.d("■", "InAppPurchaseSubscription.billingResult")
                }
            }
        }
        // Gives both branches of this expression-bodied function the type Unit.
        Unit

    } else {
        setupBillingClient()
    }
    /*======================================================*
     * Upgrade
     *======================================================*/
    fun setupBillingClientUpgrade() {
        // Replaces the first subscription the query returns, whatever its product, with item using
        // the upgrade flow. If the query fails or finds no subscriptions, nothing is launched and
        // the listener is not called.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(purchasesUpdatedListener)
            .build()
        Log.d("■", "InAppPurchaseSubscription.setupBillingClientUpgrade")
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    this@InAppPurchaseSubscription.billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                    ) { billingResult2, list ->
                        if (billingResult2.responseCode == BillingClient.BillingResponseCode.OK) {
                            Log.d("■", "リストサイズ：" + list.size)
                            if(list.size > 0) {
                                // Takes the first entry in the returned order, with no check of
                                // its product or purchase state.
                                oldToken = list[0].purchaseToken
                                loadAllSKUs(item,"upgrade")
                            }

                        }
                    }

                }else{
                    Log.d("■","InAppPurchaseSubscription.loadAllSKUs else" )
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.d("■", "InAppPurchaseSubscription.onBillingServiceDisconnected")
            }
        })
    }

    /*======================================================*
      * Degrade
      *======================================================*/
    fun setupBillingClientDegrade() {
        // Same sequence as setupBillingClientUpgrade, but launches the degrade flow, so the change
        // to item is deferred instead of applied at once.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(purchasesUpdatedListener)
            .build()
        Log.d("■", "InAppPurchaseSubscription.setupBillingClientDegrade")
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    this@InAppPurchaseSubscription.billingClient?.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                    ) { billingResult2, list ->
                        if (billingResult2.responseCode == BillingClient.BillingResponseCode.OK) {

                            if(list.size > 0) {
                                // As in the upgrade path, the first returned subscription's token
                                // becomes the one to replace.
                                oldToken = list[0].purchaseToken
                                loadAllSKUs(item,"degrade")
                            }

                        }
                    }

                }else{
                    Log.d("■","InAppPurchaseSubscription.loadAllSKUs else" )
                }
            }
            override fun onBillingServiceDisconnected() {
                Log.d("■", "InAppPurchaseSubscription.onBillingServiceDisconnected")
            }
        })
    }

}
