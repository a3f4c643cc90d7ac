/*
 * Pairs each of five single-letter constants with a fixed string code in code.
 */
package jp.dordetia.android.mapplelink.di

enum class SubscriptionPattern(val code: String) {
    A("notlogin"),
    B("login_notsub"),
    C("login_sub_dms_area_y"),
    D("login_sub_dms_area_3m"),
    E("login_sub_plus_y"),
}
