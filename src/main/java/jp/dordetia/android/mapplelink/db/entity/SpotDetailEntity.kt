/*
 * Holds one spot's details as mutable properties: names, coordinates, URLs, address parts, hours,
 * phones, closing, price, card and parking notes, a genre filter code and a favorite flag.
 * Coordinates are kept as text and need parsing before numeric use.
 */
package jp.dordetia.android.mapplelink.db.entity

/**
 * Every parameter has a default, so an instance can be built empty and filled field by field; only
 * name may be null.
 */
data class SpotDetailEntity(
    var spotName: String = "",
    var spotNameYomi: String = "",
    var lat: String = "",
    var long: String = "",
    var spotUrl: String = "",
    var picUrl1: String = "",
    var picUrl2: String = "",
    var picUrl3: String = "",
    var picUrl4: String = "",
    var name: List<String>? = null,
    var copy: String = "",
    var kiji: String = "",
    var kenName: String = "",
    var gunName: String = "",
    var shiName: String = "",
    var oazaNme: String = "",
    var tateName: String = "",

    // 交通
    var traffic: String = "",
    // 営業時間
    var opend: String = "",
    var openh: String = "",

    var tel1: String = "",
    var tel1Rem: String = "",
    var tel2: String = "",
    var tel2Rem: String = "",

    var closeInformation: String = "",
    var closeRem: String = "",

    var priceInformation: String = "",
    var priceRem: String = "",

    var cardInformation: String = "",
    var cardRem: String = "",

    // 駐車場
    var parkInformation: String = "",
    var parkDaisu: String = "",
    var parkRyokin: String = "",
    var parkRyokinnt: String = "",
    var parkRem: String = "",

    // ジャンルフィルタコード
    var genreFilterCode: String = "",
    var isFavorite: Boolean = false

)
