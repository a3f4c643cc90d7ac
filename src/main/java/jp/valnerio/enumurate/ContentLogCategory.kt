package jp.valnerio.enumurate

/**
 * Kind of content log: a notification shown (PUSH) or a content opened (VIEW).
 */
enum class ContentLogCategory(val category: Int) {
    PUSH(1),
    VIEW(2)
}
