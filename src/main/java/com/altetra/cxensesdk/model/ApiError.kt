package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * Error body of the service.
 */
@JsonClass(generateAdapter = true)
class ApiError(
    val error: String? = null
)
