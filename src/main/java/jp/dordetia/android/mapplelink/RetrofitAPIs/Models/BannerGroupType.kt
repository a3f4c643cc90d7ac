/*
 * Pairs each browser choice with its Japanese label in value.
 */
package jp.dordetia.android.mapplelink.RetrofitAPIs.Models

enum class BannerGroupType(val value: String) {
    INTERNAL("内部ブラウザ"),
    EXTERNAL("外部ブラウザ")
}
