package com.altetra.cxensesdk.model

/**
 * An event pushed with AltetraSdk.pushEvents; time is when it was built, in milliseconds.
 */
abstract class Event(
    val siteId: String,
    val eventId: String?,
    val customParameters: List<CustomParameter>,
    val time: Long
)
