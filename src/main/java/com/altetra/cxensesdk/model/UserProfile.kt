/*
 * One profile entry of a user: an item and its groups, each of which may be null.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserProfile(
    val item: String?,
    val groups: List<UserProfileGroup>?
)
