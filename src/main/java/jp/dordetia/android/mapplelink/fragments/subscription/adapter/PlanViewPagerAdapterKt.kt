@file:JvmName("PlanViewPagerAdapterKt")

package jp.dordetia.android.mapplelink.fragments.subscription.adapter

/**
 * These are the view type ids stored in viewTypeList, and each must stay distinct.
 */
const val SUBSCRIPTION_MINI = 0
const val SUBSCRIPTION_STANDARD = 1
const val SUBSCRIPTION_PLUS = 2
