/*
 * Mutable spot record: names, coordinates, ids, link and image, each with a default value.
 */
package jp.dordetia.android.mapplelink.activity.winker_map.vo

class ExternalContentsVo {
    var id = 0

    var spotName: String = ""
    var spotNameKana: String = ""

    var latitude = 0.0
    var longitude = 0.0

    var mecId = 0
    var url: String = ""
    var originalSites = ""
    var image: String? = ""
}
