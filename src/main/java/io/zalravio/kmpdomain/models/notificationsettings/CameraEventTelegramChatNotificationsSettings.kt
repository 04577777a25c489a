/*
 * Describes one Telegram chat by its id, an optional name and an on/off flag.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class CameraEventTelegramChatNotificationsSettings(
  val id: String,
  val name: String?,
  val isEnabled: Boolean
)
