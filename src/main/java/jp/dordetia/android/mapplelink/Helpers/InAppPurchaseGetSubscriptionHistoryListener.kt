/*
 * Callbacks for InAppPurchaseGetSubscriptionHistory: a matching purchased subscription, none
 * found, or a non-OK response code.
 */
package jp.dordetia.android.mapplelink.Helpers

import com.android.billingclient.api.Purchase

interface InAppPurchaseGetSubscriptionHistoryListener {
    fun onGetSubscriptionHistorySuccess(history: Purchase)
    fun onGetSubscriptionHistoryNotFound()
    fun onGetSubscriptionHistoryAcknowledgeFailed(code: Int)
}
