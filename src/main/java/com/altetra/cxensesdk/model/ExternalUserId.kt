package com.altetra.cxensesdk.model

/**
 * A user id of the app's own (type, e.g. "shp", and id) attached to a page view.
 */
class ExternalUserId(
    val type: String,
    val id: String
)
