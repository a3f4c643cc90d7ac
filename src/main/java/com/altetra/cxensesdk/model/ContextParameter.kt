/*
 * One key/value string pair that a widget context carries, converted to and from JSON by Moshi.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ContextParameter(
    val key: String,
    val value: String
)
