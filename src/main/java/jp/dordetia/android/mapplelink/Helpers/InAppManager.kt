/*
 * Runs a one-time in-app purchase of a single product ID through Google Play Billing.
 * setupBillingClient builds a client and connects to it. When setup succeeds, loadAllSKUs looks up
 * the product and launches the purchase flow on the given context. Play then sends the purchase
 * result to purchasesUpdatedListener, which acknowledges each matching purchased item and reports
 * the outcome through OnSuccessListener. Every step shares the one nullable billingClient field,
 * so setupBillingClient must be called first, and the context must be an Activity or the cast in
 * loadAllSKUs throws.
 */
package jp.dordetia.android.mapplelink.Helpers

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.google.common.collect.ImmutableList

/**
 * item is the product ID being bought; the three constructor arguments are copied into fields in
 * init.
 */
class InAppManager(item: String, context: Context, listener: OnSuccessListener) {
    /**
     * Null until setupBillingClient runs, which replaces it with a new client on each call,
     * including the reconnect from loadAllSKUs.
     */
    private var billingClient: BillingClient? = null
    private val item: String
    private val context: Context
    private val listener: OnSuccessListener
    /**
     * Set on the client in setupBillingClient, so it receives the results of flows launched by
     * loadAllSKUs; response codes other than OK and ITEM_ALREADY_OWNED produce no listener
     * callback.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                //アイテムの購入が完了した、購入を確認する
                purchases?.forEach { purchase ->
                    purchase.products.forEach {
                        // Only purchases listing item in the PURCHASED state are acknowledged; a
                        // PENDING purchase, possible because pending purchases are enabled, is
                        // skipped without any callback.
                        if (it == item && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            acknowledgePurchase(purchase)
                        }
                    }
                }
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> listener.onItemAlreadyOwned()
            else -> {}
        }
    }

    /**
     * Acknowledges by purchase token and reports asynchronously: onSuccess with the purchase on
     * OK, otherwise onAcknowledgePurchaseFailed; with a null client nothing is called.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.acknowledgePurchase(params) {
            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                //アイテムの購入が完了し、確認が完了した
                listener.onSuccess(purchase)
            } else {
                //確認に失敗した
                listener.onAcknowledgePurchaseFailed()
            }
        }
    }

    /**
     * Pending purchases are enabled for one-time products, and purchasesUpdatedListener is
     * attached so the client can deliver flow results.
     */
    fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        ).setListener(purchasesUpdatedListener).build()
        if (billingClient != null) {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup continues to loadAllSKUs; a failed setup or a disconnect
                    // produces no listener callback.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        loadAllSKUs(item)
                    }
                }

                override fun onBillingServiceDisconnected() {

                }

            })
        }
    }

    /**
     * Queries INAPP details for item alone; if the client is not ready it calls setupBillingClient
     * again, which comes back here once the connection succeeds.
     */
    private fun loadAllSKUs(item: String) {
        if (billingClient!!.isReady) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(item)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                ).build()

            // Query the product details and launch the billing flow for the matching product
            if (billingClient != null) {
                billingClient!!.queryProductDetailsAsync(params) { billingResult, skuDetailsList ->
                    if (!skuDetailsList.productDetailsList
                            .isEmpty() && billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    ) {
                        // Only the entry whose productId equals item launches a billing flow; an
                        // empty list or a non-OK result launches nothing.
                        for (skuDetails in skuDetailsList.productDetailsList) {
                            if (skuDetails.productId == item) {
                                val purchaseParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(
                                        ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(skuDetails)
                                                .build()
                                        )
                                    )
                                    .build()
                                if (billingClient != null) {
                                    // The context must be an Activity here, because the cast
                                    // throws otherwise.
                                    billingClient!!.launchBillingFlow(
                                        context as Activity, purchaseParams
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            setupBillingClient()
        }
    }

    init {
        this.item = item
        this.context = context
        this.listener = listener
    }

    /**
     * Outcomes of a purchase: onSuccess after acknowledgement succeeds,
     * onAcknowledgePurchaseFailed when it fails, onItemAlreadyOwned when Play reports the item is
     * already owned.
     */
    interface OnSuccessListener {
        fun onSuccess(purchase: Purchase)
        fun onAcknowledgePurchaseFailed()
        fun onItemAlreadyOwned()
    }
}
