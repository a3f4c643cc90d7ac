/*
 * The Builder fixes site, origin, type and identities when it is made, adds an optional event id
 * and custom parameters, and build() creates the event with copies of the lists.
 */
package com.altetra.cxensesdk.model

/**
 * An event of type from origin, for the users in identities.
 */
class PerformanceEvent private constructor(
    siteId: String,
    val origin: String,
    val type: String,
    val identities: List<UserIdentity>,
    eventId: String?,
    customParameters: List<CustomParameter>
) : Event(siteId, eventId, customParameters, System.currentTimeMillis()) {

    class Builder(
        private val siteId: String,
        private val origin: String,
        private val type: String,
        private val identities: List<UserIdentity>
    ) {
        private var eventId: String? = null
        private val customParameters = mutableListOf<CustomParameter>()

        fun eventId(eventId: String): Builder = apply { this.eventId = eventId }

        fun addCustomParameters(parameters: List<CustomParameter>): Builder = apply { customParameters.addAll(parameters) }

        /**
         * Each call stamps the current time, so two builds of one builder give two events with
         * their own times.
         */
        fun build(): PerformanceEvent = PerformanceEvent(siteId, origin, type, identities.toList(), eventId, customParameters.toList())
    }
}
