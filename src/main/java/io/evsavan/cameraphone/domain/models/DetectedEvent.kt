/*
 * One detected event; unspecified types default to "Motion" and "Other", and the snapshot defaults
 * to null.
 */
package io.evsavan.cameraphone.domain.models

data class DetectedEvent(
    val timestamp: Long,
    val eventId: String,
    val eventType: String = "Motion",
    val objectType: String = "Other",
    val snapshot: String? = null
)
