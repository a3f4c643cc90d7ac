/*
 * A user id of a given type, read and written as JSON through Moshi.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserIdentity(
    val type: String,
    val id: String
)
