/*
 * Pairs a mute flag with an optional kotlinx.datetime Instant for muteUntilDate.
 */
package io.zalravio.kmpdomain.models.notificationsettings

import kotlinx.datetime.Instant

data class CameraPushNotificationsMuteSettings(
  val isEnabled: Boolean,
  val muteUntilDate: Instant?
)
