package jp.valnerio.entities.local

/**
 * When a content may be shown: days ("mon;tue;..."), a time window ("HH:mm"), whether national
 * holidays are excluded, and excluded dates ("yyyy-MM-dd;...").
 */
data class LocalContentSendSetting(
    var id: Long = 0,
    var contentsId: Long = 0,
    var popupDay: String = "",
    var popupStartTime: String = "",
    var popupEndTime: String = "",
    var nopopNatlholiday: Int = 0,
    var nopopDate: String = ""
) {
    val isNopopNatlholiday: Int get() = nopopNatlholiday
}
