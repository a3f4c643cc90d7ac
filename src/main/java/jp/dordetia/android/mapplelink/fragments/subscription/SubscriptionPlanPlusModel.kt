/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package jp.dordetia.android.mapplelink.fragments.subscription

import jp.dordetia.android.mapplelink.base.BaseViewModel

class SubscriptionPlanPlusModel: BaseViewModel() {
}
