/*
 * Declares three constants; name() and toString() return their lowercase names exactly as written.
 */
package jp.dordetia.android.mapplelink.di

enum class SubscriptionStatusType {
    joining,
    expired,
    noMember,
}
