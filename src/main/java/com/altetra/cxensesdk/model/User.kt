package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * profiles is "profile" in JSON.
 */
@JsonClass(generateAdapter = true)
class User(
    val type: String,
    val id: String,
    val profiles: List<UserProfile>,
    val identities: List<UserIdentity>
)
