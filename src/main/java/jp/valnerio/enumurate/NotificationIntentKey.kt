package jp.valnerio.enumurate

/**
 * Extras of the intent a content notification opens.
 */
enum class NotificationIntentKey(val key: String) {
    BEACON_ID("BB_BeaconID"),
    CONTENT("BB_Content"),
    NOTIFICATION_CREATOR("BB_NotificationCreator")
}
