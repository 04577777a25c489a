/*
 * Serializable data holder for a customer's do-not-disturb settings; every field defaults to null,
 * so keys missing from the input still decode.
 */
package io.zalravio.kmpfaceterapi.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomerDoNotDisturbSettingsResponse(
    val isEnabled: Boolean? = null,
    val isScheduleEnabled: Boolean? = null,
    val timeZoneId: String? = null,
    val daysOfWeek: List<DayOfWeek>? = null,
    val quietStart: String? = null,
    val quietEnd: String? = null,
)
