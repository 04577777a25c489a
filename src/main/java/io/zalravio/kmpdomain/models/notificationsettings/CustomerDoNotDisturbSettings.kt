/*
 * Holds do-not-disturb and schedule flags, plus nullable days, a zone id and quiet-period bounds
 * kept as strings.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class CustomerDoNotDisturbSettings(
  val isEnabled: Boolean,
  val isScheduleEnabled: Boolean,
  val daysOfWeek: List<NotificationDayOfWeek>?,
  val timeZoneId: String?,
  val quietStart: String?,
  val quietEnd: String?
)
