/*
 * Categories with a numeric boost, held as a content user's likes or dislikes.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserPreference(
    val categories: List<String>,
    val boost: Double
)
