/*
 * Groups push settings with an optional list of per-chat Telegram settings.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class CameraEventNotificationsSettings(
  val push: CameraEventPushNotificationsSettings,
  val telegramChat: List<CameraEventTelegramChatNotificationsSettings>?
)
