/*
 * Pairs a camera id and an optional name with an enabled flag.
 */
package io.zalravio.kmpdomain.models.notificationsettings

data class CameraEventTypeNotificationCameraItem(
  val cameraId: String,
  val cameraName: String?,
  val enabled: Boolean
)
