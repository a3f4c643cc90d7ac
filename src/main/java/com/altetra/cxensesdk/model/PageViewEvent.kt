/*
 * A page-view event is made through its Builder, which fixes the site id and collects an optional
 * event id and location plus any number of external user ids and custom parameters.
 */
package com.altetra.cxensesdk.model

/**
 * Private, so only the Builder creates one, and the event time is taken when build() runs.
 */
class PageViewEvent private constructor(
    siteId: String,
    eventId: String?,
    val location: String?,
    val externalUserIds: List<ExternalUserId>,
    customParameters: List<CustomParameter>
) : Event(siteId, eventId, customParameters, System.currentTimeMillis()) {

    class Builder(private val siteId: String) {
        private var eventId: String? = null
        private var location: String? = null
        private val externalUserIds = mutableListOf<ExternalUserId>()
        private val customParameters = mutableListOf<CustomParameter>()

        fun eventId(eventId: String): Builder = apply { this.eventId = eventId }

        fun location(location: String): Builder = apply { this.location = location }

        fun addExternalUserIds(ids: List<ExternalUserId>): Builder = apply { externalUserIds.addAll(ids) }

        fun addCustomParameters(parameters: List<CustomParameter>): Builder = apply { customParameters.addAll(parameters) }

        /**
         * toList() copies both lists, so adding to the builder after build() leaves the built
         * event unchanged.
         */
        fun build(): PageViewEvent = PageViewEvent(siteId, eventId, location, externalUserIds.toList(), customParameters.toList())
    }
}
