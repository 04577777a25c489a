/*
 * Holds a single on/off switch for camera event push notifications.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class CameraEventPushNotificationsSettings(
  val isEnabled: Boolean
)
