package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * altetraId is "cxid" in JSON.
 */
@JsonClass(generateAdapter = true)
class UserIdentityMappingRequest(
    val altetraId: String,
    val type: String,
    val id: String? = null
)
