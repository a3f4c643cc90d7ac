/*
 * A profile group with its count and weight; the group name may be null.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserProfileGroup(
    val group: String?,
    val count: Int,
    val weight: Double
)
