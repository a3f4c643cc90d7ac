package jp.valnerio.entities.local

/**
 * A national holiday, "yyyy-MM-dd".
 */
data class LocalHoliday(
    var date: String = ""
)
