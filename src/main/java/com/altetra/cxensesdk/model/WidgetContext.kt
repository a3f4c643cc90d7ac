/*
 * The Builder takes only a url and a list of parameters, and build() leaves the rest empty:
 * referrer, pageclass, sentiment and recommending null, and categories, keywords and neighbors as
 * new mutable containers.
 */
package com.altetra.cxensesdk.model

import com.squareup.moshi.JsonClass

/**
 * The page a widget is shown on: its url and the parameters the widget filters by.
 */
@JsonClass(generateAdapter = true)
class WidgetContext(
    val url: String,
    val referrer: String?,
    val pageclass: String?,
    val sentiment: String?,
    val recommending: Boolean?,
    val categories: MutableMap<String, String>,
    val keywords: MutableList<String>,
    val neighbors: MutableList<String>,
    val parameters: MutableList<ContextParameter>
) {
    class Builder(private val url: String) {
        private var parameters: List<ContextParameter> = emptyList()

        fun setParameters(parameters: List<ContextParameter>): Builder {
            this.parameters = parameters
            return this
        }

        /**
         * Each build() gets its own mutable copy of the parameters, so changing one context's list
         * leaves the builder and other contexts alone.
         */
        fun build(): WidgetContext = WidgetContext(
            url, null, null, null, null,
            mutableMapOf(), mutableListOf(), mutableListOf(), parameters.toMutableList()
        )
    }
}
