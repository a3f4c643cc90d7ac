package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * siteGroups is "siteGroupIds" in JSON.
 */
@JsonClass(generateAdapter = true)
class UserSegmentRequest(
    val identities: List<UserIdentity>,
    val siteGroups: List<String>
)
