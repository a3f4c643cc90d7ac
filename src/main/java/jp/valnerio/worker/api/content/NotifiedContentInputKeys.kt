/*
 * Input Data keys: send category, page, page size, from, to, user id type and extra.
 */
package jp.valnerio.worker.api.content

enum class NotifiedContentInputKeys(val key: String) {
    SEND_CATEGORY("send_category"),
    PAGE("page"),
    PAGE_SIZE("page_size"),
    FROM("from"),
    TO("to"),
    USER_ID_TYPE("user_id_type"),
    EXTRA("extra")
}
