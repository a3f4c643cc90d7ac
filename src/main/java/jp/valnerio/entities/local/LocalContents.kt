/*
 * Holds one locally stored content item as a mutable data class: its links, text, popup and
 * publication settings, and its send settings.
 */
package jp.valnerio.entities.local

/**
 * Every field has a default, so it can be built with no arguments; only the popup interval may be
 * null, and the other fields start empty or zero.
 */
data class LocalContents(
    var id: Long = 0,
    var contentUrl: String = "",
    var contentRichUrl: String = "",
    var contentImageUrl: String = "",
    var contentTitle: String = "",
    var contentMessage: String = "",
    var contentThumbnailRect: String = "",
    var contentPopupInterval: Int? = null,
    var contentPopupEvent: Int = 0,
    var contentBatteryThreshold: Float = 0.0f,
    var contentPubFrom: String = "",
    var contentPubTo: String = "",

    var conditionalContentExpires: Long = 0,

    var sendSettings: List<LocalContentSendSetting> = emptyList()
)
