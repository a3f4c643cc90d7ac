package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * items is "data" in JSON.
 */
@JsonClass(generateAdapter = true)
class UserExternalDataResponse(
    val items: List<UserExternalData> = emptyList()
)
