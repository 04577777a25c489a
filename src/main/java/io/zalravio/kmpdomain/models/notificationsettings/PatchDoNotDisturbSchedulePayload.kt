/*
 * Every field defaults to null, so callers can set only some of the schedule fields.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class PatchDoNotDisturbSchedulePayload(
    val isScheduleEnabled: Boolean? = null,
    val daysOfWeek: List<NotificationDayOfWeek>? = null,
    val timeZoneId: String? = null,
    val quietStart: String? = null,
    val quietEnd: String? = null,
)
