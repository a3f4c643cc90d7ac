package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * A custom parameter of an event; written as {"group": name, "item": value}.
 */
@JsonClass(generateAdapter = true)
class CustomParameter(
    val name: String,
    val value: String
)
