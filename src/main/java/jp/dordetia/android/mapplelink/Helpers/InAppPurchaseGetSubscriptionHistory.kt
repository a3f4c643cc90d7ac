/*
 * Checks whether the user holds a purchased subscription to one product ID and reports the result
 * through InAppPurchaseGetSubscriptionHistoryListener. setupBillingClient connects a billing
 * client, and once it is ready loadAllSKUs calls acknowledgePurchaseOneMoreTime. That method
 * queries subscription purchases and first acknowledges a purchased but unacknowledged match, then
 * calls getPurchaseHistory. getPurchaseHistory queries again, and purchasesResponseListener
 * reports a match, none found, or the response code. The only shared state is the nullable
 * billingClient, so setupBillingClient must be called first.
 */
package jp.dordetia.android.mapplelink.Helpers

import android.content.Context
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * item is the product ID compared against each purchase's product list.
 */
class InAppPurchaseGetSubscriptionHistory(
    private val item: String,
    private val context: Context,
    private val listener: InAppPurchaseGetSubscriptionHistoryListener
) {
    private var billingClient: BillingClient? = null

    /**
     * No billing flow is launched by this class, so this listener only logs a matching update or
     * ITEM_ALREADY_OWNED and never calls the listener.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                purchases?.forEach { purchase ->
                    purchase.products.forEach { product ->
                        if (product == item) {
                            Log.d("■", "InAppPurchaseGetSubscriptionHistory::purchasesUpdatedListener")
                            return@PurchasesUpdatedListener
                        }
                    }
                }
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d("■", "InAppPurchaseGetSubscriptionHistory::ITEM_ALREADY_OWNED")
                return@PurchasesUpdatedListener
            }
            else -> { }
        }
    }
    /**
     * Runs for each getPurchaseHistory query and makes exactly one listener call: success with the
     * first PURCHASED purchase listing item, otherwise not-found on OK, otherwise the failure
     * callback with the code.
     */
    private val purchasesResponseListener = PurchasesResponseListener { billingResult, purchasesList ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            purchasesList.forEach { purchase ->
                purchase.products.forEach { product ->
                    if (product == item && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        Log.d("■", "InAppPurchaseGetSubscriptionHistory::history$item")
                        listener.onGetSubscriptionHistorySuccess(purchase)
                        return@PurchasesResponseListener
                    }
                }
            }
        }
        // Reached only when no match was returned. For example, an OK result whose only match is
        // PENDING reports not-found, while any non-OK code reports
        // onGetSubscriptionHistoryAcknowledgeFailed even though no acknowledge ran here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("■", "InAppPurchaseGetSubscriptionHistory::履歴なし")
            listener.onGetSubscriptionHistoryNotFound()
        } else {
            Log.d("■", "InAppPurchaseGetSubscriptionHistory::承認確認")
            listener.onGetSubscriptionHistoryAcknowledgeFailed(billingResult.responseCode)
        }
    }

    /**
     * 課金クライアントを作成して接続し、接続できたらloadAllSKUs()を呼び出します
     */
    fun setupBillingClient() {
        // Builds a fresh client on every call, so a reconnect from loadAllSKUs replaces the
        // previous instance.
        billingClient = BillingClient.newBuilder(context).enablePendingPurchases(
            PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        ).setListener(purchasesUpdatedListener).build()
        Log.d("■", "InAppPurchaseGetSubscriptionHistory::setupBillingClient")
        if (billingClient != null) {
            billingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup continues; a failed setup or a disconnect leaves the
                    // listener without any callback.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        loadAllSKUs()
                    }
                }

                override fun onBillingServiceDisconnected() {

                }

            })
        }
    }

    /**
     * loadAllSKUs()
     * クライアントの準備ができていればacknowledgePurchaseOneMoreTime()を呼び出し、
     * そうでなければsetupBillingClient()で再接続します
     */
    private fun loadAllSKUs() {
        // Called only from the setup callback, after billingClient has been assigned.
        if (billingClient!!.isReady) {
            Log.d("■", "InAppPurchaseGetSubscriptionHistory::loadAllSKUs")

            acknowledgePurchaseOneMoreTime()
        } else {
            // A client that is not ready goes back through setupBillingClient, which returns here
            // after a successful connection.
            setupBillingClient()
        }
    }

    /**
     * getPurchaseHistory()
     * 購読の購入を取得し、対象商品が見つかったかどうかをリスナーに通知します
     */
    private fun getPurchaseHistory() {
        Log.d("■", "InAppPurchaseGetSubscriptionHistory::getPurchaseHistory")
        if (billingClient != null) {
            billingClient!!.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS).build(), purchasesResponseListener
            )
        }
    }

    /**
     * acknowledgePurchaseOneMoreTime()
     * 購読の購入を取得し、対象商品の購入が未承認であれば承認してからgetPurchaseHistory()を呼び出します
     * 承認済みであれば、そのままgetPurchaseHistory()を呼び出します
     */
    private fun acknowledgePurchaseOneMoreTime() {
        Log.d("■", "InAppPurchaseGetSubscriptionHistory::acknowledgePurchaseOneMoreTime")

        // This first SUBS query exists only to acknowledge; the reported result always comes from
        // the second query in getPurchaseHistory.
        billingClient!!.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
        ) { billingResult, purchasesList ->
            Log.d("■", "InAppPurchaseGetSubscriptionHistory::queryPurchasesAsync result")
            // Set once an acknowledge has started; its callback then calls getPurchaseHistory, so
            // the call after the loop is skipped.
            var waitForReturn = false
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // Process the result
                if (!purchasesList.isEmpty()) {
                    val purchasess = purchasesList.toMutableList()
                    if (purchasess.size > 0) {
                        Log.d("■", "purchasesList.size: " + purchasess.size)
                    }
                    if (purchasess == null) {
                        getPurchaseHistory()
                        return@queryPurchasesAsync
                    }
                    purchasess.forEach { purchase ->
                        for (product in purchase.products) {
                            if (product == item && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                // An already acknowledged match goes straight to the final query
                                // and stops the scan.
                                if (purchase.isAcknowledged) {
                                    getPurchaseHistory()
                                    return@queryPurchasesAsync
                                }
                                Log.d("■", "InAppPurchaseGetSubscriptionHistory::acknowledgePurchaseOneMoreTime")
                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken).build()
                                waitForReturn = true // set done here
                                Log.d("■", "InAppPurchaseGetSubscriptionHistory::call billingClient?.acknowledgePurchase")
                                if (billingClient != null) {
                                    // The callback calls getPurchaseHistory whatever the
                                    // acknowledge response code is, so the outcome is reported
                                    // only through the later query.
                                    billingClient!!.acknowledgePurchase(acknowledgePurchaseParams) {
                                        Log.d("■", "InAppPurchaseGetSubscriptionHistory::call billingClient?.acknowledgePurchase ok")
                                        getPurchaseHistory()
                                    }
                                }
                                // break leaves only this purchase's product loop; forEach goes on
                                // to the next purchase.
                                break
                            }
                        }
                    }
                    // Example: two purchases, neither listing item, leave waitForReturn false, so
                    // getPurchaseHistory runs once here.
                    if (!waitForReturn) {
                        getPurchaseHistory()
                    }
                    return@queryPurchasesAsync
                }
            }
            // A non-OK result or an empty list still goes to getPurchaseHistory, so the listener
            // is called through purchasesResponseListener.
            Log.d("■", "InAppPurchaseGetSubscriptionHistory::acknowledgePurchaseOneMoreTime nothing")
            getPurchaseHistory()
        }
    }
}
