/*
 * A group/item string pair that Moshi reads and writes with a generated adapter.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ExternalItem(
    val group: String,
    val item: String
)
