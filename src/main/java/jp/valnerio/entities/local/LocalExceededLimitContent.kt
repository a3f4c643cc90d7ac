package jp.valnerio.entities.local

/**
 * A content whose send limit the server reports as reached.
 */
data class LocalExceededLimitContent(
    var exceededLimitContentId: Long = 0
)
