package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * A widget item seen for seconds; "visibilitySeconds" in JSON.
 */
@JsonClass(generateAdapter = true)
class Impression(
    val clickUrl: String,
    val seconds: Int
)
