/*
 * Callbacks through which the subscription helper reports owned, cancelled, failed (with response
 * code or -1) and successful purchase or acknowledgement outcomes.
 */
package jp.dordetia.android.mapplelink.Helpers

import com.android.billingclient.api.Purchase

interface InAppPurchaseSubscriptionListener{
    fun onSubscriptionItemAlreadyOwned()
    fun onSubscriptionUserCancelled()
    fun onSubscriptionAcknowledgePurchaseFailed(code: Int)
    fun onSubscriptionSuccess(purchase: Purchase)
    fun onSubscriptionAcknowledgeSuccess(purchase: Purchase)
}
