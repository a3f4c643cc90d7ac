/*
 * A report made of a list of impressions, read and written by Moshi.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WidgetVisibilityReport(
    val impressions: List<Impression>
)
